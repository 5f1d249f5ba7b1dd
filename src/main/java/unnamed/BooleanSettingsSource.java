/*
 * Reports availability plus primary, secondary and tertiary enabled flags.
 */
package unnamed;

public interface BooleanSettingsSource {
    boolean isAvailable();
    boolean isPrimaryEnabled();
    boolean isSecondaryEnabled();
    boolean isTertiaryEnabled();
}
