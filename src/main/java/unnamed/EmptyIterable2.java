/*
 * Iterable whose iterator() returns the same shared IteratorHolder.emptyIterator instance on every
 * call.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable2 implements Iterable<Object> {


    @Override
    public final Iterator<Object> iterator() {
        return IteratorHolder.emptyIterator;
    }
}
