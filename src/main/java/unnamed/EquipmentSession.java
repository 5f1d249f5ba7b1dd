package unnamed;

/**
 * A session with a console that runs its own workout (the Kettler consoles): the workout is
 * started, stopped and reset with the session, the console reports its power range and brake
 * levels, and the readings go out once a second.
 */
public class EquipmentSession extends Equipment {

    /** Where the console's power stands against the range it can brake. */
    public enum PowerRange {
        BELOW,
        INSIDE,
        ABOVE,
        NONE
    }

    /** How the console holds the effort: at a target power, or at a brake level. */
    public enum BrakeMode {
        TARGET_POWER,
        BRAKE
    }

    public int maxPower;
    public boolean inPowerRange;
    public PowerRange powerRange = PowerRange.NONE;

    public boolean workoutStarted;
    public boolean controllable;
    public boolean connectable;
    /** Start the workout again a while after the console paused or stopped it. */
    public boolean autoRestart;
    public boolean idle;
    /** Whole seconds of the last reading. */
    public long lastDataTime;
    /** mm, for a speed derived from the cadence. */
    public int wheelSize = 2100;
    public int levelMin;
    public int levelMax;
    public float lastSlope;
    public BrakeMode activeBrakeMode = BrakeMode.BRAKE;
    public boolean slopeSupported;
    public boolean distanceEnabled;
    /** The user's offset on top of the level the slope asks for. */
    public float levelOffset;

    /** Hooks of the console: the level to hold, the speed it reports (tenths) and raw frames. */
    public void setLevel(float level) {
    }

    public void setSpeedScaled(float targetSpeed) {
    }

    public void sendRawCommand(byte[] cmd) {
    }

    public void notifyResumed() {
        notifyStarted();
    }

    public void notifyWorkoutStarted() {
        workoutStarted = true;
        notifyStarted();
    }

    /** The power the console holds has changed from the one it started with. */
    public void notifyPowerChanged() {
        if (listener != null) {
            listener.onStatusChanged();
        }
    }
}
