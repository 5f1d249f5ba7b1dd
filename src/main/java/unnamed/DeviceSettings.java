package unnamed;

/**
 * Read-only settings: size, enabled flag and configuration, with no setters.
 */
public interface DeviceSettings {

    int getSize();

    boolean isEnabled();

    Configuration getConfig();

}
