package unnamed;

/**
 * Wrapper class holding a {@link SettingsStore} instance.
 */
public class ConfigHolder {
    /**
     * Each holder creates its own store, which is never replaced.
     */
    public final SettingsStore store = new SettingsStore();
}
