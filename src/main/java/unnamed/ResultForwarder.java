/*
 * Passes each ResponseResult it receives straight to the wrapped ContextCallback's deliver, after
 * Kotlin's non-null check on it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ResultForwarder implements EventCallback {
    public final ContextCallback target;

    @Override
    public final void onEvent(ResponseResult it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        target.deliver(it);
    }

    public ResultForwarder(ContextCallback contextCallback) {
        this.target = contextCallback;
    }
}
