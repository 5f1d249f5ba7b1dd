/*
 * Static wrapper that sends an error message and a throwable to Android's Log.e.
 */
package unnamed;

import android.util.Log;

public final class Logger6 {
    public static void logError(String tag, String message, Throwable cause) {
        Log.e(tag, message, cause);
    }
}
