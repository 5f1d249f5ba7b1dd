package com.adjust.sdk;

/**
 * Stand-in for the Adjust attribution SDK (not served here): the app reports its resumes and
 * pauses and its events to it, and sends its device id with the push-token registration. Nothing is tracked; the
 * device id stays unknown (null).
 */
public final class Adjust {

    private Adjust() {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackEvent(AdjustEvent event) {
    }

    public static String getAdid() {
        return null;
    }
}
