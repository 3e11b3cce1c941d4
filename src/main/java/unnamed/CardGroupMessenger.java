/*
 * Holds one card group together with an action string, a name, a short name, a sort text, an
 * optional color and a flag, as a serializable value object. Several getter and setter pairs are
 * aliases over the same fields, so a write through one name shows up through the other. Equality
 * and the hash code cover all seven fields, so instances built from equal values compare equal and
 * hash alike.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Serializing an instance succeeds only if the referenced CardGroup is itself serializable; the
 * String, Integer and boolean fields are.
 */
public final class CardGroupMessenger implements Serializable {

    /**
     * Mutable through setAction and may be null; equals, hashCode and toString all accept null
     * here.
     */
    private String action;
    /**
     * Final with no setter, so the group reference stays fixed for the instance's life;
     * getCardGroup, getGroup and getItem all return it.
     */
    private final CardGroup cardGroup;
    private String nameText;
    private String nameShortText;
    private String sortText;
    /**
     * Boxed so that null can stand for no color; hashCode counts null as 0.
     */
    private Integer color;
    /**
     * Also read and written as isMarked and setMarked.
     */
    private boolean useSuperLearnSort;

    /**
     * Stores each argument as given, with no null checks.
     */
    public CardGroupMessenger(final String action,
            final CardGroup cardGroup,
            final String nameText,
            final String nameShortText,
            final String sortText,
            final Integer color,
            final boolean useSuperLearnSort) {
        this.action = action;
        this.cardGroup = cardGroup;
        this.nameText = nameText;
        this.nameShortText = nameShortText;
        this.sortText = sortText;
        this.color = color;
        this.useSuperLearnSort = useSuperLearnSort;
    }

    /**
     * Mask bits 1, 2, 4, 8, 16, 32 and 64 put the defaults (null, false) in place of the seven
     * arguments in order.
     */
    public CardGroupMessenger(String action, CardGroup cardGroup, String nameText, String nameShortText,
            String sortText, Integer color, boolean useSuperLearnSort, int mask, DefaultConstructorMarker marker) {
        // Example: mask 65 is 1 + 64, so action becomes null and the flag false, while the other
        // five arguments pass through; the marker argument is never read.
        this((mask & 1) != 0 ? null : action, (mask & 2) != 0 ? null : cardGroup, (mask & 4) != 0 ? null : nameText,
                (mask & 8) != 0 ? null : nameShortText, (mask & 16) != 0 ? null : sortText,
                (mask & 32) != 0 ? null : color, (mask & 64) == 0 && useSuperLearnSort);
    }

    public String getAction() {
        return this.action;
    }

    public void setAction(final String action) {
        this.action = action;
    }

    @SuppressWarnings("WeakerAccess")
    public CardGroup getCardGroup() {
        return this.cardGroup;
    }

    /**
     * Same field as getCardGroup and getItem.
     */
    public CardGroup getGroup() {
        return this.cardGroup;
    }

    public CardGroup getItem() {
        return this.cardGroup;
    }

    /**
     * getTitle and setTitle read and write nameText, the same field as getNameText and
     * setNameText.
     */
    public String getTitle() {
        return this.nameText;
    }

    public void setTitle(final String title) {
        this.nameText = title;
    }

    /**
     * The subtitle methods share the nameShortText field with getNameShortText and
     * setNameShortText.
     */
    public String getSubtitle() {
        return this.nameShortText;
    }

    public void setSubtitle(final String subtitle) {
        this.nameShortText = subtitle;
    }

    /**
     * Extra text is the sortText field under a second name, shared with getSortText and
     * setSortText.
     */
    public String getExtraText() {
        return this.sortText;
    }

    public void setExtraText(final String extraText) {
        this.sortText = extraText;
    }

    /**
     * Marked is the useSuperLearnSort flag under a second name.
     */
    public boolean isMarked() {
        return this.useSuperLearnSort;
    }

    public void setMarked(final boolean marked) {
        this.useSuperLearnSort = marked;
    }

    public String getNameText() {
        return this.nameText;
    }

    public void setNameText(final String nameText) {
        this.nameText = nameText;
    }

    public String getNameShortText() {
        return this.nameShortText;
    }

    public void setNameShortText(final String nameShortText) {
        this.nameShortText = nameShortText;
    }

    public String getSortText() {
        return this.sortText;
    }

    public void setSortText(final String sortText) {
        this.sortText = sortText;
    }

    public Integer getColor() {
        return this.color;
    }

    public void setColor(final Integer color) {
        this.color = color;
    }

    public boolean isUseSuperLearnSort() {
        return this.useSuperLearnSort;
    }

    public void setUseSuperLearnSort(final boolean useSuperLearnSort) {
        this.useSuperLearnSort = useSuperLearnSort;
    }

    @Override
    public String toString() {
        // Fields print in declaration order; null values appear as the text null, and cardGroup
        // prints through its own toString.
        return "CardGroupMessenger("
                + "action=" + this.action + ", "
                + "cardGroup=" + this.cardGroup + ", "
                + "nameText=" + this.nameText + ", "
                + "nameShortText=" + this.nameShortText + ", "
                + "sortText=" + this.sortText + ", "
                + "color=" + this.color + ", "
                + "useSuperLearnSort=" + useSuperLearnSort + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with the multiplier 31, null counting as 0 and the
        // flag as 1 or 0. With every field null the result is 0, or 1 when only the flag is true;
        // int overflow simply wraps.
        int result = 0;

        int tmp = this.action != null ? this.action.hashCode() : 0;
        result = (result * 31) + tmp;

        tmp = this.cardGroup != null ? this.cardGroup.hashCode() : 0;
        result = (result * 31) + tmp;

        tmp = this.nameText != null ? this.nameText.hashCode() : 0;
        result = (result * 31) + tmp;

        tmp = this.nameShortText != null ? this.nameShortText.hashCode() : 0;
        result = (result * 31) + tmp;

        tmp = this.sortText != null ? this.sortText.hashCode() : 0;
        result = (result * 31) + tmp;

        tmp = this.color != null ? this.color.hashCode() : 0;
        result = (result * 31) + tmp;

        result = (result * 31) + (this.useSuperLearnSort ? 1 : 0);
        
        return result;
    }

    @Override
    public boolean equals(final Object other) {
        // A same-reference comparison skips every field check and returns true; otherwise anything
        // that is not a CardGroupMessenger, null included, is unequal.
        if (this != other) {
            if (!(other instanceof CardGroupMessenger)) {
                return false;
            }

            final CardGroupMessenger cm = (CardGroupMessenger) other;
            // Objects.equals treats two nulls as equal, matching hashCode's 0 for null, so equal
            // instances share a hash code as long as CardGroup's own equals and hashCode agree.
            if (!Objects.equals(this.action, cm.action)) {
                return false;
            }
            if (!Objects.equals(this.cardGroup, cm.cardGroup)) {
                return false;
            }
            if (!Objects.equals(this.nameText, cm.nameText)) {
                return false;
            }
            if (!Objects.equals(this.nameShortText, cm.nameShortText)) {
                return false;
            }
            if (!Objects.equals(this.sortText, cm.sortText)) {
                return false;
            }
            if (!Objects.equals(this.color, cm.color)) {
                return false;
            }
            if (this.useSuperLearnSort != cm.useSuperLearnSort) {
                return false;
            }
        }

        return true;
    }
}
