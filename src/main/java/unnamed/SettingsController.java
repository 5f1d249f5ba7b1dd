package unnamed;

/** What the settings page may change: the resistance, while the session lets the user set it. */
public class SettingsController {
    public final DeviceManager deviceManager;
    public final PlayController session;
    public boolean resistanceEditable;

    public SettingsController(DeviceManager deviceManager, PlayController session) {
        this.deviceManager = deviceManager;
        this.session = session;
        resistanceEditable = session.resistanceEditable;
    }
}
