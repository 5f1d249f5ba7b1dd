package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Treadmill whose speed is applied through ftmDevice. context must be an Activity, since
 * updates are posted with runOnUiThread.
 */
public class SpeedControlTreadmill extends ActivityDeviceBase {

    public SpeedControlTreadmill(Context context, String mac) {
        super(context, mac);
        deviceType = Equipment.DeviceType2.TYPE_TREADMILL;
        minSpeed = 0f;
        maxSpeed = 15.0f;
        hasSpeedControl = true;
        available = true;
        mReceiver.put(Equipment.Feature2.FEATURE_SLOPE, true);
        hasLevelControl = true;
        mSender.put(Equipment.Feature2.FEATURE_SPEED, true);
        mSender.put(Equipment.Feature2.FEATURE_SLOPE, true);
        mSender.put(Equipment.Feature2.FEATURE_POWER, true);
    }

    /** The speed the app sets goes to the console. */
    @Override
    public void onFeatureChanged(Equipment.Feature2 feature, float value) {
        super.onFeatureChanged(feature, value);
        if (feature == Equipment.Feature2.FEATURE_SPEED) {
            targetSpeed = value;
            applyClampedSpeed();
        }
    }

    @Override
    public void showSpeed(final float speed) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Speed is truncated to int and dropped if ftmDevice rejects it.
                // ftmDevice must be non-null here.
                if (ftmDevice.isInclineInRange((int) speed)) {
                    ftmDevice.setIncline((int) speed);
                }
            }
        });
    }

    @Override
    public void applyClampedSpeed() {
        // Препятствие к разгону выше скорости тренажёра
        float newSpeed = targetSpeed;
        // Clamped to 0..15, so 18.2 becomes 15.
        if (newSpeed < 0.0f) newSpeed = 0.0f;
        if (newSpeed > 15.0f) newSpeed = 15.0f;

        if (ftmDevice != null) {
            // lastSentSpeed changes before the UI runnable runs, so a value rejected by
            // isInclineInRange is not retried until the target changes. While ftmDevice is
            // null nothing is recorded, so the next call sends.
            if (newSpeed != lastSentSpeed) {
                final float speed = newSpeed;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ftmDevice.isInclineInRange((int) speed)) {
                            ftmDevice.setIncline((int) speed);
                        }
                    }
                });
                lastSentSpeed = newSpeed;
            }
        }
    }
}
