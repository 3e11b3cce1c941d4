package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Holds CoroutineContext
 */
public interface ContextHolder2 {
    /**
     * AbstractCoroutine returns its combined context, the parent plus itself.
     */
    CoroutineContext getOwnContext();
}
