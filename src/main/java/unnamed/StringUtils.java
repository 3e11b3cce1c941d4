package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null-safe equality and string concatenation, as Kotlin's == and + compile to.
 */
public abstract class StringUtils {
    public static boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static boolean equal(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static String append(String s, Object o) {
        return Intrinsics.stringPlus(s, o);
    }

    public static String concat(String s, Object o) {
        return Intrinsics.stringPlus(s, o);
    }
}
