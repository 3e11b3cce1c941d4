package unnamed;

/**
 * Anything shown with a title and an optional subtitle: decks and card groups.
 */
public interface TitledItem {
    String getTitle();

    String getSubtitle();
}
