/*
 * Creates the Main coroutine dispatcher from a factory and, if creation throws, returns a
 * DispatcherError that carries the cause and the factory's hint.
 */
package unnamed;

import kotlin.KotlinNothingValueException;
import kotlinx.coroutines.MainCoroutineDispatcher;

import java.util.List;

import kotlinx.coroutines.internal.MainDispatcherFactory;

public abstract class MainDispatchersKt {

    public static final MainCoroutineDispatcher createDispatcher(MainDispatcherFactory factory, List<? extends MainDispatcherFactory> allFactories) {
        try {
            return factory.createDispatcher(allFactories);
        } catch (Throwable e) {
            return createError(e, factory.hintOnError());
        }
    }

    /**
     * Bit 1 of mask replaces cause with null and bit 2 replaces errorHint with null; mask 3 calls
     * createError(null, null).
     */
    public static DispatcherError createError$default(Throwable cause, String errorHint, int mask, Object marker) {
        if ((mask & 1) != 0) {
            cause = null;
        }

        if ((mask & 2) != 0) {
            errorHint = null;
        }

        return createError(cause, errorHint);
    }

    public static final DispatcherError createError(Throwable cause, String errorHint) {
        try {
            // stackTraceRecovery is the constant true, so a DispatcherError is returned on each
            // call and the throwing branches below run only if it is false.
            if (stackTraceRecovery) {
                return new DispatcherError(cause, errorHint);
            }
            if (cause != null) {
                throw cause;
            }
            missingMainDispatcher();
            throw new KotlinNothingValueException();
        } catch (Throwable thrown) {
            // Rethrows whatever was caught, checked or not, unchanged; sneakyThrow never returns,
            // and its return type only lets the call follow throw.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Declared to return Void but always throws IllegalStateException, so callers follow it with a
     * throw to end the path.
     */
    public static final Void missingMainDispatcher() {
        throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
    }

    // Rethrows a checked Throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final boolean stackTraceRecovery = true;
}
