/*
 * Abstract Runnable that carries a mutable long delay and a TaskContext; the no-argument
 * constructor starts from 0 and the library's NonBlockingContext, so subclasses only need to
 * supply run.
 */
package unnamed;

import kotlinx.coroutines.scheduling.TaskContext;
import kotlinx.coroutines.scheduling.TasksKt;

public abstract class ScheduledTask implements Runnable {

    public long delay;
    public TaskContext dispatcher;

    public ScheduledTask(
        long delay,
        TaskContext dispatcher
    ) {
        this.delay = delay;
        this.dispatcher = dispatcher;
    }

    public ScheduledTask() {
        this(
            0L,
            TasksKt.NonBlockingContext
        );
    }
}
