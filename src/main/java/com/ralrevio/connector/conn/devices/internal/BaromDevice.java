/*
 * Feeds the device's default pressure sensor into BaromHelper as an always-connected BaseDevice,
 * and records each reading to a DataLogger with columns time and hPa. init registers the helper
 * before checking for the sensor, then registers the listener at the sample period from
 * BaromConnectionParams. disconnect removes the listener first and the data logger second. Each
 * event's first value, the pressure, is logged and then passed to the helper with the event
 * timestamp.
 */
package com.ralrevio.connector.conn.devices.internal;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ralrevio.common.log.DataLogger;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.HardwareConnectorEnums;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.conn.characteristics.BaromHelper;
import com.ralrevio.connector.conn.characteristics.CharacteristicHelper;
import com.ralrevio.connector.conn.connections.params.BaromConnectionParams;
import com.ralrevio.connector.conn.devices.BaseDevice;

/**
 * A Barometer sensor connected via the BaromHelper
 */
@SuppressWarnings({"NullableProblems", "WeakerAccess"})
public class BaromDevice extends BaseDevice implements CharacteristicHelper.Observer {

    public static final String TAG = "BaromDevice";

    // Registered when the device is constructed and unregistered only in disconnect.
    public final DataLogger D = DataLogger.register(TAG, "time", "hPa");

    public final BaromHelper mHelper = new BaromHelper(this);

    public BaromDevice(Context context, BaromConnectionParams cp, BaseDevice.Observer observer) {
        super(context, cp, observer);
    }

    @Override
    public void init() {
        final SensorManager sensorManager = (SensorManager)
                getContext().getSystemService(Context.SENSOR_SERVICE);
        // A missing service or sensor is reported through Logger.assert_, and init returns without
        // a listener. When only the sensor is missing, the helper has already been registered.
        if (sensorManager == null) {
            Logger.assert_("No SensorManager");
            return;
        }

        registerHelper(mHelper);

        final Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        if (sensor == null) {
            Logger.assert_("No pressure sensor");
            return;
        }

        BaromConnectionParams params = (BaromConnectionParams) getConnectionParams();
        // As with the accelerometer, the sample period is the delay argument of registerListener:
        // a SENSOR_DELAY_ constant or microseconds.
        sensorManager.registerListener(mSensorEventListener, sensor, params.getSamplePeriod());
    }

    @Override
    public void disconnect() {
        Log.i(TAG, "disconnect");
        final SensorManager sensorManager = (SensorManager)
                getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null)
            sensorManager.unregisterListener(mSensorEventListener);
        // The listener is removed before the logger, so onSensorChanged does not write to an
        // unregistered logger.
        DataLogger.unregister(D);
    }

    @Override
    public boolean isConnected() {
        return getConnectionState().isConnected();
    }

    @Override
    public HardwareConnectorEnums.SensorConnectionState getConnectionState() {
        // Always CONNECTED, regardless of whether init found a pressure sensor.
        return HardwareConnectorEnums.SensorConnectionState.CONNECTED;
    }

    @Override
    public void onNewCapabilityDetected(Capability.CapabilityType capabilityType) {
        getObserver().onNewCapabilityDetected(this, capabilityType);
    }

    @Override
    public CharacteristicHelper.Observer getHelperObserver() {
        return this;
    }

    public final SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // The length check is needed because only values[0], the pressure in hPa, is read.
            if (event == null || event.values == null || event.values.length == 0)
                return;

            float pressure = event.values[0];
            // Timestamp first and pressure second, matching the column order "time", "hPa" given
            // at registration.
            D.write(new Object[] {event.timestamp, pressure});
            mHelper.onPressureChanged(pressure, event.timestamp);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }; // mSensorEventListener

    @Override
    public String TAG() {
        return TAG;
    }

}
