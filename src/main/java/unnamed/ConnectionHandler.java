package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * A discovery of the equipment set-up, which EquipmentConnectionManager picks by the protocol of
 * the chosen model: init attaches it to its host's listeners, start (startDiscovery) searches and
 * reports what it finds to them, stopDiscovery ends the search, release ends it and lets go of the
 * host's listeners. The host is held weakly (activityRef).
 */
public abstract class ConnectionHandler {
    public final WeakReference<Activity> activityRef;
    public int typeId;
    /** Combined speed and cadence sensors are reported as cadence sensors. */
    public boolean mergeSpeedCadence;

    public ConnectionHandler(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void init() {
    }

    public void start() {
        startDiscovery();
    }

    public abstract void startDiscovery();

    public abstract void stopDiscovery();

    public void release() {
    }
}
