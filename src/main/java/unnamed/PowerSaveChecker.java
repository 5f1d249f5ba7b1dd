/*
 * Holds a powerSaveMode flag; construction fetches the PowerManager system service from the
 * supplied context.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

public final class PowerSaveChecker {
    public boolean powerSaveMode;

    public PowerSaveChecker(Context context) {

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

    }
}
