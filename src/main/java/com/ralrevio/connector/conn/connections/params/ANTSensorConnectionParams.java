/*
 * ANT connection parameters whose constructors only forward to ANTConnectionParams; because equals
 * compares exact classes, they never equal a plain ANTConnectionParams with the same fields.
 */
package com.ralrevio.connector.conn.connections.params;

import com.ralrevio.connector.HardwareConnectorTypes;

import org.json.JSONException;
import org.json.JSONObject;

public class ANTSensorConnectionParams extends ANTConnectionParams {

    public ANTSensorConnectionParams(int deviceNumber,
                                     int transmissionType,
                                     String unused,
                                     ANTSensorType antSensorType,
                                     HardwareConnectorTypes.SensorType sensorType) {
        // The String and SensorType arguments are not passed on; the sensor type comes from
        // antSensorType.
        super(antSensorType, deviceNumber, transmissionType);
    }

    public ANTSensorConnectionParams(JSONObject jo) throws JSONException {
        super(jo);
    }

}
