package unnamed;

/**
 * A row of table JalriliaProfile (see ProfileDaoImpl).
 */
public class Profile {
    public Long id;
    public String name;
    public long dateUsed;
    public int bikeTypeId;
    public float wheelCircumference;
    public int bikeWeight;
    public int manufacturerId;
    public String manufacturerName;
    public boolean isManufacturerIdFixed;
    public int modelId;
    public String modelName;
    public String modelFilter;
    public int sensorTypeOrdinal;
    public boolean isSimulationEngineEnabled;
    public int strideEffortCoefficient;
    public float difficultyRate;

    /** The id of the profile's equipment model, which names its level and speed resources. */
    public int getDeviceLevelId() {
        return modelId;
    }

    /** The steepest slope the profile's equipment is driven to; -1 is none. Not a table column. */
    public float gradeLimit = -1f;
}
