/*
 * Wraps a cancellation handler for a job so that it runs at most one time, even under repeated or
 * concurrent invocation. An atomic field updater moves _invoked from 0 to 1, only the caller that
 * wins that swap runs the handler, and the generic invoke(Object) casts its argument and forwards
 * it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.Job;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class InvokeOnCancel extends TypedHolder<Job> {

    private volatile int _invoked;
    public final Function1<Throwable, Unit> handler;

    /**
     * Bound reflectively to the field named _invoked, which must stay a volatile int; renaming or
     * retyping it makes class initialization fail.
     */
    public static final AtomicIntegerFieldUpdater invokedUpdater;

    @Override
    public Object invoke(Object cause) {
        // A cause that is not a Throwable fails here with ClassCastException before any handler
        // check.
        this.invoke((Throwable) cause);
        return Unit.INSTANCE;
    }

    @Override
    public void invoke(Throwable cause) {
        // Run the handler at most once
        if (invokedUpdater.compareAndSet(
            this,
            0,
            1
        )) {
            this.handler.invoke(cause);
        }
    }

    @Override
    public String toString() {
        return "InvokeOnCancelling[" + DebugStringsKt.getClassSimpleName(this) + '@' + DebugStringsKt.getHexAddress(this) + "]";
    }

    public InvokeOnCancel(
        Job job,
        Function1<? super Throwable, Unit> handler
    ) {
        super(job);
        this.handler = (Function1<Throwable, Unit>) handler;
        this._invoked = 0;
    }

    static {
        invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(
            InvokeOnCancel.class,
            "_invoked"
        );
    }
}
