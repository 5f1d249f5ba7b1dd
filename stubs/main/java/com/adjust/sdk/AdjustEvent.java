package com.adjust.sdk;

/**
 * Stand-in for the Adjust attribution SDK's event (not served here): an event token that
 * Adjust.trackEvent is handed; nothing is sent.
 */
public class AdjustEvent {

    public final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
