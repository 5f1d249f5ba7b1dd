package unnamed;

/**
 * What MultiplayerLoader reports: whether a feature is open to the user.
 */
public interface SettingsListener {
    void onFeatureLoaded(String feature, boolean enabled);
}
