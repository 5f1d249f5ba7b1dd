package unnamed;

import java.util.List;

/**
 * What the process holds once it has started: the current profile's equipment (ProfileStore
 * fills it). Without it the main screen starts over from the splash screen.
 */
public class AppEnvironment {
    private static AppEnvironment instance;
    public List<DeviceConnection> deviceCache;

    public static AppEnvironment getInstance() {
        if (instance == null) {
            instance = new AppEnvironment();
        }
        return instance;
    }
}
