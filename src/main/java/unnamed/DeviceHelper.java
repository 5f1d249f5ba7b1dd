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
        for (unnamed.Equipment.EquipmentType equipmentType : unnamed.Equipment.EquipmentType.values()) {
            if (equipmentType.typeId == type) {
                int search = equipmentType.searchType.ordinal();
                return search >= unnamed.Equipment.SearchType.POWERMETER.ordinal()
                        && search <= unnamed.Equipment.SearchType.CAMERA.ordinal();
            }
        }
        return false;
    }

    // the drawer main screen: the kinds of equipment (their codes as JalriliaEquipment.activityType
    // stores them), and the readings an equipment gives
    public enum Equipment {
        BIKE(0, "bike"), TREADMILL(1, "treadmill"), ROWER(2, "rower"), ELLIPTICAL(3, "elliptical");

        public final int code;
        public final String label;

        Equipment(int code, String label) {
            this.code = code;
            this.label = label;
        }
    }

    public enum Metric {
        SPEED, CADENCE, POWER, HEART_RATE
    }
}
