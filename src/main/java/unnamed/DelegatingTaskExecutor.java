/*
 * Lazily creates one shared instance and sends disk-IO work, main-thread checks and main-thread
 * posts to whatever TaskExecutor delegate holds at call time. The two static executors look up the
 * instance on each execute. They can therefore exist before the instance does and follow any later
 * change to delegate.
 */
package unnamed;

import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import java.util.concurrent.Executor;

/**
 * Singleton task executor that forwards all work to a delegate executor.
 */
public class DelegatingTaskExecutor extends TaskExecutor {

    public static volatile DelegatingTaskExecutor instance;

    public static final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            DelegatingTaskExecutor.getInstance().postToMainThread(runnable);
        }
    };

    public static final Executor diskIoExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            DelegatingTaskExecutor.getInstance().executeOnDiskIO(runnable);
        }
    };

    public TaskExecutor defaultExecutor;
    /**
     * Both fields start as the same DefaultTaskExecutor. defaultExecutor keeps it if delegate is
     * swapped later.
     */
    public TaskExecutor delegate = defaultExecutor = new DefaultTaskExecutor();

    /**
     * The volatile field lets the fast path skip the lock, and the second null check inside the
     * lock stops two threads from each creating an instance.
     */
    public static DelegatingTaskExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (DelegatingTaskExecutor.class) {
            if (instance == null) {
                instance = new DelegatingTaskExecutor();
            }
        }
        return instance;
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        delegate.executeOnDiskIO(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        delegate.postToMainThread(runnable);
    }
}
