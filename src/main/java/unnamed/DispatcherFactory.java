package unnamed;

import kotlinx.coroutines.BlockingEventLoop;
import kotlinx.coroutines.EventLoop;

public abstract class DispatcherFactory{

    /**
     * The event loop is tied to the thread that calls this method.
     */
    public static final EventLoop createEventLoop(){
        return new BlockingEventLoop(Thread.currentThread());
    }
}
