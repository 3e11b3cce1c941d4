package unnamed;

import java.util.concurrent.atomic.AtomicLong;

import kotlinx.coroutines.DebugKt;

/**
 * The kotlinx.coroutines debug settings: debug mode, the coroutine id counter, stack recovery.
 */
public abstract class DebugConfig {
    public static boolean isDebug() {
        return DebugKt.getDEBUG();
    }

    public static AtomicLong getIdCounter() {
        return DebugKt.getCOROUTINE_ID();
    }

    public static boolean stackRecoveryEnabled() {
        return DebugKt.getRECOVER_STACK_TRACES();
    }
}
