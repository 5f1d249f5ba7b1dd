package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * A discovery of the equipment set-up, which EquipmentConnectionManager picks by the protocol of
 * the chosen model: init attaches it to its host's listeners, start (startDiscovery) searches and
 * reports what it finds to them, stopDiscovery ends the search. The host is held weakly (listener).
 */
public abstract class ConnectionHandler {
    public final WeakReference<Activity> listener;
    public int typeId;

    public ConnectionHandler(Activity activity) {
        this.listener = new WeakReference<>(activity);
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
