/*
 * Supplies an element of a Sizeable type T for an integer index.
 */
package unnamed;

public interface IndexedProvider<T extends Sizeable> {
   T getAt(int index);
}
