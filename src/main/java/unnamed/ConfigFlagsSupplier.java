/*
 * Supplies ConfigFlags from a ConfigurableLimitsFlags wrapped in an adapter and passed through
 * Suppliers.memoize; get forwards to that delegate, and the static isEnabled reads it through
 * INSTANCE.
 */
package unnamed;

/** Supplies {@link ConfigFlags}. */
public final class ConfigFlagsSupplier implements Supplier2<ConfigFlags> {
  public static ConfigFlagsSupplier INSTANCE = new ConfigFlagsSupplier();
  public final Supplier2<ConfigFlags> delegate = Suppliers.memoize(new SupplierAdapter<>(new ConfigurableLimitsFlags()));

  public ConfigFlagsSupplier() {}

  public static boolean isEnabled() {
    return INSTANCE.get().isEnabled();
  }

  @Override
  public final ConfigFlags get() {
    return delegate.get();
  }
}
