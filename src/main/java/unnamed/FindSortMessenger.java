package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FindSortMessenger implements Serializable {
    public String action;
    public String sortText;
    public boolean isSortA;
    public boolean isSortB;

    public FindSortMessenger(String action, String sortText, boolean isSortA, boolean isSortB) {
        this.action = action;
        this.sortText = sortText;
        this.isSortA = isSortA;
        this.isSortB = isSortB;
    }

    public final String getAction() {
        return this.action;
    }

    public final String getSortText() {
        return this.sortText;
    }

    public final String getText() {
        return this.sortText;
    }

    public final boolean isFirstOption() {
        return this.isSortA;
    }

    public final boolean isSecondOption() {
        return this.isSortB;
    }

    public final void setFirstOption(boolean checked) {
        this.isSortA = checked;
    }

    public final void setSecondOption(boolean checked) {
        this.isSortB = checked;
    }

    public final void setText(String text) {
        this.sortText = text;
    }

    public final boolean isSortA() {
        return this.isSortA;
    }

    public final boolean isSortB() {
        return this.isSortB;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final void setSortA(boolean isSortA) {
        this.isSortA = isSortA;
    }

    public final void setSortB(boolean isSortB) {
        this.isSortB = isSortB;
    }

    public final void setSortText(String sortText) {
        this.sortText = sortText;
    }

    // Fills in defaults for the parameters flagged in the mask
    public FindSortMessenger(String action, String sortText, boolean isSortA, boolean isSortB, int defaultsMask, DefaultConstructorMarker marker) {
        // Each mask bit replaces one argument. Bit 1 makes action null, 2 makes sortText null, 4
        // sets isSortA true, and 8 sets isSortB true. For example, mask 5 yields a null action and
        // isSortA true.
        this((defaultsMask & 1) != 0 ? null : action,
                (defaultsMask & 2) != 0 ? null : sortText,
                (defaultsMask & 4) != 0 ? true : isSortA,
                (defaultsMask & 8) != 0 ? true : isSortB);
    }

    @Override
    public String toString() {
        return "FindSortMessenger(action=" + this.action + ", sortText=" + this.sortText + ", isSortA=" + this.isSortA + ", isSortB=" + this.isSortB + ")";
    }

    @Override
    public int hashCode() {
        String action = this.action;
        // Combines the same four fields that equals compares, so change both together. A null
        // string contributes 0 and a boolean contributes 1 or 0.
        int result = (action == null ? 0 : action.hashCode()) * 31;
        String sortText = this.sortText;
        result = (result + (sortText != null ? sortText.hashCode() : 0)) * 31;
        result = (result + (this.isSortA ? 1 : 0)) * 31;
        return result + (this.isSortB ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        // A reference to itself is equal without comparing any fields.
        if (this != other) {
            if (other instanceof FindSortMessenger) {
                FindSortMessenger messenger = (FindSortMessenger)other;
                if (Intrinsics.areEqual(this.action, messenger.action) && Intrinsics.areEqual(this.sortText, messenger.sortText) && this.isSortA == messenger.isSortA && this.isSortB == messenger.isSortB) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
