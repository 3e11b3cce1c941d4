package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * A two-argument operation, as passed to CoroutineContext.fold and CoroutineStart.invoke.
 */
public interface Block<P1, P2, R> extends Function2<P1, P2, R> {
}
