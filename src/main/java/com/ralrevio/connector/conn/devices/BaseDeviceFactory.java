/*
 * Builds the concrete device for a set of connection parameters. It chooses by network type, and
 * for internal sensors also by sensor type. BTLE, GPS and the internal barometer, temperature and
 * accelerometer devices are built here, while the ANT variants and SIM go through their own
 * factories. Any other value logs an assertion and yields a StubDevice, which reports itself
 * disconnected and does nothing.
 */
package com.ralrevio.connector.conn.devices;

import android.content.Context;

import com.ralrevio.common.log.Log;
import com.ralrevio.connector.HardwareConnectorEnums.SensorConnectionState;
import com.ralrevio.connector.HardwareConnectorTypes.NetworkType;
import com.ralrevio.connector.HardwareConnectorTypes.SensorType;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.Capability.CapabilityType;
import com.ralrevio.connector.conn.characteristics.CharacteristicHelper;
import com.ralrevio.connector.conn.connections.params.ANTConnectionParams;
import com.ralrevio.connector.conn.connections.params.AccelConnectionParams;
import com.ralrevio.connector.conn.connections.params.BTLEConnectionParams;
import com.ralrevio.connector.conn.connections.params.BaromConnectionParams;
import com.ralrevio.connector.conn.connections.params.ConnectionParams;
import com.ralrevio.connector.conn.connections.params.GPSConnectionParams;
import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.conn.connections.params.SIMConnectionParams;
import com.ralrevio.connector.conn.connections.params.TempConnectionParams;
import com.ralrevio.connector.conn.devices.ant.ANTDeviceFactory;
import com.ralrevio.connector.conn.devices.btle.BTLEDevice;
import com.ralrevio.connector.conn.devices.internal.AccelDevice;
import com.ralrevio.connector.conn.devices.internal.BaromDevice;
import com.ralrevio.connector.conn.devices.internal.GPSDevice;
import com.ralrevio.connector.conn.devices.internal.TempDevice;
import com.ralrevio.connector.conn.devices.sim.SIMDeviceFactory;

public abstract class BaseDeviceFactory {

    public static BaseDevice create(Context context,
                             ConnectionParams connectionParams,
                             BaseDevice.Observer observer) {
        NetworkType networkType = connectionParams.getNetworkType();

        // Each cast assumes the params subclass matches its network type; a mismatch throws
        // ClassCastException.
        switch(networkType) {
            case BTLE:
                return new BTLEDevice(context, (BTLEConnectionParams) connectionParams, observer);
            // All three ANT network types share one factory and one params class.
            case ANT:
            case ANT_SHIMANO:
            case ANT_PIONEER:
                return ANTDeviceFactory.create(context, (ANTConnectionParams) connectionParams, observer);
            case GPS:
                return new GPSDevice(context, (GPSConnectionParams) connectionParams, observer);
            case SIM:
                return SIMDeviceFactory.create(context, (SIMConnectionParams) connectionParams, observer);
            case INTERNAL:
                SensorType sensorType = connectionParams.getSensorType();
                // Every branch here returns, so INTERNAL never falls into the outer default, and
                // any internal sensor type not listed gets a stub.
                switch (sensorType) {
                    case BAROM:
                        return new BaromDevice(context, (BaromConnectionParams) connectionParams, observer);
                    case TEMP:
                        return new TempDevice(context, (TempConnectionParams) connectionParams, observer);
                    case ACCEL:
                        return new AccelDevice(context, (AccelConnectionParams) connectionParams, observer);
                    default:
                        Log.assert_("Invalid sensorType", sensorType);
                        return new StubDevice(context, connectionParams, observer);
                }

            default:
                Log.assert_("Invalid networkType", networkType);
                return new StubDevice(context, connectionParams, observer);
        }
    }

    /**
     * Fallback device for unsupported params. It never reports a connection, so getRssi gives 0
     * and registerHelper never sends CONNECTED to its helpers.
     */
    public static class StubDevice  extends BaseDevice {

        public static final String TAG = "StubDevice";

        public StubDevice(Context context, ConnectionParams connectionParams, Observer observer) {
            super(context, connectionParams, observer);
        }

        /**
         * This field hides BaseDevice.mObserver, which has a different type. Inside StubDevice the
         * name means the helper observer, and the device Observer is reached through
         * getObserver().
         */
        @SuppressWarnings("FieldCanBeLocal")
        public final CharacteristicHelper.Observer mObserver = new CharacteristicHelper.Observer() {

            // Reports GENERIC_HEARTRATE whatever the params say, ignores new capabilities, holds
            // none and is never connected.
            @Override
            public ProductType getProductType() {
                return ProductType.GENERIC_HEARTRATE;
            }

            @Override
            public void onNewCapabilityDetected(CapabilityType type) {

            }

            @Override
            public Capability getCurrentCapability(CapabilityType type) {
                return null;
            }

            @Override
            public boolean isConnected() {
                return false;
            }
        };

        @Override
        public String TAG() {
            return TAG;
        }

        /**
         * init and disconnect do nothing, since the stub opens no link.
         */
        @Override
        public void init() {

        }

        @Override
        public void disconnect() {

        }

        @Override
        public SensorConnectionState getConnectionState() {
            return SensorConnectionState.DISCONNECTED;
        }

        @Override
        public CharacteristicHelper.Observer getHelperObserver() {
            return mObserver;
        }
    }
}
