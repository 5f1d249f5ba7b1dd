/*
 * Feeds a bike power sensor into the equipment model. The constructor declares a bike with
 * distance, speed, cadence and power features in power mode, and creates the hardware connector
 * with this object passed in. When the connection reports a BikePower capability,
 * bikePowerListener is attached, and each power sample runs updateMetrics. That method marks the
 * source stale after a run of zero-watt readings, then hands on to the base class. A CONNECTED
 * state change is forwarded to the base onSensorConnected.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.ralrevio.connector.HardwareConnector;
import com.ralrevio.connector.HardwareConnectorEnums;
import com.ralrevio.connector.HardwareConnectorTypes;
import com.ralrevio.connector.capabilities.BikePower;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.conn.connections.SensorConnection;
import com.ralrevio.connector.conn.connections.params.ConnectionParams;
import com.ralrevio.connector.util.Features;

public class BikePowerConnection extends BikeSensorSource implements HardwareConnector.Listener, SensorConnection.Listener {

    public BikePowerConnection(Context context, ConnectionParams connectionParams) {
        super(context, connectionParams);

        Log.d("DEV", "bikepower");
        Features.disable("d7d8f715-ea3b-49ac-b4d0-34df03971bad");

        createHardwareConnector(this);

        // Initial values
        deviceType = Equipment.DeviceType2.TYPE_BIKE;

        features.put(Equipment.Feature2.FEATURE_DISTANCE, true);
        features.put(Equipment.Feature2.FEATURE_SPEED, true);
        features.put(Equipment.Feature2.FEATURE_CADENCE, true);
        features.put(Equipment.Feature2.FEATURE_POWER, true);

        dataMode = Equipment.DataType.POWER;
        autoStart = true;
        active = true;
    }

    @Override
    public void updateMetrics() {
        // Stale is recomputed on every call: it starts false and is set again only when the
        // zero-power timer below has run for at least 1000 ms.
        stale = false;

        // If bike is not pedaled for a very long time
        BikePower bikePower = getBikePowerCapability();
        if (bikePower != null) {
            BikePower.Data powerData = bikePower.getBikePowerData();
            if (powerData != null) {
                // Stale once power has stayed at 0 for at least 1000 ms
                if (lastEventTime != 0 && powerData.getTimeMs() >= lastEventTime + 1000) {
                    Log.d("DEV", "STALE POWER");
                    stale = true;
                }

                // Start a counter if we detects a possible problems because of 0
                if (powerData.getInstantaneousPower().asWatts() == 0 && lastEventTime == 0) {
                    Log.d("DEV", "POWER is 0 FOR THE FIRST TIME");
                    lastEventTime = powerData.getTimeMs();
                }

                // Reset counter if we detect power again
                if (lastEventTime != 0 && powerData.getInstantaneousPower().asWatts() > 0) {
                    Log.d("DEV", "POWER IS not 0 anymore");
                    lastEventTime = 0;
                }
            }
        }

        // The base update runs after stale is settled, on every call, whether or not power data
        // was available.
        super.updateMetrics();
    }


    // Sensor layer

    public BikePower.Listener bikePowerListener = new BikePower.Listener() {
        @Override
        public void onBikePowerData(BikePower.Data data) {
            Log.d("DEV", "hasdata " + data);
            stale = false;
            updateMetrics();
        }
    };

    @Override
    public void onNewCapabilityDetected(SensorConnection sensorConnection, Capability.CapabilityType capabilityType) {
        Log.d("DEV", "capability " + capabilityType);
        // Only the BikePower capability gets the listener; other capability types are only logged.
        if (capabilityType == Capability.CapabilityType.BikePower) {
            getBikePowerCapability().addListener(bikePowerListener);
        }
    }

    @Override
    public void onSensorConnectionStateChanged(SensorConnection sensorConnection, HardwareConnectorEnums.SensorConnectionState sensorConnectionState) {
        // Only CONNECTED is forwarded to the base class; every other state is ignored here.
        if (sensorConnectionState == HardwareConnectorEnums.SensorConnectionState.CONNECTED)
            super.onSensorConnected(sensorConnection);
    }

    @Override
    public void onHardwareConnectorStateChanged(HardwareConnectorTypes.NetworkType networkType, HardwareConnectorEnums.HardwareConnectorState hardwareConnectorState) {

    }
}
