package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class CompletedExceptionally {
    /**
     * Lets _handled be changed atomically while it stays a plain volatile int.
     */
    public static final AtomicIntegerFieldUpdater b = AtomicIntegerFieldUpdater.newUpdater(CompletedExceptionally.class, "_handled");
    public volatile int _handled;
    public final Throwable cause;

    @Override // java.lang.Object
    public String toString() {
        return getClass().getSimpleName() + "[" + this.cause + "]";
    }

    public CompletedExceptionally(Throwable th, boolean z) {
        this.cause = th;
        this._handled = z ? 1 : 0;
    }

    /**
     * If bit 2 of i is set, z is ignored and the handled flag starts false.
     */
    public CompletedExceptionally(Throwable th, boolean z, int i) {
        z = (i & 2) != 0 ? false : z;
        this.cause = th;
        this._handled = z ? 1 : 0;
    }
}
