/*
 * Shared singleton whose get returns the AppConfig from a memoized supplier wrapping an
 * AppConfigFactory through a SupplierAdapter.
 */
package unnamed;

public final class ConfigSupplier implements Supplier2 {
    public static ConfigSupplier INSTANCE = new ConfigSupplier();

    public final Supplier2<AppConfig> supplier = Suppliers.memoize(
            new SupplierAdapter<>(new AppConfigFactory()));

    @Override
    public final Object get() {
        return supplier.get();
    }
}
