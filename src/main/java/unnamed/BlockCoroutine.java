package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.intrinsics.CancellableKt;

/**
 * The block is created but not run in the constructor. It runs only when onStarted is invoked,
 * which happens when the coroutine is started.
 */
public final class BlockCoroutine extends StandaloneCoroutine {
    public final Continuation<Unit> coroutine;

    public BlockCoroutine(CoroutineContext coroutineContext, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        super(coroutineContext, false);
        coroutine = IntrinsicsKt.createCoroutineUnintercepted(block, this, this);
    }

    @Override
    public void onStarted() {
        CancellableKt.startCoroutineCancellable(coroutine, this);
    }
}
