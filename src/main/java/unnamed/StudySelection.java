package unnamed;

/**
 * A (group, item) position: the group is the section (0 topics, 1 chapters, 2 fixed entries),
 * the item the index in it. ListItem is the one implementation.
 */
public interface StudySelection {
    int getGroupIndex();

    int getSection();

    int getType();

    int getMode();

    int getItemIndex();

    int getPosition();

    int getIndex();

    int getChildIndex();

    int getAction();
}
