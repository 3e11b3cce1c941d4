package unnamed;

import java.io.Serializable;
import java.text.Normalizer;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The NamePair class provides common functionality for label objects. It trims and normalizes names.
 * The normalization procedure performs Unicode decomposition followed by canonical composition (NFC).
 *
 * The NamePair comparison functions sort only on the primary name, ignoring case.
 */
public abstract class NamePair implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Normalize labels.
     */
    public static final Factory FACTORY = new Factory(null);

    /**
     * Primary label
     */
    public String primary;

    /**
     * Optional secondary label
     */
    public String secondary;

    public NamePair(final String primary, final String secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Compare the primary strings of two NamePairs, ignoring case.
     */
    public final int compareByPrimary(final NamePair other) {
        // Only the primary label takes part, with case ignored. Two pairs that differ only in
        // their secondary label compare as equal.
        return StringsKt.compareStrings(this.primary, other.primary, true);
    }

    /**
     * Check if the label contains the submitted text.
     */
    public boolean containsText(final String text) {
        // The secondary label is searched only when the primary has no match. A null secondary
        // counts as no match.
        if (kotlin.text.StringsKt.indexOf(primary, text, 0, false) != -1) {
            return true;
        } else {
            String secondary = this.secondary;
            return secondary != null && kotlin.text.StringsKt.indexOf(secondary, text, 0, false) != -1;
        }
    }

    /**
     * Normalize and store the primary and secondary label strings; returns false if both are blank.
     */
    public final boolean setNames(String primary, String secondary) {
        // When both inputs are blank, the current labels stay unchanged.
        kotlin.Pair<String, String> names = FACTORY.create(primary, secondary);
        if (names == null) {
            return false;
        } else {
            this.primary = names.getFirst();
            this.secondary = names.getSecond();
            return true;
        }
    }

    /**
     * Primary label
     */
    public final String getPrimary() {
        return this.primary;
    }

    /**
     * Secondary label
     */
    public final String getSecondary() {
        return this.secondary;
    }

    /**
     * Primary label, as the dialogs name a group
     */
    public final String getName() {
        return this.primary;
    }

    public static final class Factory {
        public Factory() {
        }

        /**
         * Returns null only when both inputs are null or blank. A blank primary is filled from the
         * trimmed secondary, so both may hold the same text; for example (" ", " Bob ") gives
         * ("Bob", "Bob").
         */
        public final kotlin.Pair<String, String> create(String primary, String secondary) {
            String primaryText;
            if (primary != null && !StringsKt.isBlank(primary)) {
                primaryText = kotlin.text.StringsKt.trim((CharSequence) primary).toString();
            } else if (secondary == null || StringsKt.isBlank(secondary)) {
                return null;
            } else {
                primaryText = kotlin.text.StringsKt.trim((CharSequence) secondary).toString();
            }

            String secondaryText;
            if (secondary != null && !StringsKt.isBlank(secondary)) {
                secondaryText = kotlin.text.StringsKt.trim((CharSequence) secondary).toString();
            } else {
                secondaryText = null;
            }

            // NFC makes composed and decomposed spellings of the same character store, compare and
            // search alike.
            String primaryNorm = Normalizer.normalize(primaryText, Normalizer.Form.NFC);
            String secondaryNorm = secondaryText != null ? Normalizer.normalize(secondaryText, Normalizer.Form.NFC) : null;
            return new kotlin.Pair<>(primaryNorm, secondaryNorm);
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
