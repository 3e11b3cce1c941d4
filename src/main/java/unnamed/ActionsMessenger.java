/*
 * Holds a card group with parallel arrays of action labels and action values, plus a chosen
 * action, and carries them as a Serializable value. Only action can change after construction; the
 * other three fields are final references.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pass a list of actions among callers.
 */
public final class ActionsMessenger implements Serializable {
    /**
     * Currently chosen action
     */
    public String action;

    /**
     * Card group the actions apply to
     */
    public final CardGroup cardGroup;

    /**
     * Label for each action item
     */
    public final String[] actionLabels;

    /**
     * Action items
     */
    public final String[] actions;

    public ActionsMessenger(String action, CardGroup cardGroup, String[] actionLabels, String[] actions) {
        this.action = action;
        this.cardGroup = cardGroup;
        this.actionLabels = actionLabels;
        this.actions = actions;
    }

    /**
     * The getters return the stored arrays themselves, so changes made through them show in this
     * object. getLabels and getGroup return the same fields as getActionLabels and getCardGroup.
     */
    public final String getAction() { return action; }

    public final String[] getActionLabels() { return actionLabels; }

    public final String[] getLabels() { return actionLabels; }

    public final String[] getActions() { return actions; }

    public final CardGroup getCardGroup() { return cardGroup; }

    public final CardGroup getGroup() { return cardGroup; }

    public final void setAction(String action) { this.action = action; }

    /**
     * When bit 1 of mask is set, the passed action is dropped and null is stored, so a mask of 1
     * yields a null action whatever is passed. Other bits have no effect, and the marker only
     * separates this signature.
     */
    public ActionsMessenger(String action, CardGroup cardGroup, String[] actionLabels, String[] actions, int mask, DefaultConstructorMarker marker) {
        this(((mask & 1) != 0) ? null : action, cardGroup, actionLabels, actions);
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ActionsMessenger)) return false;
        ActionsMessenger actionsMessenger = (ActionsMessenger) other;
        // Fields are checked with Intrinsics.areEqual in declaration order, and the check stops at
        // the first mismatch.
        if (!Intrinsics.areEqual(this.action, actionsMessenger.action)) return false;
        if (!Intrinsics.areEqual(this.cardGroup, actionsMessenger.cardGroup)) return false;
        if (!Intrinsics.areEqual(this.actionLabels, actionsMessenger.actionLabels)) return false;
        if (!Intrinsics.areEqual(this.actions, actionsMessenger.actions)) return false;
        return true;

    }

    @Override
    public int hashCode() {
        int result = 0;
        // A null action contributes 0. The other fields fold in with factor 31, with arrays hashed
        // by content. With a null action, the running value after the card group is just the card
        // group's hash.
        if( action== null){
            result = 0;
        }else{
            result = action.hashCode();
        }
        result = result * 31 + cardGroup.hashCode();
        result = result * 31 + Arrays.hashCode(actionLabels);
        result = result * 31 + Arrays.hashCode(actions);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ActionsMessenger(action=");
        builder.append(this.action);
        builder.append(", cardGroup=");
        builder.append(this.cardGroup);
        // Arrays print their elements through Arrays.toString rather than an array identity.
        builder.append(", actionLabels=").append(Arrays.toString(this.actionLabels));
        builder.append(", actions=").append(Arrays.toString(this.actions));
        builder.append(")");
        return builder.toString();
    }
}
