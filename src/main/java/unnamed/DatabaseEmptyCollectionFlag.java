package unnamed;

/**
 * Flag for returning an empty collection from the measurement service database.
 */
public final class DatabaseEmptyCollectionFlag implements
        FlagProvider {
    /**
     * Read from the measurement content provider under this name, and defaults to true, matching
     * isDefaultEnabled().
     */
    public static final BooleanFlag<Boolean> flag = BooleanFlag.define(new ContentProviderUri(ProviderUriBuilder.forAuthority("com.google.android.gms.measurement")), "measurement.service.database_return_empty_collection", true);

    @Override
    public final boolean isEnabled() {
        return flag.get().booleanValue();
    }

    @Override
    public final boolean isDefaultEnabled() {
        return true;
    }

}
