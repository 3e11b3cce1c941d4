package unnamed;

public final class Dispatchers {

    public static final Dispatchers INSTANCE = new Dispatchers();
    /**
     * Resolved when this class loads, so the scheduler property must be set before then.
     */
    public static final CoroutineDispatcher defaultDispatcher = CoroutineSchedulerKt.getDefaultDispatcher();
    public static final CoroutineDispatcher unconfinedDispatcher = Unconfined.INSTANCE;
    /**
     * IO always comes from DefaultScheduler, even when the default dispatcher is CommonPool.
     */
    public static final CoroutineDispatcher ioDispatcher =
        DefaultScheduler.instance.getDispatcher();

    public static final CoroutineDispatcher getDefault() {
        return defaultDispatcher;
    }

    public static final CoroutineDispatcher getIO() {
        return ioDispatcher;
    }

    public static final MainDispatcher getMain() {
        return MainDispatcherLoader.dispatcher;
    }
}
