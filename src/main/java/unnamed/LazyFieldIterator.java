/*
 * Wraps a map-entry iterator so that entries whose value is a LazyField come out wrapped in a
 * LazyEntry; other entries, hasNext and remove pass straight through to the wrapped iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class LazyFieldIterator<K> implements Iterator {
    public Iterator<Map.Entry<K, Object>> iterator;

    public LazyFieldIterator(Iterator<Map.Entry<K, Object>> it) {
        this.iterator = it;
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        Map.Entry<K, Object> next = this.iterator.next();
        if (next.getValue() instanceof LazyField) {
            return new LazyEntry<>(next, null);
        }
        return next;
    }

    @Override
    public final void remove() {
        this.iterator.remove();
    }
}
