/*
 * Starts a receiver suspend block on the caller's thread, without dispatching, in two ways; the
 * file-level suppression lets it use kotlinx.coroutines internal members. startCoroutine reports
 * every outcome, including a synchronous throw, to the given completion. startUndispatched drives
 * a Producer's completion state instead. It either returns the block's value or
 * COROUTINE_SUSPENDED, or throws the failure to the caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package unnamed

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.CoroutineStackFrame as StackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN as PENDING_STATE
import kotlinx.coroutines.CompletedExceptionally as Failed
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.unboxState
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

internal object UndispatchedStarter {
    /**
     * The context is updated before the block starts and restored in finally, even if the block
     * throws. A synchronous exception becomes a failure for the probed completion. A value
     * returned without suspending is delivered as success. When the block suspends, nothing is
     * resumed here.
     */
    fun <R, T> startCoroutine(
        block: suspend R.() -> T, receiver: R, completion: Continuation<T>
    ) {
        val probed = probeCoroutineCreated(completion)
        val result = try {
            val context = completion.context
            val oldCount = CoroutineContextOps.updateContext(context, null)
            try {
                block.startCoroutineUninterceptedOrReturn(receiver, probed)
            } finally {
                CoroutineContextOps.resetContext(context, oldCount)
            }
        } catch (e: Throwable) {
            probed.resumeWith(Result.failure(e))
            return
        }
        if (result !== COROUTINE_SUSPENDED) probed.resumeWith(Result.success(result as T))
    }

    /**
     * A thrown exception is wrapped as a failed state, so it passes through makeCompletingOnce
     * like any other result. A state still waiting for children is reported as suspended. A failed
     * state is thrown, with its stack trace recovered when that is enabled and the continuation is
     * a stack frame. Otherwise the unboxed value is returned.
     */
    fun <T, R> startUndispatched(completion: Producer<T>, receiver: R,
        block: suspend R.() -> T): Any? {
        completion.checkCancellation()
        val result: Any? = try {
            block.startCoroutineUninterceptedOrReturn(receiver, completion)
        } catch (e: Throwable) {
            Failed(e)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        // Completion state still waiting for children counts as suspended.
        val state = completion.makeCompletingOnce(result)
        if (state === PENDING_STATE) return COROUTINE_SUSPENDED
        if (state is Failed) {
            val continuation = completion.continuation
            throw if (RECOVER_STACK_TRACES && continuation is StackFrame) {
                recoverStackTrace(state.cause, continuation)
            } else state.cause
        }
        return state.unboxState()
    }
}
