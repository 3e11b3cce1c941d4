package unnamed;

public abstract class DispatcherFactory{

    /**
     * The dispatcher is tied to the thread that calls this method, so it must be called on the
     * main thread.
     */
    public static final ActionScope createMainDispatcher(){
        return new HandlerDispatcher(Thread.currentThread());
    }
}
