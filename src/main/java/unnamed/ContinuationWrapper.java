/*
 * Base for Kotlin coroutine continuations that keeps a CoroutineContext, either passed in or taken
 * from the completion continuation. When the coroutine finishes, releaseIntercepted() returns the
 * intercepted continuation to the context's ContinuationInterceptor and replaces it with the
 * completed marker, so later calls see it as already released.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

// Continuation that keeps its context and releases its intercepted continuation when done
public abstract class ContinuationWrapper extends BaseContinuationImpl {
    public final CoroutineContext context;
    public transient Continuation<Object> interceptedContinuation;

    public ContinuationWrapper(Continuation<Object> continuation, CoroutineContext context) {
        super(continuation);
        this.context = context;
    }

    public ContinuationWrapper(Continuation<Object> continuation) {
        super(continuation);
        // With a null completion, the context stays null and getContext() or a release of an
        // intercepted continuation throws.
        this.context = continuation != null ? continuation.getContext() : null;
    }

    // Hands the intercepted continuation back to the interceptor and marks this one completed
    @Override
    public void releaseIntercepted() {
        Continuation<Object> intercepted = this.interceptedContinuation;
        // Nothing is handed back if no continuation was intercepted or the stored one is this
        // object itself.
        if (intercepted != null && intercepted != this) {
            CoroutineContext context = this.context;
            Intrinsics.checkNotNull(context);
            CoroutineContext.Element element = context.get(ContinuationInterceptor.Key);
            Intrinsics.checkNotNull(element);
            ((ContinuationInterceptor) element).releaseInterceptedContinuation(intercepted);
        }
        this.interceptedContinuation = CompletedContinuation.INSTANCE;
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext context = this.context;
        Intrinsics.checkNotNull(context);
        return context;
    }
}
