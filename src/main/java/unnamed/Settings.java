/*
 * Holds one card field's text as an immutable value. The nested Companion, reached through the
 * static instance, is the one mutable holder of the keyword sets and delimiters. setKeywords and
 * load replace whole sets rather than editing them.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashSet;

/**
 * The text of one card field. Settings.instance holds the deck's parser settings: the front and
 * back keywords and the label delimiters (default "{{" and "}}").
 */
public final class Settings implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final Companion instance = new Companion();

    public final String text;

    public Settings(String text) {
        this.text = text;
    }

    public final String getText() {
        return this.text;
    }

    public static final class Companion implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * A set handed out earlier by getKeywords does not change when setKeywords or load swaps
         * in a new set. Changes the caller makes to that set do reach the live settings until the
         * next swap.
         */
        public HashSet<String> frontKeywords = new HashSet<>();
        public HashSet<String> backKeywords = new HashSet<>();
        public String frontDelimiter = "{{";
        public String backDelimiter = "}}";

        public final HashSet<String> getKeywords(boolean front) {
            return front ? this.frontKeywords : this.backKeywords;
        }

        /** Blank words are dropped, so an empty field gives no keywords. */
        public final void setKeywords(HashSet<String> words, boolean front) {
            HashSet<String> set = new HashSet<>();
            for (String word : words) {
                // Each word is trimmed before it is stored. For example, {" verb ", "verb", "", "
                // "} becomes {"verb"}: the duplicates merge and the blanks are dropped.
                if (!word.trim().isEmpty()) {
                    set.add(word.trim());
                }
            }
            if (front) {
                this.frontKeywords = set;
            } else {
                this.backKeywords = set;
            }
        }

        public final String getFrontDelimiter() { return this.frontDelimiter; }

        public final String getBackDelimiter() { return this.backDelimiter; }

        public final void setFrontDelimiter(String delimiter) { this.frontDelimiter = delimiter; }

        public final void setBackDelimiter(String delimiter) { this.backDelimiter = delimiter; }

        /**
         * Only the delimiters are reset; both keyword sets stay as they are.
         */
        public final void resetDelimiters() {
            this.frontDelimiter = "{{";
            this.backDelimiter = "}}";
        }

        /** Copies keywords and delimiters from a deck's saved settings (null: the defaults). */
        public final void load(Companion saved) {
            // The sets are copied, so later edits to the saved object's sets and to the live sets
            // stay apart. The delimiters can be shared because strings are immutable.
            this.frontKeywords = saved == null ? new HashSet<String>() : new HashSet<>(saved.frontKeywords);
            this.backKeywords = saved == null ? new HashSet<String>() : new HashSet<>(saved.backKeywords);
            this.frontDelimiter = saved == null ? "{{" : saved.frontDelimiter;
            this.backDelimiter = saved == null ? "}}" : saved.backDelimiter;
        }
    }
}
