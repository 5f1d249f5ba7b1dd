/*
 * An abstract lock-free list node that is also a Throwable-to-Unit function, with subclasses
 * supplying handleError.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ThrowableHandler
        extends kotlinx.coroutines.internal.LockFreeLinkedListNode
        implements Function1<Throwable, Unit> {

    public abstract void handleError(
            Throwable e);
}
