/*
 * Wraps the current profile's primary Equipment from ProfileManager as a DeviceHelper.Device for
 * the older player. Each query (isProfileValid, isConnected, getEquipmentType) and getInstance
 * calls refresh first, so answers follow whatever ProfileManager holds at that moment.
 * setDeviceListener registers profileListener with ProfileManager, and its connection events reach
 * the listener on the UI thread only once setActivity has also been called. startDevices and
 * stopDevices toggle the primary equipment's paused flag.
 */
package unnamed;

import android.app.Activity;

/**
 * The older player's view of the current profile's equipment: ProfileManager holds the
 * equipment, this hands the primary on as DeviceHelper.Device and tells the session when it comes
 * or goes (the additional sensors feed ProfileStatistics through ProfileManager).
 */
public class DeviceManager {
    /**
     * Created lazily by getInstance and kept for the process.
     */
    static DeviceManager instance;

    public DeviceHelper.Device primaryDevice;
    public DeviceHelper.Device speedSensor;
    public DeviceHelper.Device cadenceSensor;
    public DeviceHelper.Device heartRateSensor;
    public String heartRateSensorId;
    public String additionalSensorId;
    public long profileId = -1L;
    public float emulatedDistance;
    public PlayController.SessionListener sessionListener;
    /**
     * Run on the UI thread for connection changes, and directly by startDevices.
     */
    Runnable deviceListener;
    Activity activity;

    /** The profile's equipment events; ProfileManager takes the equipment's figures only while one listens. */
    final ProfileListener profileListener = new ProfileListener() {
        // Connecting and disconnecting both just re-notify; the listener itself checks the new
        // state. All other events are ignored.
        @Override public void onConnected() { notifyDevice(); }
        @Override public void onDisconnected() { notifyDevice(); }
        @Override public void onDataUpdated() { }
        @Override public void onPaused() { }
        @Override public void onStarted() { }
        @Override public void onStopped() { }
        @Override public void onRetry() { }
        @Override public void onFailed() { }
        @Override public void onReset() { }
        @Override public void onStatusChanged() { }
        @Override public void onMessage(String title, String message) { }
        @Override public void onFeatureUpdated(Equipment.Feature2 feature, float value) { }
        @Override public void onAdditionalPaused(JalriliaEquipment entry) { }
        @Override public void onAdditionalStarted(JalriliaEquipment entry) { }
        @Override public void onAdditionalStopped(JalriliaEquipment entry) { }
        @Override public void onAdditionalRetry(JalriliaEquipment entry) { }
        @Override public void onAdditionalConnected(JalriliaEquipment entry) { }
        @Override public void onAdditionalDisconnected(JalriliaEquipment entry) { }
        @Override public void onAdditionalFailed(JalriliaEquipment entry) { }
        @Override public void onProfileChanged() { }
    };

    public static DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        // Every call re-reads the profile, even when the instance already exists.
        instance.refresh();
        return instance;
    }

    /** Takes the profile's equipment as it is now. */
    void refresh() {
        ProfileManager profile = ProfileManager.getInstance();
        profileId = profile.profileId;
        Equipment equipment = profile.primaryEquipment;
        // No primary gives null. A different Equipment object gets a new wrapper. The same object
        // keeps its wrapper, so controlMode and placedOnEquipment survive; only connected is
        // copied.
        if (equipment == null) {
            primaryDevice = null;
        } else if (primaryDevice == null || primaryDevice.equipment != equipment) {
            // A new wrapper starts over with controlMode SLOPE and placedOnEquipment true.
            primaryDevice = new DeviceHelper.Device(equipment);
        } else {
            primaryDevice.connected = equipment.connected;
        }
    }

    public boolean isProfileValid() {
        refresh();
        return primaryDevice != null;
    }

    public boolean isConnected() {
        refresh();
        return primaryDevice != null && primaryDevice.connected;
    }

    public DeviceHelper.EquipmentType getEquipmentType() {
        refresh();
        return primaryDevice == null ? null : primaryDevice.getEquipmentType();
    }

    /**
     * This manager never reports that kind of equipment.
     */
    public boolean isBitGym() {
        return false;
    }

    public Profile getProfile() {
        return ProfileManager.getInstance().getProfile();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setDeviceListener(Runnable listener) {
        deviceListener = listener;
        // Registering replaces whatever listener ProfileManager held before.
        ProfileManager.getInstance().setProfileListener(profileListener);
    }

    void notifyDevice() {
        // Without an Activity there is no UI thread to post to, so the event is dropped.
        if (deviceListener != null && activity != null) {
            activity.runOnUiThread(deviceListener);
        }
    }

    /** Equipment that a pause let go is taken up again; the session then checks its start. */
    public void startDevices() {
        refresh();
        if (primaryDevice != null) {
            // Undoes pauseUpdates from stopDevices.
            primaryDevice.equipment.paused = false;
        }
        if (deviceListener != null) {
            // Unlike notifyDevice, this runs on the calling thread.
            deviceListener.run();
        }
    }

    public void stopDevices() {
        // No refresh here: this pauses the last known primary, even if the profile has changed
        // since.
        if (primaryDevice != null) {
            primaryDevice.pauseUpdates();
        }
    }
}
