/*
 * Exposes a shared FlagsSnapshot through a supplier that wraps a FlagsProvider in an
 * InstanceSupplier and passes that to ImageLoader.memoize; isEnabled reads the flag from the
 * global instance.
 */
package unnamed;

public final class ConfigFlags2 implements FlagSupplier {

  public static ConfigFlags2 instance = new ConfigFlags2();
  public final FlagSupplier<FlagsSnapshot> supplier;

  public ConfigFlags2() {
      FlagsProvider provider = new FlagsProvider();
      InstanceSupplier lazy = new InstanceSupplier<>(provider);
      this.supplier = ImageLoader.memoize(lazy);
  }

  public static boolean isEnabled() {
      return ((FlagsSnapshot) instance.get()).isEnabled();
  }

  @Override
  public final Object get() {
      // Every call goes through the wrapped supplier.
      FlagsSnapshot snapshot = (FlagsSnapshot) this.supplier.get();
      return snapshot;
  }
}
