/*
 * Tracks a device tap counter carried in two packet kinds and reports the accumulated tap count
 * per tap type. processPacket maps both packet kinds to the DOUBLE tap type and hands the raw
 * counter to processPacketData. Under the ML lock, processPacketData seeds an accumulator on the
 * first value and, on later changes, stores a DeviceTapData and posts it to listeners.
 * resetDeviceTapData resets the accumulator and drops the stored data for a type under the same
 * lock. Listener callbacks are posted to mCallbackHandler, so they run separately from the thread
 * that holds the lock.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.CapabilityData;
import com.ralrevio.connector.capabilities.DeviceTap;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.mam.MAM_Packet;
import com.ralrevio.connector.packets.txmac.TXMAC_Packet;
import com.ralrevio.connector.util.CodedValueAccumulator;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * DT_Helper implements Device Tap from TXMAC and MAM packets.
 */
public class DT_Helper extends CharacteristicHelper implements DeviceTap {
    public static final String TAG = "DT_Helper";
    public static final Logger L = new Logger(TAG);

    /**
     * Copy-on-write so the posted runnables can iterate while listeners are added or removed.
     */
    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<>();

    /*
     * Members that must ONLY be used within a synchronized(ML) block
     */
    
    public final MustLock ML = new MustLock();
    
    /**
     * Both maps are keyed by tap type: datas holds the last published data and tapCounters the
     * accumulator behind it.
     */
    public static class MustLock {
        public final Map<TapType, DeviceTap.Data> datas = new HashMap<>();
        public final Map<TapType, CodedValueAccumulator> tapCounters = new HashMap<>();

        private MustLock() {
        }
    }
    
    public DT_Helper(CharacteristicHelper.Observer observer) {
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

    /**
     * Returns null before the first counter change for that type and after a reset.
     */
    @Override
    public DeviceTap.Data getDeviceTapData(TapType tapType) {
        synchronized (ML) {
            return ML.datas.get(tapType);
        }
    }

    @Override
    public void processPacket(Packet packet) {
        // Packet types other than these two are ignored.
        switch (packet.getPacketType()) {
            case Packet.PacketType.TXMAC_Packet: {
                final TXMAC_Packet txmacPacket = (TXMAC_Packet) packet;
                if (txmacPacket.hasTapCount()) {
                    // Both packet kinds feed the same DOUBLE accumulator, so counters from either
                    // kind are registered against one baseline.
                    processPacketData(TapType.DOUBLE, txmacPacket.getTapCount(), txmacPacket.getTimeMs());
                }
                break;
            }
            case Packet.PacketType.MAM_Packet: {
                final MAM_Packet mamPacket = (MAM_Packet) packet;
                if (mamPacket.hasTapDetectEventCounter()) {
                    processPacketData(TapType.DOUBLE, mamPacket.getTapDetectEventCounter(), mamPacket.getTimeMs());
                }
                break;
            }
        }
    }

    @Override
    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void resetDeviceTapData(final TapType tapType) {
        L.i("resetDeviceTapData", tapType);

        synchronized (ML) {
            // The accumulator is reset rather than removed, so the next packet takes the
            // registerValue path and does not register the capability again.
            final CodedValueAccumulator tapCounter = ML.tapCounters.get(tapType);
            if (tapCounter != null) {
                tapCounter.reset();
                ML.datas.remove(tapType);
            } else {
                L.w("resetDeviceTapData", tapType, "accumulator not found");
            }
        }

        // No point calling back if no one is listening
        if (mListeners.isEmpty()) return;

        // Notify all listeners of the reset on the callback handler
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                // Listeners are told of the reset even when no accumulator existed for the type.
                for (Listener listener : mListeners) {
                    listener.onDeviceTapDataReset(tapType);
                }
            }
        });
    }

    //
    // Private
    //

    private void processPacketData(TapType tapType, long tapCounterTicks, long timeMs) {
        synchronized (ML) {
            CodedValueAccumulator tapCounter = ML.tapCounters.get(tapType);
            if (tapCounter == null) {
                // The first counter value only sets the baseline, with mask 0xFF, and registers
                // the capability; nothing is published until a later value is registered.
                final CodedValueAccumulator accumulator = new CodedValueAccumulator(
                        tapCounterTicks, timeMs, 0xFF);
                ML.tapCounters.put(tapType, accumulator);

                registerCapability(Capability.CapabilityType.DeviceTap);
            } else if (tapCounter.registerValue(tapCounterTicks, timeMs)) {
                final DeviceTapData data = new DeviceTapData(timeMs, tapType, tapCounter.getAccumulatedValue());
                ML.datas.put(tapType, data);
                notifyDeviceTapData(data);
            }
        }
    }

    /**
     * Called while ML is held, but posting defers the listener calls to the callback handler.
     */
    private void notifyDeviceTapData(final DeviceTap.Data data) {
        L.v("notifyDeviceTapData", data);

        // No point calling back if no one is listening
        if (mListeners.isEmpty()) return;

        // Deliver the data to all listeners on the callback handler
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onDeviceTapData(data);
                }
            }
        });
    }

    //
    // DeviceTapData
    //

    public static class DeviceTapData extends CapabilityData implements DeviceTap.Data {
        public final TapType tapType;

        public final long accumulatedTaps;

        public DeviceTapData(long timeMs, TapType tapType, long accumulatedTaps) {
            super(timeMs);

            this.tapType = tapType;
            this.accumulatedTaps = accumulatedTaps;
        }

        @Override
        public long getAccumulatedTaps() {
            return accumulatedTaps;
        }

        @Override
        public TapType getTapType() {
            return tapType;
        }

        @Override
        public String toString() {
            return "DeviceTapData [tapType=" + tapType + ", accumulatedTaps="
                    + accumulatedTaps + "]";
        }
    }
}
