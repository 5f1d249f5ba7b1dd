/*
 * Static logging helpers plus shared screen metrics. Output can be switched off globally through
 * loggingEnabled.
 */
package unnamed;

import android.util.Log;

public class LogUtils {
    public static boolean loggingEnabled = true;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static float density;
    public static float distanceScale;

    /**
     * Prepends the whole padString until the text reaches length, for example padLeft(7, 3, "0")
     * gives "007". A longer pad string can overshoot: padLeft(7, 2, "ab") gives "ab7".
     */
    public static String padLeft(int value, int length, String padString) {
        StringBuilder builder = new StringBuilder(String.valueOf(value));
        while (builder.length() < length) {
            builder.insert(0, padString);
        }
        return builder.toString();
    }

    /**
     * Maps "i", "d" and "e" to Android's INFO (4), DEBUG (3) and ERROR (6) priorities. Any other
     * string leaves the code at 0.
     */
    public static void logLevel(String level, String tag, String message) {
        int levelCode = 0;
        if (level.equals("i")) {
            levelCode = 4;
        } else if (level.equals("d")) {
            levelCode = 3;
        } else if (level.equals("e")) {
            levelCode = 6;
        }
        if (loggingEnabled) {
            Log.println(levelCode, tag, message);
        }
    }
}
