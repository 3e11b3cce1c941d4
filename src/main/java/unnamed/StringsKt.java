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
            Iterable iterable = Strings.indices(charsequence);
            boolean flag;
            if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
                flag = true;
            } else {
                Iterator iterator = iterable.iterator();
                flag = true;
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    int i = ((IntIterator) iterator).nextInt();
                    if (!CharsKt.isWhitespace(charsequence.charAt(i))) {
                        flag = false;
                        break;
                    }
                } while (true);
            }
            if (!flag) {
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
        int i = Strings.indexOf(s, s1, 0, ignoreCase);
        // With no match, the original string is returned unchanged.
        if (i < 0) {
            return s;
        }
        int j = s1.length();
        // An empty oldValue still advances one char per step, so the loop ends. For example,
        // replace("ab", "", "-") gives "-a-b-".
        int k = RangesKt.coerceAtLeast(j, 1);
        int l = s.length() - j + s2.length();
        // Capacity hint: the length minus one occurrence plus newValue. A negative result means
        // int overflow.
        if (l < 0) {
            throw new OutOfMemoryError();
        }
        int i1 = 0;
        java.lang.StringBuilder stringbuilder = new StringBuilder(l);
        do {
            do {
                stringbuilder.append(s, i1, i).append(s2);
                i1 = i + j;
                // Reached only when an empty oldValue matches at the very end.
                if (i >= s.length()) {
                    break;
                }
                i = Strings.indexOf(s, s1, i + k, ignoreCase);
            } while (i > 0);
            stringbuilder.append(s, i1, s.length());
            return stringbuilder.toString();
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
