package unnamed;

import com.ralrevio.connector.HardwareConnectorTypes;
import com.ralrevio.connector.conn.connections.params.ProductType;

/** The Bluetooth Smart sensors the extra sensor discovery offers (AdditionalsSensorDiscovery). */
public class WahooSensors {

    /**
     * A sensor the sensor library finds: the product it is (null for any product of its kind), its
     * kind, and the sensor id the discovery's filter names (as AntSensors' codes).
     */
    public enum SupportedSensor {
        KICKR(ProductType.WAHOO_KICKR, HardwareConnectorTypes.SensorType.BIKE_POWER, 2),
        HEARTRATE(null, HardwareConnectorTypes.SensorType.HEARTRATE, 1),
        POWER(null, HardwareConnectorTypes.SensorType.BIKE_POWER, 2),
        CADENCE(null, HardwareConnectorTypes.SensorType.BIKE_CADENCE, 3),
        SPEED(null, HardwareConnectorTypes.SensorType.BIKE_SPEED, 4),
        SPEED_CADENCE(null, HardwareConnectorTypes.SensorType.BIKE_SPEED_CADENCE, 5),
        FOOTPOD(null, HardwareConnectorTypes.SensorType.FOOTPOD, 7);

        public final ProductType productType;
        public final HardwareConnectorTypes.SensorType sensorType;
        public final int sensorId;

        SupportedSensor(ProductType productType, HardwareConnectorTypes.SensorType sensorType, int sensorId) {
            this.productType = productType;
            this.sensorType = sensorType;
            this.sensorId = sensorId;
        }
    }
}
