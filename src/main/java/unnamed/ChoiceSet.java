package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Labels with checked states for a multi-choice dialog, the action chosen and the object they
 * apply to (a Card or a CardGroup).
 */
public final class ChoiceSet implements Serializable {
    private static final long serialVersionUID = 1L;

    public String action;
    public final Object value;
    public final String[] labels;
    public final boolean[] checkedItems;

    public ChoiceSet(String action, Object value, String[] labels, boolean[] checkedItems) {
        this.action = action;
        this.value = value;
        this.labels = labels;
        this.checkedItems = checkedItems;
    }

    /**
     * Bit 1 makes action null and bit 2 makes value null.
     */
    public ChoiceSet(String action, Object value, String[] labels, boolean[] checkedItems, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : action, (mask & 2) != 0 ? null : value, labels, checkedItems);
    }

    public final String getAction() { return this.action; }

    public final void setAction(String action) { this.action = action; }

    public final Object getValue() { return this.value; }

    public final String[] getLabels() { return this.labels; }

    public final boolean[] getCheckedItems() { return this.checkedItems; }
}
