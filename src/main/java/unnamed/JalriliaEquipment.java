package unnamed;

/**
 * Plain data holder for one piece of equipment. All fields are public and mutable, and only three
 * of them have getters.
 */
public class JalriliaEquipment {
    /**
     * Stays null until assigned, and toString then prints "null" for it.
     */
    public Long id = null;

    public String name;
    public String connectionString;
    public int jalriliaEquipmentId;
    public String uniqueId;
    public Long profileId;
    public boolean isPrimaryForAProfile;
    public int activityType;
    public boolean isRegistered;
    public boolean isRegisteredV3;
    public String equipmentType;

    public String getConnectionString() {
        return connectionString;
    }
    public int getJalriliaEquipmentId(){
        return jalriliaEquipmentId;
    }
    public String getName(){
        return name;
    }


    @Override
    public String toString() {
        return "JalriliaEquipment{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", connectionString='" + connectionString + '\'' +
                ", jalriliaEquipmentId=" + jalriliaEquipmentId +
                ", uniqueId='" + uniqueId + '\'' +
                ", profileId=" + profileId +
                ", isPrimaryForAProfile=" + isPrimaryForAProfile +
                ", activityType=" + activityType +
                ", isRegistered=" + isRegistered +
                ", isRegisteredV3=" + isRegisteredV3 +
                ", equipmentType='" + equipmentType + '\'' +
                '}';
    }
}
