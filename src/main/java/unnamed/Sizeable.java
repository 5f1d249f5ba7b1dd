package unnamed;

/**
 * An interface for an object that reports a size.
 */
public interface Sizeable {

  /**
   * Return the size.
   */
  int size();
}
