package unnamed;

import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.SystemPropsKt;
import kotlinx.coroutines.scheduling.ExperimentalCoroutineDispatcher;
import kotlinx.coroutines.scheduling.TasksKt;

/**
 * The default coroutine dispatcher. It also provides the IO dispatcher, whose number of threads is
 * limited by the "kotlinx.coroutines.io.parallelism" system property and defaults to the larger of
 * 64 and the number of cores.
 */
public final class DefaultDispatcher extends ExperimentalCoroutineDispatcher {
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();
    /**
     * The limit is max(64, cores) unless the system property overrides it. For example, 8 cores
     * gives 64 and 96 cores gives 96. It is layered on INSTANCE.
     */
    public static final CoroutineDispatcher IO = DefaultDispatcher.INSTANCE.blocking(
            SystemPropsKt.systemProp("kotlinx.coroutines.io.parallelism", RangesKt.coerceAtLeast(64, SystemPropsKt.getAVAILABLE_PROCESSORS()), 1, Integer.MAX_VALUE));

    public DefaultDispatcher() {
        super(TasksKt.CORE_POOL_SIZE, TasksKt.MAX_POOL_SIZE, TasksKt.DEFAULT_SCHEDULER_NAME);
    }

    @Override
    public void close() {
        // Shared process-wide dispatcher, so closing always throws.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    public final CoroutineDispatcher getIO() {
        return IO;
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }
}
