package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public enum DisposableState implements aq4 {
    DISPOSED;

    /**
     * Tries to dispose the Disposable in the field if it is not already disposed.
     * @param field the target field
     * @return true if the current thread managed to dispose the Disposable
     */
    public static boolean tryDispose(AtomicReference<aq4> field) {
        aq4 current = field.get();

        if (current == DISPOSED) {
            return false;
        } else {
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current != null) {
                    current.a();
                }

                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Sets the initial non-null instance in the field, or disposes
     * it if the field is non-empty.
     * <p>If the field was non-empty and not DISPOSED, an error is reported.
     * @param field the target field
     * @param d the new Disposable instance
     * @return true if the operation succeeded, false if the target field already contained a non-null instance
     */
    public static boolean setOnce(AtomicReference<aq4> field, aq4 d) {
        mq4.a(d, "d is null");
        if (!field.compareAndSet(null, d)) {
            d.a();
            if (field.get() != DISPOSED) {
                jr4.y0(new fq4("Disposable already set!"));
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public void a() {

    }

}
