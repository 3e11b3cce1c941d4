/*
 * Sets up thread state for every ThreadContextElement in a coroutine context and undoes it
 * afterwards. updateContext counts the elements, then returns a marker for none, the single
 * element's old value for one, or a ThreadState filled by StateUpdater for several. resetContext
 * must get that same return value and the same context to undo it.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.ThreadContextElement;
import kotlinx.coroutines.internal.Symbol;

public abstract class CoroutineContextOps {
    public static final Symbol ZERO_MARKER = new Symbol("ZERO");
    public static final Function2<Object, CoroutineContext.Element, Object> COUNT_REDUCER = ContextCounter.INSTANCE;
    public static final Function2<ThreadContextElement<?>, CoroutineContext.Element, ThreadContextElement<?>> ELEMENT_REDUCER = ContextElementFinder.INSTANCE;
    public static final Function2<ThreadState, CoroutineContext.Element, ThreadState> STATE_UPDATER = StateUpdater.INSTANCE;
    public static final Function2<ThreadState, CoroutineContext.Element, ThreadState> STATE_RESTORER = StateRestorer.INSTANCE;

    public static final void resetContext(CoroutineContext context, Object oldState) {
        if (oldState == ZERO_MARKER) {
            return;
        }
        if (oldState instanceof ThreadState) {
            // Restored in reverse order of the update, so the first element's saved value is set
            // last.
            ((ThreadState) oldState).restore(STATE_RESTORER);
        } else {
            ((ThreadContextElement<Object>) context.fold(null, ELEMENT_REDUCER)).restoreThreadContext(context, oldState);
        }
    }

    public static final Object sumContextCount(CoroutineContext context) {
        return context.fold(0, COUNT_REDUCER);
    }

    public static final Object updateContext(CoroutineContext context, Object oldState) {
        // A caller may pass a count or element it already holds, which skips the counting fold.
        if (oldState == null) {
            oldState = sumContextCount(context);
        }
        // The count fold starts from a boxed 0, which is the cached Integer.valueOf(0) instance,
        // so this reference check matches a zero count.
        if (oldState == Integer.valueOf(0)) {
            return ZERO_MARKER;
        }
        if (oldState instanceof Integer) {
            return context.fold(new ThreadState(context, ((Number) oldState).intValue()), STATE_UPDATER);
        }
        // Here oldState is the lone element that ContextCounter returned in place of a count.
        return ((ThreadContextElement<Object>) oldState).updateThreadContext(context);
    }
}
