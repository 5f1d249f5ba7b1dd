package com.ralrevio.crux.utility;

public class CruxLogger {
    /**
     * False when the native library failed to load. Native calls must be guarded by it, or they
     * throw UnsatisfiedLinkError.
     */
    public static final boolean CRUX_OK;

    static {
        boolean found = false;
        try {
            // A missing library is swallowed here, so class loading never fails on its account.
            System.loadLibrary("CruxAndroid");
            found = true;
        } catch (UnsatisfiedLinkError e) {
        }
        CRUX_OK = found;
    }

    public CruxLogger() {
        // NOOP
    }

    /**
     * Does nothing if the native library could not be loaded.
     */
    public static void setLogLevel(int level) {
        if (!CRUX_OK)
            return;
        set_log_level(level);
    }

    // UTILITY
    public static native void set_log_level(int level);

}
