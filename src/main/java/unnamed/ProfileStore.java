/*
 * A lazily created singleton that holds a weak context, the current profile id from preferences
 * and the Bluetooth adapter, and hands connection work to ProfileManager. attach() or
 * migrateEquipments() must supply the context first. Until then loadProfile does nothing,
 * connectDevices skips, hasProfiles is false and getDevices is empty.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.preference.PreferenceManager;

import com.jalrilia.api.helper.db.JalriliaDatabase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The current profile and its equipment as the drawer main screen sees them: the profile id the
 * app keeps in the preference "currentProfileId", and the connection that ProfileManager makes.
 */
public class ProfileStore {
    private static ProfileStore instance;
    /**
     * -1 means no profile id has been read; it is also the default used when the preference is
     * absent.
     */
    public long currentProfileId = -1L;
    /**
     * Starts empty; once the referenced context is collected, the methods below act as if none
     * were attached.
     */
    public WeakReference<Context> contextRef = new WeakReference<>(null);
    /**
     * getDefaultAdapter gives null on a device without Bluetooth, which isBluetoothEnabled reports
     * as off.
     */
    public BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    public PrimaryConnectionListener connectionListener;

    public static ProfileStore getInstance() {
        if (instance == null) {
            instance = new ProfileStore();
        }
        return instance;
    }

    public void attach(Activity activity) {
        contextRef = new WeakReference<Context>(activity);
        ProfileManager.getInstance().initialize(activity);
        loadProfile();
    }

    public void loadProfile() {
        Context context = contextRef.get();
        if (context != null) {
            // Read again on each load, so a newly stored profile id is picked up; a missing key
            // gives -1.
            currentProfileId = PreferenceManager.getDefaultSharedPreferences(context).getLong("currentProfileId", -1L);
            // getDevices queries by currentProfileId, so this line must come after the id is read.
            AppEnvironment.getInstance().deviceCache = getDevices();
        }
    }

    public void connectDevices() {
        if (contextRef.get() != null) {
            ProfileManager.getInstance().connect();
        }
    }

    public void disconnect() {
        ProfileManager.getInstance().disable();
    }

    public boolean hasProfiles() {
        Context context = contextRef.get();
        return context != null && !JalriliaDatabase.getInstance(context).profileDao().getAll().isEmpty();
    }

    public boolean isConnected() {
        return ProfileManager.getInstance().isPrimaryConnected();
    }

    public boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public void setConnectionListener(PrimaryConnectionListener listener) {
        connectionListener = listener;
    }

    public List<DeviceConnection> getDevices() {
        Context context = contextRef.get();
        if (context == null) {
            return new ArrayList<>();
        }
        return JalriliaDatabase.getInstance(context).deviceDao().getByProfile(currentProfileId);
    }

    public String getProfileSummary() {
        return "profile " + currentProfileId + ": " + ProfileManager.getInstance().getPrimaryTypeName();
    }

    /** The equipment of older versions already stands in the database's profiles. */
    public void migrateEquipments(Context context) {
        // Only replaces the context and reloads the profile; no data is converted here.
        contextRef = new WeakReference<>(context);
        loadProfile();
    }
}
