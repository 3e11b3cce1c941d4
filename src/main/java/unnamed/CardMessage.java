package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Container for passing data to a card action.
 */
public final class CardMessage implements Serializable {

    public final CardSide aItem;

    /**
     * action is the only mutable field and feeds equals and hashCode, so changing it after using
     * the message as a map key changes its hash.
     */
    public String action;

    public final Card card;

    public final CardSide bItem;

    public final CardSide rItem;

    public CardMessage(String action, Card card, CardSide aItem, CardSide bItem, CardSide rItem) {
        this.action = action;
        this.card = card;
        this.aItem = aItem;
        this.bItem = bItem;
        this.rItem = rItem;
    }

    public final CardSide getAItem() {
        return this.aItem;
    }

    public final CardSide getFirstFields() {
        return this.aItem;
    }

    public final CardSide getSecondFields() {
        return this.bItem;
    }

    public final CardSide getThirdFields() {
        return this.rItem;
    }

    public final String getAction() {
        return this.action;
    }

    public final CardSide getBItem() {
        return this.bItem;
    }

    public final Card getCard() {
        return this.card;
    }

    public final CardSide getRItem() {
        return this.rItem;
    }

    public final void setAction(String str) {
        this.action = str;
    }

    /**
     * Each set mask bit overrides one argument. Bit 1 makes action null and bit 2 makes card null.
     * Bits 4, 8 and 16 replace aItem, bItem and rItem with new CardSide(null, null, null, null, 15,
     * null). For example, mask 6 gives a null card and a new aItem.
     */
    public CardMessage(String action, Card card, CardSide aItem, CardSide bItem, CardSide rItem, int mask, DefaultConstructorMarker constructorMarker) {
        this(
            (mask & 1) != 0 ? null : action, 
            (mask & 2) == 0 ? card : null, 
            (mask & 4) != 0 ? new CardSide(null, null, null, null, 15, null) : aItem, 
            (mask & 8) != 0 ? new CardSide(null, null, null, null, 15, null) : bItem, 
            (mask & 16) != 0 ? new CardSide(null, null, null, null, 15, null) : rItem);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CardMessage)) {
            return false;
        }
        CardMessage otherMessenger = (CardMessage) obj;
        // Compares the same five fields that hashCode combines, so equal messages hash alike.
        if (!Intrinsics.areEqual(this.action, otherMessenger.action)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.card, otherMessenger.card)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.aItem, otherMessenger.aItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bItem, otherMessenger.bItem)) {
            return false;
        }
        return Intrinsics.areEqual(this.rItem, otherMessenger.rItem);
    }

    public int hashCode() {
        String action = this.action;
        int cardHash = 0;
        // A null action or card counts as 0. The three items are dereferenced without a check, so
        // they must be non-null here.
        int result = (action == null ? 0 : action.hashCode()) * 31;
        Card card = this.card;
        if (card != null) {
            cardHash = card.hashCode();
        }
        return ((((((result + cardHash) * 31) + this.aItem.hashCode()) * 31) + this.bItem.hashCode()) * 31) + this.rItem.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CardMessenger(action=");
        sb.append(this.action);
        sb.append(", card=");
        sb.append(this.card);
        sb.append(", aItem=");
        sb.append(this.aItem);
        sb.append(", bItem=");
        sb.append(this.bItem);
        sb.append(", rItem=");
        sb.append(this.rItem);
        sb.append(')');
        return sb.toString();
    }
}
