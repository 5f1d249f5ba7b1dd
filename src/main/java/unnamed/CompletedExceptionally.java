/*
 * Records a failure cause together with a handled flag kept as a volatile int, so the flag can be
 * changed atomically through the shared field updater.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class CompletedExceptionally {
    /**
     * The updater finds the field by the name "_handled", so renaming that field or making it
     * non-volatile breaks it at class load.
     */
    public static final AtomicIntegerFieldUpdater handledUpdater = AtomicIntegerFieldUpdater.newUpdater(CompletedExceptionally.class, "_handled");
    public volatile int _handled;
    public final Throwable cause;

    @Override // java.lang.Object
    public String toString() {
        return getClass().getSimpleName() + "[" + this.cause + "]";
    }

    public CompletedExceptionally(Throwable cause, boolean handled) {
        this.cause = cause;
        this._handled = handled ? 1 : 0;
    }

    /**
     * If bit 2 of defaultsMask is set, handled is ignored and the handled flag starts false.
     */
    public CompletedExceptionally(Throwable cause, boolean handled, int defaultsMask) {
        // Example: a mask of 2 or 3 forces false; a mask of 0 or 1 keeps the handled argument.
        handled = (defaultsMask & 2) != 0 ? false : handled;
        this.cause = cause;
        this._handled = handled ? 1 : 0;
    }
}
