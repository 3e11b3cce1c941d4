/*
 * Fold step that counts the ThreadContextElements in a coroutine context, yielding 0 for none, the
 * element itself for exactly one, and an Integer for two or more.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.ThreadContextElement;

public final class ContextCounter extends Lambda<Object> implements Function2<Object, CoroutineContext.Element, Object> {
    public static final ContextCounter INSTANCE = new ContextCounter();

    @Override
    public final Object invoke(Object count, CoroutineContext.Element element) {
        if (element instanceof ThreadContextElement) {
            // An element held as the accumulator stands for a count of 1, so with two elements the
            // second step returns 2 and a third returns 3.
            int inCount = (count instanceof Integer) ? (Integer) count : 1;
            // The first element found replaces a zero count; later ones turn it into a count.
            return inCount != 0 ? Integer.valueOf(inCount + 1) : element;
        }
        return count;
    }

    public ContextCounter() {
        super(2);
    }
}
