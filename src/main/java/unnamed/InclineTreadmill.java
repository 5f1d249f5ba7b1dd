/*
 * Treadmill variant of KettlerEquipment that marks distance, speed, slope and heart rate in
 * mSender and speed and slope in mReceiver. Slope changes go out as INCLINATION_TARGET writes
 * holding the slope times ten, truncated to int, after clamping to minLevel..maxLevel. The task
 * built in onStartTimer reads status, distance, speed, incline and pulse, then sends a data frame.
 * The increase and decrease methods move levelOffset in steps of 0.5 relative to targetSlope.
 */
package unnamed;

import android.util.Log;

public class InclineTreadmill extends KettlerEquipment {

    public InclineTreadmill(String name)
    {
        super(name);

        mSender.put(Equipment.Feature2.FEATURE_DISTANCE, true);
        mSender.put(Equipment.Feature2.FEATURE_SPEED, true);
        mSender.put(Equipment.Feature2.FEATURE_SLOPE, true);
        mSender.put(Equipment.Feature2.FEATURE_HEART_RATE, true);

        mReceiver.put(Equipment.Feature2.FEATURE_SPEED, true);
        mReceiver.put(Equipment.Feature2.FEATURE_SLOPE, true);

        deviceType = Equipment.DeviceType2.TYPE_TREADMILL;

        slopeSupported = true;
        distanceEnabled = true;

        Log.d("SLPE", "default slope is "+ targetSlope);


    }

    @Override
    public void setLevel(float level)
    {
        Log.d("TRDM", "setLevel");
        // The early return compares the raw request before clamping. A request that differs from
        // currentSlope is clamped and sent even if it clamps to the current value.
        if (level == currentSlope)
            return;
        if (level > maxLevel)
            level = maxLevel;
        if (level < minLevel)
            level = minLevel;

        currentSlope = level;

        Log.d("INCL", "====================================");
        Log.d("INCL", "====================================");
        Log.d("INCL", "Sending LEVEL "+level);
        Log.d("INCL", "====================================");
        Log.d("INCL", "====================================");

        // Example: a level of 2.35 is written as (int) 23.5 = 23.
        protocol.sendIntCommand(CommandProtocol.ParameterId.INCLINATION_TARGET, CommandProtocol.MessageType.WRITE, (int)(currentSlope*10.f));

    }

    @Override
    public void onAnswer()
    {
        // The incline limit reads are only requested while the timer is running; the base class
        // then handles the answer as usual.
        if (timerStarted) {
            Log.i("TRDMTAD", "deviceIsConnected");
            protocol.sendCommand(CommandProtocol.ParameterId.INCLINATION_MIN, CommandProtocol.MessageType.READ, null);
            protocol.sendCommand(CommandProtocol.ParameterId.INCLINATION_MAX, CommandProtocol.MessageType.READ, null);
        }
        super.onAnswer();

    }



    /**
     * Creates the task that polls the treadmill state and sends a data frame.
     */
    @Override
    public void onStartTimer()
    {
        timerTask = new Runnable() {
            @Override
            public void run() {
                final CommandProtocol.MessageType READ = CommandProtocol.MessageType.READ;

                // Each run queues five READ commands in this order and then calls sendDataFrame.
                protocol.sendCommand(CommandProtocol.ParameterId.START_STOP, READ, null);
                protocol.sendCommand(CommandProtocol.ParameterId.DISTANCE, READ, null);
                protocol.sendCommand(CommandProtocol.ParameterId.SPEED_CURRENT, READ, null);
                protocol.sendCommand(CommandProtocol.ParameterId.INCLINATION_CURRENT, READ, null);
                protocol.sendCommand(CommandProtocol.ParameterId.PULSE, READ, null);

                sendDataFrame();
            }
        };
    }

    @Override
    public void onDistance(int newDistance)
    {
        super.onDistance(newDistance);
        // When stopped, distance is only taken from this reply if it is still -1 after
        // super.onDistance.
        if (stopped &&  distance == -1) {
            Log.d("TRDM", "''''''''''''''''''''''''''''''''''' assigning last distance");
            distance = newDistance;
        }
    }

    @Override
    public void updateBrakeLevel()
    {
        // Nothing is written while the target equals lastSlope.
        if (lastSlope == targetSlope)
            return;
        // The user offset from increaseLevel or decreaseLevel is added to the target before
        // clamping.
        currentSlope = targetSlope + levelOffset;
        if (currentSlope > maxLevel)
            currentSlope = maxLevel;
        if (currentSlope < minLevel)
            currentSlope = minLevel;

        Log.d("TRDM", "setting to "+targetSlope+" last "+lastSlope);
        protocol.sendIntCommand(CommandProtocol.ParameterId.INCLINATION_TARGET, CommandProtocol.MessageType.WRITE, (int)(currentSlope*10.f));
    }


    /**
     * Sends the stop command to the treadmill.
     */
    @Override
    public void onStopTimer()
    {
        Log.d("TRDM", "stopping treadmill");
        // Stopping writes the single byte value 1 to START_STOP.
        protocol.sendByteCommand(CommandProtocol.ParameterId.START_STOP, CommandProtocol.MessageType.WRITE, 1);
    }



    @Override
    public void decreaseLevel()
    {
        Log.d("INCL", "decrease target="+targetSlope+" min="+minLevel+" max="+maxLevel+" offset="+levelOffset);
        float attempt = targetSlope + levelOffset;

        // Example with targetSlope 3, offset 0, minLevel 0, maxLevel 150: attempt 3 is above 0, so
        // the offset becomes -0.5. If attempt were 15 or more, the second check would reset the
        // offset to exactly -0.5.
        if (attempt > (minLevel/10)) {
            Log.d("INCL", "decreasing to "+(attempt - .5));
            levelOffset -= .5;
        }
        if (attempt >= (maxLevel / 10)) {
            Log.d("INCL", "resetting");
            levelOffset = 0;
            levelOffset -= .5;
        }

        setLevel(targetSlope + levelOffset);

    }

    @Override
    public void increaseLevel()
    {

        Log.d("INCL", "increase target="+targetSlope+" min="+minLevel+" max="+maxLevel+" offset="+levelOffset);
        float attempt = targetSlope + levelOffset;
        // This mirrors decreaseLevel. Below maxLevel/10 the offset grows by 0.5, and at or below
        // minLevel/10 it is reset to +0.5. setLevel then clamps the sum.
        if (attempt < (maxLevel/10)) {
            Log.d("INCL", "increasing to "+(attempt + .5));
            levelOffset += .5;
        }

        if (attempt  <= (minLevel / 10)) {
            Log.d("INCL", "resetting");
            levelOffset = 0;
            levelOffset += .5;
        }

        setLevel(targetSlope + levelOffset);
    }

    @Override
    public void setSpeedScaled(float targetSpeed) {
        // Values above -1 are divided by ten, so 125 becomes 12.5. A value of -1 or less is stored
        // as is.
        if (targetSpeed > -1) {
            targetSpeed = targetSpeed / 10;
        }

        speed = targetSpeed;
    }

    @Override
    public void sendRawCommand(byte[] cmd)
    {
        // The bytes are passed to protocol.write as given.
        protocol.write(cmd);

    }

    @Override
    public void setFeatureValue(Equipment.Feature2 feature, float value)
    {
        // Negative values are raised to 0 before the base class handles them.
        if (value < 0) value = 0;
        super.setFeatureValue(feature, value);
    }
}
