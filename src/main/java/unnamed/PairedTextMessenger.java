/*
 * Serializable value object holding an action string, a fixed int type and two mutable texts.
 * Equality, hashing and toString cover all four fields, so two instances match only when every
 * field matches.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class PairedTextMessenger implements Serializable {
    public String action;
    public final int type;
    public String text1;
    public String text2;

    public final String getAction() {
        return this.action;
    }

    public final String getText1() {
        return this.text1;
    }

    public final String getText2() {
        return this.text2;
    }

    /**
     * getFirstText and getFirst return the same field as getText1, and the matching second getters
     * return text2.
     */
    public final String getFirstText() {
        return this.text1;
    }

    public final String getSecondText() {
        return this.text2;
    }

    public final String getFirst() {
        return this.text1;
    }

    public final String getSecond() {
        return this.text2;
    }

    /**
     * The setters change text1, text2 or action after construction, so an instance used as a hash
     * key changes its hash if mutated.
     */
    public final void setFirstText(String text) {
        this.text1 = text;
    }

    public final void setSecondText(String text) {
        this.text2 = text;
    }

    public final int getType() {
        return this.type;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final void setText1(String text1) {
        this.text1 = text1;
    }

    public final void setText2(String text2) {
        this.text2 = text2;
    }

    /**
     * Only bit 1 of mask is read: with mask 1 the given action is replaced by null, and with mask
     * 0 it is kept.
     */
    public PairedTextMessenger(String action, int type, String text1, String text2, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : action, type, text1, text2);
    }

    public PairedTextMessenger(String action, int type, String text1, String text2) {
        this.action = action;
        this.type = type;
        this.text1 = text1;
        this.text2 = text2;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares action and the texts with null-aware equality, so two null actions count as
        // equal, and the int type is compared directly.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PairedTextMessenger)) {
            return false;
        }
        PairedTextMessenger other = (PairedTextMessenger) obj;
        if (!Intrinsics.areEqual(this.action, other.action)) {
            return false;
        }
        if (this.type != other.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.text1, other.text1)) {
            return false;
        }
        if (Intrinsics.areEqual(this.text2, other.text2)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int actionHash;
        String action = this.action;
        if (action == null) {
            actionHash = 0;
        } else {
            actionHash = action.hashCode();
        }
        // Combines the fields in declaration order with multiplier 31, and a null action or text
        // counts as 0. For example, action null with type 2 gives (0*31+2)*31 before the texts are
        // added.
        return (((((actionHash * 31) + this.type) * 31) + (this.text1 == null ? 0 : this.text1.hashCode())) * 31) + (this.text2 == null ? 0 : this.text2.hashCode());
    }

    @Override
    public String toString() {
        // Prints all four fields, with a null showing as the word null.
        return "PairedTextMessenger(action=" + this.action + ", type=" + this.type + ", text1=" + this.text1 + ", text2=" + this.text2 + ")";
    }
}
