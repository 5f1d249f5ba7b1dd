package unnamed;

public class WorkoutRunnable implements Runnable {

    public final GattFragment target;

    public WorkoutRunnable(final GattFragment target) {
        this.target = target;
    }

    @Override
    public void run() {
        // Reads the target's fields when run, not when built. Treadmills pass -1 as the last
        // argument; other types get pollIntervalSeconds.
        if (target.deviceType == Equipment.DeviceType2.TYPE_TREADMILL) {
            target.updateTreadmillData(target.sportMode, target.lastIncline, target.maxIncline, target.minLevel, target.currentLevel, -1);
        } else {
            target.updateEquipmentData(target.sportMode, target.minIncline, target.maxIncline, target.minLevel, target.maxLevel, target.currentLevel, target.pollIntervalSeconds);
        }
    }
}
