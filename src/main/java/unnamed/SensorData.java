package unnamed;

/** One reading a fitness machine sends over its link; -1 for what it does not measure. */
public class SensorData {
    public float speed = -1f;
    public int cadence = -1;
    public int power = -1;
    public int heartRate = -1;
    public float distance = -1f;
    public int calories = -1;
}
