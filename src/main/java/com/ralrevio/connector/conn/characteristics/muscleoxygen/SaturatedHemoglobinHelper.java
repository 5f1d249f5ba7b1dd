/*
 * Extracts the saturated hemoglobin percentage from muscle oxygen packets, caches the newest
 * reading and notifies listeners. processPacket accepts only muscle oxygen packets and wraps the
 * packet time, reading state and percent in an immutable SaturatedHemoglobinData. onNewData then
 * registers the capability, stores the reading under mMustLock and posts delivery to
 * mCallbackHandler. getSaturatedHemoglobinData returns the cached reading, which is null before
 * the first matching packet. Listener registration uses a copy-on-write set that posted deliveries
 * iterate.
 */
package com.ralrevio.connector.conn.characteristics.muscleoxygen;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.CapabilityData;
import com.ralrevio.connector.capabilities.OpticalMeasurementState;
import com.ralrevio.connector.capabilities.SaturatedHemoglobin;
import com.ralrevio.connector.conn.characteristics.CharacteristicHelper;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.muscleoxygen.MuscleOxygenPacket;

import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.StringHelpers;

public class SaturatedHemoglobinHelper extends CharacteristicHelper implements SaturatedHemoglobin {

    public static final Logger L = new Logger("SaturatedHemoglobinHelper");

    /**
     * Latest reading, accessed only while synchronized on mMustLock.
     */
    public static class MustLock {
        public SaturatedHemoglobin.Data SaturatedHemoglobinData = null;

        private MustLock() {}
    }

    /**
     * One reading with its packet timestamp in milliseconds, reading state and percent. All fields
     * are final.
     */
    public static class SaturatedHemoglobinData extends CapabilityData implements SaturatedHemoglobin.Data {
        public final OpticalMeasurementState opticalMeasurementState;
        public final double saturatedHemoglobinPercent;

        public SaturatedHemoglobinData(long timestamp, OpticalMeasurementState opticalMeasurementState, double saturatedHemoglobinPercent) {
            super(timestamp);

            this.opticalMeasurementState = opticalMeasurementState;
            this.saturatedHemoglobinPercent = saturatedHemoglobinPercent;
        }

        @Override
        public OpticalMeasurementState getOpticalMeasurementState() {
            return opticalMeasurementState;
        }

        @Override
        public double getSaturatedHemoglobinPercent() {
            return saturatedHemoglobinPercent;
        }

        @Override
        public String toString() {
            // The text shows only the percent, not the reading state or timestamp.
            return StringHelpers.appendDoubleChar(StringHelpers.newBuilderOf("SaturatedHemoglobin.Data ["), saturatedHemoglobinPercent, ']');
        }
    }

    /**
     * Duplicate adds are ignored, and iteration uses a snapshot, so listeners may change during
     * delivery.
     */
    public final CopyOnWriteArraySet<SaturatedHemoglobin.Listener> mListeners = new CopyOnWriteArraySet<>();
    public final MustLock mMustLock = new MustLock();

    public SaturatedHemoglobinHelper(Observer observer) {
        super(observer);
    }

    @Override
    public void addListener(SaturatedHemoglobin.Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void clearListeners() {
        mListeners.clear();
    }

    @Override
    public SaturatedHemoglobin.Data getSaturatedHemoglobinData() {
        synchronized (mMustLock) {
            return mMustLock.SaturatedHemoglobinData;
        }
    }

    @Override
    public void processPacket(Packet packet) {
        // muscle oxygen packet type
        if (packet.isType(Packet.PacketType.MuscleOxygenPacket)) {
            // The same thread re-enters this monitor in onNewData, which Java's reentrant locks
            // allow.
            synchronized (mMustLock) {
                final MuscleOxygenPacket massp = (MuscleOxygenPacket) packet;
                // The reading state comes from the saturated-percent field, separately from the
                // total concentration state that HemoglobinConcentrationHelper reads from the same
                // packet.
                final OpticalMeasurementState opticalMeasurementState = massp.getSaturatedHemoglobinPercentReadingState();
                final double saturatedHemoglobinPercent = massp.getSaturatedHemoglobinPercent();
                onNewData(new SaturatedHemoglobinData(packet.getTimeMs(), opticalMeasurementState, saturatedHemoglobinPercent));
            }
        }
    }

    @Override
    public void removeListener(SaturatedHemoglobin.Listener listener) {
        mListeners.remove(listener);
    }

    private void onNewData(final SaturatedHemoglobin.Data data) {
        // Called on every reading, so registration repeats for each packet and happens before the
        // lock is taken.
        registerCapability(Capability.CapabilityType.SaturatedHemoglobin);
        synchronized (mMustLock) {
            mMustLock.SaturatedHemoglobinData = data;
            // Only a runnable is posted here. Listeners run later through mCallbackHandler, not
            // inside this lock.
            notifySaturatedHemoglobinData(data);
        }
    }

    private void notifySaturatedHemoglobinData(final SaturatedHemoglobin.Data data) {
        L.v("notifySaturatedHemoglobinData", data);
        // With no listeners nothing is posted, and a listener that arrives just after this check
        // waits for the next packet.
        if (mListeners.isEmpty()) return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                // Membership is taken at run time, so listeners added after posting still receive
                // this reading.
                for (SaturatedHemoglobin.Listener listener : mListeners) {
                    listener.onSaturatedHemoglobinData(data);
                }
            }
        });
    }

}
