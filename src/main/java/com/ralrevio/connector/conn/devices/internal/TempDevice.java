/*
 * Feeds the phone's temperature sensor readings into a TempHelper. init finds the SensorManager
 * and the sensor type the params name, registers the helper and then the SensorEventListener. Each
 * event passes values[0] and its timestamp on to the helper. The helper reports capabilities back
 * through this object, which forwards them to the BaseDevice observer. disconnect unregisters the
 * listener, while the reported state stays CONNECTED throughout.
 */
package com.ralrevio.connector.conn.devices.internal;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.HardwareConnectorEnums;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.conn.characteristics.CharacteristicHelper;
import com.ralrevio.connector.conn.characteristics.TempHelper;
import com.ralrevio.connector.conn.connections.params.TempConnectionParams;
import com.ralrevio.connector.conn.devices.BaseDevice;

/**
 * The phone's thermometer (the sensor type the params name), read through the SensorManager as
 * BaromDevice reads the barometer.
 */
public class TempDevice extends BaseDevice implements CharacteristicHelper.Observer {

    public static final String TAG = "TempDevice";

    /**
     * Built with this device as its observer, which is also what getHelperObserver returns.
     */
    public final TempHelper mHelper = new TempHelper(this);

    public TempDevice(Context context, TempConnectionParams cp, BaseDevice.Observer observer) {
        super(context, cp, observer);
    }

    @Override
    public void init() {
        final SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // Returning here also skips registerHelper, so the helper never takes part.
        if (sensorManager == null) {
            Logger.assert_("No SensorManager");
            return;
        }

        registerHelper(mHelper);

        TempConnectionParams params = (TempConnectionParams) getConnectionParams();
        final Sensor sensor = sensorManager.getDefaultSensor(params.tempSensorType);
        // By now the helper is registered, but no listener is, so no readings ever arrive.
        if (sensor == null) {
            Logger.assert_("No temperature sensor");
            return;
        }

        sensorManager.registerListener(mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void disconnect() {
        Log.i(TAG, "disconnect");
        // No SensorManager reference is kept, so it is looked up again. unregisterListener with
        // only the listener removes it from every sensor.
        final SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null)
            sensorManager.unregisterListener(mSensorEventListener);
    }

    @Override
    public boolean isConnected() {
        // Since getConnectionState is constant, this is true even after disconnect.
        return getConnectionState().isConnected();
    }

    @Override
    public HardwareConnectorEnums.SensorConnectionState getConnectionState() {
        // An on-device sensor has no link to lose.
        return HardwareConnectorEnums.SensorConnectionState.CONNECTED;
    }

    @Override
    public void onNewCapabilityDetected(Capability.CapabilityType capabilityType) {
        // Adds this device as the source the observer's callback expects.
        getObserver().onNewCapabilityDetected(this, capabilityType);
    }

    @Override
    public CharacteristicHelper.Observer getHelperObserver() {
        return this;
    }

    public final SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Events with no values are dropped, so values[0] is only read when it exists.
            if (event == null || event.values == null || event.values.length == 0)
                return;
            // Both temperature sensor types report degrees Celsius in values[0].
            mHelper.onTempChanged(event.values[0], event.timestamp);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    public String TAG() {
        return TAG;
    }
}
