/*
 * Serializable value holder for a find request: an action string, the text to find and two search
 * flags. Beside the plain getters and setters, getText/setText, isFirstOption/setFirstOption and
 * isSecondOption/setSecondOption read and write the same three fields, so a change through either
 * name is seen through the other. Equality and hashing cover all four fields, null strings
 * included.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FindSortMessenger implements Serializable {
    public String action;
    public String findText;
    public boolean searchFront;
    public boolean searchBack;

    public FindSortMessenger(String action, String findText, boolean searchFront, boolean searchBack) {
        this.action = action;
        this.findText = findText;
        this.searchFront = searchFront;
        this.searchBack = searchBack;
    }

    public final String getAction() {
        return this.action;
    }

    public final String getFindText() {
        return this.findText;
    }

    /**
     * Same field as getFindText.
     */
    public final String getText() {
        return this.findText;
    }

    /**
     * Reads searchFront, the same value isSearchFront returns.
     */
    public final boolean isFirstOption() {
        return this.searchFront;
    }

    /**
     * Reads searchBack, the same value isSearchBack returns.
     */
    public final boolean isSecondOption() {
        return this.searchBack;
    }

    /**
     * Writes searchFront, the same as setSearchFront.
     */
    public final void setFirstOption(boolean checked) {
        this.searchFront = checked;
    }

    /**
     * Writes searchBack, the same as setSearchBack.
     */
    public final void setSecondOption(boolean checked) {
        this.searchBack = checked;
    }

    public final void setText(String text) {
        this.findText = text;
    }

    public final boolean isSearchFront() {
        return this.searchFront;
    }

    public final boolean isSearchBack() {
        return this.searchBack;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final void setSearchFront(boolean searchFront) {
        this.searchFront = searchFront;
    }

    public final void setSearchBack(boolean searchBack) {
        this.searchBack = searchBack;
    }

    public final void setFindText(String findText) {
        this.findText = findText;
    }

    // Fills in defaults for the parameters flagged in the mask
    public FindSortMessenger(String action, String findText, boolean searchFront, boolean searchBack, int defaultsMask, DefaultConstructorMarker marker) {
        // Each mask bit replaces one argument. Bit 1 makes action null, 2 makes findText null, 4
        // sets searchFront true, and 8 sets searchBack true. For example, mask 5 yields a null
        // action and searchFront true.
        this((defaultsMask & 1) != 0 ? null : action,
                (defaultsMask & 2) != 0 ? null : findText,
                (defaultsMask & 4) != 0 ? true : searchFront,
                (defaultsMask & 8) != 0 ? true : searchBack);
    }

    @Override
    public String toString() {
        return "FindSortMessenger(action=" + this.action + ", findText=" + this.findText + ", searchFront=" + this.searchFront + ", searchBack=" + this.searchBack + ")";
    }

    /**
     * Computes ((h(action) * 31 + h(findText)) * 31 + front) * 31 + back, where a null string
     * hashes to 0 and true counts as 1. For example, two null strings with searchFront true and
     * searchBack false give 31.
     */
    @Override
    public int hashCode() {
        String action = this.action;
        int result = (action == null ? 0 : action.hashCode()) * 31;
        String findText = this.findText;
        result = (result + (findText != null ? findText.hashCode() : 0)) * 31;
        result = (result + (this.searchFront ? 1 : 0)) * 31;
        return result + (this.searchBack ? 1 : 0);
    }

    /**
     * Strings are compared with Intrinsics.areEqual, so two nulls count as equal, and equal
     * instances also get equal hash codes from the method above.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FindSortMessenger) {
                FindSortMessenger messenger = (FindSortMessenger)other;
                if (Intrinsics.areEqual(this.action, messenger.action) && Intrinsics.areEqual(this.findText, messenger.findText) && this.searchFront == messenger.searchFront && this.searchBack == messenger.searchBack) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
