/*
 * Declares a single method returning an iterator over elements of type T.
 */
package unnamed;

import java.util.Iterator;

public interface ElementIterable<T> {
    Iterator<T> iterator();
}
