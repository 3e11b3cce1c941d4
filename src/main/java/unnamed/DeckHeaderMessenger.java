/*
 * A Serializable record of an action string, a DeckHeader and two texts, with equals, hashCode and
 * toString over all four fields. The title and subtitle accessors read and write the same nameText
 * and nameShortText fields as their namesakes. getItem hands back deckHeader typed as a
 * TitledItem. Only deckHeader is final; the other three fields can change after construction.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DeckHeaderMessenger implements Serializable {
    public String action;
    public final DeckHeader deckHeader;
    public String nameText;
    public String nameShortText;

    public DeckHeaderMessenger(String action, DeckHeader deckHeader, String nameText, String nameShortText) {
        this.action = action;
        this.deckHeader = deckHeader;
        this.nameText = nameText;
        this.nameShortText = nameShortText;
    }

    // Bits of mask select which arguments fall back to null.
    public DeckHeaderMessenger(String action, DeckHeader deckHeader, String nameText, String nameShortText, int mask, DefaultConstructorMarker marker) {
        // For example, mask 5 (bits 1 and 4) passes null for action and nameText and keeps
        // deckHeader and nameShortText as given.
        this((mask & 1) != 0 ? null : action, (mask & 2) != 0 ? null : deckHeader, (mask & 4) != 0 ? null : nameText,
                (mask & 8) != 0 ? null : nameShortText);
    }

    public final String getAction() {
        return this.action;
    }

    public final DeckHeader getDeckHeader() {
        return this.deckHeader;
    }

    /**
     * Same object as getDeckHeader, only typed as TitledItem.
     */
    public final TitledItem getItem() {
        return this.deckHeader;
    }

    public final String getTitle() {
        return this.nameText;
    }

    /**
     * Writes the same field as setNameText, so a title set here is what getNameText returns.
     */
    public final void setTitle(String title) {
        this.nameText = title;
    }

    public final String getSubtitle() {
        return this.nameShortText;
    }

    /**
     * Writes the same field as setNameShortText.
     */
    public final void setSubtitle(String subtitle) {
        this.nameShortText = subtitle;
    }

    public final String getNameShortText() {
        return this.nameShortText;
    }

    public final String getNameText() {
        return this.nameText;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final void setNameShortText(String nameShortText) {
        this.nameShortText = nameShortText;
    }

    public final void setNameText(String nameText) {
        this.nameText = nameText;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeckHeaderMessenger)) {
            return false;
        }
        DeckHeaderMessenger other = (DeckHeaderMessenger) obj;
        // Each areEqual(...) ^ true is true on a mismatch, so the negated terms all hold only when
        // every pair matches; areEqual treats two nulls as equal.
        if (!(Intrinsics.areEqual(this.action, other.action) ^ true) && !(Intrinsics.areEqual(this.deckHeader, other.deckHeader) ^ true) && !(Intrinsics.areEqual(this.nameText, other.nameText) ^ true) && !(Intrinsics.areEqual(this.nameShortText, other.nameShortText) ^ true)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int fieldHash;
        String action = this.action;
        // Uses the usual 31-multiplier chain over the fields in declaration order, with a null
        // field counting as 0; fieldHash is reused for deckHeader and nameShortText. Three fields
        // are mutable, so changing one alters the hash of an instance already held in a hash-based
        // collection.
        int result = (action == null ? 0 : action.hashCode()) * 31;
        DeckHeader deckHeader = this.deckHeader;
        int nameTextHash = 0;
        if (deckHeader != null) {
            fieldHash = deckHeader.hashCode();
        } else {
            fieldHash = 0;
        }
        result = (result + fieldHash) * 31;
        String nameText = this.nameText;
        if (nameText != null) {
            nameTextHash = nameText.hashCode();
        }
        result = (result + nameTextHash) * 31;
        String nameShortText = this.nameShortText;
        if (nameShortText != null) {
            fieldHash = nameShortText.hashCode();
        } else {
            fieldHash = 0;
        }
        return result + fieldHash;
    }

    @Override
    public String toString() {
        return "DeckHeaderMessenger(action=" + this.action + ", deckHeader=" + this.deckHeader + ", nameText=" + this.nameText + ", nameShortText=" + this.nameShortText + ")";
    }
}
