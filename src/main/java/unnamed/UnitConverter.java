package unnamed;

/**
 * Holds the speed units chosen in the settings ("kph", "watts", "time/km"...), loaded from the
 * default preferences when the main screen starts.
 */
public class UnitConverter {

    private static UnitConverter instance;

    public String cyclingUnits = "kph";
    public String runningUnits = "kph";

    public static UnitConverter getInstance() {
        if (instance == null) {
            instance = new UnitConverter();
        }
        return instance;
    }

    public void setCyclingUnits(String units) {
        cyclingUnits = units;
    }

    public void setRunningUnits(String units) {
        runningUnits = units;
    }
}
