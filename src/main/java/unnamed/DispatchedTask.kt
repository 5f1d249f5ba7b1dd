/*
 * Runs a dispatched continuation as a task. It takes the pending state, installs the
 * continuation's thread-context values and resumes the continuation with the value, with the
 * stored exception, or with a cancellation error when its Job is no longer active. afterTask on
 * the task context runs once whether or not resuming throws. A failure from either step is wrapped
 * and reported through the delegate's context.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

public abstract class DispatchedTask<in T>(@JvmField public var state: Int) : RunnableTask() {
    public abstract fun getDelegate(): Continuation<T>

    public abstract fun takeState(): Any?

    public open fun cancelResult(state: Any?, cause: Throwable) {}

    public open fun <T> getSuccessfulResult(state: Any?): T = state as T

    public fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        // Both are null when the body and afterTask both succeeded, so nothing is reported.
        if (exception === null && finallyException === null) return
        if (exception !== null && finallyException !== null) {
            // When both fail, the body's error stays primary and the afterTask error is attached
            // to it as suppressed.
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException
        val reason = WrapperError("Fatal exception in coroutines machinery for $this. " +
            "Please read KDoc to 'handleFatalException' method and report this incident to maintainers", cause!!)
        handleCoroutineException(this.getDelegate().context, reason)
    }

    public final override fun run() {
        val taskContext = this.taskContext
        try {
            val delegate = (this.getDelegate() as DispatchedContinuation<T>)
            val continuation = delegate.continuation
            val context = continuation.context
            val state = this.takeState()
            val countOrElement = updateThreadContext(context, delegate.countOrElement)
            try {
                val exception = (state as? CompletedExceptionally)?.cause

                // The Job is consulted only when isCancellableMode accepts this.state. A normal
                // state then still resumes with the cancellation cause if the Job is inactive, and
                // cancelResult gets a chance to handle the dropped state.
                val job = if (isCancellableMode(this.state)) context.get(Job) else null
                if (exception === null && job !== null && !job.isActive) {
                    val cause = job.getCancellationException()
                    this.cancelResult(state, cause)
                    continuation.resumeWithException(recoverStackTrace(cause, continuation))
                } else {
                    if (exception !== null) {
                        continuation.resumeWithException(exception)
                    } else {
                        continuation.resume(this.getSuccessfulResult(state))
                    }
                }
            } finally {
                // Restoring in finally puts the thread's values back even when resume throws.
                restoreThreadContext(context, countOrElement)
            }
        } catch (e: Throwable) {
            this.handleFatalException(e, runCatching { taskContext.afterTask() }.exceptionOrNull())
            // The return keeps afterTask from running a second time on the success path below.
            return
        }
        this.handleFatalException(null, runCatching { taskContext.afterTask() }.exceptionOrNull())
    }
}
