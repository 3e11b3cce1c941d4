package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Container for passing data to a card action.
 */
public final class CardMessage implements Serializable {

    public final CardSide front;

    /**
     * action is the only mutable field and feeds equals and hashCode, so changing it after using
     * the message as a map key changes its hash.
     */
    public String action;

    public final Card card;

    public final CardSide back;

    public final CardSide extra;

    public CardMessage(String action, Card card, CardSide front, CardSide back, CardSide extra) {
        this.action = action;
        this.card = card;
        this.front = front;
        this.back = back;
        this.extra = extra;
    }

    public final CardSide getFront() {
        return this.front;
    }

    public final CardSide getFirstFields() {
        return this.front;
    }

    public final CardSide getSecondFields() {
        return this.back;
    }

    public final CardSide getThirdFields() {
        return this.extra;
    }

    public final String getAction() {
        return this.action;
    }

    public final CardSide getBack() {
        return this.back;
    }

    public final Card getCard() {
        return this.card;
    }

    public final CardSide getExtra() {
        return this.extra;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    /**
     * Each set mask bit overrides one argument. Bit 1 makes action null and bit 2 makes card null.
     * Bits 4, 8 and 16 replace front, back and extra with new CardSide(null, null, null, null, 15,
     * null). For example, mask 6 gives a null card and a new front.
     */
    public CardMessage(String action, Card card, CardSide front, CardSide back, CardSide extra, int mask, DefaultConstructorMarker constructorMarker) {
        this(
            (mask & 1) != 0 ? null : action, 
            (mask & 2) == 0 ? card : null, 
            (mask & 4) != 0 ? new CardSide(null, null, null, null, 15, null) : front, 
            (mask & 8) != 0 ? new CardSide(null, null, null, null, 15, null) : back, 
            (mask & 16) != 0 ? new CardSide(null, null, null, null, 15, null) : extra);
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
        if (!Intrinsics.areEqual(this.front, otherMessenger.front)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.back, otherMessenger.back)) {
            return false;
        }
        return Intrinsics.areEqual(this.extra, otherMessenger.extra);
    }

    public int hashCode() {
        String action = this.action;
        int cardHash = 0;
        // A null action or card counts as 0. The three sides are dereferenced without a check, so
        // they must be non-null here.
        int result = (action == null ? 0 : action.hashCode()) * 31;
        Card card = this.card;
        if (card != null) {
            cardHash = card.hashCode();
        }
        return ((((((result + cardHash) * 31) + this.front.hashCode()) * 31) + this.back.hashCode()) * 31) + this.extra.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CardMessenger(action=");
        sb.append(this.action);
        sb.append(", card=");
        sb.append(this.card);
        sb.append(", front=");
        sb.append(this.front);
        sb.append(", back=");
        sb.append(this.back);
        sb.append(", extra=");
        sb.append(this.extra);
        sb.append(')');
        return sb.toString();
    }
}
