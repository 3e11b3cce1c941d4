/*
 * Fold step that undoes each ThreadContextElement's thread state with the value saved in the
 * ThreadState, skipping other elements and passing the same state object along.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.ThreadContextElement;

public final class StateRestorer extends Lambda<ThreadState> implements Function2<ThreadState, CoroutineContext.Element, ThreadState> {
    public static final StateRestorer INSTANCE = new StateRestorer();

    @Override
    public final ThreadState invoke(ThreadState state, CoroutineContext.Element element) {
        if (element instanceof ThreadContextElement) {
            ((ThreadContextElement) element).restoreThreadContext(state.getContext(), state.take());
            return state;
        }
        return state;
    }

    public StateRestorer() {
        super(2);
    }
}
