/*
 * Connects a heart-rate sensor through the hardware connector and declares heart-rate and cadence
 * features. When a Heartrate capability is detected, heartrateListener is attached to it. Each
 * sample then clears wheelStopped and calls updateMetrics, which starts the poller if it is idle
 * before deferring to the superclass. checkStalled compares the latest sample time with
 * lastEventTime. An unchanged time sets wheelStopped, which makes checkStalled restart the poller
 * and push metrics. Sensor state changes are passed to onSensorConnected only on CONNECTED, and
 * hardware connector state changes are ignored.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.ralrevio.common.threading.Poller;
import com.ralrevio.connector.HardwareConnector;
import com.ralrevio.connector.HardwareConnectorEnums;
import com.ralrevio.connector.HardwareConnectorTypes;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.Heartrate;
import com.ralrevio.connector.conn.connections.SensorConnection;
import com.ralrevio.connector.conn.connections.params.ConnectionParams;
import com.ralrevio.connector.util.Features;

public class HeartrateConnection extends BikeSensorSource implements HardwareConnector.Listener, SensorConnection.Listener {

    /**
     * Attached only in onNewCapabilityDetected, so no samples arrive before the Heartrate
     * capability is reported.
     */
    public Heartrate.Listener heartrateListener = new Heartrate.Listener() {
        @Override
        public void onHeartrateData(Heartrate.Data data) {
            // Each new sample clears the stalled flag, so checkStalled compares timestamps again.
            wheelStopped = false;
            HeartrateConnection.this.updateMetrics();
        }

        @Override
        public void onHeartrateDataReset() {
        }
    };

    public HeartrateConnection(Context context, ConnectionParams connectionParams) {
        super(context, connectionParams);
        Features.disable("d7d8f715-ea3b-49ac-b4d0-34df03971bad");
        createHardwareConnector(this);
        deviceType = Equipment.DeviceType2.TYPE_NONE;
        features.put(Equipment.Feature2.FEATURE_HEART_RATE, true);
        features.put(Equipment.Feature2.FEATURE_CADENCE, true);
    }

    // A repeated heart-rate timestamp marks the data as stalled; polling is then restarted
    @Override
    public void checkStalled() {
        Heartrate hrc = getHeartrateCapability();
        // Once wheelStopped is set, timestamps are not compared again until a new sample clears
        // it.
        if(hrc != null & !wheelStopped){
            Capability.Data data =  hrc.getHeartrateData();
            // For example, a lastEventTime of 5000 and a sample time of 5000 mark the data as
            // stalled, while a sample time of 6000 only updates lastEventTime.
            if(this.lastEventTime == data.getTime().asMs())
                wheelStopped = true;
            this.lastEventTime = data.getTime().asMs();
        }
        // While the flag stays set, every call restarts the poller and pushes metrics again.
        if(poller != null && wheelStopped) {
            this.poller.stop();
            if (this.poller != null && !this.poller.isPolling()) {
                this.poller.start();
            }
            super.updateMetrics();
        }
    }

    @Override
    public void updateMetrics() {
        if (this.poller != null && !this.poller.isPolling()) {
            this.poller.start();
        }
        super.updateMetrics();
    }

    @Override
    public void onNewCapabilityDetected(SensorConnection sensorConnection, Capability.CapabilityType capabilityType) {
        Log.d("DEV", "capability detected " + capabilityType);
        if (capabilityType == Capability.CapabilityType.Heartrate) {
           getHeartrateCapability().addListener(this.heartrateListener);
        }
    }

    @Override
    public void onSensorConnectionStateChanged(SensorConnection sensorConnection, HardwareConnectorEnums.SensorConnectionState sensorConnectionState) {
        // Other connection states are ignored, so this class does not react to disconnection here.
        if (sensorConnectionState == HardwareConnectorEnums.SensorConnectionState.CONNECTED) {
            super.onSensorConnected(sensorConnection);
        }
    }

    @Override
    public void onHardwareConnectorStateChanged(HardwareConnectorTypes.NetworkType networkType, HardwareConnectorEnums.HardwareConnectorState state) {
    }



}
