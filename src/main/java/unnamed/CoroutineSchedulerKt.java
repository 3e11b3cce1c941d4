/*
 * Picks the default coroutine dispatcher and builds coroutine contexts. A static initializer reads
 * the kotlinx.coroutines.scheduler system property once, at class load, into
 * useCoroutineScheduler, which getDefaultDispatcher checks on each call. newCoroutineContext
 * merges a scope's context with an added one, tags it with a fresh CoroutineId in debug mode, and
 * adds the default dispatcher when needed. getCoroutineName later reads that id back to build a
 * debug name.
 */
package unnamed;

import java.util.concurrent.ForkJoinPool;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.DebugKt;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.internal.SystemPropsKt;

public abstract class CoroutineSchedulerKt {
    /**
     * True for an absent, empty or "on" property and false for "off"; any other value makes class
     * initialization fail.
     */
    public static final boolean useCoroutineScheduler;

    public static final CoroutineDispatcher getDefaultDispatcher() {
        // When the scheduler is off, the JVM-wide ForkJoinPool common pool is wrapped as a
        // dispatcher instead of using the DefaultDispatcher singleton.
        return CoroutineSchedulerKt.useCoroutineScheduler
                ? DefaultDispatcher.INSTANCE
                : ExecutorsKt.from(ForkJoinPool.commonPool());
    }

    public static final String getCoroutineName(final CoroutineContext context) {
        // Outside debug mode no name is produced, even if the context carries an id.
        if (!DebugKt.getDEBUG()) {
            return null;
        }

        final CoroutineId coroutineId = context.get(CoroutineId.Key);
        if (coroutineId != null) {
            final CoroutineName coroutineName = context.get(CoroutineName.Key);
            // For id 7 this yields "coroutine#7", or "loader#7" for a coroutine named loader.
            return (coroutineName != null ? coroutineName.getName() : "coroutine") + "#" + coroutineId.getId();
        }

        return null;
    }

    public static final CoroutineContext newCoroutineContext(
            final CoroutineContextOwner scope,
            final CoroutineContext context) {
        // Elements of the added context replace scope elements with the same key, because the
        // right operand of plus wins.
        final CoroutineContext combined = scope.getOwnContext().plus(context);

        final CoroutineContext debugCombined;
        if (DebugKt.getDEBUG()) {
            // Each debug-mode call takes the next value of the global counter, so ids increase
            // across coroutines.
            debugCombined = combined.plus(new CoroutineId(DebugKt.getCOROUTINE_ID().incrementAndGet()));
        } else {
            debugCombined = combined;
        }

        // Fall back to the default dispatcher when no interceptor is present
        // The interceptor check uses the combination without the debug id, which never carries an
        // interceptor itself.
        if (combined != Dispatchers.getDefault()
                && combined.get(ContinuationInterceptor.Key) == null) {
            return debugCombined.plus(Dispatchers.getDefault());
        }

        return debugCombined;
    }

    static {
        final String property = SystemPropsKt.systemProp("kotlinx.coroutines.scheduler");
        final boolean result;
        if (property == null) {
            result = true;
        } else {
            // A value whose hash matches a case but whose text differs falls through the later
            // checks into the default branch, so "ON" or "true" throw just like any other unknown
            // value.
            switch (property.hashCode()) {
                case 0: {
                    if (property.equals("")) {
                        result = true;
                        break;
                    }
                }
                case 3551: {
                    if (property.equals("on")) {
                        result = true;
                        break;
                    }
                }
                case 109935: {
                    if (property.equals("off")) {
                        result = false;
                        break;
                    }
                }
                default: {
                    throw new IllegalStateException(("System property 'kotlinx.coroutines.scheduler' has unrecognized value '" + property + '\'').toString());
                }
            }
        }

        useCoroutineScheduler = result;
    }
}
