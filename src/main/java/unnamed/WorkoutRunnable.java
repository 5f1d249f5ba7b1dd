package unnamed;

public class WorkoutRunnable implements Runnable {

    public final SmartTrainerEquipment target;

    public WorkoutRunnable(final SmartTrainerEquipment target) {
        this.target = target;
    }

    @Override
    public void run() {
        // Reads the target's fields when run, not when built. Treadmills pass -1 as the last
        // argument; other types get power.
        if (target.deviceType == Equipment.DeviceType2.TYPE_TREADMILL) {
            target.updateTreadmillData(target.torque, target.calculatedDistance, target.gear, target.heartRate, target.speed, -1);
        } else {
            target.updateEquipmentData(target.torque, target.distance, target.gear, target.heartRate, target.rpm, target.speed, target.power);
        }
    }
}
