/*
 * Wraps one existing Iterator; every iterator() call returns that same object, so a second loop
 * resumes where the first stopped.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorIterable implements ElementIterable {
    public final Iterator iterator;

    public IteratorIterable(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public Iterator iterator() {
        return this.iterator;
    }
}
