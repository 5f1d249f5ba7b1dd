/*
 * Picks and starts a discovery handler for one piece of equipment. The constructor maps the
 * protocol id to an Equipment.EquipmentType, takes the host Activity from the callback when it is
 * one of three screen types, builds the matching ConnectionHandler and collects the Android
 * permissions that search type needs. Permissions not yet held are passed to a
 * PermissionRequester; if any are queued, the callback gets onStateChanged(true), the request is
 * made and construction ends without connecting. Otherwise the constructor calls connect(), which
 * reports onStateChanged(false) and then hands the type id to the handler, initialises it and
 * starts it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.jalrilia.api.helper.model.equipment.EquipmentModelV3;
import com.jalrilia.api.helper.model.equipment.ListEquipmentModel;
import com.jalrilia.api.helper.model.equipment.Protocol;
import com.jalrilia.trainingapps.helper.ManageEquipmentActivity;
import com.jalrilia.trainingapps.helper.onboarding.OnboardingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class EquipmentConnectionManager {
    public Activity activity;
    public StateListener callback;
    public ApplicationParams deviceSettings;
    public Context context;
    public EquipmentModelV3 equipmentModel;
    public ListEquipmentModel listEquipmentModel;
    public Protocol protocol;
    /**
     * Runtime permissions the chosen search type needs; filled by the switch and then filtered
     * against what is already granted.
     */
    public List<String> requiredPermissions;

    public PermissionRequester permissionHelper;
    /**
     * Same array object as deviceSettings.equipmentAllowed, sorted in place by the constructor, so
     * the settings' array ends up sorted too.
     */
    public int[] sortedIds;
    /**
     * Type id of the matched equipment type; stays 0 when no type matches the protocol.
     */
    public int typeId;
    /**
     * Stays null when no type matches or the search type has no case in the switch; connect() then
     * only reports the state change.
     */
    public ConnectionHandler connectionHandler;

    public EquipmentConnectionManager(Context context, StateListener callback, ListEquipmentModel listEquipmentModel, EquipmentModelV3 equipmentModel, Protocol protocol) {
        this.deviceSettings = ApplicationParams.getInstance();
        this.requiredPermissions = new ArrayList<>();
        this.context = context;
        this.callback = callback;
        this.listEquipmentModel = listEquipmentModel;
        this.equipmentModel = equipmentModel;
        this.protocol = protocol;
        this.sortedIds = this.deviceSettings.equipmentAllowed;
        // Arrays.sort reorders the shared array in place; with [5, 2, 9] both sortedIds and
        // equipmentAllowed become [2, 5, 9].
        Arrays.sort(this.sortedIds);
        // Linear scan for the first equipment type whose protocolName equals protocol.id.
        // protocol.id must be non-null, or equals throws.
        Equipment.EquipmentType[] equipmentTypes = Equipment.EquipmentType.values();
        int count = equipmentTypes.length;
        Equipment.EquipmentType equipmentType = null;
        for (int i = 0; i < count; i++) {
            if (protocol.id.equals(equipmentTypes[i].protocolName)) {
                equipmentType = equipmentTypes[i];
                break;
            }
        }
        // No matching type: construction stops here with permissionHelper and connectionHandler
        // null, no callback and no connect() call.
        if (equipmentType == null) {
            return;
        }
        this.typeId = equipmentType.typeId;
        // activity is set only when the callback is one of the three host screens. Otherwise null
        // is passed to the permission requester and to the handler.
        this.activity = null;
        if (this.callback instanceof OnboardingActivity) {
            this.activity = (OnboardingActivity)this.callback;
            System.out.println("TEST ONBOARDING ACTIVITY");
        } else if (this.callback instanceof ManageEquipmentActivity) {
            this.activity = (ManageEquipmentActivity)this.callback;
        } else if (this.callback instanceof DiscoveryView) {
            // DiscoveryView implementers must also be Activity subclasses, otherwise this cast
            // throws ClassCastException.
            this.activity = (Activity) this.callback;
        }
        // Built before the switch so the permission loop and the count check below can use it.
        this.permissionHelper = new PermissionRequester(this.activity);
        switch (equipmentType.searchType) {
            // POWERMETER to ANT_ALL share one discovery class and need no permissions. CAMERA
            // needs the camera, and every other handled search type needs both coarse and fine
            // location.
            case POWERMETER:
            case HEARTRATE:
            case CADENCE:
            case SPEED:
            case COMBINED:
            case FTMS:
            case ANT_ALL:
                // ANT-based search types add nothing to requiredPermissions, so the loop below is
                // skipped and the outcome depends only on what the requester's permissions list
                // already holds.
                this.connectionHandler = new AntPlusDiscovery(this.activity, equipmentType.searchType);
                break;
            case CAMERA:
                this.connectionHandler = new CameraConnectionHandler(this.activity);
                this.requiredPermissions.add("android.permission.CAMERA");
                break;
            case SUNWAY:
                this.connectionHandler = new SunwayDeviceScanner(this.activity);
                this.requiredPermissions.add("android.permission.ACCESS_COARSE_LOCATION");
                this.requiredPermissions.add("android.permission.ACCESS_FINE_LOCATION");
                break;
            case FITNESS_MACHINE:
                this.connectionHandler = new BluetoothLeDiscovery(this.activity);
                this.requiredPermissions.add("android.permission.ACCESS_COARSE_LOCATION");
                this.requiredPermissions.add("android.permission.ACCESS_FINE_LOCATION");
                break;
            case BLUETOOTH_CLASSIC:
                this.connectionHandler = new BluetoothDiscovery(this.activity);
                this.requiredPermissions.add("android.permission.ACCESS_COARSE_LOCATION");
                this.requiredPermissions.add("android.permission.ACCESS_FINE_LOCATION");
                break;
            case BLE_ALL:
            case BLE_ADDRESS:
            case BLE_NAMED:
            case BLE_TREADMILL:
                this.connectionHandler = new BluetoothScanner(this.activity, equipmentType.scanMode);
                this.requiredPermissions.add("android.permission.ACCESS_COARSE_LOCATION");
                this.requiredPermissions.add("android.permission.ACCESS_FINE_LOCATION");
                break;
            case SENSOR_CONNECTOR:
            case SENSOR_CONNECTOR_BTWIN:
                this.connectionHandler = new WahooDiscovery(this.activity, equipmentType.typeId);
                // The cast holds because the handler was created as WahooDiscovery just above;
                // btwinMode is set only when the settings report btwin mode.
                if (this.deviceSettings.isBtwinMode())
                    ((WahooDiscovery) this.connectionHandler).btwinMode = true;
                this.requiredPermissions.add("android.permission.ACCESS_COARSE_LOCATION");
                this.requiredPermissions.add("android.permission.ACCESS_FINE_LOCATION");
                break;
            case DOMYOS:
                this.connectionHandler = new DomyosDiscovery(this.activity);
                this.requiredPermissions.add("android.permission.ACCESS_COARSE_LOCATION");
                this.requiredPermissions.add("android.permission.ACCESS_FINE_LOCATION");
                break;
            case BLUETOOTH_CLASSIC_2:
                this.connectionHandler = new BluetoothDiscovery2(this.activity);
                this.requiredPermissions.add("android.permission.ACCESS_COARSE_LOCATION");
                this.requiredPermissions.add("android.permission.ACCESS_FINE_LOCATION");
                break;
            case BLE_SERVICE:
                this.connectionHandler = new BleDiscoverer(this.activity, equipmentType.scanMode);
                this.requiredPermissions.add("android.permission.ACCESS_COARSE_LOCATION");
                this.requiredPermissions.add("android.permission.ACCESS_FINE_LOCATION");
                break;
            case FITNESS_MACHINE_2:
                this.connectionHandler = new BluetoothLeDiscovery(this.activity);
                this.requiredPermissions.add("android.permission.ACCESS_COARSE_LOCATION");
                this.requiredPermissions.add("android.permission.ACCESS_FINE_LOCATION");
                break;
            case BLUETOOTH_CLASSIC_3:
                this.connectionHandler = new BluetoothDiscovery2(this.activity);
                this.requiredPermissions.add("android.permission.ACCESS_COARSE_LOCATION");
                this.requiredPermissions.add("android.permission.ACCESS_FINE_LOCATION");
                break;
            case DYACO:
                this.connectionHandler = new NetworkConnectionHandler(this.activity);
                this.requiredPermissions.add("android.permission.ACCESS_COARSE_LOCATION");
                this.requiredPermissions.add("android.permission.ACCESS_FINE_LOCATION");
                break;
            case BLE_FILTERED:
                this.connectionHandler = new BleDiscoveryController(this.activity, equipmentType.scanFilter);
                this.requiredPermissions.add("android.permission.ACCESS_COARSE_LOCATION");
                this.requiredPermissions.add("android.permission.ACCESS_FINE_LOCATION");
                break;
            // Search types with no case, such as NO_DISCOVERY, MANUAL and SIMULATED, leave
            // connectionHandler null.
            default:
                break;
        }
        Iterator<String> iterator;
        String permission;
        // Only permissions not already granted are queued on the requester. For CAMERA, a held
        // camera permission queues nothing, while a missing one queues exactly that permission.
        if (this.requiredPermissions.size() > 0) {
            iterator = this.requiredPermissions.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    permission = iterator.next();
                    if (!this.permissionHelper.hasPermission(permission))
                        this.permissionHelper.addPermission(permission);
                    continue;
                }
                break;
            }
        }


        // A null permissions list counts as zero, so nothing is requested.
        boolean permissionRequestNeeded = (this.permissionHelper.permissions != null ? this.permissionHelper.permissions.size() : 0) > 0;
        if (permissionRequestNeeded) {
            // The callback is told true before the request is made, and connect() later reports
            // false, so listeners see the pending state first.
            this.callback.onStateChanged(true);
            this.permissionHelper.requestPermissions();
        }
        // When a request was made the constructor returns without starting any handler; no handler
        // is started until connect() is called separately.
        if (permissionRequestNeeded)
            return;
        connect();
    }

    /**
     * Reports onStateChanged(false) first, even when there is no handler. The type id must be set
     * before init() and start(), in that order.
     */
    public void connect() {
        this.callback.onStateChanged(false);
        if (this.connectionHandler != null) {
            this.connectionHandler.setTypeId(this.typeId);
            this.connectionHandler.init();
            // Only start() is guarded: a NoClassDefFoundError from it is logged and swallowed,
            // while one from init() or setTypeId() propagates to the caller.
            try {
                this.connectionHandler.start();
                return;
            } catch (NoClassDefFoundError noClassDefFoundError) {
                Log.e("ERROR", noClassDefFoundError.getMessage());
                return;
            }
        }
    }
}
