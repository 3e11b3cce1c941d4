package unnamed;

public final class ContextHolder {
    public static final ContextHolder INSTANCE = new ContextHolder();
    public static final ThreadLocal<ActionScope> current;

    static {
        current = new ThreadLocal<ActionScope>();
    }

    /**
     * Lazily creates a main dispatcher the first time a thread asks and keeps it for that thread
     * until clear or setCurrent replaces it.
     */
    public final ActionScope getCurrent() {
        ThreadLocal<ActionScope> threadLocal = current;
        ActionScope scope;
        ActionScope existing = threadLocal.get();
        scope = existing;
        if (existing == null) {
            scope = DispatcherFactory.createMainDispatcher();
            current.set(scope);
        }

        return scope;
    }

    public final void clear() {
        current.set(null);
    }

    public final void setCurrent(ActionScope value) {
        current.set(value);
    }
}
