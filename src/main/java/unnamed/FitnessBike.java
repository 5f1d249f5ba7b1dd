package unnamed;

import android.util.Log;

public class FitnessBike extends DeviceBase {

    public FitnessBike(String address) {
        super(address);
        // Only this constructor sets the cap of 24; the two-argument constructor leaves maxLevel
        // as the base class sets it.
        maxLevel=(float)24;
        initFeatures();
    }

    @Override
    public void setLevel(float level) {
        currentLevel = level;
        // The float level is truncated toward zero before it is sent, e.g. 7.9 is written as 7.
        int tempLevel = (int)level;
        Log.d("BIKEDEBUG", "min " + minLevel + " max " + maxLevel);
        Log.d("BIKEDEBUG", "set level " + level + " final level " + tempLevel);

        speedOutput.writeLevel((byte) tempLevel);
    }

    @Override
    public void updateLevelFromSpeed() {

        float adjustLevel = 8.0f;

        // The level is 8 plus 1.5 per unit of speed, rounded, e.g. speed 4 gives 8 + 6 = 14; the
        // result is then clamped to the range 1..24.
        if (speed != 0) adjustLevel += (float)(speed * 1.5);
        adjustLevel = (float)Math.round(adjustLevel);

        currentLevel = adjustLevel;
        if (adjustLevel <= 1) adjustLevel = 1;
        if (adjustLevel > 24) adjustLevel = 24;

        // don't adjust level if it's the same as it last was
        if (adjustLevel == lastLevel)
            return;

        speedOutput.writeLevel((byte) adjustLevel);
        lastLevel = adjustLevel;
    }

    public final void initFeatures() {
        mReceiver.put(Equipment.Feature2.FEATURE_SLOPE, true);
        deviceType = Equipment.DeviceType2.TYPE_BIKE;
        mSender.put(Equipment.Feature2.FEATURE_CADENCE, true);
        mSender.put(Equipment.Feature2.FEATURE_CALORIE, true);
        mSender.put(Equipment.Feature2.FEATURE_DISTANCE, true);
        mSender.put(Equipment.Feature2.FEATURE_HEART_RATE, true);
        mSender.put(Equipment.Feature2.FEATURE_SLOPE, true);
        mSender.put(Equipment.Feature2.FEATURE_SPEED, true);
        mSender.put(Equipment.Feature2.FEATURE_POWER, true);

        // featuresReady is set only after every feature flag has been registered.
        featuresReady = true;
    }

    public FitnessBike(String address, SpeedOutput speedOutput) {
        super(address, speedOutput);
        initFeatures();
    }
}
