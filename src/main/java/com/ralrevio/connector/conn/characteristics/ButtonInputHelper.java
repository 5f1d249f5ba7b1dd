/*
 * Records button presses reported through processButtonEvent as timestamped snapshots. The most
 * recent event for each button position is kept in ML, and listeners are called synchronously
 * while that lock is held. Packets are ignored, so events only arrive through direct calls. The
 * ButtonInput capability is registered only when registerCapabilities is called, separately from
 * any event.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.ButtonInput;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.CapabilityData;
import com.ralrevio.connector.packets.Packet;

import java.util.EnumMap;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.StringHelpers;

public class ButtonInputHelper extends CharacteristicHelper implements ButtonInput {

    public static class ButtonInputData extends CapabilityData implements ButtonInput.Data {

        public final ButtonPosition position;
        public final ButtonAction action;

        public ButtonInputData(long timeMs, ButtonPosition buttonPosition, ButtonAction buttonAction) {
            super(timeMs);
            this.position = buttonPosition;
            this.action = buttonAction;
        }

        @Override
        public ButtonAction getAction() {
            return action;
        }

        @Override
        public ButtonPosition getPosition() {
            return position;
        }

        @Override
        public String toString() {
            return StringHelpers.newBuilder("ButtonInputData [") //
                    .append(position).append(" ") //
                    .append(action) //
                    .append("]") //
                    .toString();
        }

    }

    /**
     * State that must be locked before accessing.
     */
    public static class MustLock {

        /**
         * Holds at most one entry per position; a new event for a position replaces the previous
         * one.
         */
        public EnumMap<ButtonPosition, ButtonInput.Data> data = new EnumMap<ButtonPosition, ButtonInput.Data>(ButtonPosition.class);

        private MustLock() {}

    }

    public static final Logger L = new Logger("ButtonInputHelper");

    public final MustLock ML = new MustLock();

    /**
     * Listeners run on whichever thread reports the event, inside the ML lock.
     */
    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<>();

    public ButtonInputHelper(Observer observer) {
        super(observer);
    }

    //
    // PRIVATE
    //

    private void notifyButtonInputData(final ButtonInput.Data data) {
        L.i("notifyButtonInputData", data);
        for (Listener listener : mListeners) {
            listener.onButtonInputData(data);
        }
    }

    //
    // PUBLIC
    //

    @Override
    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void clearListeners() {
        mListeners.clear();
    }

    /**
     * Both arguments are required; a null throws IllegalArgumentException before any data is
     * stored or any listener runs. The event time is taken here with TimeInstant.nowMs() rather
     * than supplied by the caller.
     */
    public void processButtonEvent(ButtonPosition position, ButtonAction action) {
        if (position == null) {
            throw new IllegalArgumentException();
        }

        if (action == null) {
            throw new IllegalArgumentException();
        }

        // Storing and notifying under one lock means listeners see events in the order they were
        // stored, and a listener that blocks holds up other events.
        synchronized (ML) {
            ButtonInput.Data data = new ButtonInputData(TimeInstant.nowMs(), position, action);
            ML.data.put(position, data);
            notifyButtonInputData(data);
        }
    }

    /**
     * Must be called by the owner to register ButtonInput, because processButtonEvent never
     * registers it.
     */
    public void registerCapabilities() {
        registerCapability(Capability.CapabilityType.ButtonInput);
    }

    @Override
    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    /**
     * Intentionally empty, since button events reach this helper only through processButtonEvent.
     */
    @Override
    public void processPacket(Packet packet) {
        // DOES NOT PROCESS PACKETS
    }

    
}
