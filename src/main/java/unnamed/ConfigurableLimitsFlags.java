/*
 * Builds boolean configuration flags for the measurement package once, when the class loads, from
 * a content-provider source, and answers the ConfigFlags checks from them. isEnabled is fixed at
 * true, while the other two checks read their flag's current value through get. Each of those
 * flags is registered with a default of true.
 */
package unnamed;

public final class ConfigurableLimitsFlags implements ConfigFlags {
    public static final Flag<Boolean> CLIENT_LIMITS_FLAG;

    public static final Flag<Boolean> SERVICE_LIMITS_FLAG;

    static {
        ContentProviderUri data = new ContentProviderUri(ProviderUriBuilder.forPackage("com.google.android.gms.measurement"));
        SERVICE_LIMITS_FLAG = Flag.ofBoolean(data, "measurement.service.configurable_service_limits", true);
        CLIENT_LIMITS_FLAG = Flag.ofBoolean(data, "measurement.client.configurable_service_limits", true);
        Flag.ofLong(data, "measurement.id.service.configurable_service_limits", 0L);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isServiceLimitsEnabled() {
        return SERVICE_LIMITS_FLAG.get().booleanValue();
    }

    @Override
    public final boolean isClientLimitsEnabled() {
        return CLIENT_LIMITS_FLAG.get().booleanValue();
    }
}
