/*
 * Two yes-or-no checks that an implementation answers from its own state.
 */
package unnamed;

public interface FeatureFlagsConfig {

    boolean isEnabled();

    boolean isFlagEnabled();
}
