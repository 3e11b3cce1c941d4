/*
 * Fold step that returns the first ThreadContextElement in a coroutine context, or null when the
 * context holds none; once one is found, later elements just pass it through.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.ThreadContextElement;

public final class ContextElementFinder extends Lambda<ThreadContextElement<?>> implements Function2<ThreadContextElement<?>, CoroutineContext.Element, ThreadContextElement<?>> {
    public static final ContextElementFinder INSTANCE = new ContextElementFinder();

    @Override
    public final ThreadContextElement<?> invoke(ThreadContextElement<?> found, CoroutineContext.Element element) {
        if (found != null) {
            return found;
        }
        // Non-matching elements keep the result null until a match appears.
        if (!(element instanceof ThreadContextElement)) {
            element = null;
        }
        return (ThreadContextElement) element;
    }

    public ContextElementFinder() {
        super(2);
    }
}
