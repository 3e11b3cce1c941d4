package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * A coroutine without a result that is also the scope its block runs in.
 */
public abstract class StandaloneCoroutine extends AbstractCoroutine<Unit> implements CoroutineScope {
    public StandaloneCoroutine(CoroutineContext parentContext, boolean isActive) {
        super(parentContext, isActive);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }
}
