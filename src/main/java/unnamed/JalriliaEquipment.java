/*
 * Holds one equipment entry: a nullable id, name, connection string, numeric equipment id, owning
 * profile, registration flags and type strings. toString prints every field. The nested enum pairs
 * each supported equipment id with the sensor type reported for it.
 */
package unnamed;

import com.ralrevio.connector.HardwareConnectorTypes;

public class JalriliaEquipment {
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


    /**
     * String fields are wrapped in single quotes and numbers and booleans are not, so a null name
     * prints as 'null'.
     */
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

    /**
     * The Bluetooth Smart sensors an equipment entry can be: the equipment id (jalriliaEquipmentId)
     * ProfileManager connects it by, and the kind the sensor library reports for it.
     */
    public enum JalriliaEquipmentType {
        /**
         * The ids are not consecutive, so look a type up by deviceType, never by ordinal. For
         * example, POWER has ordinal 3 but deviceType 14.
         */
        SPEED_CADENCE(1, HardwareConnectorTypes.SensorType.BIKE_SPEED_CADENCE),
        HEARTRATE(2, HardwareConnectorTypes.SensorType.HEARTRATE),
        CADENCE(3, HardwareConnectorTypes.SensorType.BIKE_CADENCE),
        POWER(14, HardwareConnectorTypes.SensorType.BIKE_POWER),
        SPEED(53, HardwareConnectorTypes.SensorType.BIKE_SPEED);

        public final int deviceType;
        public final HardwareConnectorTypes.SensorType sensorType;

        JalriliaEquipmentType(int deviceType, HardwareConnectorTypes.SensorType sensorType) {
            this.deviceType = deviceType;
            this.sensorType = sensorType;
        }
    }
}
