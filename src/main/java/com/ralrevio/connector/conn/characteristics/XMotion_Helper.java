/*
 * Turns incoming motion activity packets of the X_COUNTING type into XMotion snapshots and
 * delivers them to registered listeners. processPacket filters packets and hands them to
 * processPacket_xmotion. That method feeds the device timestamp and each counter into accumulators
 * kept in mMustLock, builds a new XMotionData when anything changed, registers the XMotion
 * capability and posts the snapshot to the callback handler. The accumulators are created by the
 * first packet after construction or after resetXMotionData(), so later packets build on that
 * first packet's values. All accumulator state is read and written only while synchronized on
 * mMustLock.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.ActivityType;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.CapabilityData;
import com.ralrevio.connector.capabilities.XMotion;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.mam.MAM_Packet;
import com.ralrevio.connector.packets.mam.MAM_XCountInfo;
import com.ralrevio.connector.util.CodedValueAccumulator;
import com.ralrevio.connector.util.WFTimestamp3;

import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.StringHelpers;

@SuppressWarnings("WeakerAccess")
public class XMotion_Helper extends CharacteristicHelper implements XMotion {
    public final static Logger L = new Logger("XMotion_Helper");

    /**
     * The copy-on-write set lets listeners be added or removed from any thread while a posted
     * callback iterates over them. Adding a listener that is already registered has no effect.
     */
    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<>();

    /**
     * Groups every piece of mutable packet state. Each read or write of these fields happens while
     * synchronized on the mMustLock instance.
     */
    public static class MustLock {
        public WFTimestamp3 deviceTimeAccumulator;
        public MAM_Packet lastPacket;
        public CodedValueAccumulator accumMotionCount;
        public CodedValueAccumulator accumMovingTime_1024s;
        public CodedValueAccumulator accumCorrectPosTime_1024s;
        public CodedValueAccumulator accumIncorrectPosTime_1024s;
        public XMotion.Data data;

        private MustLock() {}
    }

    public final MustLock mMustLock = new MustLock();

    public XMotion_Helper(Observer observer) {
        super(observer);
    }

    /**
     * The cast of the activity info assumes the caller has already checked for
     * ActivityType.X_COUNTING, which processPacket does.
     */
    private void processPacket_xmotion(MAM_Packet packet) {
        final long timeMs = packet.getTimeMs();
        final MAM_XCountInfo ai = (MAM_XCountInfo) packet.getActivityInfo();
        boolean notifyListeners = false;

        synchronized (mMustLock) {
            // A null lastPacket marks the first packet since construction or reset. Listeners are
            // always notified in that case, because notifyListeners is forced to true after the
            // timestamp update.
            if (mMustLock.lastPacket == null) {
                mMustLock.deviceTimeAccumulator = new WFTimestamp3(64000, 1024, "TXMAC_Helper");
                notifyListeners |= mMustLock.deviceTimeAccumulator.updateTimestamp(packet.getLastMotionEventTime_1024s(), timeMs);

                mMustLock.accumMotionCount = new CodedValueAccumulator(packet.getMotionCount(), timeMs, packet.getMotionCountRollover());
                notifyListeners = true;
            } else {
                // Each accumulator's return value can turn on notification. The OR keeps an
                // earlier true from being cleared.
                notifyListeners |= mMustLock.deviceTimeAccumulator.updateTimestamp(packet.getLastMotionEventTime_1024s(), timeMs);
                notifyListeners |= mMustLock.accumMotionCount.registerValue(packet.getMotionCount(), timeMs);
            }
            TimePeriod accumMovingTime = null;
            // A time counter missing from this packet leaves its TimePeriod null in the new
            // snapshot, even if earlier packets carried it. Its accumulator stays in place for the
            // next packet that has the field.
            if (ai.hasAccumMovingTime()) {
                int accumMovingTime_1024s = ai.getAccumMovingTime_1024s();
                if (mMustLock.accumMovingTime_1024s == null) {
                    // The time counters pass 65535 where the motion counter passes the packet's
                    // own rollover value.
                    mMustLock.accumMovingTime_1024s = new CodedValueAccumulator(accumMovingTime_1024s, timeMs, 65535L);
                    notifyListeners = true;
                } else {
                    notifyListeners |= mMustLock.accumMovingTime_1024s.registerValue(accumMovingTime_1024s, timeMs);
                }
                // The counter is in 1/1024 second units, so an accumulated value of 2048 becomes
                // 2.0 seconds.
                accumMovingTime = TimePeriod.fromSeconds((double) mMustLock.accumMovingTime_1024s.getAccumulatedValue() / 1024D);
            }
            TimePeriod accumCorrectPosTime = null;
            if (ai.hasAccumCorrectPosTime()) {
                int accumCorrectPosTime_1024s = ai.getAccumCorrectPosTime_1024s();
                if (mMustLock.accumCorrectPosTime_1024s == null) {
                    mMustLock.accumCorrectPosTime_1024s = new CodedValueAccumulator(accumCorrectPosTime_1024s, timeMs, 65535L);
                    notifyListeners = true;
                } else {
                    notifyListeners |= mMustLock.accumCorrectPosTime_1024s.registerValue(accumCorrectPosTime_1024s, timeMs);
                }
                accumCorrectPosTime = TimePeriod.fromSeconds((double) mMustLock.accumCorrectPosTime_1024s.getAccumulatedValue() / 1024D);
            }
            TimePeriod accumIncorrectPosTime = null;
            if (ai.hasAccumIncorrectPosTime()) {
                int accumIncorrectPosTime_1024s = ai.getAccumIncorrectPosTime_1024s();
                if (mMustLock.accumIncorrectPosTime_1024s == null) {
                    mMustLock.accumIncorrectPosTime_1024s = new CodedValueAccumulator(accumIncorrectPosTime_1024s, timeMs, 65535L);
                    notifyListeners = true;
                } else {
                    notifyListeners |= mMustLock.accumIncorrectPosTime_1024s.registerValue(accumIncorrectPosTime_1024s, timeMs);
                }
                accumIncorrectPosTime = TimePeriod.fromSeconds((double) mMustLock.accumIncorrectPosTime_1024s.getAccumulatedValue() / 1024D);
            }
            // Remembering the packet moves later packets onto the update branch until the next
            // reset.
            mMustLock.lastPacket = packet;

            if (notifyListeners) {
                long accumMotionCount = mMustLock.accumMotionCount.getAccumulatedValue();
                // The last-motion time comes from the device timestamp accumulator and not from
                // the packet's receive time.
                TimeInstant lastMotionDeviceTime = TimeInstant.fromMs(mMustLock.deviceTimeAccumulator.getCurrentDeviceTimeMs());
                DeviceOrientation deviceOrientation = ai.getDeviceOrientation();

                // The stored snapshot is replaced only when something changed, so getXMotionData()
                // keeps returning the previous one otherwise.
                mMustLock.data = new XMotionData(timeMs, accumMotionCount, lastMotionDeviceTime,
                        accumMovingTime, accumCorrectPosTime, accumIncorrectPosTime, deviceOrientation);
                registerCapability(Capability.CapabilityType.XMotion);
                // This is called while the lock is held, but it only posts work, so listener code
                // runs later on the callback handler and not under mMustLock.
                notifyXMotionData(mMustLock.data);
            }
        }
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
    public XMotion.Data getXMotionData() {
        synchronized (mMustLock) {
            return mMustLock.data;
        }
    }

    @Override
    public void processPacket(Packet packet) {
        // 103: motion activity data packet
        if (packet.getPacketType() == Packet.PacketType.MAM_Packet) {
            // Packets of other types, and MAM packets with other activity types, are ignored
            // without touching any state.
            MAM_Packet mpacket = (MAM_Packet) packet;
            if (mpacket.getActivityType() == ActivityType.X_COUNTING) {
                processPacket_xmotion(mpacket);
            }
        }
    }

    @Override
    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    /**
     * When no listeners are registered, nothing is posted. The loop runs when the handler executes
     * the Runnable, so it reaches the listeners registered at that moment and not those present at
     * posting time.
     */
    private void notifyXMotionData(final XMotion.Data data) {
        L.v("notifyXMotionData", data);
        if (mListeners.isEmpty()) {
            return;
        }

        mCallbackHandler.post(new Runnable() {
            @Override public void run() {
                for (Listener listener : mListeners) {
                    listener.onXMotionData(data);
                }
            }
        });
    }

    private void notifyXMotionDataReset() {
        L.v("notifyXMotionDataReset");
        if (mListeners.isEmpty()) {
            return;
        }
        mCallbackHandler.post(new Runnable() {
            @Override public void run() {
                for (Listener listener : mListeners) {
                    listener.onXMotionDataReset();
                }
            }
        });
    }

    @Override
    public void resetXMotionData() {
        L.i("resetXMotionData");
        synchronized (mMustLock) {
            mMustLock.deviceTimeAccumulator = null;
            mMustLock.lastPacket = null;
            mMustLock.accumMotionCount = null;
            mMustLock.accumMovingTime_1024s = null;
            mMustLock.accumCorrectPosTime_1024s = null;
            mMustLock.accumIncorrectPosTime_1024s = null;
            mMustLock.data = null;
        }
        notifyXMotionDataReset();
    }

    ///////////////////////////////////////////////////////////////////
    // XMotionData
    ///////////////////////////////////////////////////////////////////

    public static class XMotionData extends CapabilityData implements XMotion.Data {

        public final long accumMotionCount;
        public final TimeInstant lastMotionDeviceTime;
        public final TimePeriod accumMovingTime;
        public final TimePeriod accumCorrectPosTime;
        public final TimePeriod accumIncorrectPosTime;
        public final DeviceOrientation deviceOrientation;

        public XMotionData(long timeMs, long accumMotionCount, TimeInstant lastMotionDeviceTime,
                           TimePeriod accumMovingTime, TimePeriod accumCorrectPosTime,
                           TimePeriod accumIncorrectPosTime, DeviceOrientation deviceOrientation) {
            super(timeMs);
            this.accumMotionCount = accumMotionCount;
            this.lastMotionDeviceTime = lastMotionDeviceTime;
            this.accumMovingTime = accumMovingTime;
            this.accumCorrectPosTime = accumCorrectPosTime;
            this.accumIncorrectPosTime = accumIncorrectPosTime;
            this.deviceOrientation = deviceOrientation;
        }

        @Override
        public TimePeriod getAccumCorrectPosTime() {
            return accumCorrectPosTime;
        }

        @Override
        public TimePeriod getAccumIncorrectPosTime() {
            return accumIncorrectPosTime;
        }

        @Override
        public long getAccumMotionCount() {
            return accumMotionCount;
        }

        @Override
        public TimePeriod getAccumMovingTime() {
            return accumMovingTime;
        }

        @Override
        public DeviceOrientation getDeviceOrientation() {
            return deviceOrientation;
        }

        @Override
        public TimeInstant getLastMotionDeviceTime() {
            return lastMotionDeviceTime;
        }

        @Override
        public String toString() {
            // Null time periods print as "null".
            return StringHelpers.newBuilderOf("XMotionData [")
                    .append("accumCorrectPosTime=").append(accumCorrectPosTime)
                    .append(" accumIncorrectPosTime=").append(accumIncorrectPosTime)
                    .append(" accumMotionCount=").append(accumMotionCount)
                    .append(" accumMovingTime=").append(accumMovingTime)
                    .append(" deviceOrientation=").append(deviceOrientation)
                    .append(" lastMotionDeviceTime=").append(lastMotionDeviceTime)
                    .append(" ").append(getTimeMs())
                    .append("]").toString();
        }
    }

}
