/*
 * getInstance creates the one shared instance on its first call and returns it afterwards.
 */
package unnamed;

/** The user's figures now (-1: no reading). */
public class DashboardData {
    static DashboardData instance;

    /**
     * distance starts at 0, not -1, so it has no "no reading" value.
     */
    public float distance;
    public float speed = -1.0F;
    public int power = -1;
    public int cadence = -1;
    public int heartRate = -1;

    public static DashboardData getInstance() {
        if (instance == null) {
            instance = new DashboardData();
        }
        return instance;
    }
}
