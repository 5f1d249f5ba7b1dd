package unnamed;

/**
 * Device kinds as the older screens read them.
 */
public class DeviceHelper {

    /** A screen that follows a device search. */
    public interface DeviceSearchListener {
    }

    /**
     * ANT+ devices and the camera have no address to show (the device id's equipment type is
     * searched over ANT+ or is the camera).
     */
    public static boolean isAddressHidden(int type) {
        for (Equipment.EquipmentType equipmentType : Equipment.EquipmentType.values()) {
            if (equipmentType.typeId == type) {
                int search = equipmentType.searchType.ordinal();
                return search >= Equipment.SearchType.POWERMETER.ordinal() && search <= Equipment.SearchType.CAMERA.ordinal();
            }
        }
        return false;
    }
}
