/*
 * Holds one shared iterator and one shared iterable, each built once when the class loads.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorHolder {
    public static final Iterable<Object> emptyIterable;
    public static final Iterator<Object> emptyIterator;

    static {
       emptyIterator = new EmptyIterator();
       emptyIterable = new EmptyIterable2();
    }
}
