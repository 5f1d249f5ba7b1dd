// Stand-in for the ANT+ plugin library's com.dsi.ant.plugins.utility.log.LogAnt (outside code):
// its log calls go to android.util.Log at the chosen debug level.
package com.dsi.ant.plugins.utility.log;

import android.content.Context;
import android.util.Log;

public final class LogAnt {
    public enum DebugLevel {
        NONE,
        ERROR,
        WARNING,
        DEBUG,
        VERBOSE
    }

    private static DebugLevel sLevel = DebugLevel.ERROR;

    private LogAnt() {
    }

    public static void setDebugLevel(DebugLevel level, Context context) {
        sLevel = level;
    }

    public static void w(String tag, String message) {
        if (sLevel.compareTo(DebugLevel.WARNING) >= 0) {
            Log.w(tag, message);
        }
    }
}
