package unnamed;

import java.io.Serializable;

/**
 * Mutable, serializable box for one float.
 */
public final class FloatHolder implements Serializable {

  public float value;

  @Override
  public String toString() {
    // Prints only the number, for example "1.5".
    return String.valueOf(value);
  }
}
