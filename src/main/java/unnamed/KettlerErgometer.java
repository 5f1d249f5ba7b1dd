package unnamed;

/**
 * Kettler ergometer bike on the Kettler serial protocol (ProfileManager's entry 27, the console's
 * KETTLER_RACER_S): it reports cadence, power and distance, read from the console once a second
 * (the speed follows from the cadence), and the app sets its brake level from the slope.
 */
public class KettlerErgometer extends KettlerEquipment implements KettlerClassicBike {

    public KettlerErgometer(String name) {
        super(name);
        this.deviceType = Equipment.DeviceType2.TYPE_BIKE;
        this.features.put(Equipment.Feature2.FEATURE_CADENCE, true);
        this.features.put(Equipment.Feature2.FEATURE_POWER, true);
        this.features.put(Equipment.Feature2.FEATURE_DISTANCE, true);
        this.mReceiver.put(Equipment.Feature2.FEATURE_SLOPE, true);
    }

    /** Once a second while the session runs: asks the console for its readings, then reports. */
    @Override
    public void onStartTimer() {
        timerTask = new Runnable() {
            @Override
            public void run() {
                CommandProtocol.MessageType read = CommandProtocol.MessageType.READ;
                protocol.sendCommand(CommandProtocol.ParameterId.PULSE, read, null);
                protocol.sendCommand(CommandProtocol.ParameterId.RPM, read, null);
                protocol.sendCommand(CommandProtocol.ParameterId.POWER_CURRENT, read, null);
                protocol.sendCommand(CommandProtocol.ParameterId.DISTANCE, read, null);
                protocol.sendCommand(CommandProtocol.ParameterId.BRAKE_LEVEL, read, null);
                sendDataFrame();
            }
        };
    }
}
