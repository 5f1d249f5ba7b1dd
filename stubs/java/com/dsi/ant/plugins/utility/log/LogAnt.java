package com.dsi.ant.plugins.utility.log;

import android.content.Context;
import android.util.Log;

/*
 * Stand-in for the ANT+ Plugins library, which no registry serves. Only the members this
 * project calls. The host has no ANT+ Plugins Service app, so every access request and search
 * ends with DEPENDENCY_NOT_INSTALLED.
 */
public final class LogAnt {

    public enum DebugLevel {
        NONE, ERROR, WARNING, DEBUG, VERBOSE
    }

    public static DebugLevel sDebugLevel = DebugLevel.ERROR;

    private LogAnt() {}

    public static void setDebugLevel(DebugLevel debugLevel, Context context) {
        sDebugLevel = debugLevel;
    }

    public static void w(String tag, String message) {
        if (sDebugLevel.ordinal() >= DebugLevel.WARNING.ordinal()) {
            Log.w(tag, message);
        }
    }
}
