/*
 * Declares a single destroy() operation for objects that can be torn down.
 */
package unnamed;

public interface Destroyable {
  void destroy();
}
