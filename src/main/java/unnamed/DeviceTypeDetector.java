/*
 * Stands in as a device of type TYPE_NONE until the equipment kind is known. When
 * detectEquipmentType runs with speedOutput connected, it builds a treadmill, bike or elliptical
 * device on the same address and speedOutput. It records the matching type id on ProfileManager's
 * primary entry, swaps the new device in as primary equipment, initializes it, and detaches the
 * manager's trainer detector.
 */
package unnamed;

import android.util.Log;

import java.util.Queue;

public class DeviceTypeDetector extends DeviceBase {
    public FtmsCallback listener = null;

    public DeviceTypeDetector(String address) {
        super(address);

        this.deviceType = Equipment.DeviceType2.TYPE_NONE;

    }


    /**
     * Creates the controller matching the connected equipment and hands it to the listener.
     */
    @Override
    public void detectEquipmentType(String brand) {
        Log.d("wt3", "onDeviceBrand: " + brand);

        // Without a connected speedOutput the call only logs.
        if (speedOutput.isConnected()) {
            super.resetState();
            DeviceBase aType = null;
            // equipmentKind 2, 0 and 1 map to type ids 9, 7 and 8; any other kind leaves aType
            // null, so 6 is never stored.
            int type = 6;
            Log.d("wt3", "getEquipmentType");
            if (speedOutput.isConnected()) {
                if (speedOutput.equipmentKind == 2) {
                    Log.d("wt3", "isTreadmill");
                    type = 9;

                    aType = new FitnessTreadmill(address, speedOutput);
                } else if (speedOutput.equipmentKind == 0) {
                    Log.d("wt3", "isBike");
                    type = 7;

                    aType = new FitnessBike(address, speedOutput);
                } else if (speedOutput.equipmentKind == 1) {
                    Log.d("wt3", "isElliptical");
                    type = 8;
                    aType = new FitnessElliptical(address, speedOutput);
                }
            }

            // Both a matching device and a listener are needed; the listener itself is not called
            // here.
            if (aType != null && listener != null) {
                aType.connected = true;
                // The listener is the ProfileManager's callback; the manager is the one instance.
                ProfileManager manager = ProfileManager.getInstance();
                Log.d("kk4", "onEquipmentGetType");
                if (manager.contextRef.get() != null) {
                    JalriliaEquipment deviceInfo = manager.primaryEntry;
                    deviceInfo.jalriliaEquipmentId = type;
                    ((EquipmentDaoImpl) manager.equipmentRepository).update(deviceInfo);
                    Log.d("kk4", "onEquipmentGetType recreate the object");
                    // The new device becomes primary before listeners are attached and it is
                    // initialized, so both steps act on the replacement.
                    manager.primaryEquipment = aType;
                    manager.attachEquipmentListener(aType, manager.primaryEntry);
                    ((DeviceBase) manager.primaryEquipment).initialize();
                    DeviceTypeDetector detector = manager.trainer;
                    if (detector != null) {
                        ((Equipment) detector).listener = null;
                        detector.listener = null;
                        Queue<ConnectionObserver> observers = detector.speedOutput.listeners;
                        if (observers != null) {
                            observers.remove(detector);
                        }
                        // With trainer cleared, a later detection finds no detector to detach.
                        manager.trainer = null;
                    }
                }
            }
        }
    }

    @Override
    public void onReset() {

    }


}
