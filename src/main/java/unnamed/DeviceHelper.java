package unnamed;

/**
 * The kinds of equipment (their codes as JalriliaEquipment.activityType stores them) and the
 * readings an equipment gives.
 */
public final class DeviceHelper {

    private DeviceHelper() {
    }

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
