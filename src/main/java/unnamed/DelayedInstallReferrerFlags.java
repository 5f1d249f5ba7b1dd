/*
 * Exposes one boolean flag, with default false, read through a content-provider URI built for the
 * measurement package, and reports itself as available.
 */
package unnamed;

public final class DelayedInstallReferrerFlags implements ReferrerFlagSource {
    public static final BooleanFlag<Boolean> delayedInstallReferrerFlag;

    static {
        ContentProviderUri value = new ContentProviderUri(ProviderUriBuilder.buildUri("com.google.android.gms.measurement"));
        delayedInstallReferrerFlag = BooleanFlag.createBoolean(value, "measurement.sdk.referrer.delayed_install_referrer_api", false);
        BooleanFlag.createLong(value, "measurement.id.sdk.referrer.delayed_install_referrer_api", 0L);
    }
    @Override
    public final boolean isDelayedInstallEnabled() {
        // Unboxes the flag's current value.
        return delayedInstallReferrerFlag.get().booleanValue();
    }
    @Override
    public final boolean isAvailable() {
        return true;
    }
}
