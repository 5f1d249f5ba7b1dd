package unnamed

import kotlin.coroutines.Continuation

// Runs a suspending block with a receiver on first resume, then hands back the block's result.
class SuspendBlockContinuation<R, T>(
    completion: Continuation<T>,
    actualCompletion: Continuation<Any?>,
    private val block: suspend R.() -> T,
    private val receiver: R
) : bw4(actualCompletion) {
    /**
     * 0 means the block has not started, 1 means it is running and 2 means it is finished. Any
     * resume after 2 throws.
     */
    private var label = 0

    override fun j(result: Result<Any?>): Any? {
        val label = this.label
        return if (label != 0) {
            if (label != 1) {
                error("This coroutine had already completed")
            }
            this.label = 2
            // The second resume carries the block's result or exception and hands it back.
            result.getOrThrow()
        } else {
            this.label = 1
            // A failure delivered on the first resume is rethrown here, before the block runs.
            result.getOrThrow()
            (block as (R, Continuation<T>) -> Any?).invoke(receiver, this)
        }
    }
}
