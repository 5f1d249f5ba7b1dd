package unnamed;

/**
 * What a piece of equipment reports to the app (ProfileManager attaches one per connected
 * equipment and routes it to the play screen).
 */
public interface EquipmentListener {
    void onIdle();

    void onPaused();

    void onStarted();

    void onStopped();

    void onRetry();

    void onConnected();

    void onDisconnected();

    void onMessage(String title, String message);

    void onFeatureUpdated(Equipment.Feature2 feature, float value);

    void onReset();

    void onFailed();

    void onStatusChanged();

    void onDataUpdated(EquipmentSample sample);
}
