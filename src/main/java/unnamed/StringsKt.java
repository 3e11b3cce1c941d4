package unnamed;

import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;

import java.util.Collection;
import java.util.Iterator;

public abstract class StringsKt {
    /**
     * flag selects case-insensitive order. Both strings must be non-null.
     */
    public static final int compareStrings(String str, String str2, boolean flag) {
        if (flag) {
            return str.compareToIgnoreCase(str2);
        } else {
            return str.compareTo(str2);
        }
    }

    public static final boolean equalsOptionalCase(String s, String other, boolean ignoreCase) {
        // A null string equals only null; a non-null s never equals a null other.
        if (s == null) {
            return other == null;
        } else if (!ignoreCase) {
            return s.equals(other);
        } else {
            return s.equalsIgnoreCase(other);
        }
    }

    public static boolean equalsOptionalCase(String str, String str2, boolean flag, int i, Object obj) {
        // Mask bit 2 means the caller omitted ignoreCase, so it defaults to false.
        if ((i & 2) != 0) {
            flag = false;
        }
        return equalsOptionalCase(str, str2, flag);
    }

    public static final boolean isBlank(CharSequence charsequence) {
        // Empty counts as blank. Otherwise the result is true only if every char is whitespace: "
        // \t" is blank, " a" is not.
        if (charsequence.length() != 0) {
            Iterable indices = kotlin.text.StringsKt.getIndices(charsequence);
            boolean allWhitespace;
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

    public static final boolean regionMatchesImpl(String str, int i, String str2, int j, int k, boolean flag) {
        if (!flag) {
            return str.regionMatches(i, str2, j, k);
        } else {
            return str.regionMatches(flag, i, str2, j, k);
        }
    }

    public static final String replace(String s, String s1, String s2, boolean ignoreCase) {
        int index = kotlin.text.StringsKt.indexOf(s, s1, 0, ignoreCase);
        // With no match, the original string is returned unchanged.
        if (index < 0) {
            return s;
        }
        int oldLength = s1.length();
        // An empty oldValue still advances one char per step, so the loop ends. For example,
        // replace("ab", "", "-") gives "-a-b-".
        int step = RangesKt.coerceAtLeast(oldLength, 1);
        int capacity = s.length() - oldLength + s2.length();
        // Capacity hint: the length minus one occurrence plus newValue. A negative result means
        // int overflow.
        if (capacity < 0) {
            throw new OutOfMemoryError();
        }
        int copyStart = 0;
        java.lang.StringBuilder builder = new StringBuilder(capacity);
        do {
            do {
                builder.append(s, copyStart, index).append(s2);
                copyStart = index + oldLength;
                // Reached only when an empty oldValue matches at the very end.
                if (index >= s.length()) {
                    break;
                }
                index = kotlin.text.StringsKt.indexOf(s, s1, index + step, ignoreCase);
            } while (index > 0);
            builder.append(s, copyStart, s.length());
            return builder.toString();
        } while (true);
    }

    public static String replace(String s, String oldValue, String newValue, boolean ignoreCase, int mask, Object obj) {
        // Mask bit 4 means ignoreCase was omitted, so it defaults to false.
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }

        return replace(s, oldValue, newValue, ignoreCase);
    }

    public static final boolean startsWith(String str, String str1, boolean ignoreCase) {
        if (!ignoreCase) {
            return str.startsWith(str1);
        } else {
            // Case-insensitive: matches the prefix's full length at offset 0 of both strings.
            return regionMatchesImpl(str, 0, str1, 0, str1.length(), ignoreCase);
        }
    }

    public static boolean startsWith(String str, String prefix, boolean ignoreCase, int i, Object obj) {
        if ((i & 2) != 0) {
            ignoreCase = false;
        }
        return startsWith(str, prefix, ignoreCase);
    }
}
