/*
 * Coroutine scope over a fixed context that can be closed, where closing cancels the context's Job
 * and with it the coroutines launched in this scope.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlin.jvm.internal.Intrinsics;
import java.io.Closeable;

public final class CloseableCoroutineScope implements Closeable, CoroutineScope {
    public final CoroutineContext context;

    public CloseableCoroutineScope(CoroutineContext context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public void close() {
        // A context without a Job makes close do nothing.
        Job job = getCoroutineContext().get(Job.Key);
        if (job != null) {
            job.cancel(null);
        }
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.context;
    }
}
