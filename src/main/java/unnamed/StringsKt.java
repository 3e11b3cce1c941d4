/*
 * Gives string helpers with an ignoreCase switch, each choosing between the case-sensitive JDK
 * call and its case-insensitive form. The overloads taking a mask and a marker fill in a default:
 * they reset ignoreCase to false when the given bit is set, then delegate. replace scans for
 * occurrences through the Kotlin indexOf, so it follows the same case rule.
 */
package unnamed;

import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;

import java.util.Collection;
import java.util.Iterator;

public abstract class StringsKt {
    /**
     * ignoreCase selects case-insensitive order. Both strings must be non-null.
     */
    public static final int compareStrings(String s, String other, boolean ignoreCase) {
        if (ignoreCase) {
            return s.compareToIgnoreCase(other);
        } else {
            return s.compareTo(other);
        }
    }

    /**
     * A null s equals only a null other. A non-null s is never equal to a null other.
     */
    public static final boolean equalsOptionalCase(String s, String other, boolean ignoreCase) {
        if (s == null) {
            return other == null;
        } else if (!ignoreCase) {
            return s.equals(other);
        } else {
            return s.equalsIgnoreCase(other);
        }
    }

    /**
     * Mask bit 2 resets ignoreCase to false.
     */
    public static boolean equalsOptionalCase(String s, String other, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return equalsOptionalCase(s, other, ignoreCase);
    }

    /**
     * True for an empty sequence or one made only of whitespace: "  \t" gives true, while " a "
     * gives false at index 1.
     */
    public static final boolean isBlank(CharSequence charsequence) {
        if (charsequence.length() != 0) {
            Iterable indices = kotlin.text.StringsKt.getIndices(charsequence);
            boolean allWhitespace;
            // An empty index collection takes this shortcut and counts as all whitespace.
            if ((indices instanceof Collection) && ((Collection) indices).isEmpty()) {
                allWhitespace = true;
            } else {
                Iterator iterator = indices.iterator();
                allWhitespace = true;
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    int index = ((IntIterator) iterator).nextInt();
                    if (!CharsKt.isWhitespace(charsequence.charAt(index))) {
                        allWhitespace = false;
                        break;
                    }
                } while (true);
            }
            if (!allWhitespace) {
                return false;
            }
        }
        return true;
    }

    /**
     * The ignoreCase form of regionMatches returns false for regions that run out of bounds, as
     * the plain form does.
     */
    public static final boolean regionMatchesImpl(String s, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase) {
        if (!ignoreCase) {
            return s.regionMatches(thisOffset, other, otherOffset, length);
        } else {
            return s.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
        }
    }

    /**
     * Replaces every occurrence. Example: "aXbX" with "X" replaced by "YY" finds X at 1 and then
     * at 3, appends "a" + "YY" and "b" + "YY", then the empty tail, giving "aYYbYY".
     */
    public static final String replace(String s, String oldValue, String newValue, boolean ignoreCase) {
        int index = kotlin.text.StringsKt.indexOf(s, oldValue, 0, ignoreCase);
        // With no match, the same string instance is returned.
        if (index < 0) {
            return s;
        }
        int oldLength = oldValue.length();
        // A step of at least 1 keeps an empty oldValue from matching at the same index forever:
        // replacing "" with "-" in "ab" gives "-a-b-".
        int step = RangesKt.coerceAtLeast(oldLength, 1);
        // Sized for one replacement only; the builder grows if more are made. A negative value
        // means the int sum overflowed.
        int capacity = s.length() - oldLength + newValue.length();
        if (capacity < 0) {
            throw new OutOfMemoryError();
        }
        int copyStart = 0;
        java.lang.StringBuilder builder = new StringBuilder(capacity);
        do {
            do {
                builder.append(s, copyStart, index).append(newValue);
                copyStart = index + oldLength;
                // Only an empty oldValue can match at the very end. This break stops the scan
                // there.
                if (index >= s.length()) {
                    break;
                }
                index = kotlin.text.StringsKt.indexOf(s, oldValue, index + step, ignoreCase);
            } while (index > 0);
            builder.append(s, copyStart, s.length());
            return builder.toString();
        } while (true);
    }

    /**
     * Mask bit 4 resets ignoreCase to false.
     */
    public static String replace(String s, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }

        return replace(s, oldValue, newValue, ignoreCase);
    }

    public static final boolean startsWith(String s, String prefix, boolean ignoreCase) {
        if (!ignoreCase) {
            return s.startsWith(prefix);
        } else {
            // A prefix longer than s makes the region check return false.
            return regionMatchesImpl(s, 0, prefix, 0, prefix.length(), ignoreCase);
        }
    }

    /**
     * Mask bit 2 resets ignoreCase to false.
     */
    public static boolean startsWith(String s, String prefix, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return startsWith(s, prefix, ignoreCase);
    }
}
