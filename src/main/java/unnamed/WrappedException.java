package unnamed;

/** Wraps an exception that was thrown by code outside Glide. */
public final class WrappedException extends RuntimeException {
  /**
   * The cause is kept so its stack trace appears under this wrapper.
   */
  public WrappedException(Throwable t) {
    super("Unexpected exception thrown by non-Glide code", t);
  }

  /**
   * Fixed so the serialized form matches across builds.
   */
  public static final long serialVersionUID = -7530898992688511851L;
}
