package unnamed;

/**
 * Two independent boolean switches; each implementation chooses their sources.
 */
public interface FeatureFlags {

    boolean isEnabled();

    boolean isFlagEnabled();
}
