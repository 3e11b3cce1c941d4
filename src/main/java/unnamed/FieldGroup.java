package unnamed;

import java.io.Serializable;

/**
 * One side of a card as the editor fills it: the text (held as Settings), an option and a note.
 */
public final class FieldGroup implements Serializable {
    private static final long serialVersionUID = 1L;

    public final Settings settings;
    public final String option;
    public final String note;

    public FieldGroup(String text, String option, String note) {
        this.settings = new Settings(text == null ? "" : text);
        this.option = empty(option);
        this.note = empty(note);
    }

    private static String empty(String value) {
        return value == null || value.trim().isEmpty() ? null : value;
    }

    public final Settings getSettings() { return this.settings; }

    public final String getText() { return this.settings.getText(); }

    public final String getOption() { return this.option; }

    public final String getNote() { return this.note; }
}
