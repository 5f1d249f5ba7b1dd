/*
 * Feeds the device's default accelerometer into AccelHelper and presents the built-in sensor as a
 * BaseDevice that always reports connected. init looks up the sensor, registers the helper, then
 * registers mSensorEventListener at the sample period from AccelConnectionParams; disconnect
 * unregisters the listener. Each reading is handed to the helper twice over: as the raw values,
 * and with an estimated gravity component subtracted, together with the event timestamp. This
 * device is its own helper observer, so capability detections from the helper are passed on to the
 * device observer.
 */
package com.ralrevio.connector.conn.devices.internal;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ralrevio.common.log.Log;
import com.ralrevio.connector.HardwareConnectorEnums;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.conn.characteristics.AccelHelper;
import com.ralrevio.connector.conn.characteristics.CharacteristicHelper;
import com.ralrevio.connector.conn.connections.params.AccelConnectionParams;
import com.ralrevio.connector.conn.devices.BaseDevice;

/**
 * An Accelerometer sensor connected via the AccelHelper
 */
@SuppressWarnings({"NullableProblems", "WeakerAccess"})
public class AccelDevice extends BaseDevice implements CharacteristicHelper.Observer {

    public static final String TAG = "AccelDevice";

    public final AccelHelper mHelper = new AccelHelper(this);

    public AccelDevice(Context context, AccelConnectionParams cp, BaseDevice.Observer observer) {
        super(context, cp, observer);
    }

    @Override
    public void init() {
        final SensorManager sensorManager = (SensorManager)
                getContext().getSystemService(Context.SENSOR_SERVICE);
        // A missing sensor service or accelerometer throws AssertionError, so init fails hard
        // rather than returning quietly as BaromDevice does.
        if (sensorManager == null)
            throw new AssertionError();

        final Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null)
            throw new AssertionError();

        registerHelper(mHelper);

        AccelConnectionParams accelConnectionParams = (AccelConnectionParams) getConnectionParams();
        // getSamplePeriod is passed as the delay argument of registerListener, which takes either
        // a SensorManager.SENSOR_DELAY_ constant or a period in microseconds.
        sensorManager.registerListener(mSensorEventListener, sensor, accelConnectionParams.getSamplePeriod());
    }

    @Override
    public void disconnect() {
        Log.i(TAG, "disconnect");
        final SensorManager sensorManager = (SensorManager)
                getContext().getSystemService(Context.SENSOR_SERVICE);
        // Only the listener is removed here; the helper registered in init is left as is.
        if (sensorManager != null)
            sensorManager.unregisterListener(mSensorEventListener);
    }

    @Override
    public boolean isConnected() {
        return getConnectionState().isConnected();
    }

    @Override
    public HardwareConnectorEnums.SensorConnectionState getConnectionState() {
        // The state is fixed, so isConnected returns true whether or not init found a sensor or
        // disconnect has run.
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
        // The gravity estimate persists across events and starts at zero, so the first readings
        // are mostly counted as linear acceleration.
        public final float[] gravity = new float[3];

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Only null checks are made; the three indices below assume the accelerometer supplies
            // at least three values.
            if (event == null || event.values == null)
                return;

            // low-pass filter isolating gravity from the raw readings
            final float alpha = 0.8f;

            // Example with a steady z reading of 9.81: after one event gravity z is 0.2 × 9.81 =
            // 1.962 and linear z is 7.848. After two events gravity z is 0.8 × 1.962 + 1.962 =
            // 3.532 and linear z is 6.278, and both converge toward 9.81 and 0.
            gravity[0] = alpha * gravity[0] + (1 - alpha) * event.values[0];
            gravity[1] = alpha * gravity[1] + (1 - alpha) * event.values[1];
            gravity[2] = alpha * gravity[2] + (1 - alpha) * event.values[2];

            // Fresh arrays are built for each event, so the helper can keep them without a later
            // reading overwriting them.
            final float[] xyz = new float[3];
            xyz[0] = event.values[0];
            xyz[1] = event.values[1];
            xyz[2] = event.values[2];

            final float[] linearAcceleration = new float[3];
            linearAcceleration[0] = event.values[0] - gravity[0];
            linearAcceleration[1] = event.values[1] - gravity[1];
            linearAcceleration[2] = event.values[2] - gravity[2];

            // event.timestamp is the SensorEvent time in nanoseconds.
            mHelper.onAccelerometerChanged(xyz, linearAcceleration, event.timestamp);
        }
    }; // mSensorEventListener

    @Override
    public String TAG() {
        return TAG;
    }
}
