/*
 * Adapts an Iterable to ElementIterable; each iterator call delegates to the wrapped iterable.
 */
package unnamed;

import java.util.Iterator;

/**
 * Wraps an {@link Iterable}.
 */
public final class IterableWrapper implements ElementIterable {

    public final Iterable iterable;

    public IterableWrapper(Iterable iterable) {
        this.iterable = iterable;
    }

    public Iterator iterator() {
        return iterable.iterator();
    }
}
