/*
 * Reports the charging state and the screen-interactive state as a bit mask, read from the sticky
 * battery broadcast and from PowerManager.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

public final class PowerStateHelper {
    public static final IntentFilter batteryChangedFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    public static float cachedBatteryLevel = Float.NaN;
    public static long lastUpdateTime;

    /**
     * Returns -1 when the state can't be read; otherwise bit 0 is set while plugged in and
     * bit 1 while the device is interactive.
     */
    @TargetApi(20)
    public static int getChargingState(Context context) {
        int plugged;

        if (context == null || context.getApplicationContext() == null) {
            return -1;
        }

        // Registering a null receiver returns the last sticky battery broadcast without listening
        // for later ones. With no broadcast, plugged counts as 0.
        Intent intent = context.getApplicationContext().registerReceiver(null, batteryChangedFilter);
        if (intent == null) {
            plugged = 0;
        } else {
            plugged = intent.getIntExtra("plugged", 0);
        }

        // Any of the three low bits counts as charging, which covers the AC, USB and wireless plug
        // types.
        boolean charging = (plugged & 7) != 0;

        PowerManager powerManager = (PowerManager) context.getSystemService("power");
        if (powerManager == null) {
            return -1;
        }
        int state = 0;
        if (powerManager.isInteractive()) {
            state = 2;
        }
        // Example: charging with an interactive screen gives 1 | 2 = 3, and unplugged with the
        // screen off gives 0.
        return (charging ? 1 : 0) | state;
    }
}
