/*
 * Lets an object expose a coroutine context of its own through one getter.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Holds CoroutineContext
 */
public interface CoroutineContextOwner {
    CoroutineContext getOwnContext();
}
