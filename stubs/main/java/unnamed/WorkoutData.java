package unnamed;

/**
 * Stand-in for the console vendor's workout data (outside code, not served by any registry): what a
 * console reports during a workout. The stand-in service sends one a second in simulation mode.
 */
public class WorkoutData {
    /** The console's speed (km/h) and incline level. */
    public float speed;
    public int incline;
}
