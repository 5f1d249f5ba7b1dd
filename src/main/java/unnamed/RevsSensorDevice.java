/*
 * Drives a revolution sensor through a hardware connector. The constructor registers with that
 * connector, marks the device as a bike, declares its metrics and adopts the given calculation
 * method as its data mode. The connector delivers the connection and capability callbacks: a
 * CONNECTED connection is passed to onSensorConnected, and each detected crank or wheel capability
 * gets its matching listener attached. The scheduler and scheduledTask fields link
 * onDataModeChanged, which replaces the running SensorRevsPoller, with release, which stops the
 * scheduler for good.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.ralrevio.connector.HardwareConnector;
import com.ralrevio.connector.HardwareConnectorEnums;
import com.ralrevio.connector.HardwareConnectorTypes;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.CrankRevs;
import com.ralrevio.connector.capabilities.WheelRevs;
import com.ralrevio.connector.conn.connections.SensorConnection;
import com.ralrevio.connector.conn.connections.params.ConnectionParams;
import com.ralrevio.connector.util.Features;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Bike sensor source for a sensor reporting crank or wheel revolutions.
 * Keeps a one-second poller running once the data mode is set. */
 public class RevsSensorDevice extends BikeSensorSource implements HardwareConnector.Listener, SensorConnection.Listener {

        public CrankRevs.Listener crankListener = new CrankRevs.Listener() {
            @Override
            public void onCrankRevsData(CrankRevs.Data crankRevsData) {
            }
        };

        public WheelRevs.Listener wheelListener = new WheelRevs.Listener() {
            @Override
            public void onWheelRevsData(WheelRevs.Data wheelRevsData) {
            }
        };

        /**
         * Single worker thread for the poller. Once release has called shutdownNow, any later
         * attempt to schedule on it is rejected.
         */
        public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
        public ScheduledFuture scheduledTask;

        @Override
        public void onDataModeChanged() {
            super.onDataModeChanged();
            // Cancelling the previous task first leaves at most one poller active. The new one
            // starts with no delay and repeats every second.
            if (scheduledTask != null) {
                scheduledTask.cancel(true);
                scheduledTask = null;
            }
            scheduledTask = scheduler.scheduleAtFixedRate(new SensorRevsPoller(this), 0L, 1L, TimeUnit.SECONDS);
        }

        @Override
        public void release() {
            super.release();
            scheduler.shutdownNow();
        }

        public RevsSensorDevice(Context context, ConnectionParams connectionParams, Equipment.DataType calculationMethod) {
            super(context, connectionParams);
            Features.disable("d7d8f715-ea3b-49ac-b4d0-34df03971bad");
            this.createHardwareConnector(this);
            this.deviceType = Equipment.DeviceType2.TYPE_BIKE;
            // These flags declare the metrics this device supplies: distance, speed and cadence.
            this.features.put(Equipment.Feature2.FEATURE_DISTANCE, true);
            this.features.put(Equipment.Feature2.FEATURE_SPEED, true);
            this.features.put(Equipment.Feature2.FEATURE_CADENCE, true);
            Log.d("DEV", "calculation method " + calculationMethod);
            this.dataMode = calculationMethod;
            this.autoStart = true;
            this.isSupported = true;
        }

        public void onHardwareConnectorStateChanged(
                HardwareConnectorTypes.NetworkType networkType,
                HardwareConnectorEnums.HardwareConnectorState hardwareConnectorState) {
        }

        public void onSensorConnectionStateChanged(
                SensorConnection sensorConnection,
                HardwareConnectorEnums.SensorConnectionState sensorConnectionState) {
            HardwareConnectorEnums.SensorConnectionState connectionState = sensorConnectionState;
            // Only the CONNECTED state triggers any action; every other state is ignored.
            if (connectionState == HardwareConnectorEnums.SensorConnectionState.CONNECTED) {
                this.onSensorConnected(sensorConnection);
            }

        }

        public void onNewCapabilityDetected(
                SensorConnection sensorConnection,
                Capability.CapabilityType capabilityType) {
            CrankRevs crankRevs;
            if (capabilityType == Capability.CapabilityType.CrankRevs) {
                // The crank capability is read from the stored connection, not from the
                // sensorConnection argument. Wheel revs come through getWheelRevsCapability
                // instead.
                SensorConnection current = this.sensorConnection;
                crankRevs = current != null ? (CrankRevs) current.getCurrentCapability(Capability.CapabilityType.CrankRevs) : null;
                crankRevs.addListener(this.crankListener);
            }

            if (capabilityType == Capability.CapabilityType.WheelRevs) {
                this.getWheelRevsCapability().addListener(this.wheelListener);
            }

        }

    @Override
    public void updateMetrics() {
        super.updateMetrics();
    }

    public void sendMetrics() {}

    /** Set when two polls see no newer crank time: the crank has stopped. */
    public boolean crankStopped;
}
