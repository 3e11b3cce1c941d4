package unnamed;

import java.util.List;
import java.util.Locale;

/**
 * What a card side shows and sorts by: its text without the delimited labels; the sort text also
 * drops a leading keyword ("der Hund" sorts under "Hund" with the keyword "der").
 */
public final class CardLabel {
    public final String text;
    public final String sortText;
    public final String option;

    public CardLabel(FieldGroup group, boolean front) {
        String plain = strip(group == null ? "" : group.getText()).trim();
        this.text = plain.isEmpty() ? " " : plain;
        String sort = plain;
        int space = plain.indexOf(' ');
        if (space > 0 && Settings.instance.getKeywords(front).contains(plain.substring(0, space))) {
            sort = plain.substring(space + 1).trim();
        }
        this.sortText = sort.isEmpty() ? this.text : sort;
        this.option = group == null ? null : group.getOption();
    }

    /** The option when asked for and set, else the sort text. */
    public final String getText(boolean useOption) {
        return useOption && this.option != null ? this.option : this.sortText;
    }

    public final String getSectionText(boolean useOption) {
        return getText(useOption);
    }

    @Override
    public String toString() {
        return this.text;
    }

    /** text without the parts between the delimiters (delimiters included). */
    public static String strip(String text) {
        Settings.Companion settings = Settings.instance;
        String open = settings.getFrontDelimiter();
        String close = settings.getBackDelimiter();
        if (text == null || open.isEmpty() || close.isEmpty()) {
            return text == null ? "" : text;
        }
        StringBuilder result = new StringBuilder();
        int from = 0;
        for (int start = text.indexOf(open); start >= 0; start = text.indexOf(open, from)) {
            int end = text.indexOf(close, start + open.length());
            if (end < 0) {
                break;
            }
            result.append(text, from, start);
            from = end + close.length();
        }
        return result.append(text.substring(from)).toString().replaceAll("\\s+", " ");
    }

    /** Adds the trimmed, non-empty parts between the delimiters to labels. */
    public static void collect(String text, List<String> labels) {
        Settings.Companion settings = Settings.instance;
        String open = settings.getFrontDelimiter();
        String close = settings.getBackDelimiter();
        if (text == null || open.isEmpty() || close.isEmpty()) {
            return;
        }
        for (int start = text.indexOf(open); start >= 0; ) {
            int end = text.indexOf(close, start + open.length());
            if (end < 0) {
                return;
            }
            String label = text.substring(start + open.length(), end).trim();
            if (!label.isEmpty() && !labels.contains(label)) {
                labels.add(label);
            }
            start = text.indexOf(open, end + close.length());
        }
    }
}
