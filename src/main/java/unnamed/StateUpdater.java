/*
 * Fold step that applies each ThreadContextElement to the current thread and stores the element
 * with the old value its update returns, so StateRestorer can put it back.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.ThreadContextElement;

public final class StateUpdater extends Lambda<ThreadState> implements Function2<ThreadState, CoroutineContext.Element, ThreadState> {
    public static final StateUpdater INSTANCE = new StateUpdater();

    @Override
    public final ThreadState invoke(ThreadState state, CoroutineContext.Element element) {
        // Only these elements get a saved entry.
        if (element instanceof ThreadContextElement) {
            state.append(element, ((ThreadContextElement) element).updateThreadContext(state.getContext()));
            return state;
        }
        return state;
    }

    public StateUpdater() {
        super(2);
    }
}
