/*
 * Holds at most one value for a downstream observer and exposes it through a queue-style fusion
 * interface, using the inherited atomic integer as state. requestFusion grants mode 2 only when
 * the requested mask has bit 2 set, and then moves to state 8. poll returns the value only in
 * state 16, then clears it and moves to 32, the same state clear() sets.
 */
package unnamed;

public class FusionQueueSubscriber<T> extends AtomicSubscriptionBase<T> {
    public static final long serialVersionUID = -5502432239815349361L;

    public final RxObserver<? super T> downstream;

    public T value;

    public FusionQueueSubscriber(RxObserver<? super T> actual) {
        this.downstream = actual;
    }

    @Override
    public void cancel() {
        set(4);
        this.value = null;
    }

    @Override
    public final void clear() {
        lazySet(32);
        this.value = null;
    }

    @Override
    public final int requestFusion(int mode) {
        if ((mode & 2) == 0) {
            return 0;
        }
        lazySet(8);
        return 2;
    }

    @Override
    public final boolean isEmpty() {
        // Empty in every state except 16, which matches poll returning null.
        return get() != 16;
    }

    @Override
    public final T poll() {
        if (get() != 16) {
            return null;
        }
        T v = this.value;
        this.value = null;
        lazySet(32);
        return v;
    }
}
