/*
 * Tracks heart rate from heart-rate monitor packets and from gym-connection measurements that
 * carry a bpm value, keeping a running average and an accumulated beat count through an
 * Integrator. processPacket extracts the bpm and hands it to processHeartrateBpm. That method
 * range-checks the value, feeds the Integrator under the ML lock, stores a new HeartrateData
 * snapshot and posts it to listeners through mCallbackHandler rather than calling them directly.
 * resetHeartrateData clears the Integrator's totals and posts a reset event the same way.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.datatypes.Rate;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.CapabilityData;
import com.ralrevio.connector.capabilities.Heartrate;
import com.ralrevio.connector.capabilities.fitequip.FEMeasurement;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.gymconn.GCMeasurementPacket;
import com.ralrevio.connector.packets.hrm.HRM_Packet;

import java.util.concurrent.CopyOnWriteArraySet;

public class HRM_Helper extends CharacteristicHelper implements Heartrate {

    public static final Logger L = new Logger("HRM_Helper");

    /**
     * Fields are final. The accessors build new Rate and TimePeriod objects from the stored bpm,
     * beat and millisecond values on each call.
     */
    public static class HeartrateData extends CapabilityData implements Heartrate.Data {

        public final int heartrateBpm;

        public final int avgHeartrateBpm;

        public final double accumBeats;

        public final long accumPeriodMs;

        public HeartrateData(long timeMs, int heartrateBpm, int avgHeartrateBpm, double accumBeats, long accumPeriodMs) {
            super(timeMs);
            this.heartrateBpm = heartrateBpm;
            this.avgHeartrateBpm = avgHeartrateBpm;
            this.accumBeats = accumBeats;
            this.accumPeriodMs = accumPeriodMs;
        }

        @Override
        public float getAccumBeatCount() {
            // Narrowed to float for this accessor; getAccumulatedBeats returns the full double.
            return (float) accumBeats;
        }

        @Override
        public TimePeriod getAccumBeatCountPeriod() {
            return TimePeriod.fromMs(accumPeriodMs);
        }

        @Override
        public double getAccumulatedBeats() {
            return accumBeats;
        }

        @Override
        public TimePeriod getAccumulationPeriod() {
            return TimePeriod.fromMs(accumPeriodMs);
        }

        @Override
        public Rate getAvgHeartrate() {
            return Rate.fromEventsPerMinute(avgHeartrateBpm);
        }

        @Override
        public int getAvgHeartrateBpm() {
            return avgHeartrateBpm;
        }

        @Override
        public Rate getHeartrate() {
            return Rate.fromEventsPerMinute(heartrateBpm);
        }

        @Override
        public int getHeartrateBpm() {
            return heartrateBpm;
        }

        @Override
        public String toString() {
            return new StringBuilder("Heartrate.Data [")
                    .append("bpm=").append(heartrateBpm)
                    .append(" avg=").append(avgHeartrateBpm)
                    .append(" accumBeats=").append(accumBeats)
                    .append(" accumPeriodMs=").append(accumPeriodMs)
                    .append(" ").append(getTimeMs())
                    .append("]")
                    .toString();
        }
    }

    /**
     * Guarded by its own monitor. heartrateBpm stays null until the first in-range reading; once
     * created it is only reset, never replaced.
     */
    public static class MustLock {

        public Heartrate.Data data;

        public Integrator heartrateBpm;

        private MustLock() {
        }
    }

    public final CopyOnWriteArraySet<Heartrate.Listener> mListeners = new CopyOnWriteArraySet<>();

    public final MustLock ML = new MustLock();

    public HRM_Helper(Observer observer) {
        super(observer);
    }

    @Override
    public void addListener(Heartrate.Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void clearListeners() {
        mListeners.clear();
    }

    @Override
    public Heartrate.Data getHeartrateData() {
        synchronized (ML) {
            return ML.data;
        }
    }

    @Override
    public void processPacket(Packet packet) {
        // Read once before the switch, so both packet kinds stamp the reading with the packet's
        // own time.
        final long timeMs = packet.getTimeMs();

        switch (packet.getPacketType()) {
            case Packet.PacketType.HRM_Packet: // HRM_Packet
                HRM_Packet hrmPacket = (HRM_Packet) packet;
                processHeartrateBpm(timeMs, hrmPacket.getHeartrate());
                break;
            case Packet.PacketType.GCMeasurementPacket: // GCMeasurementPacket
                GCMeasurementPacket gcMeasurementPacket = (GCMeasurementPacket) packet;
                Integer heartrateBpm = (Integer) gcMeasurementPacket.getValue(FEMeasurement.FEMeasurementDataType.HEARTRATE_BPM);
                // Measurement packets without a heart-rate value are skipped.
                if (heartrateBpm != null) {
                    processHeartrateBpm(timeMs, heartrateBpm);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void removeListener(Heartrate.Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void resetHeartrateData() {
        // If no reading has arrived yet there is nothing to reset, but listeners are still told of
        // the reset.
        synchronized (ML) {
            if (ML.heartrateBpm != null) {
                ML.heartrateBpm.reset();
            }
        }

        // No task is posted when nobody is listening.
        if (mListeners.isEmpty()) return;


        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Heartrate.Listener listener : mListeners) {
                    listener.onHeartrateDataReset();
                }
            }
        });
    }

    private void processHeartrateBpm(long timeMs, int heartrateBpm) {
        // Accepts 1 to 229 bpm. Zero, negative values and 230 or more are logged and dropped
        // without changing the stored data.
        if (heartrateBpm <= 0 || heartrateBpm >= 230) {
            // Sanity check
            L.d("processHeartrateBpm ignoring heartrate", heartrateBpm);
            return;
        }

        synchronized (ML) {
            // The first valid reading seeds the Integrator and registers the Heartrate capability,
            // so registration happens once per helper. A later reset keeps the Integrator, so it
            // does not trigger registration again.
            if (ML.heartrateBpm == null) {
                ML.heartrateBpm = new Integrator(Integrator.RateType.PER_MINUTE, heartrateBpm, timeMs);
                registerCapability(Capability.CapabilityType.Heartrate);
            } else {
                ML.heartrateBpm.registerRate(heartrateBpm, timeMs);
            }

            // The average is truncated to whole bpm, e.g. 142.8 becomes 142.
            int avgHeartrateBpm = (int) ML.heartrateBpm.getAvgRate();

            double accumEvents = ML.heartrateBpm.getAccumulatedEvents();
            long accumTimeMs = ML.heartrateBpm.getAccumulationTimeMs();

            // The snapshot keeps this packet's instantaneous bpm alongside the running figures.
            ML.data = new HeartrateData(timeMs, heartrateBpm, avgHeartrateBpm, accumEvents, accumTimeMs);

            // Only the post happens inside the lock. Listeners run when the handler executes the
            // task, each receiving the snapshot captured here.
            notifyHeartrateData(ML.data);
        }
    }

    private void notifyHeartrateData(final Heartrate.Data data) {
        L.v("notifyHeartrateData", data);

        if (mListeners.isEmpty()) return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Heartrate.Listener listener : mListeners) {
                    listener.onHeartrateData(data);
                }
            }
        });
    }

}
