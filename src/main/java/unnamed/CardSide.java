package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * What the card editor holds for one side of a card: its text, option and note. It rides in the
 * dialog's arguments inside CardMessage, so it is Serializable.
 */
public final class CardSide implements Serializable {
    public String text;
    public String option;
    public String note;

    /**
     * Mask bits 1, 2, 4 and 8 give the four properties their default, null. The fourth is read
     * nowhere.
     */
    public CardSide(String text, String option, String note, Object fourth, int mask, DefaultConstructorMarker marker) {
        this.text = (mask & 1) != 0 ? null : text;
        this.option = (mask & 2) != 0 ? null : option;
        this.note = (mask & 4) != 0 ? null : note;
    }

    public final String getText() { return this.text; }

    public final void setText(String text) { this.text = text; }

    public final String getOption() { return this.option; }

    public final void setOption(String option) { this.option = option; }

    public final String getNote() { return this.note; }

    public final void setNote(String note) { this.note = note; }
}
