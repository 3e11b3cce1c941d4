package unnamed;

public abstract class RestrictedSuspendContinuation extends ContinuationBase {
    public RestrictedSuspendContinuation(Continuation<Object> completion) {
        super(completion);
        // A null completion is accepted. Any other context than EMPTY_CONTEXT is rejected.
        if (completion != null && completion.getContext() != Coroutines.EMPTY_CONTEXT) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext"
                    .toString());
        }
    }

    /**
     * Always reports EMPTY_CONTEXT, whatever the completion carries.
     */
    @Override
    public CoroutineContext getContext() {
        return Coroutines.EMPTY_CONTEXT;
    }
}
