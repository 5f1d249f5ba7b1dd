/*
 * Turns FE-C general data packets and gym-connection measurement packets into one running speed
 * record with accumulated distance and elapsed time. processPacket routes each packet by type.
 * Both paths update the shared MustLock totals under its monitor, store a new SpeedCapabilityData
 * as the latest snapshot, register the GenericSpeed capability and then call every listener
 * synchronously, outside the lock. On either path the first packet only sets a distance baseline,
 * so accumulated distance starts at zero and grows from deltas. Both paths read and write the same
 * lastDistanceM and accumDistM.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.datatypes.Distance;
import com.ralrevio.common.datatypes.Speed;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.GenericSpeed;
import com.ralrevio.connector.capabilities.fitequip.FEMeasurement;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.fec.FECGeneralDataPacket;
import com.ralrevio.connector.packets.gymconn.GCMeasurementPacket;
import com.ralrevio.connector.util.CodedTimeAccumulator;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Processes either FE-C for SPEED, or a GCMs (Gymconn Messages)
 */
public class GenericSpeedHelper extends CharacteristicHelper implements GenericSpeed {

    public static final Logger L = new Logger("GenericSpeedHelper");

    /**
     * Snapshot handed to listeners and returned by getSpeedData. Speed, distance and period are
     * fixed at construction; only the TimeInstant is filled in later.
     */
    public static class SpeedCapabilityData implements GenericSpeed.Data {

        public final long timeMs;

        /**
         * Built from timeMs on the first getTime call and reused after that.
         */
        public TimeInstant time;

        public final Speed speed;

        public final Distance distance;

        public final TimePeriod period;

        private SpeedCapabilityData(long timeMs, Speed speed, Distance distance, TimePeriod period) {
            this.timeMs = timeMs;
            this.speed = speed;
            this.distance = distance;
            this.period = period;
        }

        @Override
        public Distance getAccumulatedDistance() {
            return distance;
        }

        @Override
        public TimePeriod getAccumulationPeriod() {
            return period;
        }

        @Override
        public Speed getSpeed() {
            return speed;
        }

        @Override
        @Deprecated
        public TimeInstant getTime() {
            if (time == null) {
                time = TimeInstant.fromMs(timeMs);
            }
            return time;
        }

        @Override
        public long getTimeMs() {
            return timeMs;
        }

        @Override
        public String toString() {
            return new StringBuilder("SpeedCapabilityData [")
                    .append(timeMs).append(" ")
                    .append(speed).append(" ")
                    .append(distance).append(" ")
                    .append(period.asMs())
                    .append(']')
                    .toString();
        }
    }

    /**
     * State shared by both packet paths; reads and writes here happen inside synchronized (ML). A
     * negative lastDistanceM or lastElapsedMs means no baseline has been set yet.
     */
    public static class MustLock {

        public double lastDistanceM = -1;

        public double accumDistM = 0;

        /**
         * lastElapsedMs and accumTimeMs are used only by the gym-connection path; the FE-C path
         * takes its period from codedTimeAccumulator instead.
         */
        public long lastElapsedMs = -1;

        public long accumTimeMs = 0;

        public GenericSpeed.Data data;

        /**
         * Created on the first FE-C packet and kept for the life of the helper.
         */
        public CodedTimeAccumulator codedTimeAccumulator;

        private MustLock() {
        }
    }

    public final MustLock ML = new MustLock();

    /**
     * Copy-on-write set, so listeners can be added or removed while notifySpeedData is iterating
     * over it.
     */
    public final CopyOnWriteArraySet<GenericSpeed.Listener> mListeners = new CopyOnWriteArraySet<>();

    public GenericSpeedHelper(Observer observer) {
        super(observer);
    }

