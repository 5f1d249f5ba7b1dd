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

    // The older player's names: the equipment's kind, how it is controlled, what it is sent, and
    // Device, the equipment as the player holds it (a view of the app's Equipment)
    public enum EquipmentType {
        TYPE_BIKE, TYPE_TREADMILL, TYPE_STRIDE, TYPE_ELLIPTICAL, TYPE_ROWING_MACHINE;

        /** The kind of an Equipment; null for none. */
        public static EquipmentType of(unnamed.Equipment.DeviceType2 type) {
            switch (type) {
                case TYPE_BIKE:
                case TYPE_HOME_TRAINER:
                    return TYPE_BIKE;
                case TYPE_TREADMILL:
                    return TYPE_TREADMILL;
                case TYPE_STRIDE:
                    return TYPE_STRIDE;
                case TYPE_ELLIPTICAL:
                    return TYPE_ELLIPTICAL;
                case TYPE_ROWING_MACHINE:
                    return TYPE_ROWING_MACHINE;
                default:
                    return null;
            }
        }
    }

    public enum ControlMode {
        SLOPE, BRAKE
    }

    public enum Feature {
        FEATURE_SLOPE
    }

    /** An equipment (or sensor) of the current profile. */
    public static class Device {
        public final unnamed.Equipment equipment;
        public boolean connected;
        /** Phone sensors count only once the phone lies on the equipment. */
        public boolean placedOnEquipment = true;
        public ControlMode controlMode = ControlMode.SLOPE;

        public Device(unnamed.Equipment equipment) {
            this.equipment = equipment;
            connected = equipment.connected;
        }

        public float getResistance() {
            return equipment.resistance;
        }

        public EquipmentType getEquipmentType() {
            return EquipmentType.of(equipment.deviceType);
        }

        public void setControlMode(ControlMode mode) {
            controlMode = mode;
        }

        public boolean isRunning() {
            return equipment.running;
        }

        /** The slope goes to the equipment through the profile, which smooths its rises. */
        public void setFeature(Feature feature, float value) {
            ProfileManager profile = ProfileManager.getInstance();
            if (feature == Feature.FEATURE_SLOPE && controlMode == ControlMode.SLOPE && profile.hasSlopeFeature()) {
                profile.applySlope(value);
            }
        }

        public void pauseUpdates() {
            equipment.paused = true;
        }

        public void stop() {
            equipment.stop();
        }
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
