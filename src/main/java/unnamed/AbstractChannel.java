package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

/**
 * The job state machine of kotlinx JobSupport under the names this project calls it by.
 */
public abstract class AbstractChannel<T> extends JobSupport {
    public AbstractChannel(boolean active) {
        super(active);
    }

    // The message of this job's cancellation exception.
    public String cancellationMessage() {
        return super.cancellationExceptionMessage();
    }

    @Override
    protected String cancellationExceptionMessage() {
        return cancellationMessage();
    }

    // The name shown in toString.
    public String stateDescription() {
        return super.nameString$kotlinx_coroutines_core();
    }

    @Override
    public String nameString$kotlinx_coroutines_core() {
        return stateDescription();
    }

    public void handleException(Throwable t) {
        super.handleOnCompletionException$kotlinx_coroutines_core(t);
    }

    @Override
    public void handleOnCompletionException$kotlinx_coroutines_core(Throwable t) {
        handleException(t);
    }

    public void onStartInternal() {
    }

    // Called when a job created lazily (not active) is started.
    @Override
    protected void onStart() {
        onStartInternal();
    }

    // Runs once the final state is set.
    public void afterResume(Object state) {
    }

    @Override
    protected void afterCompletion(Object state) {
        afterResume(state);
    }

    public final Object makeCompletingOnce(Object state) {
        return makeCompletingOnce$kotlinx_coroutines_core(state);
    }

    public final boolean offerInternal(T value) {
        return makeCompleting$kotlinx_coroutines_core(value);
    }

    // Waits for the value; COROUTINE_SUSPENDED when it has to wait.
    public final Object awaitReceive(Continuation<Object> continuation) {
        return awaitInternal$kotlinx_coroutines_core(continuation);
    }

    public final void setup(Job parent) {
        initParentJob(parent);
    }

    /**
     * Nodes registered with addNode, each with the handle that takes it off this job again.
     */
    public final Map<Object, DisposableHandle> nodes = new ConcurrentHashMap<>();

    // The node is told of the job's completion, or of its cancelling when onCancelling is set.
    public final void addNode(Function1<? super Throwable, Unit> node, boolean onCancelling) {
        nodes.put(node, invokeOnCompletion(onCancelling, true, node));
    }

    public final void removeNode(Object node) {
        DisposableHandle handle = nodes.remove(node);
        if (handle != null) {
            handle.dispose();
        }
    }

    // True when cancelling completes this job at once.
    public boolean completesOnCancel() {
        return false;
    }

    @Override
    public boolean getOnCancelComplete$kotlinx_coroutines_core() {
        return completesOnCancel();
    }
}
