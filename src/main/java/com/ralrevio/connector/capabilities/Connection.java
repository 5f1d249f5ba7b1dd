/*
 * Connection capability. Listeners hear state changes and RSSI values, and the getters read the
 * state, how long it has held, the total connected time and the last RSSI.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.TimePeriod;

/**
 * State and signal strength of the connection to a device.
 */
public interface Connection extends Capability {

    public static enum State {
        CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED
    }

    public static interface Listener {

        public void onRssi(int rssi);

        /**
         * Each change reports both the new and the previous state.
         */
        public void onStateChanged(State newState, State oldState);
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    /**
     * The total connected time in milliseconds, beside the current state's duration read by
     * getConnectionStateTime and getConnectionStateTimeMs.
     */
    public long getAccumConnectedTimeMs();

    public State getConnectionState();

    public TimePeriod getConnectionStateTime();

    public long getConnectionStateTimeMs();

    public int getRssi();

    /**
     * Requests an RSSI reading and returns a boolean; RSSI values reach listeners through onRssi.
     */
    public boolean sendGetRssi();
}
