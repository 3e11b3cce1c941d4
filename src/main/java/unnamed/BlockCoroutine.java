package unnamed;

/**
 * The block is created but not run in the constructor. It runs only when onCancel is invoked.
 */
public final class BlockCoroutine extends AbstractCoroutine2 {
    public final Continuation<Unit> coroutine;

    public BlockCoroutine(CoroutineContext coroutineContext, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        super(coroutineContext, false);
        coroutine = CoroutineBuilders.createCoroutine(block, this, this);
    }

    @Override
    public void onCancel() {
        CoroutineStarter.start(coroutine, this);
    }
}
