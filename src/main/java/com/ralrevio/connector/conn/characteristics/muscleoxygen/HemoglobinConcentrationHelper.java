/*
 * Turns muscle oxygen packets into total hemoglobin concentration readings, keeps the newest one
 * and fans it out to listeners. processPacket filters by packet type and builds an immutable
 * HemoglobinConcentrationData from the packet time, reading state and value. It hands that to
 * onNewData, which registers the capability, replaces the cached value under mMustLock and posts a
 * notification to mCallbackHandler. getHemoglobinConcentrationData returns the cached value, which
 * is null until the first matching packet arrives. Listeners live in a copy-on-write set, so they
 * can be added or removed while a posted notification is iterating.
 */
package com.ralrevio.connector.conn.characteristics.muscleoxygen;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.CapabilityData;
import com.ralrevio.connector.capabilities.HemoglobinConcentration;
import com.ralrevio.connector.capabilities.OpticalMeasurementState;
import com.ralrevio.connector.conn.characteristics.CharacteristicHelper;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.muscleoxygen.MuscleOxygenPacket;

import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.StringHelpers;

public class HemoglobinConcentrationHelper extends CharacteristicHelper implements HemoglobinConcentration {

    public static final Logger L = new Logger("HemoglobinConcentrationHelper");

    /**
     * Holds the latest reading, guarded by synchronizing on the mMustLock instance.
     */
    public static class MustLock {
        public HemoglobinConcentration.Data HemoglobinConcentrationData = null;

        private MustLock() {}
    }

    /**
     * Immutable snapshot of one reading. The timestamp passed to the superclass is the packet time
     * in milliseconds.
     */
    public static class HemoglobinConcentrationData extends CapabilityData
            implements HemoglobinConcentration.Data {
        public final OpticalMeasurementState opticalMeasurementState;
        public final double totalHemoglobinConcentration;

        public HemoglobinConcentrationData(long timestamp, OpticalMeasurementState opticalMeasurementState, double totalHemoglobinConcentration) {
            super(timestamp);

            this.opticalMeasurementState = opticalMeasurementState;
            this.totalHemoglobinConcentration = totalHemoglobinConcentration;
        }

        @Override
        public OpticalMeasurementState getOpticalMeasurementState() {
            return opticalMeasurementState;
        }

        @Override
        public double getTotalHemoglobinConcentration() {
            return totalHemoglobinConcentration;
        }

        @Override
        public String toString() {
            // Only the concentration value is printed. The reading state and timestamp are left
            // out of the text.
            return StringHelpers.appendDoubleChar(StringHelpers.newBuilderOf("HemoglobinConcentration.Data ["), totalHemoglobinConcentration, ']');
        }
    }

    /**
     * Adding a listener that is already present has no effect, and each iteration works on a
     * snapshot, so add or remove during delivery cannot disturb the loop.
     */
    public final CopyOnWriteArraySet<HemoglobinConcentration.Listener> mListeners = new CopyOnWriteArraySet<>();
    public final MustLock mMustLock = new MustLock();

    public HemoglobinConcentrationHelper(Observer observer) {
        super(observer);
    }

    @Override
    public void addListener(HemoglobinConcentration.Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void clearListeners() {
        mListeners.clear();
    }

    @Override
    public HemoglobinConcentration.Data getHemoglobinConcentrationData() {
        synchronized (mMustLock) {
            return mMustLock.HemoglobinConcentrationData;
        }
    }

    @Override
    public void processPacket(Packet packet) {
        // muscle oxygen packet type
        if (packet.isType(Packet.PacketType.MuscleOxygenPacket)) {
            // Java monitors are reentrant, so the nested synchronized block in onNewData on the
            // same thread does not block.
            synchronized (mMustLock) {
                // The cast relies on isType having confirmed the packet kind just above.
                final MuscleOxygenPacket massp = (MuscleOxygenPacket) packet;
                final OpticalMeasurementState opticalMeasurementState = massp.getTotalHemoglobinConcentrationReadingState();
                final double totalHemoglobinConcentration = massp.getTotalHemoglobinConcentration();
                onNewData(new HemoglobinConcentrationData(packet.getTimeMs(), opticalMeasurementState, totalHemoglobinConcentration));
            }
        }
    }

    @Override
    public void removeListener(HemoglobinConcentration.Listener listener) {
        mListeners.remove(listener);
    }

    private void onNewData(final HemoglobinConcentration.Data data) {
        // Runs for every matching packet, so the capability is registered again on each reading,
        // outside the lock.
        registerCapability(Capability.CapabilityType.HemoglobinConcentration);
        synchronized (mMustLock) {
            mMustLock.HemoglobinConcentrationData = data;
            // Listeners are not called here. The notify method only posts a runnable to
            // mCallbackHandler.
            notifyHemoglobinConcentrationData(data);
        }
    }

    private void notifyHemoglobinConcentrationData(final HemoglobinConcentration.Data data) {
        L.v("notifyHemoglobinConcentrationData", data);
        // Skips the post when nobody listens, so a listener added after this check misses this
        // reading and gets the next one.
        if (mListeners.isEmpty()) return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                // The set is read when the runnable runs, not when it is posted. A listener added
                // between post and run is called, and one removed in that window is not.
                for (HemoglobinConcentration.Listener listener : mListeners) {
                    listener.onHemoglobinConcentrationData(data);
                }
            }
        });
    }

}
