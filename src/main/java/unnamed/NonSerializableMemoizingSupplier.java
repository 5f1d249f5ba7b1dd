package unnamed;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * Supplier that computes the delegate's value once and then returns the cached value.
 */
public final class NonSerializableMemoizingSupplier<T> implements com.google.common.base.Supplier<T> {
    public volatile com.google.common.base.Supplier<T> delegate;
    public volatile boolean initialized;
    // "value" does not need to be volatile; visibility piggy-backs
    // on volatile read of "initialized".
    @NullableDecl public T value;

  public NonSerializableMemoizingSupplier(com.google.common.base.Supplier<T> delegate) {
    // Rejects a null delegate up front, so the first get never calls through null.
    if (delegate == null) {
      throw new NullPointerException();
    }
    this.delegate = delegate;
  }

  @Override
  public T get() {
    // A 2-field variant of Double Checked Locking.
    if (!initialized) {
      synchronized (this) {
        if (!initialized) {
          // If delegate.get() throws, initialized stays false and the next get calls the delegate
          // again.
          T t = delegate.get();
          // value must be written before the volatile write of initialized for the piggy-backed
          // visibility to hold.
          value = t;
          initialized = true;
          // Release the delegate to GC.
          delegate = null;
          return t;
        }
      }
    }
    return value;
  }

  @Override
  public String toString() {
    // Read once into a local, since get may null the field concurrently.
    Object delegate = this.delegate;
    return "Suppliers.memoize("
        + (delegate == null
        ? "<supplier that returned " + value + ">"
        : delegate)
        + ")";
  }
}
