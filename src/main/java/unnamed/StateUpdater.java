package unnamed;

/**
 * Installs each ThreadContextElement's thread value and appends what it returns to the
 * ThreadState, one slot per such element in fold order.
 */
public final class StateUpdater extends LambdaBase<ThreadState> implements Block<ThreadState, CoroutineContext.ContextElement, ThreadState> {
    public static final StateUpdater f = new StateUpdater();

    @Override
    public final ThreadState invoke(ThreadState state, CoroutineContext.ContextElement element) {
        ThreadState threadState = state;
        CoroutineContext.ContextElement contextElement = element;
        if (contextElement instanceof ThreadContextElement) {
            threadState.append(((ThreadContextElement) contextElement).updateThreadContext(threadState.getContext()));
            return state;
        }
        return state;
    }

    public StateUpdater() {
        super(2);
    }
}
