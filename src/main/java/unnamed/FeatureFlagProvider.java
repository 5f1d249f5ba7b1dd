/*
 * A FeatureFlagsSource is wrapped in a SupplierAdapter, passed through SupplierUtil.memoize and
 * exposed by get; the static isEnabled reads the FeatureFlagsConfig from the shared instance and
 * returns its flag.
 */
package unnamed;

public final class FeatureFlagProvider implements ValueSupplier {
    /**
     * Public and non-final, so isEnabled uses whatever instance holds at call time.
     */
    public static FeatureFlagProvider instance = new FeatureFlagProvider();
    public final ValueSupplier<FeatureFlagsConfig> provider;

    public FeatureFlagProvider() {
        FeatureFlagsSource source = new FeatureFlagsSource();
        SupplierAdapter out = new SupplierAdapter<>(source);
        this.provider = SupplierUtil.memoize(out);
    }

    public static boolean isEnabled() {
        // provider is typed ValueSupplier<FeatureFlagsConfig>, so this cast holds.
        return ((FeatureFlagsConfig) instance.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return provider.get();
    }
}
