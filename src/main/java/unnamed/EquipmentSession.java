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
    public int levelMin;
    public int levelMax;
    public boolean slopeSupported;
    public boolean distanceEnabled;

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

    /** The app's connect() (ProfileManager) puts the console in use and starts its session; disable() ends it. */
    @Override
    public void connect() {
        active = true;
        start();
    }

    @Override
    public void disconnect() {
        stop();
    }
}
