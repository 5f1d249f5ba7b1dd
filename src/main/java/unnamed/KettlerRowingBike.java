package unnamed;

import android.util.Log;

import unnamed.CommandProtocol.MessageType;
import unnamed.CommandProtocol.ParameterId;

/**
 * Drives a Kettler rowing machine. The constructor declares cadence, power, distance, speed and
 * slope as features. A timer runnable built in onStartTimer polls auxiliary values, status, brake
 * level and pulse, then sends a data frame. Responses go through protocol.parseResponses, which
 * calls the on* callbacks. onStrokes tracks whether the stroke count has stopped changing. While
 * it has, cadence, power and speed are forced to 0 and distance updates are held back. The brake
 * level is the workout's target slope mapped into the level limits, plus a user offset, clamped to
 * those limits.
 */
public class KettlerRowingBike extends KettlerEquipment {


    /**
     * State for stroke staleness: how many consecutive reports repeated lastStrokeCount, and
     * whether that streak has passed 5.
     */
    public int strokeStaleCount;
    public boolean isStale;
    public int lastStrokeCount;

    public KettlerRowingBike(String name) {
        super(name);


        Log.d("", "EquipmentKettlerBike");

        this.deviceType = Equipment.DeviceType2.TYPE_ROWING_MACHINE;
        Equipment.Feature2 levelFeature = Equipment.Feature2.FEATURE_SLOPE;
        this.features.put(Equipment.Feature2.FEATURE_CADENCE, true);
        this.features.put(Equipment.Feature2.FEATURE_POWER, true);
        this.features.put(Equipment.Feature2.FEATURE_DISTANCE, true);
        this.features.put(Equipment.Feature2.FEATURE_SPEED, true);
        this.features.put(levelFeature, true);
        // Slope is also flagged in mReceiver, in addition to being listed among the features.
        this.mReceiver.put(levelFeature, true);

    }

    @Override
    public void onBrakeLevel(int value) {

        StringHelpers.logDebugConcatInt("onBrakeLevel ", value, "SAMINTERVAL");
        // The reported brake level is mapped to a slope within minLevel and maxLevel.
        cadence = super.toSlope(value, minLevel, maxLevel);
        StringHelpers.logDebugAppendFloat(StringHelpers.newBuilderOf("onBrakeLevel Incline = "), cadence, "SAMINTERVAL");

    }

    @Override
    public void setLevel(float level) {

        StringHelpers.logDebugConcatFloat("setLevel ", level, "SAMINTERVAL");
        // The level is clamped before it is stored. With limits 1 to 10, an input of 12 is sent as
        // 10, and 9.7 is sent as 9 because the int cast truncates.
        if (level > maxLevel) {
            level = maxLevel;
        }
        if (level < minLevel) {
            level = minLevel;
        }
        currentLevel = level;
        protocol.sendIntCommand(ParameterId.ROWER_BRAKE_LEVEL, MessageType.WRITE, (int) level);
    }

    @Override
    public void onPowerCurrent(int power) {
        // While strokes are stale, power is reported as 0 whatever the device says.
        int newPower = isStale ? 0 : power;
        Log.i("SAMINTERVAL", "onPowerCurrent " + power + " afterStale " + newPower);
        super.onPowerCurrent(newPower);
    }

    @Override
    public void readBrakeLimits() {
        MessageType type = MessageType.READ;
        // The rower-specific limit reads are sent only after the timer has started; the base class
        // read runs in every case.
        if (timerStarted) {
            protocol.sendCommand(ParameterId.ROWER_MIN_BRAKE_LEVEL, type, null);
            protocol.sendCommand(ParameterId.ROWER_MAX_BRAKE_LEVEL, type, null);
        }
        super.readBrakeLimits();
    }

    @Override
    public void onStartTimer() {
        // This only builds the polling task; scheduling it is left to the code that uses
        // timerTask.
        timerTask = new Runnable() {

            @Override
            public void run() {
                MessageType type = MessageType.READ;
                Log.w("SAMINTERVAL", "makeLoopData");
                KettlerRowingBike.this.protocol.sendCommand(ParameterId.ROWER_AUX_VALUES, type, null);
                KettlerRowingBike.this.protocol.sendCommand(ParameterId.ROWER_STATUS, type, null);
                KettlerRowingBike.this.protocol.sendCommand(ParameterId.ROWER_BRAKE_LEVEL, type, null);
                KettlerRowingBike.this.protocol.sendCommand(ParameterId.PULSE, type, null);
                KettlerRowingBike.this.sendDataFrame();
            }
        };
    }

    @Override
    public void onDistance(int value) {
        // Distance is passed on only while strokes are changing.
        if (!isStale) {
            Log.i("SAMINTERVAL", "onDistance " + value + " stale " + isStale);
            super.onDistance(value);
        }
        // Once stopped, a distance still at -1 is taken from the device even if strokes are stale.
        if (stopped && this.distance == -1.0f) {
            this.distance = value;
        }
    }

