/*
 * Exposes process-wide coroutine dispatchers as static fields filled once at class load: default,
 * unconfined and IO, plus a main dispatcher read on demand.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.Unconfined;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class Dispatchers {

    public static final Dispatchers INSTANCE = new Dispatchers();
    /**
     * Taking the value from CoroutineSchedulerKt runs that class's property check, so an
     * unrecognized property value makes loading this class fail too.
     */
    public static final CoroutineDispatcher defaultDispatcher = CoroutineSchedulerKt.getDefaultDispatcher();
    public static final CoroutineDispatcher unconfinedDispatcher = Unconfined.INSTANCE;
    /**
     * IO always comes from DefaultDispatcher, even when the default dispatcher is the common pool.
     */
    public static final CoroutineDispatcher ioDispatcher =
        DefaultDispatcher.INSTANCE.getIO();

    public static final CoroutineDispatcher getDefault() {
        return defaultDispatcher;
    }

    public static final CoroutineDispatcher getIO() {
        return ioDispatcher;
    }

    /**
     * The main dispatcher is read from MainDispatcherLoader on each call rather than stored here.
     */
    public static final MainCoroutineDispatcher getMain() {
        return MainDispatcherLoader.dispatcher;
    }
}
