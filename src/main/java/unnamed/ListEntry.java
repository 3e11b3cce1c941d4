package unnamed;

/**
 * Another name of ListItem's (group, item) pair.
 */
public interface ListEntry extends StudySelection {
}
