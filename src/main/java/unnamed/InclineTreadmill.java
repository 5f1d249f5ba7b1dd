package unnamed;

import android.util.Log;

/**
 * Treadmill whose speed and slope can both be set. The inclination range is read from the device.
 */
public class InclineTreadmill extends TreadmillDevice4 {

    public InclineTreadmill(String name)
    {
        super(name);

        supportedFeatures.put(DeviceSpec.Feature2.FEATURE_DISTANCE, true);
        supportedFeatures.put(DeviceSpec.Feature2.FEATURE_SPEED, true);
        supportedFeatures.put(DeviceSpec.Feature2.FEATURE_SLOPE, true);
        supportedFeatures.put(DeviceSpec.Feature2.FEATURE_HEART_RATE, true);

        // Only speed and slope are writable. Distance and heart rate are read-only.
        settableFeatures.put(DeviceSpec.Feature2.FEATURE_SPEED, true);
        settableFeatures.put(DeviceSpec.Feature2.FEATURE_SLOPE, true);

        typeCodes = DeviceSpec.DeviceType2.TYPE_TREADMILL;

        slopeSupported = true;
        distanceEnabled = true;

        Log.d("SLPE", "default slope is "+ targetLevel);


    }

    @Override
    public void setLevel(float level)
    {
        Log.d("TRDM", "setLevel");
        // An unchanged level sends no write.
        if (level == currentLevel)
            return;
        // Clamps to the range [minLevel, maxLevel].
        if (level > maxLevel)
            level = maxLevel;
        if (level < minLevel)
            level = minLevel;

        currentLevel = level;

        Log.d("INCL", "====================================");
        Log.d("INCL", "====================================");
        Log.d("INCL", "Sending LEVEL "+level);
        Log.d("INCL", "====================================");
        Log.d("INCL", "====================================");

        // The level goes to the device in tenths, truncated. For example, 2.5 sends 25 and 2.57
        // sends 25.
        protocol.writeValue(TreadmillProtocol.ParameterId.INCLINATION_TARGET, TreadmillProtocol.MessageType.WRITE, (int)(currentLevel*10.f));

    }

    @Override
    public void onDeviceConnected()
    {
        // The inclination range is queried only once the polling timer has started.
        if (timerStarted) {
            Log.i("TRDMTAD", "deviceIsConnected");
            protocol.query(TreadmillProtocol.ParameterId.INCLINATION_MIN, TreadmillProtocol.MessageType.READ, null);
            protocol.query(TreadmillProtocol.ParameterId.INCLINATION_MAX, TreadmillProtocol.MessageType.READ, null);
        }
        super.onDeviceConnected();

    }



    /**
     * Creates the task that polls the treadmill state and sends a data frame.
     */
    @Override
    public void onStartTimer()
    {
        // Each tick queries state, speed, distance, incline and pulse, then sends one data frame.
        timerTask = new Runnable() {
            @Override
            public void run() {
                final TreadmillProtocol.MessageType READ = TreadmillProtocol.MessageType.READ;

                protocol.query(TreadmillProtocol.ParameterId.START_STOP, READ, null);
                protocol.query(TreadmillProtocol.ParameterId.DISTANCE, READ, null);
                protocol.query(TreadmillProtocol.ParameterId.SPEED_CURRENT, READ, null);
                protocol.query(TreadmillProtocol.ParameterId.INCLINATION_CURRENT, READ, null);
                protocol.query(TreadmillProtocol.ParameterId.PULSE, READ, null);

                sendDataFrame();
            }
        };
    }

    @Override
    public void onDistanceUpdated(int newDistance)
    {
        super.onDistanceUpdated(newDistance);
        // -1 marks an unset distance. After stopping, the first reported distance is kept.
        if (stopped &&  distance == -1) {
            Log.d("TRDM", "''''''''''''''''''''''''''''''''''' assigning last distance");
            distance = newDistance;
        }
    }

    @Override
    public void updateBrakeLevel()
    {
        // Nothing is written while the target equals lastLevel.
        if (lastLevel == targetLevel)
            return;
        // The user's offset is applied on top of the target level.
        currentLevel = targetLevel + levelOffset;
        if (currentLevel > maxLevel)
            currentLevel = 10;
        if (currentLevel < minLevel)
            currentLevel = minLevel;

        Log.d("TRDM", "setting to "+targetLevel+" last "+lastLevel);
        protocol.writeValue(TreadmillProtocol.ParameterId.INCLINATION_TARGET, TreadmillProtocol.MessageType.WRITE, (int)(currentLevel*10.f));
    }


    /**
     * Sends the stop command to the treadmill.
     */
    @Override
    public void onStopTimer()
    {
        Log.d("TRDM", "stopping treadmill");
        protocol.writeCommand(TreadmillProtocol.ParameterId.START_STOP, TreadmillProtocol.MessageType.WRITE, 1);
    }



    @Override
    public void decreaseIncline()
    {
        Log.d("INCL", "decrease target="+targetLevel+" min="+minLevel+" max="+maxLevel+" offset="+levelOffset);
        // The offset moves in steps of 0.5. If the attempt is at or above maxLevel / 10, the
        // offset resets to -0.5 rather than accumulating. The second check wins when both hold.
        float attempt = targetLevel + levelOffset;

        if (attempt > (minLevel/10)) {
            Log.d("INCL", "decreasing to "+(attempt - .5));
            levelOffset -= .5;
        }
        if (attempt >= (maxLevel / 10)) {
            Log.d("INCL", "resetting");
            levelOffset = 0;
            levelOffset -= .5;
        }

        setLevel(targetLevel + levelOffset);

    }

    @Override
    public void increaseIncline()
    {

        Log.d("INCL", "increase target="+targetLevel+" min="+minLevel+" max="+maxLevel+" offset="+levelOffset);
        // Mirror of decreaseIncline. At or below minLevel / 10 the offset resets to +0.5.
        float attempt = targetLevel + levelOffset;
        if (attempt < (maxLevel/10)) {
            Log.d("INCL", "increasing to "+(attempt + .5));
            levelOffset += .5;
        }

        if (attempt  <= (minLevel / 10)) {
            Log.d("INCL", "resetting");
            levelOffset = 0;
            levelOffset += .5;
        }

        setLevel(targetLevel + levelOffset);
    }

    @Override
    public void setSpeedScaled(float targetSpeed) {
        // Values above -1 are divided by 10, e.g. 55 becomes 5.5. Values at or below -1 pass
        // through unchanged.
        if (targetSpeed > -1) {
            targetSpeed = targetSpeed / 10;
        }

        speed = targetSpeed;
    }

    @Override
    public void sendRawCommand(byte[] cmd)
    {
        protocol.sendBytes(cmd);

    }

    @Override
    public void setFeatureValue(DeviceSpec.Feature2 feature, float value)
    {
        // Negative values are raised to zero before being passed on.
        if (value < 0) value = 0;
        super.setFeatureValue(feature, value);
    }
}
