/*
 * Exposes the measurement freeride engagement fix flag. zza always reports true; zzb reads the
 * flag's current value.
 */
package unnamed;

public final class FreerideEngagementFlags implements FreerideEngagementConfig {
    public static final ConfigFlag<Boolean> FREERIDE_ENGAGEMENT_FIX;

    public final boolean zza() {
        return true;
    }

    public final boolean zzb() {
        return FREERIDE_ENGAGEMENT_FIX.get().booleanValue();
    }

    static {
        ContentProviderUri providerUri = new ContentProviderUri(ProviderUriBuilder.forPackage("com.google.android.gms.measurement"));
        // Read through the measurement package's content provider, with true as the default.
        FREERIDE_ENGAGEMENT_FIX = ConfigFlag.createBoolean(providerUri, "measurement.client.freeride_engagement_fix", true);
    }
}
