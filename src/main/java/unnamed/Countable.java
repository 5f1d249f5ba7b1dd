/*
 * Declares one method through which a type reports an integer count.
 */
package unnamed;

public interface Countable {
    int count();
}
