package unnamed;

import android.app.Activity;

import com.jalrilia.trainingapps.equipment.helper.FoundDevice;

/**
 * The discovery of the camera path (EquipmentBitgymFragment): the device's camera is the
 * equipment, so the search reports it at once to its host (a DeviceListener).
 */
public class CameraConnectionHandler extends ConnectionHandler {

    public CameraConnectionHandler(Activity activity) {
        super(activity);
    }

    @Override
    public void startDiscovery() {
        Activity host = activityRef.get();
        if (host instanceof DeviceListener) {
            FoundDevice camera = new FoundDevice();
            camera.name = host.getString(R.string.setup_technology_camera);
            camera.address = Equipment.ConnectionType.BITGYM.name();
            camera.identifier = camera.address;
            camera.connectionType = Equipment.ConnectionType.BITGYM;
            camera.networkType = Equipment.ConnectionType.BITGYM;
            camera.type = typeId;
            ((DeviceListener) host).onDeviceFound(camera);
        }
    }

    @Override
    public void stopDiscovery() {
    }
}
