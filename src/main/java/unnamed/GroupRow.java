package unnamed;

/**
 * A row of the deck screen: a card group, or (group null) an action with its label.
 */
public final class GroupRow {
    public final CardGroup group;
    public final String action;
    public final String label;

    public GroupRow(CardGroup group, String action, String label) {
        this.group = group;
        this.action = action;
        this.label = label;
    }

    public final CardGroup getGroup() { return this.group; }

    public final String getAction() { return this.action; }

    public final String getLabel() { return this.label; }
}
