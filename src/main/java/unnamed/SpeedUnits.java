package unnamed;

/**
 * The units the user reads speeds in, per sport ("kph" or "mph").
 */
public final class SpeedUnits {
    private static SpeedUnits instance;
    public static String cyclingUnits = "kph";
    public static String runningUnits = "kph";

    public static SpeedUnits getInstance() {
        if (instance == null) {
            instance = new SpeedUnits();
        }
        return instance;
    }

    public static void setCyclingUnits(String units) {
        cyclingUnits = units;
    }

    public static void setRunningUnits(String units) {
        runningUnits = units;
    }
}
