/*
 * Singleton supplier created when the class initializes. It wraps DelayedInstallReferrerFlags in
 * an adapter passed through Suppliers.memoize, and get delegates every call to that memoized
 * provider.
 */
package unnamed;

public final class ProviderHolder implements Supplier2 {
    public static ProviderHolder INSTANCE;
    public final Supplier2<ReferrerFlagSource> provider;

    static {
        ProviderHolder detail = new ProviderHolder();
        INSTANCE = detail;
    }

    public ProviderHolder() {
        DelayedInstallReferrerFlags flags = new DelayedInstallReferrerFlags();
        SupplierAdapter providerAdapter = new SupplierAdapter<>(flags);
        provider = Suppliers.memoize(providerAdapter);
    }

    @Override
    public final Object get() {
        return provider.get();
    }
}
