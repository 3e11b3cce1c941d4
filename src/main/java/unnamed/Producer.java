package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletionStateKt;

/**
 * A coroutine run in its caller's frame; its outcome resumes the caller's continuation.
 */
public class Producer<T> extends AbstractCoroutine<T> {
    public final Continuation<T> continuation;

    public Producer(CoroutineContext context, Continuation<T> continuation) {
        super(context, true);
        this.continuation = continuation;
    }

    @Override
    public void afterResume(Object state) {
        continuation.resumeWith(CompletionStateKt.recoverResult(state, continuation));
    }
}
