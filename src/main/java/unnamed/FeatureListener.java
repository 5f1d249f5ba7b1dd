package unnamed;

/**
 * What MultiplayerLoader reports: whether a feature is open to the user.
 */
public interface FeatureListener {
    void onFeatureLoaded(String feature, boolean enabled);
}
