/*
 * Attaches one Throwable to another as suppressed using the platform's Throwable.addSuppressed,
 * after rejecting null arguments.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public class ThrowableSuppressor extends kotlin.internal.PlatformImplementations {
    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.checkParameterIsNotNull(cause, "cause");
        Intrinsics.checkParameterIsNotNull(exception, "exception");
        cause.addSuppressed(exception);
    }
}
