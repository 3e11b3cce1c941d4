package unnamed;

import kotlin.text.StringsKt;

/**
 * The kotlin.text string functions called here under this name.
 */
public abstract class Strings {
    public static Iterable<Integer> indices(CharSequence s) {
        return StringsKt.getIndices(s);
    }

    public static int indexOf(CharSequence s, String other, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOf(s, other, startIndex, ignoreCase);
    }

    // Mask bit 2 leaves startIndex at 0 and bit 4 ignoreCase at false.
    public static int indexOf(CharSequence s, String other, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return indexOf(s, other, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    public static CharSequence trim(CharSequence s) {
        return StringsKt.trim(s);
    }
}
