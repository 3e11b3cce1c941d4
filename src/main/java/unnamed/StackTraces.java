package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.internal.StackTraceRecoveryKt;

public abstract class StackTraces {
    // Adds the coroutine's frames to the exception's stack trace.
    public static Throwable recover(Throwable e, Continuation<?> continuation) {
        return StackTraceRecoveryKt.recoverStackTrace(e, continuation);
    }
}