    @Override
    public void addListener(GenericSpeed.Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void clearListeners() {
        mListeners.clear();
    }

    @Override
    public GenericSpeed.Data getSpeedData() {
        synchronized (ML) {
            return ML.data;
        }
    }

    @Override
    public void processPacket(Packet packet) {
        // Packet types other than these two match no case and are ignored.
        switch (packet.getPacketType()) {
            case Packet.PacketType.FECGeneralDataPacket: // FECGeneralDataPacket
                processFECGeneralDataPacket((FECGeneralDataPacket) packet);

                break;
            case Packet.PacketType.GCMeasurementPacket: // GCMeasurementPacket
                processGCMeasurementPacket((GCMeasurementPacket) packet);
                break;
        }
    }

    @Override
    public void removeListener(GenericSpeed.Listener listener) {
        mListeners.remove(listener);
    }

    private void processFECGeneralDataPacket(FECGeneralDataPacket packet) {
        final long timeMs = packet.getTimeMs();
        final int distanceM = packet.getDistanceM();
        Double speedMps = packet.getSpeedMps();

        SpeedCapabilityData data;
        synchronized (ML) {
            if (ML.codedTimeAccumulator == null) {
                ML.codedTimeAccumulator = new CodedTimeAccumulator(64000, 4, "GenericSpeedHelper");
            }

            // Must run before the two getters below so that both the total device time and the
            // latest time delta include this packet.
            ML.codedTimeAccumulator.add(packet.getElapsedTime1_4Sec(), timeMs);

            long accumDeviceTimeMs = ML.codedTimeAccumulator.getAccumDeviceTimeMs();

            double deltaDistM = 0;

            if (ML.lastDistanceM >= 0) {
                // Worked rollover: with a last reading of 250 m and a new one of 5 m, 5 - 250 =
                // -245, plus 256 gives 11 m travelled.
                deltaDistM = distanceM - ML.lastDistanceM;

                if (deltaDistM < 0) {
                    // The FE-C distance field rolls over at 256 m
                    deltaDistM += 256;

                    if (deltaDistM < 0) {
                        L.e("processFECGeneralDataPacket expected deltaDistM after rollover", deltaDistM);
                        deltaDistM = 0;
                    }
                }

                // A zero delta leaves the total unchanged, so repeated identical readings add
                // nothing.
                ML.accumDistM += deltaDistM;
            }
            ML.lastDistanceM = distanceM;

            // When the packet carries no speed, it is derived from this packet's distance delta
            // over the device-time delta, e.g. 11 m over 4000 ms gives 11 * 1000 / 4000 = 2.75
            // m/s. On the first packet deltaDistM is still 0, so the derived speed is 0.
            if (speedMps == null) {
                long deltaDeviceTimeMs = ML.codedTimeAccumulator.getDeltaDeviceTimeMs();
                if (deltaDeviceTimeMs > 0) {
                    speedMps = deltaDistM * 1000d / deltaDeviceTimeMs;
                } else {
                    // A zero or negative time delta would divide by zero or give a negative speed,
                    // so 0 is reported instead.
                    speedMps = 0d;
                }
            }

            final Speed speed = Speed.fromMps(speedMps);
            final Distance distance = Distance.fromM(ML.accumDistM);
            final TimePeriod period = TimePeriod.fromMs(accumDeviceTimeMs);

            data = new SpeedCapabilityData(timeMs, speed, distance, period);
            ML.data = data;
        }

        // Called on every packet, not only the first.
        registerCapability(Capability.CapabilityType.GenericSpeed);

        notifySpeedData(data);
    }

    private void processGCMeasurementPacket(GCMeasurementPacket packet) {
        Speed speed = (Speed) packet.getValue(FEMeasurement.FEMeasurementDataType.SPEED);
        Distance distance = (Distance) packet.getValue(FEMeasurement.FEMeasurementDataType.HORIZONTAL_DISTANCE);
        TimePeriod period = (TimePeriod) packet.getValue(FEMeasurement.FEMeasurementDataType.ELAPSED_WORKOUT_TIME);

        // A missing field drops the whole packet without touching the baselines or totals.
        if (speed == null || distance == null || period == null) {
            L.e("processGCMeasurementPacket insufficient data", speed, distance, period);
            return;
        }

        final long timeMs = packet.getTimeMs();
        final double distanceM = distance.asM();
        final long elapsedMs = period.asMs();

        SpeedCapabilityData data;
        synchronized (ML) {
            // Only forward deltas count. With a baseline of 100 m and a reading of 40 m nothing is
            // added and 40 becomes the new baseline, so the total keeps its value and resumes
            // growing from there.
            if (ML.lastDistanceM >= 0 && distanceM >= ML.lastDistanceM) {
                final double deltaDistM = distanceM - ML.lastDistanceM;
                ML.accumDistM += deltaDistM;
            }
            ML.lastDistanceM = distanceM;

            // Elapsed time follows the same forward-only rule: a clock that goes backwards rebases
            // the baseline instead of subtracting.
            if (ML.lastElapsedMs >= 0 && elapsedMs >= ML.lastElapsedMs) {
                final long deltaMs = elapsedMs - ML.lastElapsedMs;
                ML.accumTimeMs += deltaMs;
            }
            ML.lastElapsedMs = elapsedMs;

            // Speed is taken straight from the packet; only distance and period come from the
            // accumulated totals.
            data = new SpeedCapabilityData(timeMs,
                    speed,
                    Distance.fromM(ML.accumDistM),
                    TimePeriod.fromMs(ML.accumTimeMs));

            ML.data = data;
        }

        registerCapability(Capability.CapabilityType.GenericSpeed);

        notifySpeedData(data);
    }

    /**
     * Runs on the caller's thread, so a listener that blocks also holds up the packet processing
     * that called it.
     */
    private void notifySpeedData(GenericSpeed.Data data) {
        L.v("notifySpeedData", data);
        for (GenericSpeed.Listener listener : mListeners) {
            listener.onSpeedData(data);
        }
    }

}
