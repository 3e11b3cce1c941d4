/*
 * Small helpers that turn arrays into Object arrays and single elements into lists.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class CollectionUtilsKt {

    public static final <T> Object[] toObjectArray(
        final T[] array,
        boolean isVarargs
    ) {
        // The input array is returned as-is only when isVarargs is true and its runtime type is
        // exactly Object[]; a String[] {"a","b"} is always copied into a new Object[2].
        if (isVarargs
            && Intrinsics.areEqual(
            array.getClass(),
            Object[].class
        )) {
            return array;
        }

        return Arrays.copyOf(array, array.length, Object[].class);
    }

    public static final <T> List<T> singletonList(final T element) {
        return Collections.singletonList(element);
    }
}
