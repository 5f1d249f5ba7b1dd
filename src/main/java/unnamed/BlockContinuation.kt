/*
 * Starts a suspend block on a receiver as a small state machine. The first resume checks its
 * result and calls the block with this object as its continuation. The second resume returns the
 * block's outcome, and any later one throws.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class BlockContinuation<R, T>(
    uCont: Continuation<Any?>,
    context: CoroutineContext,
    private val block: suspend R.() -> T,
    private val receiver: R
) : ContinuationWrapper(uCont, context) {
    /**
     * 0 before start, 1 while the block runs, 2 once done.
     */
    private var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            0 -> {
                label = 1
                // A failure passed in before the block starts is rethrown here, so the block never
                // runs.
                result.getOrThrow()
                // Runs the block directly, with this object as its continuation
                @Suppress("UNCHECKED_CAST")
                (block as (R, Continuation<T>) -> Any?).invoke(receiver, this)
            }
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
}
