/*
 * Tracks a connection's state, the uptime at which it entered that state, the total time spent
 * connected, and the last RSSI, all under its own ML lock. The base class's state dispatch calls
 * the four onDevice overrides, and each one calls setState. setState adds the elapsed connected
 * time to the total, records the new state and timestamp, and posts onStateChanged to a snapshot
 * of the listeners. RSSI values arrive through onRssi and go straight to listeners, while
 * sendGetRssi forwards a request to the Conn_Helper.Observer given at construction.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Connection;
import com.ralrevio.connector.packets.Packet;

import java.util.concurrent.CopyOnWriteArraySet;

public class Conn_Helper extends CharacteristicHelper implements Connection {

    public static final Logger L = new Logger("Conn_Helper");

    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<Listener>();

    public final MustLock ML = new MustLock();

    public static class MustLock {

        /**
         * Starting in CONNECTING makes a first CONNECTING transition a no-op that sends no
         * notification.
         */
        public State state = State.CONNECTING;

        /**
         * Uptime in ms when the current state was entered, first set at construction.
         */
        public long timeMs = TimePeriod.upTimeMs();

        /**
         * Holds only closed CONNECTED intervals; the open one is added when the total is read.
         */
        public long accumConnectedTimeMs;

        public int rssi = 0;

        private MustLock() {
        }
    }

    public interface Observer extends CharacteristicHelper.Observer {

        /**
         * Requests the device's RSSI.
         */
        boolean sendGetRssi();
    }

    public Conn_Helper(Observer observer) {
        super(observer);
    }

    @Override
    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void clearListeners() {
        mListeners.clear();
    }

    @Override
    public long getAccumConnectedTimeMs() {
        synchronized (ML) {
            long accum = ML.accumConnectedTimeMs;
            if (ML.state == State.CONNECTED) {
                // Example: 5000 ms stored, connected since uptime 100000, now 103000: 5000 + 3000
                // = 8000.
                long current = TimePeriod.upTimeElapsedMs(ML.timeMs);
                accum += current;
            }
            return accum;
        }
    }

    @Override
    public State getConnectionState() {
        synchronized (ML) {
            return ML.state;
        }
    }

    @Override
    public TimePeriod getConnectionStateTime() {
        synchronized (ML) {
            // Elapsed time in the current state, whereas getConnectionStateTimeMs returns the raw
            // entry timestamp.
            return TimePeriod.upTimeElapsed(ML.timeMs);
        }
    }

    @Override
    public long getConnectionStateTimeMs() {
        synchronized (ML) {
            return ML.timeMs;
        }
    }

    @Override
    public int getRssi() {
        synchronized (ML) {
            return ML.rssi;
        }
    }

    @Override
    public boolean isConnected() {
        synchronized (ML) {
            return ML.state == State.CONNECTED;
        }
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        setState(State.CONNECTED);
    }

    @Override
    public void onDeviceConnecting() {
        super.onDeviceConnecting();
        setState(State.CONNECTING);
    }

    @Override
    public void onDeviceDisconnected() {
        super.onDeviceDisconnected();
        setState(State.DISCONNECTED);
    }

    @Override
    public void onDeviceDisconnecting() {
        super.onDeviceDisconnecting();
        setState(State.DISCONNECTING);
    }

    @Override
    public void processPacket(Packet packet) {
        // Nothing to process
    }

    public void onRssi(int rssi) {
        L.i("onRssi", rssi);
        synchronized (ML) {
            // Listeners are called on the caller's thread while ML is held.
            ML.rssi = rssi;
            for (Listener listener : mListeners) {
                listener.onRssi(rssi);
            }
        }
    }

    public void registerCapability() {
        registerCapability(CapabilityType.Connection);
    }

    @Override
    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public boolean sendGetRssi() {
        // The cast holds because the constructor only accepts a Conn_Helper.Observer.
        return ((Observer) getObserver()).sendGetRssi();
    }

    private void notifyStateChanged(final State newState, final State oldState) {
        L.i("notifyStateChanged", newState, oldState);

        // Nothing is posted with no listeners; the posted task iterates the listeners present
        // when it was posted.
        if (mListeners.isEmpty()) {
            return;
        }
        // The snapshot is taken now, so clearListeners running right after a disconnect hook does
        // not empty the posted task's list.
        final Listener[] listeners = mListeners.toArray(new Listener[0]);

        mCallbackHandler.post(new Runnable() {

            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onStateChanged(newState, oldState);
                }
            }
        });
    }

    private void setState(State newState) {
        synchronized (ML) {
            State oldState = ML.state;

            // Repeating a state sends nothing and leaves the timer and the total untouched.
            if (newState == oldState) {
                return;
            }
            // Must run before the state changes. While the state is still CONNECTED this adds the
            // open interval; for example, 5000 stored plus 3000 connected gives 8000. From any
            // other state it returns the stored total unchanged.
            ML.accumConnectedTimeMs = getAccumConnectedTimeMs();
            ML.state = newState;
            // The timer restarts, so the next connected interval is measured from here.
            ML.timeMs = TimePeriod.upTimeMs();

            notifyStateChanged(newState, oldState);
        }
    }
}
