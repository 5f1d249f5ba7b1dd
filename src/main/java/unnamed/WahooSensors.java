package unnamed;

import com.ralrevio.connector.HardwareConnectorTypes;
import com.ralrevio.connector.conn.connections.params.ProductType;

/** The Bluetooth Smart sensors the extra sensor discovery offers (AdditionalsSensorDiscovery). */
public class WahooSensors {

    /**
     * A sensor the sensor library finds: the product it is (null for any product of its kind), its
     * kind, and its sensor id: the equipment id it is saved and connected by (ProfileManager), which
     * the discovery's filter names.
     */
    public enum SupportedSensor {
        KICKR(ProductType.WAHOO_KICKR, HardwareConnectorTypes.SensorType.BIKE_POWER, 14),
        HEARTRATE(null, HardwareConnectorTypes.SensorType.HEARTRATE, 2),
        POWER(null, HardwareConnectorTypes.SensorType.BIKE_POWER, 14),
        CADENCE(null, HardwareConnectorTypes.SensorType.BIKE_CADENCE, 3),
        SPEED(null, HardwareConnectorTypes.SensorType.BIKE_SPEED, 53),
        SPEED_CADENCE(null, HardwareConnectorTypes.SensorType.BIKE_SPEED_CADENCE, 1),
        FOOTPOD(null, HardwareConnectorTypes.SensorType.FOOTPOD, 22);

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