    @Override
    public void updateBrakeLevel() {
        // The level is the target slope mapped into the limits plus the user offset, for example 6
        // + 2 = 8, clamped to the limits before it is written.
        currentLevel = super.toResistanceLevel(targetSlope, minLevel, maxLevel) + levelOffset;
        if (currentLevel > maxLevel) {
            currentLevel = maxLevel;
        }
        if (currentLevel < minLevel) {
            currentLevel = minLevel;
        }
        protocol.sendIntCommand(ParameterId.ROWER_BRAKE_LEVEL, MessageType.WRITE, (int) currentLevel);
    }

    @Override
    public void decreaseLevel() {
        int target = super.toResistanceLevel(targetSlope, minLevel, maxLevel);
        StringHelpers.logDebugAppendFloat(StringHelpers.newBuilderMixed("decrease target=", target, " min=").append(minLevel).append(" max=").append(maxLevel).append(" offset="), levelOffset, "INCL");
        // For example, target 8, offset 5 and max 10 give newLevel 12. The first branch sends
        // offset 4, and the second resets the offset to 2 and then steps it to 1, so the final
        // level is 9 after two writes.
        float newLevel = (target + levelOffset) - 1.0f;
        if (newLevel >= minLevel) {
            StringHelpers.logDebugConcatFloat("decreasing to ", newLevel, "INCL");
            stepLevelOffset(-1);
        }
        // An offset that has pushed the level past maxLevel is rebased to maxLevel - target before
        // the decrement step.
        if (newLevel > maxLevel) {
            Log.d("INCL", "resetting");
            levelOffset = maxLevel - target;
            stepLevelOffset(-1);
        }
    }

    @Override
    public void increaseLevel() {
        int target = super.toResistanceLevel(targetSlope, minLevel, maxLevel);
        StringHelpers.logDebugAppendFloat(StringHelpers.newBuilderMixed("increase target=", target, " min=").append(minLevel).append(" max=").append(maxLevel).append(" offset="), levelOffset, "INCL");
        // Mirrors decreaseLevel. A step is taken when the raised level stays at or below maxLevel.
        float newLevel = (target + levelOffset) + 1.0f;
        if (newLevel <= maxLevel) {
            StringHelpers.logDebugConcatFloat("increasing to ", newLevel, "INCL");
            stepLevelOffset(1);
        }
        // Below minLevel, the offset is set to minLevel itself, not minLevel - target. For target
        // 3, min 1 and offset -5, the first branch gives -4, and this branch sets 1, then 2, for a
        // level of 5.
        if (newLevel < minLevel) {
            Log.d("INCL", "resetting");
            levelOffset = minLevel;
            stepLevelOffset(1);
        }
    }

    @Override
    public void onStrokes(int value) {
        StringHelpers.logDebugConcatInt("onStrokes: ", value, "SAMINTERVAL");
        // Staleness is cleared first and then re-evaluated, so a single changed count ends it at
        // once.
        this.isStale = false;
        // Repeats count from the initial lastStrokeCount of 0; the sixth consecutive repeated
        // value marks the strokes as stale, and later repeats keep them stale.
        if (value == this.lastStrokeCount) {
            int i = this.strokeStaleCount + 1;
            this.strokeStaleCount = i;
            if (i > 5) {
                Log.e("SAMINTERVAL", "STALE");
                this.isStale = true;
            }
        } else {
            int i2 = this.strokeStaleCount;
            if (i2 > 0) {
                this.strokeStaleCount = 0;
            }
        }
        this.lastStrokeCount = value;
    }

    @Override
    public void setSpeedScaled(float value) {
        if (this.isStale) {
            value = 0.0f;
        }
        // Stale speed becomes 0 before scaling. Values above -1 are divided by 1000, so 2500
        // becomes 2.5, while -1 or lower passes through unchanged.
        if (value > -1.0f) {
            value /= 1000.0f;
        }
        Log.i("SAMINTERVAL", "onSpeedCurrent " + value);
        this.speed = value;
    }

    @Override
    public void onDataReceived(byte[] value) {
        Log.v("SAMINTERVAL", "onDeviceData");
        this.protocol.parseResponses(value);
    }

    @Override
    public void onCadence(int cadence) {
        // While strokes are stale, cadence is reported as 0.
        int newCadence = isStale ? 0 : cadence;

        Log.i("SAMINTERVAL", cadence + " after stale " + newCadence);
        super.onCadence(newCadence);

    }

    /** One level step of the user's offset, sent with the workout's level. */
    public final void stepLevelOffset(int step) {
        // Each step writes a new brake level to the device at once through updateBrakeLevel.
        levelOffset += step;
        updateBrakeLevel();
    }
}
