package unnamed;

/**
 * The default coroutine dispatcher. It also provides the IO dispatcher, whose number of threads is
 * limited by the "kotlinx.coroutines.io.parallelism" system property and defaults to the larger of
 * 64 and the number of cores.
 */
public final class DefaultDispatcher extends SchedulerDispatcher {
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();
    /**
     * The limit is max(64, cores) unless the system property overrides it. For example, 8 cores
     * gives 64 and 96 cores gives 96. It is layered on INSTANCE.
     */
    public static final TaskDispatcher IO = new LimitedDispatcher(DefaultDispatcher.INSTANCE,
            SystemProps.systemProp("kotlinx.coroutines.io.parallelism", Ranges.coerceAtLeast(64, SystemProps.availableProcessors()), 0, 0, 12, null),
            "Dispatchers.IO", 1);

    public DefaultDispatcher() {
        super(0, 0, null, 7, null);
    }

    @Override
    public void close() {
        // Shared process-wide dispatcher, so closing always throws.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    public final TaskDispatcher getIO() {
        return IO;
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }
}
