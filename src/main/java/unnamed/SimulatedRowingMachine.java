/*
 * Reuses the simulated treadmill but reports a rowing machine, allows temporary disconnection and
 * sets power, cadence and speed features true in mSender.
 */
package unnamed;

public final class SimulatedRowingMachine extends SimulatedTreadmill {
    public SimulatedRowingMachine() {
        super();
        deviceType = Equipment.DeviceType2.TYPE_ROWING_MACHINE;
        supportsTemporaryDisconnection = true;
        mSender.put(Equipment.Feature2.FEATURE_POWER, true);
        mSender.put(Equipment.Feature2.FEATURE_CADENCE, true);
        mSender.put(Equipment.Feature2.FEATURE_SPEED, true);
    }
}
