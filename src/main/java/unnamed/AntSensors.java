package unnamed;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;

/** The ANT+ sensors the extra sensor discovery offers (AdditionalsSensorDiscovery). */
public class AntSensors {

    /**
     * An ANT+ device type, its sensor id (the equipment id it is saved and connected by, which the
     * discovery's filter names) and the kind of sensor it is shown as.
     */
    public enum AntSensorType {
        HEARTRATE(DeviceType.HEARTRATE, 25, JsonResourceLoader.SensorType.HEARTRATE),
        POWER(DeviceType.BIKE_POWER, 15, JsonResourceLoader.SensorType.POWER),
        CADENCE(DeviceType.BIKE_CADENCE, 12, JsonResourceLoader.SensorType.CADENCE),
        SPEED(DeviceType.BIKE_SPD, 54, JsonResourceLoader.SensorType.SPEED),
        SPEED_CADENCE(DeviceType.BIKE_SPDCAD, 13, JsonResourceLoader.SensorType.SPEED_CADENCE),
        FOOTPOD(DeviceType.STRIDE_SDM, 23, JsonResourceLoader.SensorType.FOOTPOD);

        public final DeviceType deviceType;
        public final int code;
        public final JsonResourceLoader.SensorType dataPage;

        AntSensorType(DeviceType deviceType, int code, JsonResourceLoader.SensorType dataPage) {
            this.deviceType = deviceType;
            this.code = code;
            this.dataPage = dataPage;
        }
    }
}
