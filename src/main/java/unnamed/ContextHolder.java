package unnamed;

import kotlinx.coroutines.EventLoop;

public final class ContextHolder {
    public static final ContextHolder INSTANCE = new ContextHolder();
    public static final ThreadLocal<EventLoop> current;

    static {
        current = new ThreadLocal<EventLoop>();
    }

    /**
     * Lazily creates an event loop the first time a thread asks and keeps it for that thread
     * until clear or setCurrent replaces it.
     */
    public final EventLoop getCurrent() {
        EventLoop eventLoop = current.get();
        if (eventLoop == null) {
            eventLoop = DispatcherFactory.createEventLoop();
            current.set(eventLoop);
        }

        return eventLoop;
    }

    public final void clear() {
        current.set(null);
    }

    public final void setCurrent(EventLoop value) {
        current.set(value);
    }
}
