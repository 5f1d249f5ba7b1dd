package unnamed;

import javax.annotation.Nullable;

/** Hands every element of an iterable value to the delegate; a null value is skipped. */
public class IterableTypeAdapter extends if5 {
    public final if5 delegate;

    public IterableTypeAdapter(if5 delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public void a(kf5 writer, @Nullable Object value) {
        // A value that is not Iterable fails this cast. Null elements are still handed to the
        // delegate, in iteration order.
        Iterable<Object> iterable = (Iterable<Object>) value;
        if (iterable != null) {
            for (Object item : iterable) {
                delegate.a(writer, item);
            }
        }
    }
}
