/*
 * Runs one poll of a revolutions sensor. For crank and wheel data alike, it marks the part stopped
 * when the device timestamp has not advanced since the last poll, then saves the new timestamp.
 * Crank data comes from the connection's current capability and wheel data from the sensor; when
 * either is absent, its flag is left as it was. The sensor's metrics are updated last.
 */
package unnamed;

import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.CrankRevs;
import com.ralrevio.connector.capabilities.WheelRevs;
import com.ralrevio.connector.conn.connections.SensorConnection;

public class SensorRevsPoller implements Runnable {
    public final RevsSensorDevice sensor;

    public SensorRevsPoller(RevsSensorDevice sensor) {
        this.sensor = sensor;
    }

    @Override
    public void run() {
        RevsSensorDevice sensor = this.sensor;
        SensorConnection sensorConnection = sensor.sensorConnection;
        // A null connection skips the crank check.
        CrankRevs crankRevsCapability =
                sensorConnection != null
                        ? (CrankRevs) sensorConnection
                        .getCurrentCapability(Capability.CapabilityType.CrankRevs)
                        : null;
        if (crankRevsCapability != null) {
            CrankRevs.Data crankRevsData = crankRevsCapability.getCrankRevsData();
            // An unchanged device time marks the crank stopped, as for the wheel.
            if (sensor.lastEventTime < crankRevsData.getDeviceTimeMs()) {
                sensor.crankStopped = false;
            } else {
                sensor.crankStopped = true;
            }

            sensor.lastEventTime = crankRevsData.getDeviceTimeMs();
        }

        WheelRevs wheelRevsCapability = sensor.getWheelRevsCapability();
        if (wheelRevsCapability != null) {
            WheelRevs.Data wheelRevsData = wheelRevsCapability.getWheelRevsData();
            // A timestamp equal to or older than the stored one counts as stopped; for example,
            // two polls that both see 5000 ms mark the wheel stopped.
            if (sensor.lastSampleTime < wheelRevsData.getDeviceTimeMs()) {
                sensor.wheelStopped = false;
            } else {
                sensor.wheelStopped = true;
            }

            // Saved even when stopped, so the next poll compares against this sample.
            sensor.lastSampleTime = wheelRevsData.getDeviceTimeMs();
        }

        // Runs even when neither capability is present.
        this.sensor.updateMetrics();
    }
}
