/*
 * Exposes one shared supplier of service data: a DataSupplier is wrapped in an adapter, passed
 * through Suppliers.memoize, and get returns what that memoized supplier returns.
 */
package unnamed;

public final class CachedSupplier
        implements Supplier2 {
    public static CachedSupplier INSTANCE;

    static {
        INSTANCE = new CachedSupplier();
    }

    public final Supplier2<ServiceData> supplier;

    public CachedSupplier() {
        final DataSupplier supplier = new DataSupplier();
        final SupplierAdapter adapter = new SupplierAdapter<>(supplier);
        this.supplier = Suppliers.memoize(adapter);
    }

    @Override
    public final Object get() {
        return supplier.get();
    }
}
