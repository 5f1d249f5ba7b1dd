package unnamed;

import android.util.Log;

import java.util.Queue;

public class DeviceTypeDetector extends DeviceBase {
    public FtmsCallback listener = null;

    public DeviceTypeDetector(String str) {
        super(str);

        this.deviceType = ActivityType2.DeviceType2.TYPE_NONE;

    }


    /**
     * Creates the controller matching the connected equipment and hands it to the listener.
     */
    @Override
    public void detectEquipmentType(String brand) {
        Log.d("wt3", "onDeviceBrand: " + brand);

        // Does nothing unless connected. resetState runs before a controller is chosen.
        if (connection.isConnected()) {
            super.resetState();
            ActivityType2 aType = null;
            int type = 6;
            Log.d("wt3", "getEquipmentType");
            if (connection.isConnected()) {
                // equipmentKind 2, 0 and 1 map to types 9, 7 and 8 and their controllers. Any
                // other kind creates nothing, and the default type 6 is never stored.
                if (connection.equipmentKind == 2) {
                    Log.d("wt3", "isTreadmill");
                    type = 9;

                    aType = new TreadmillController3(context, connection);
                } else if (connection.equipmentKind == 0) {
                    Log.d("wt3", "isBike");
                    type = 7;

                    aType = new FitnessBike(context, connection);
                } else if (connection.equipmentKind == 1) {
                    Log.d("wt3", "isElliptical");
                    type = 8;
                    aType = new EllipticalController(context, connection);
                }
            }

            if (aType != null && listener != null) {
                aType.connected = true;
                // listener is cast to ProfileManager.Callback, so any other FtmsCallback
                // implementation fails with ClassCastException.
                ProfileManager.Callback callback = (ProfileManager.Callback) listener;
                Log.d("kk4", "onEquipmentGetType");
                // Skipped while the host reference is cleared, which leaves this detector
                // attached.
                if (callback.manager.hostRef.get() != null) {
                    ProfileManager manager = callback.manager;
                    DeviceInfo deviceInfo = manager.deviceInfo;
                    deviceInfo.equipmentType = type;
                    ((DeviceRepository) manager.repository).update(deviceInfo);
                    Log.d("kk4", "onEquipmentGetType recreate the object");
                    manager.currentDevice = aType;
                    manager.setupDevice(aType, manager.deviceInfo);
                    ((DeviceBase) manager.currentDevice).initialize();
                    // After the new controller is stored, set up and initialized, this detector
                    // unhooks itself. Its listeners are cleared, it is removed from the
                    // connection's observers, and the manager drops its reference.
                    DeviceTypeDetector detector = manager.typeDetector;
                    if (detector != null) {
                        detector.deviceListener = null;
                        detector.listener = null;
                        Queue<ConnectionObserver> observers = detector.connection.listeners;
                        if (observers != null) {
                            observers.remove(detector);
                        }
                        manager.typeDetector = null;
                    }
                }
            }
        }
    }

    @Override
    public void onReset() {

    }


}
