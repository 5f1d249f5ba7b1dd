/*
 * Drives the discovery search through an EquipmentConnectionManager that is built in the
 * constructor from the chosen brand, model and protocol, with the view as its host. startDiscovery
 * starts it, and stopDiscovery ends it only if a connection handler exists. saveEquipment writes a
 * new Profile row, then a primary JalriliaEquipment row linked to it, and only then tells the
 * view. The foot pod is created on first use and dropped by stopFootpod.
 */
package unnamed;

import android.content.Context;

import com.jalrilia.api.helper.db.JalriliaDatabase;
import com.jalrilia.api.helper.model.equipment.EquipmentModelV3;
import com.jalrilia.api.helper.model.equipment.ListEquipmentModel;
import com.jalrilia.api.helper.model.equipment.Protocol;
import com.jalrilia.trainingapps.equipment.helper.FoundDevice;

/**
 * The older discovery screen's search (ProfileConfiguratorDiscoveryActivity): the chosen model's
 * protocol runs the set-up's discovery (EquipmentConnectionManager) with the screen as its host,
 * which starts at once or once the permissions it asks for are granted. A picked device becomes a
 * new profile's primary equipment; a treadmill's foot pod is calibrated first.
 */
public class DiscoveryPresenter {
    public final Context context;
    public final DiscoveryView discoveryView;
    public final EquipmentConnectionManager discovery;
    public Footpod footpod;

    public DiscoveryPresenter(Context context, DiscoveryView discoveryView, ListEquipmentModel equipmentBrand, EquipmentModelV3 equipmentModel, Protocol equipmentProtocol) {
        this.context = context;
        this.discoveryView = discoveryView;
        this.discovery = new EquipmentConnectionManager(context, discoveryView, equipmentBrand, equipmentModel, equipmentProtocol);
    }

    public void startDiscovery() {
        discovery.connect();
    }

    public void stopDiscovery() {
        // Before the search has started there is no handler, so there is nothing to stop.
        if (discovery.connectionHandler != null) {
            discovery.connectionHandler.stopDiscovery();
        }
    }

    /** Asks again for each permission the search needs and still lacks. */
    public void retryPermission() {
        // Each missing permission raises its own request, with no hint text.
        for (String permission : discovery.requiredPermissions) {
            if (!discovery.permissionHelper.hasPermission(permission)) {
                discoveryView.onPermissionRequest(permission, null);
            }
        }
    }

    public void saveEquipment(FoundDevice device, ListEquipmentModel brand, EquipmentModelV3 model, EquipmentType type) {
        JalriliaDatabase database = JalriliaDatabase.getInstance(context);
        Profile profile = new Profile();
        // For example, a device "Bike 42" of model "X5" gives the profile name "Bike 42 - X5".
        profile.name = String.format("%1$s - %2$s", device.name, model.name);
        profile.manufacturerId = brand.brandId;
        profile.manufacturerName = brand.brandName;
        profile.modelId = model.id;
        profile.modelName = model.name;
        // Stores the enum's ordinal, so reordering ConnectionType would change the meaning of
        // saved profiles.
        profile.sensorTypeOrdinal = device.connectionType.ordinal();
        // The returned row id links the equipment row below to this profile.
        long profileId = database.getProfileDao().insert(profile);
        JalriliaEquipment equipment = new JalriliaEquipment();
        equipment.name = device.name;
        // Serialized connection data, when the device has it, takes the place of the plain
        // address.
        equipment.connectionString = device.serializedData != null ? device.serializedData : device.address;
        equipment.jalriliaEquipmentId = device.type;
        equipment.uniqueId = device.identifier;
        equipment.profileId = profileId;
        equipment.isPrimaryForAProfile = true;
        // With NONE, equipmentType and activityType stay at their defaults.
        if (type != EquipmentType.NONE) {
            equipment.equipmentType = "TYPE_" + type.name();
            // TREADMILL and ELLIPTICAL map to 2, ROWING_MACHINE to 3, any other kind to 1; for
            // example, TREADMILL stores "TYPE_TREADMILL" with activityType 2.
            equipment.activityType = type == EquipmentType.TREADMILL || type == EquipmentType.ELLIPTICAL ? 2 : type == EquipmentType.ROWING_MACHINE ? 3 : 1;
        }
        database.getEquipmentDao().insert(equipment);
        // Called only after both inserts, so the profile id handed over already has its equipment.
        discoveryView.onEquipmentCreated(profileId, device.type);
    }

    public void connectFootpod(String address) {
        // A foot pod made earlier is reused for the next address.
        if (footpod == null) {
            footpod = new Footpod();
        }
        discoveryView.showFootpodResult(footpod.connect(address));
    }

    public void stopFootpod() {
        if (footpod != null) {
            // Cleared so that the next connectFootpod builds a new one.
            footpod.stop();
            footpod = null;
        }
    }
}
