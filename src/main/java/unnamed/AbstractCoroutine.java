package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupportKt;

/**
 * Base class for coroutines. Its context is the parent context plus this coroutine, and it reports
 * its result through the completion callbacks below.
 */
abstract public class AbstractCoroutine<T> extends AbstractChannel implements Continuation<T>, CoroutineContextOwner {
    public final CoroutineContext parentContext;
    public final CoroutineContext context;

    public AbstractCoroutine(CoroutineContext parentContext, boolean isActive) {
        super(isActive);
        this.parentContext = parentContext;
        // Context is parent plus this coroutine. The parent is kept separately for
        // checkCancellation.
        context = parentContext.plus(this);
    }

    /**
     * Returns the class name of this coroutine followed by " was cancelled".
     */
    @Override
    public String cancellationMessage() {
        return DebugStringsKt.getClassSimpleName(this) + " was cancelled";
    }


    /**
     * Passes the exception to the exception handling of this coroutine's context.
     */
    @Override
    public final void handleException(Throwable t) {
        CoroutineExceptionHandlerKt.handleCoroutineException(context, t);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    /**
     * Completes this coroutine with the given outcome, unless it still waits for its children.
     *
     * @param value The outcome of this coroutine.
     */
    @Override
    public final void resumeWith(Object value) {
        // WAITING means completion waits for children, so resumeInternal is not called yet.
        // Otherwise the final state is passed on.
        Object outcome = makeCompletingOnce(CompletionStateKt.toState(value, (Function1<Throwable, Unit>) null));

        if (outcome == JobSupportKt.COMPLETING_WAITING_CHILDREN) {
            return;
        }
        else {
            resumeInternal(outcome);
        }

    }

    @Override
    public String stateDescription() {
        String coroutineName = CoroutineSchedulerKt.getCoroutineName(context);
        // A coroutine named loader with id 7 gives "\"loader#7\":" followed by the base description.
        return coroutineName != null ? ("\"" + coroutineName + "\":" + super.stateDescription()) : super.stateDescription();
    }


    /**
     * Called on properly finishing handled coroutine.
     *
     * @param value What the coroutine resulted in.
     */
    public void onSuccess(T value) {
    }

    /**
     * Handles a coroutine that resulted in an error.
     *
     * @param handled If the exception is already handled.
     */
    public void onFailure(Throwable t, boolean handled) {
    }

    @Override
    public final void onCompletionInternal(Object value) {
        // A Failed outcome goes to onFailure with its handled flag. Anything else is cast
        // unchecked to T and passed to onSuccess.
        if (value instanceof CompletedExceptionally) {
            CompletedExceptionally failed = (CompletedExceptionally) value;
            onFailure(failed.cause, failed.getHandled());
        } else {
            onSuccess((T) value);
        }
    }

    public void onStarted() {
    }

    @Override
    public final void onStartInternal() {
        // This method is final; subclasses override onStarted instead.
        onStarted();
    }

    @Override
    public final CoroutineContext getContext() {
        return context;
    }

    @Override
    public CoroutineContext getOwnContext() {
        return context;
    }

    public void resumeInternal(Object state) {
        afterResume(state);
    }

    public final <R> void startUndispatched(
            CoroutineStart start,
            R receiver,
            Function2<? super R, ? super Continuation<? super T>, ? extends Object> block) {
        // Must run before the block starts, so the parent's Job, possibly absent, is
        // passed to initParentJob first.
        checkCancellation();
        start.invoke(block, receiver, this);
    }

    public final void checkCancellation() {
        initParentJob(parentContext.get(Job.Key));
    }
}
