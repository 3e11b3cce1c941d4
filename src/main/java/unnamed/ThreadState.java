package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * The thread values saved by updateContext: one slot per ThreadContextElement, in fold order.
 */
public final class ThreadState {
    public final CoroutineContext context;
    public final Object[] values;
    public final CoroutineContext.Element[] elements;
    public int count;

    public ThreadState(CoroutineContext context, int n) {
        this.context = context;
        this.values = new Object[n];
        this.elements = new CoroutineContext.Element[n];
    }

    public CoroutineContext getContext() {
        return context;
    }

    public void append(CoroutineContext.Element element, Object value) {
        elements[count] = element;
        values[count++] = value;
    }

    // Hands back the saved values from the last appended to the first.
    public Object take() {
        return values[--count];
    }

    /**
     * Restores the elements in reverse order of the update, so a thread value that several elements
     * change ends as it was before the update.
     */
    public void restore(Function2<ThreadState, CoroutineContext.Element, ThreadState> restorer) {
        while (count > 0) {
            restorer.invoke(this, elements[count - 1]);
        }
    }
}
