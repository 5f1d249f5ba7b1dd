/*
 * Minimal generic contract that exposes one value of type T through getValue.
 */
package unnamed;

public interface ValueHolder5<T> {
   T getValue();
}
