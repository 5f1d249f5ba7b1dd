package unnamed;

/**
 * Buffer that carries an extra timestamp.
 */
public final class TimedBuffer extends Element {

  /**
   * Starts at 0; this class never assigns it.
   */
  public long timestamp;

  public TimedBuffer() {
    super(1);
  }
}
