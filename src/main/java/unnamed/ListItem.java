/*
 * An immutable pair of list indices that serves as a position and as a map key. Every getter
 * returns one of the two fields, so callers of StudySelection read the same pair under any name.
 */
package unnamed;

import java.io.Serializable;

/**
 * A pair of ints: the item index in a group (-1 for the group's header row) and the group index.
 */
public final class ListItem implements ListEntry, Serializable {
    private static final long serialVersionUID = 1L;

    public final int itemIndex;
    public final int groupIndex;

    /**
     * The item comes first and the group second, the reverse of the getter order.
     */
    public ListItem(int itemIndex, int groupIndex) {
        this.itemIndex = itemIndex;
        this.groupIndex = groupIndex;
    }

    public int getGroupIndex() { return this.groupIndex; }

    public int getSection() { return this.groupIndex; }

    public int getType() { return this.groupIndex; }

    public int getMode() { return this.groupIndex; }

    public int getItemIndex() { return this.itemIndex; }

    public int getPosition() { return this.itemIndex; }

    public int getIndex() { return this.itemIndex; }

    public int getChildIndex() { return this.itemIndex; }

    public int getAction() { return this.itemIndex; }

    @Override
    public boolean equals(Object other) {
        return other instanceof ListItem && ((ListItem) other).itemIndex == this.itemIndex && ((ListItem) other).groupIndex == this.groupIndex;
    }

    @Override
    public int hashCode() {
        // For example, group 2, item 3 gives 65, and the header row of group 1 gives 30. (0, 31)
        // and (1, 0) both hash to 31, but equals keeps them apart.
        return this.groupIndex * 31 + this.itemIndex;
    }
}
