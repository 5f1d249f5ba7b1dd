/*
 * Turns cycling power-meter packets into per-metric snapshots (torque, power, pedal balance and
 * contribution, energy, dead-spot angles, extreme magnitudes, pedal smoothness, torque
 * effectiveness) and hands each one to that metric's registered listeners. processPacket first
 * lets the parent handle crank and wheel revolutions. Then, holding the ML lock, it runs a fixed
 * chain: the time processor yields an accumulated device time, the torque processor derives a
 * power figure, the power processor integrates power, and the remaining processors read the same
 * packet. Each processor keeps its own listener set and its latest immutable data object. The get
 * methods return that object, and the listener methods add to or remove from the matching set
 * under the same lock.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.datatypes.Angle;
import com.ralrevio.common.datatypes.AngularSpeed;
import com.ralrevio.common.datatypes.Energy;
import com.ralrevio.common.datatypes.Force;
import com.ralrevio.common.datatypes.Power;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.datatypes.Torque;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.BikeDeadSpotAngles;
import com.ralrevio.connector.capabilities.BikeEnergy;
import com.ralrevio.connector.capabilities.BikeExtremeMagnitudes;
import com.ralrevio.connector.capabilities.BikePedalPowerBalance;
import com.ralrevio.connector.capabilities.BikePedalPowerContribution;
import com.ralrevio.connector.capabilities.BikePedalSmoothness;
import com.ralrevio.connector.capabilities.BikePower;
import com.ralrevio.connector.capabilities.BikeTorque;
import com.ralrevio.connector.capabilities.BikeTorqueEffectiveness;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.CapabilityData;
import com.ralrevio.connector.capabilities.CrankRevs;
import com.ralrevio.connector.capabilities.WheelRevs;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.cpm_csc.cpmm.CPMM_Packet;
import com.ralrevio.connector.util.CodedTimeAccumulator;
import com.ralrevio.connector.util.CodedValueAccumulator;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.StringHelpers;

/**
 * Helps us process PowerMeter Capability Data notifications.
 * <p>
 * Processes {@link BikeTorque} {@link BikePower} {@link BikePedalPowerBalance}
 * {@link BikePedalPowerContribution} {@link BikeEnergy} {@link BikeDeadSpotAngles}
 * {@link BikeExtremeMagnitudes} capability data.
 */
public class CPMM_Helper extends CrankWheelRevsHelper implements BikeTorque, BikePower, BikePedalPowerContribution, BikePedalPowerBalance, BikeDeadSpotAngles,
        BikeEnergy, BikeExtremeMagnitudes, BikePedalSmoothness, BikeTorqueEffectiveness {

    /**
     * Class-wide logger. TimeProcessor and TorqueProcessor declare their own L, which hides this
     * one inside them; the other processors log through this one.
     */
    public final static Logger L = new Logger("CPMM_Helper");

    //
    // MustLock
    //

    public final MustLock ML = new MustLock();

    /**
     * Groups every processor so that one monitor, the ML instance, guards all of them. Listener
     * changes, snapshot reads and the whole packet chain in processPacket each synchronize on ML,
     * so a reader never sees a snapshot from halfway through a packet.
     */
    public class MustLock {
            // Processors
            public final CPMM_Helper.TorqueProcessor torqueProcessor = new CPMM_Helper.TorqueProcessor();
            /**
             * One processor handles both balance and contribution, because both come from the same
             * balance field of the packet.
             */
            public final CPMM_Helper.PedalProcessor pedalProcessor = new CPMM_Helper.PedalProcessor();
            /**
             * Has no listeners. It only turns packet timing into the accumulated time that the
             * torque, power, pedal and energy steps share.
             */
            public final CPMM_Helper.TimeProcessor timeProcessor = new CPMM_Helper.TimeProcessor();
            public final CPMM_Helper.PowerProcessor powerProcessor = new CPMM_Helper.PowerProcessor();
            public final CPMM_Helper.EnergyProcessor energyProcessor = new CPMM_Helper.EnergyProcessor();
            public final CPMM_Helper.DeadSpotProcessor deadSpotProcessor = new CPMM_Helper.DeadSpotProcessor();
            public final CPMM_Helper.MagnitudeProcessor magnitudeProcessor = new CPMM_Helper.MagnitudeProcessor();
            public final CPMM_Helper.PedalSmoothnessProcessor pedalSmoothnessProcessor = new CPMM_Helper.PedalSmoothnessProcessor();
            public final CPMM_Helper.TorqueEffectivenessProcessor torqueEffectivenessProcessor = new CPMM_Helper.TorqueEffectivenessProcessor();

            /**
             * In the shown code the only instance is the ML field, so every processor exists
             * exactly once per helper.
             */
            private MustLock() {}
        }
    
    //
    // Constructor
    //

    public CPMM_Helper(CharacteristicHelper.Observer observer) {
        // The observer is handed up the CrankWheelRevsHelper chain unchanged; this class keeps no
        // reference of its own.
        super(observer);
    }

    //
    // CPMM_Helper
    //
    
    @Override
    public void addListener(BikeDeadSpotAngles.Listener listener) {
        // Every add and remove method follows this pattern: lock ML, then change one
        // CopyOnWriteArraySet. A listener added twice is held once, and removing an absent
        // listener does nothing.
        synchronized (ML) {
            ML.deadSpotProcessor.listeners.add(listener);
        }
    }

    @Override
    public void clearListeners() {
        // The parent clears its own listeners first; then every set owned by these processors is
        // emptied under the lock. Both pedal sets are cleared because one processor feeds two
        // listener kinds.
        super.clearListeners();
        synchronized (ML) {
            ML.magnitudeProcessor.listeners.clear();
            ML.energyProcessor.listeners.clear();
            ML.deadSpotProcessor.listeners.clear();
            ML.powerProcessor.listeners.clear();
            ML.torqueProcessor.listeners.clear();
            ML.pedalProcessor.listenersBalance.clear();
            ML.pedalProcessor.listenersContribution.clear();
            ML.pedalSmoothnessProcessor.listeners.clear();
            ML.torqueEffectivenessProcessor.listeners.clear();
        }
    }

    @Override
    public BikeDeadSpotAngles.Data getBikeDeadSpotAnglesData() {
        // Returns the last snapshot stored by the dead-spot processor. It is null until a packet
        // with at least one dead-spot angle has been processed. The same holds for each getter
        // below, each for its own packet field.
        synchronized (ML) {
            return ML.deadSpotProcessor.data;
        }
    }

    @Override
    public BikeEnergy.Data getBikeEnergyData() {
        // Null until a packet carrying accumulated energy arrives.
        synchronized (ML) {
            return ML.energyProcessor.data;
        }
    }

    @Override
    public BikeExtremeMagnitudes.Data getBikeExtremeMagnitudesData() {
        // Null until a packet carries extreme angles, forces or torques.
        synchronized (ML) {
            return ML.magnitudeProcessor.data;
        }
    }

    @Override
    public BikePedalPowerBalance.Data getBikePedalPowerBalanceData() {
        // Null until a packet carries pedal power balance.
        synchronized (ML) {
            return ML.pedalProcessor.dataBalance;
        }
    }

    @Override
    public BikePedalPowerContribution.Data getBikePedalPowerContributionData() {
        // Stays null while packets carry balance but do not mark it as the left side, because only
        // then is contribution data built.
        synchronized (ML) {
            return ML.pedalProcessor.dataContribution;
        }
    }

    @Override
    public BikePedalSmoothness.Data getBikePedalSmoothnessData() {
        // Null until a packet carries pedal smoothness.
        synchronized (ML) {
            return ML.pedalSmoothnessProcessor.data;
        }
    }

    @Override
    public BikePower.Data getBikePowerData() {
        // Set for every CPMM packet, since the power processor has no early return.
        synchronized (ML) {
            return ML.powerProcessor.data;
        }
    }

    @Override
    public BikeTorque.Data getBikeTorqueData() {
        // Null until a packet carries accumulated torque and the matching crank or wheel
        // revolution data exists.
        synchronized (ML) {
            return ML.torqueProcessor.data;
        }
    }

    @Override
    public BikeTorqueEffectiveness.Data getBikeTorqueEffectivenessData() {
        // Null until a packet carries torque effectiveness.
        synchronized (ML) {
            return ML.torqueEffectivenessProcessor.data;
        }
    }

    @Override
    public void onAutoZeroDetected() {
        // Only logs. No processor state or accumulator is reset when auto-zero is reported.
        L.i("onAutoZeroDetected");
    }

    @Override
    public void processPacket(Packet packet) {
        // Runs before the chain below. The torque step reads getCrankRevsData and
        // getWheelRevsData, so it sees whatever the parent stored while handling this packet.
        super.processPacket(packet);    // Let CrankWheelRevsHelper notify of WheelRevs and CrankRevs
        
        // Packets of other types only reach the parent's revolution handling.
        if (packet instanceof CPMM_Packet) {
            final CPMM_Packet cpmmPkt = (CPMM_Packet) packet;
            synchronized (ML) {
                // Time goes first because the torque, power, pedal and energy steps all take this
                // accumulated time as their common clock.
                final long accumTimeMs = ML.timeProcessor.process(cpmmPkt);
                final double torquePwr = ML.torqueProcessor.process(cpmmPkt, accumTimeMs);
                
                // When the packet has no power, the torque step's result becomes its power. If it
                // has neither power nor accumulated torque, the torque step returns 0, so 0 W is
                // injected.
                if (!cpmmPkt.hasPower()) cpmmPkt.setPower(torquePwr); // Inject the torque based power calc
                
                // Must run before the pedal step, which receives this integrated power as its
                // total.
                final double newAccumPower = ML.powerProcessor.process(cpmmPkt, accumTimeMs);
                ML.pedalProcessor.process(cpmmPkt, newAccumPower, accumTimeMs);
                // The remaining steps read only the packet, so their relative order affects only
                // the order in which callbacks are posted.
                ML.pedalSmoothnessProcessor.process(cpmmPkt);
                ML.torqueEffectivenessProcessor.process(cpmmPkt);
                ML.deadSpotProcessor.process(cpmmPkt);
                ML.energyProcessor.process(cpmmPkt, accumTimeMs);
                ML.magnitudeProcessor.process(cpmmPkt);
            }
        }
    }

    @Override
    public void removeListener(BikeTorqueEffectiveness.Listener listener) {
        synchronized (ML) {
            // Removal takes effect for callbacks that run after it, because each posted callback
            // reads the set only when it runs.
            ML.torqueEffectivenessProcessor.listeners.remove(listener);
        }
    }

    @Override
    public void addListener(BikeEnergy.Listener listener) {
        synchronized (ML) {
            ML.energyProcessor.listeners.add(listener);
        }
    }

    @Override
    public void removeListener(BikePedalSmoothness.Listener listener) {
        synchronized (ML) {
            ML.pedalSmoothnessProcessor.listeners.remove(listener);
        }
    }

    @Override
    public void addListener(BikeExtremeMagnitudes.Listener listener) {
        synchronized (ML) {
            ML.magnitudeProcessor.listeners.add(listener);
        }
    }

    @Override
    public void removeListener(BikeDeadSpotAngles.Listener listener) {
        synchronized (ML) {
            ML.deadSpotProcessor.listeners.remove(listener);
        }
    }

    @Override
    public void addListener(BikePedalPowerBalance.Listener listener) {
        synchronized (ML) {
            ML.pedalProcessor.listenersBalance.add(listener);
        }
    }

    @Override
    public void removeListener(BikeEnergy.Listener listener) {
        synchronized (ML) {
            ML.energyProcessor.listeners.remove(listener);
        }
    }

    @Override
    public void addListener(BikePedalPowerContribution.Listener listener) {
        synchronized (ML) {
            ML.pedalProcessor.listenersContribution.add(listener);
        }
    }

    @Override
    public void removeListener(BikeExtremeMagnitudes.Listener listener) {
        synchronized (ML) {
            ML.magnitudeProcessor.listeners.remove(listener);
        }
    }

    @Override
    public void addListener(BikePower.Listener listener) {
        synchronized (ML) {
            ML.powerProcessor.listeners.add(listener);
        }
    }

    @Override
    public void removeListener(BikePedalPowerBalance.Listener listener) {
        synchronized (ML) {
            ML.pedalProcessor.listenersBalance.remove(listener);
        }
    }

    @Override
    public void addListener(BikeTorque.Listener listener) {
        synchronized (ML) {
            ML.torqueProcessor.listeners.add(listener);
        }
    }

    @Override
    public void removeListener(BikePedalPowerContribution.Listener listener) {
        synchronized (ML) {
            ML.pedalProcessor.listenersContribution.remove(listener);
        }
    }

    @Override
    public void addListener(BikeTorqueEffectiveness.Listener listener) {
        synchronized (ML) {
            ML.torqueEffectivenessProcessor.listeners.add(listener);
        }
    }

    @Override
    public void removeListener(BikePower.Listener listener) {
        synchronized (ML) {
            ML.powerProcessor.listeners.remove(listener);
        }
    }

    @Override
    public void addListener(BikePedalSmoothness.Listener listener) {
        synchronized (ML) {
            ML.pedalSmoothnessProcessor.listeners.add(listener);
        }
    }

    @Override
    public void removeListener(BikeTorque.Listener listener) {
        synchronized (ML) {
            ML.torqueProcessor.listeners.remove(listener);
        }
    }

    //
    // TimeSource
    //

    public enum TimeSource {
        /**
         * TimeProcessor prefers these sources in declaration order: wheel ticks when present,
         * otherwise crank ticks, otherwise the packet arrival time.
         */
        WHEEL,
        CRANK,
        SYSTEM;
    }

    //
    // TimeProcessor
    //

    public class TimeProcessor {

        /**
         * Separate tag so that time-source messages can be told apart from the helper's own log
         * lines.
         */
        public final Logger L = new Logger("CPMM_Helper.TimeProcessor");

        /**
         * Created on the first packet that has wheel revolutions, then reused for the helper's
         * lifetime.
         */
        public CodedTimeAccumulator wheelRevsTime;

        /**
         * Created on the first packet with crank revolutions but no wheel revolutions.
         */
        public CodedTimeAccumulator crankRevsTime;

        /**
         * The source used for the previous packet. It stays null until the first call and is only
         * compared for logging.
         */
        public TimeSource timeSrc = null;

        /**
         * -1 means no system-time baseline has been taken yet.
         */
        public long sysTime0 = -1;

        private TimeProcessor() {}

        /**
         * Returns elapsed milliseconds as measured by the chosen source. Only the branch chosen
         * for this packet advances its accumulator; the others stay untouched.
         */
        public synchronized long process(CPMM_Packet pkt) {
            final long now = pkt.getTimeMs();
            final long accumTimeMs;
            final TimeSource src;

            // Wheel ticks win even when crank ticks are present too, so a packet with both never
            // feeds the crank accumulator.
            if (pkt.hasWheelRevs()) {
                if (wheelRevsTime == null) {
                    // The rollover and tick rate are read only from the first wheel packet. Later
                    // packets' values for these are ignored, because the accumulator is built
                    // once.
                    final int rolloverMs = pkt.getWheelRevsTickRolloverMs();
                    final int ticksPerSec = pkt.getWheelRevsTicksPerSecond();
                    wheelRevsTime = new CodedTimeAccumulator(rolloverMs, ticksPerSec, "CPM-wheelRevs-pwr");
                }

                // Feeds the raw tick counter with the arrival time; the accumulator's
                // getAccumDeviceTimeMs then gives total device time in milliseconds.
                wheelRevsTime.add(pkt.getWheelRevsTicks(), now);
                accumTimeMs = wheelRevsTime.getAccumDeviceTimeMs();
                src = TimeSource.WHEEL;
            } else if (pkt.hasCrankRevs()) {
                // Same lazy build as the wheel branch, with the first crank packet's rollover and
                // tick rate.
                if (crankRevsTime == null) {
                    final int rolloverMs = pkt.getCrankRevsTickRolloverMs();
                    final int ticksPerSec = pkt.getCrankRevsTicksPerSecond();
                    crankRevsTime = new CodedTimeAccumulator(rolloverMs, ticksPerSec, "CPM-crankRevs-pwr");
                }

                crankRevsTime.add(pkt.getCrankRevsTicks(), now);
                accumTimeMs = crankRevsTime.getAccumDeviceTimeMs();
                src = TimeSource.CRANK;
            } else {
                // The first time-less packet sets the baseline, so it returns 0. For example,
                // arrivals at 5000 ms and then 6250 ms return 0 and then 1250.
                if (sysTime0 == -1) sysTime0 = now;
                accumTimeMs = now - sysTime0;
                src = TimeSource.SYSTEM;

            }

            // A change of source is logged as an error but still accepted. From then on the time
            // comes from the newly chosen branch's own accumulator or baseline.
            if (timeSrc != null && timeSrc != src) {
                L.e("process time source changed from", timeSrc, "to", src);
            } else if (timeSrc == null) {
                L.v("process using time source", src);
            }

            // Always recorded, so the next call compares against this packet's source.
            timeSrc = src;

            return accumTimeMs;
        }

    }

    //
    // TorqueProcessor
    //

    public class TorqueProcessor {

        public final Logger L = new Logger("CPMM_Helper.TorqueProcessor");

        /**
         * CopyOnWriteArraySet lets a posted callback iterate while another thread adds or removes
         * listeners under ML.
         */
        public final Set<BikeTorque.Listener> listeners = new CopyOnWriteArraySet<>();

        /**
         * Raw accumulated torque in 1/32 Nm steps. The 65535 limit given at construction is the
         * counter's wrap point, so the accumulator can keep counting across wraps.
         */
        public CodedValueAccumulator torqueAccumulator_1_32Nm;

        /**
         * Latest snapshot; replaced by a new object on each successful call, never modified in
         * place.
         */
        public BikeTorque.Data data;

        private TorqueProcessor() {}

        public void notifyBikeTorqueData(final BikeTorque.Data data) {
            // Logs even when nobody listens. With no listeners, nothing is posted at all.
            L.v("notifyBikeTorqueData", data);

            if (!listeners.isEmpty()) {
                // One Runnable per snapshot. Listeners are called from it on the callback handler
                // rather than directly inside process. The loop reads the listener set when it
                // runs, not when it is posted.
                mCallbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BikeTorque.Listener listener : listeners) {
                            listener.onBikeTorqueData(data);
                        }
                    }
                });
            }
        }

        /**
         * Revolution count at the previous torque packet; -1 means none seen yet. The crank and
         * wheel branches both read and write this one field.
         */
        public long lastRevs = -1;

        /**
         * Processes inbound events for BikeTorque Capability.
         * 
         * @param pkt the CPMM_Packet to be processed
         * @param accumTimeMs the accumulated device time in ms
         * @return the power calculated from torque
         */
        public synchronized double process(final CPMM_Packet pkt, final long accumTimeMs) {
            // A 0 here is what processPacket may inject as power, so "no torque" and "no power"
            // are treated alike.
            if (!pkt.hasAccumTorque()) return 0; // No torque to process

            final BikeTorque.TorqueSource torqueSource = pkt.getAccumTorqueSource();

            // Raw counter value in 1/32 Nm units, still subject to wrapping.
            final int newAccumTorque_1_32Nm = pkt.getAccumTorque_1_32Nm();

            if (torqueAccumulator_1_32Nm == null) {
                // The first packet only seeds the accumulator with its value and time, so its
                // delta contributes nothing yet.
                torqueAccumulator_1_32Nm = new CodedValueAccumulator(newAccumTorque_1_32Nm, accumTimeMs, 65535L);
            } else {
                torqueAccumulator_1_32Nm.registerValue(newAccumTorque_1_32Nm, accumTimeMs);
            }

            final long deltaCrankWheelRevs;
            final double angularSpeedRadPerSec;

            // The packet says whether torque is measured at the crank or the wheel. This decides
            // which revolution count and speed turn the torque into power.
            if (torqueSource.isCrank()) {
                // Use crankRevs to calculate angularSpeedRadPerSec and avgTorqueNm

                final CrankRevs.Data crankData = getCrankRevsData();

                // Returns before a snapshot is built or the capability is registered. The torque
                // accumulator has already taken this packet's value, so the next delta spans both
                // packets.
                if (crankData == null) {
                    L.e("process torqueSource is crank, but no crank revs data found");
                    return 0;
                }

                final long crankRevs = crankData.getAccumulatedCrankRevs();

                // The first packet with revolutions gives a delta of 0, which forces the average
                // torque below to 0.
                if (lastRevs >= 0) {
                    deltaCrankWheelRevs = crankRevs - lastRevs;
                } else {
                    deltaCrankWheelRevs = 0;
                }

                lastRevs = crankRevs;

                // Crank speed comes from the parent's crank data, converted to radians per second
                // for the power formula.
                angularSpeedRadPerSec = crankData.getCrankSpeed().asRadPerSec();

            } else if (torqueSource.isWheel()) {
                // Use wheelRevs to calculate angularSpeedRadPerSec and avgTorqueNm

                final WheelRevs.Data wheelData = getWheelRevsData();

                // Same handling as a missing crank reading: no snapshot, 0 returned.
                if (wheelData == null) {
                    L.e("process torqueSource is wheel, but no wheel revs data found");
                    return 0;
                }

                final long wheelRevs = wheelData.getAccumulatedWheelRevs();

                if (lastRevs >= 0) {
                    deltaCrankWheelRevs = wheelRevs - lastRevs;
                } else {
                    deltaCrankWheelRevs = 0;
                }

                lastRevs = wheelRevs;

                // Wheel speed in radians per second, paired with wheel-measured torque.
                angularSpeedRadPerSec = wheelData.getWheelSpeed().asRadPerSec();

            } else {
                // A source that is neither crank nor wheel yields 0 W and no snapshot.
                L.e("process unexpected torqueSource", torqueSource);
                return 0;
            }

            final double avgTorqueNm;

            // Average torque per revolution since the last packet. For example, a last delta of
            // 640 raw units is 20 Nm; over 2 revolutions that gives 10 Nm. When no revolution
            // happened, or revolutions went backwards, the result is 0, so no division by zero
            // occurs.
            if (deltaCrankWheelRevs > 0)
                avgTorqueNm = (torqueAccumulator_1_32Nm.getLastDelta() / 32.0) / deltaCrankWheelRevs;
            else
                avgTorqueNm = 0;

            // Torque * RotationRate = Power
            // So... wheel speed * torque = power

            final long timeMs = pkt.getTimeMs();
            // Torque times angular speed. For example, 10 Nm at 10 rad/s gives 100 W, and a 0 Nm
            // average gives 0 W whatever the speed.
            final double powerWatts = Power.fromTorqueNm_RadPerSec(avgTorqueNm, angularSpeedRadPerSec);
            // Total accumulated torque converted from 1/32 Nm units; for example, 3200 raw units
            // become 100 Nm.
            final double accumTorqueNm = torqueAccumulator_1_32Nm.getAccumulatedValue() / 32.0;
            final long accumPeriodMs = torqueAccumulator_1_32Nm.getAccumulationPeriodMs();

            this.data = new BikeTorqueData(timeMs,
                    powerWatts,
                    avgTorqueNm, angularSpeedRadPerSec,
                    accumTorqueNm, accumPeriodMs, torqueSource);
            // Listeners are queued before the capability is registered, so the first snapshot is
            // posted before the capability becomes known.
            notifyBikeTorqueData(data);

            // Registered on every successful packet, not just the first.
            registerCapability(Capability.CapabilityType.BikeTorque);

            // Return the calculated power
            return data.getPowerWatts();
        }

    }

    //
    // PedalProcessor
    //

    public class PedalProcessor {

        /**
         * Listeners for the balance percentage itself. The contribution set below receives the
         * left and right split.
         */
        public final Set<BikePedalPowerBalance.Listener> listenersBalance = new CopyOnWriteArraySet<>();

        /**
         * Updated whenever a packet carries balance, whether or not the left side is known.
         */
        public BikePedalPowerBalance.Data dataBalance;

        private PedalProcessor() {}

        public void notifyBikePedalPowerBalanceData(final BikePedalPowerBalance.Data data) {
            L.v("notifyBikePedalPowerBalanceData", data);

            if (!listenersBalance.isEmpty()) {
                mCallbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BikePedalPowerBalance.Listener listener : listenersBalance) {
                            listener.onBikePedalPowerBalanceData(data);
                        }
                    }
                });
            }
        }

        public final Set<BikePedalPowerContribution.Listener> listenersContribution = new CopyOnWriteArraySet<>();

        public BikePedalPowerContribution.Data dataContribution;

        public void notifyBikePedalPowerContributionData(final BikePedalPowerContribution.Data data) {
            L.v("notifyBikePedalPowerContributionData", data);

            if (!listenersContribution.isEmpty()) {
                mCallbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BikePedalPowerContribution.Listener listener : listenersContribution) {
                            listener.onBikePedalPowerContributionData(data);
                        }
                    }
                });
            }
        }

        /**
         * Process inbound CPMM_Packet that might contain "Left/Right" balance which is used
         * to manufacture {@link BikePedalPowerBalance.Data} and, when the left side is known,
         * {@link BikePedalPowerContribution.Data} events.
         * 
         * @param pkt the CPMM_Packet to be processed
         * @param currentPower the accumulated power
         * @param accumTimeMs the accumulated device time in ms
         */
        public synchronized void process(CPMM_Packet pkt, double currentPower, long accumTimeMs) {
            // Without balance, neither balance nor contribution data is produced, and the previous
            // snapshots stay in place.
            if (!pkt.hasPedalPowerBalance()) return; // No balance to process

            final long timeMs = pkt.getTimeMs();
            // Balance as a percentage; the contribution class treats it as the left share of the
            // total.
            final float pedalPowerBalance = pkt.getPedalPowerBalancePercent();

            // Uses the packet's power (possibly injected from torque), the integrated power as the
            // total, and the shared accumulated time as the period of that total.
            dataBalance = new BikePedalPowerBalanceData(timeMs,
                    pkt.getPowerWatts(), currentPower, accumTimeMs,
                    pedalPowerBalance);
            notifyBikePedalPowerBalanceData(dataBalance);
            registerCapability(Capability.CapabilityType.BikePedalPowerBalance);

            if (!pkt.isPowerBalanceKnownLeft()) return; // Contribution only when the left side is known

            // Built from the same inputs as the balance snapshot. Its getters split the power: 250
            // W at 48 % gives 120 W left and 130 W right.
            dataContribution = new BikePedalPowerContributionData(timeMs,
                    pkt.getPowerWatts(), currentPower, accumTimeMs,
                    pedalPowerBalance);
            notifyBikePedalPowerContributionData(dataContribution);
            registerCapability(Capability.CapabilityType.BikePedalPowerContribution);
        }

    }

    //
    // PowerProcessor 
    //

    public class PowerProcessor {

        /**
         * Fed by every CPMM packet, since power is either reported or injected before this step
         * runs.
         */
        public final Set<BikePower.Listener> listeners = new CopyOnWriteArraySet<>();

        public BikePower.Data data;

        private PowerProcessor() {}

        public void notifyBikePowerData(final BikePower.Data data) {
            L.v("notifyBikePowerData", data);

            if (!listeners.isEmpty()) {
                mCallbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BikePower.Listener listener : listeners) {
                            listener.onBikePowerData(data);
                        }
                    }
                });
            }
        }

        /**
         * Built on the first packet from that packet's watts and accumulated time. After that each
         * packet registers a new rate at its own time.
         */
        public Integrator integratorWatts;

        /**
         * @param pkt the CPMM_Packet to be used to calculate Power and AccumulatedPower
         * @param accumTimeMs the current total accumulation time we have been calculating
         *            our accumulated power using.
         * @return the newly calculated accumulated power
         */
        public synchronized double process(CPMM_Packet pkt, long accumTimeMs) {
            // Either the device-reported power or the torque-derived figure injected by
            // processPacket.
            final double watts = pkt.getPowerWatts();

            if (integratorWatts == null) {
                // A per-second rate type, so watts are integrated against the millisecond times
                // passed in.
                integratorWatts = new Integrator(Integrator.RateType.PER_SECOND, watts, accumTimeMs);
            } else {
                integratorWatts.registerRate(watts, accumTimeMs);
            }

            // The integrator's running total. processPacket hands it on to the pedal step as the
            // total power.
            final double newAccumPower = integratorWatts.getAccumulatedEvents();

            data = new BikePowerData(pkt.getTimeMs(), watts, newAccumPower, accumTimeMs);
            notifyBikePowerData(data);

            registerCapability(Capability.CapabilityType.BikePower);

            // return the newly calculated accumulation
            return newAccumPower;
        }

    }

    //
    // EnergyProcessor
    //

    public class EnergyProcessor {

        /**
         * Listeners for accumulated energy snapshots.
         */
        public final Set<BikeEnergy.Listener> listeners = new CopyOnWriteArraySet<>();

        /**
         * Accumulates the device's kilojoule counter, which wraps at 65535, into a running total.
         * Built from the first energy packet.
         */
        public CodedValueAccumulator energyAccumulator;

        public BikeEnergy.Data data;

        private EnergyProcessor() {}

        public void notifyBikeEnergyData(final BikeEnergy.Data data) {
            L.v("notifyBikeEnergyData", data);

            if (!listeners.isEmpty()) {
                mCallbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BikeEnergy.Listener listener : listeners) {
                            listener.onBikeEnergyData(data);
                        }
                    }
                });
            }
        }

        /**
         * Process inbound CPMM_Packet events for AccumEnergy capabilities.
         * 
         * @param pkt the CPMM_Packet to be used
         * @param accumPwrMs the accumulated device time in ms
         */
        public synchronized void process(CPMM_Packet pkt, long accumPwrMs) {
            // Packets without energy leave the accumulator and the last snapshot unchanged.
            if (!pkt.hasAccumEnergy()) return; // Nothing to process

            final int accumEnergyKj = pkt.getAccumEnergyKj();
            // The accumulated time comes from the shared time processor rather than from an
            // energy-specific clock.
            final long accumEnergyMs = accumPwrMs;

            if (energyAccumulator == null) {
                energyAccumulator = new CodedValueAccumulator(accumEnergyKj, accumEnergyMs, 65535L);
            } else {
                energyAccumulator.registerValue(accumEnergyKj, accumEnergyMs);
            }

            // The accumulated total is read as kilojoules, and its period is the accumulator's
            // span in milliseconds.
            data = new BikeEnergyData(pkt.getTimeMs(),
                    Energy.fromKilojoules(energyAccumulator.getAccumulatedValue()),
                    TimePeriod.fromMs(energyAccumulator.getAccumulationPeriodMs()));
            notifyBikeEnergyData(data);

            registerCapability(Capability.CapabilityType.BikeEnergy);
        }

    }

    //
    // DeadSpotProcessor
    //

    public class DeadSpotProcessor {

        /**
         * Listeners for dead-spot angle snapshots.
         */
        public final Set<BikeDeadSpotAngles.Listener> listeners = new CopyOnWriteArraySet<>();

        public BikeDeadSpotAngles.Data data;

        private DeadSpotProcessor() {}

        public void notifyBikeDeadSpotAnglesData(final BikeDeadSpotAngles.Data data) {
            L.v("notifyBikeDeadSpotAnglesData", data);

            if (!listeners.isEmpty()) {
                mCallbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BikeDeadSpotAngles.Listener listener : listeners) {
                            listener.onBikeDeadSpotAnglesData(data);
                        }
                    }
                });
            }
        }

        public synchronized void process(CPMM_Packet pkt) {
            // Each angle is optional on its own; one is enough to produce a snapshot.
            final boolean hasTopAngle = pkt.hasDeadSpotAngleTop();
            final boolean hasBottomAngle = pkt.hasDeadSpotAngleBottom();

            if (!hasTopAngle && !hasBottomAngle) return; // Nothing to process

            // Both raw values are read even when one is flagged absent; the flags below decide
            // which are used.
            final int topAngle = pkt.getDeadSpotAngleTopDegrees();
            final int bottomAngle = pkt.getDeadSpotAngleBottomDegrees();

            // A missing side becomes null in the snapshot rather than a zero angle.
            final Angle top = hasTopAngle ? Angle.fromDegrees(topAngle) : null;
            final Angle bottom = hasBottomAngle ? Angle.fromDegrees(bottomAngle) : null;

            data = new BikeDeadSpotAnglesData(pkt.getTimeMs(), top, bottom);
            notifyBikeDeadSpotAnglesData(data);

            // Registered whenever either angle was present.
            registerCapability(Capability.CapabilityType.BikeDeadSpotAngles);
        }

    }

    //
    // MagnitudeProcessor
    //

    public class MagnitudeProcessor {

        /**
         * Listeners for extreme-magnitude snapshots.
         */
        public final Set<BikeExtremeMagnitudes.Listener> listeners = new CopyOnWriteArraySet<>();

        public BikeExtremeMagnitudes.Data data;

        private MagnitudeProcessor() {}

        public void notifyBikeExtremeMagnitudesData(final BikeExtremeMagnitudes.Data data) {
            L.v("notifyBikeExtremeMagnitudesData", data);

            if (!listeners.isEmpty()) {
                mCallbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BikeExtremeMagnitudes.Listener listener : listeners) {
                            listener.onBikeExtremeMagnitudesData(data);
                        }
                    }
                });
            }
        }

        public synchronized void process(CPMM_Packet pkt) {
            // Angles, forces and torques are three independent groups. Any one present produces a
            // snapshot.
            final boolean hasAngles = pkt.hasExtremeAngles();
            final boolean hasForces = pkt.hasExtremeForceMagnitudes();
            final boolean hasTorques = pkt.hasExtremeTorqueMagnitudes();

            if (!hasAngles && !hasForces && !hasTorques) return; // Nothing to process

            // All six raw values are read regardless; only those in present groups are turned into
            // values.
            final int maxAngle = pkt.getExtremeAngleMaxDeg();
            final int minAngle = pkt.getExtremeAngleMinDeg();
            final int maxForce = pkt.getExtremeForceMagnitudeMaxNewtons();
            final int minForce = pkt.getExtremeForceMagnitudeMinNewtons();
            final double maxTorque = pkt.getExtremeTorqueMagnitudeMaxNm();
            final double minTorque = pkt.getExtremeTorqueMagnitudeMinNm();

            // Each group gives a max and min pair. An absent group leaves both null, so consumers
            // must check each pair separately.
            final Angle angleMax = hasAngles ? Angle.fromDegrees(maxAngle) : null;
            final Angle angleMin = hasAngles ? Angle.fromDegrees(minAngle) : null;
            final Force forceMax = hasForces ? Force.fromNewtons(maxForce) : null;
            final Force forceMin = hasForces ? Force.fromNewtons(minForce) : null;
            final Torque torqueMax = hasTorques ? Torque.fromNewtonMeters(maxTorque) : null;
            final Torque torqueMin = hasTorques ? Torque.fromNewtonMeters(minTorque) : null;

            data = new BikeExtremeMagnitudesData(pkt.getTimeMs(),
                    angleMax, angleMin, forceMax, forceMin, torqueMax, torqueMin);
            notifyBikeExtremeMagnitudesData(data);

            registerCapability(Capability.CapabilityType.BikeExtremeMagnitudes);
        }

    }

    //
    // PedalSmoothnessProcessor
    //

    public class PedalSmoothnessProcessor {

        /**
         * Listeners for pedal smoothness snapshots.
         */
        public final Set<BikePedalSmoothness.Listener> listeners = new CopyOnWriteArraySet<>();

        public BikePedalSmoothness.Data data;

        private PedalSmoothnessProcessor() {}

        public void notifyBikePedalSmoothnessData(final BikePedalSmoothness.Data data) {
            L.v("notifyBikePedalSmoothnessData", data);

            if (!listeners.isEmpty()) {
                mCallbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BikePedalSmoothness.Listener listener : listeners) {
                            listener.onBikePedalSmoothnessData(data);
                        }
                    }
                });
            }
        }

        public synchronized void process(CPMM_Packet pkt) {
            if (!pkt.hasPedalSmoothness()) return; // Nothing to process

            final long now = pkt.getTimeMs();

            // A combined system reports one figure, and -1 marks the unused left and right fields.
            // Otherwise -1 marks the unused combined field.
            if (pkt.isPedalSmoothnessCombinedSystem()) {
                final float combined = pkt.getPedalSmoothnessCombined();
                data = new BikePedalSmoothnessData(now, true, combined, -1f, -1f);
            } else {
                final float left = pkt.getPedalSmoothnessLeft();
                final float right = pkt.getPedalSmoothnessRight();
                data = new BikePedalSmoothnessData(now, false, -1f, left, right);
            }

            // Unlike most processors, this one registers the capability before notifying
            // listeners.
            registerCapability(Capability.CapabilityType.BikePedalSmoothness);

            notifyBikePedalSmoothnessData(data);
        }

    }

    //
    // TorqueEffectivenessProcessor
    //

    public class TorqueEffectivenessProcessor {

        /**
         * Listeners for torque effectiveness snapshots.
         */
        public final Set<BikeTorqueEffectiveness.Listener> listeners = new CopyOnWriteArraySet<>();

        public BikeTorqueEffectiveness.Data data;

        private TorqueEffectivenessProcessor() {}

        public void notifyBikeTorqueEffectivenessData(final BikeTorqueEffectiveness.Data data) {
            L.v("notifyBikeTorqueEffectivenessData", data);

            if (!listeners.isEmpty()) {
                mCallbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BikeTorqueEffectiveness.Listener listener : listeners) {
                            listener.onBikeTorqueEffectivenessData(data);
                        }
                    }
                });
            }
        }

        public synchronized void process(CPMM_Packet pkt) {
            // Packets without effectiveness leave the previous snapshot in place.
            if (!pkt.hasTorqueEffectiveness()) return; // Nothing to process

            final long now = pkt.getTimeMs();
            // Both sides are taken as reported, with no combined variant as in smoothness.
            final float left = pkt.getTorqueEffectivenessLeft();
            final float right = pkt.getTorqueEffectivenessRight();

            data = new BikeTorqueEffectivenessData(now, left, right);

            // Registered before notification, in the same order as the smoothness processor.
            registerCapability(Capability.CapabilityType.BikeTorqueEffectiveness);

            notifyBikeTorqueEffectivenessData(data);
        }
    }

    //
    // BikeTorqueData
    //

    public static class BikeTorqueData extends CapabilityData implements BikeTorque.Data {

        /**
         * Power derived from average torque and angular speed, not the power reported by the
         * device.
         */
        public final double powerWatts;

        /**
         * Average torque per revolution over the last packet interval, in Nm.
         */
        public final double torqueNm;

        public final double angularSpeedRadPerSec;

        /**
         * Total torque since the accumulator was created, already converted from 1/32 Nm units.
         */
        public final double accumTorqueNm;

        /**
         * Time span covered by accumTorqueNm, from the torque accumulator.
         */
        public final long accumPeriodMs;

        public final BikeTorque.TorqueSource torqueSource;

        /**
         * Immutable snapshot: every field is final and set once here, so listeners and getters can
         * share one instance.
         */
        public BikeTorqueData(long timeMs,
                               double powerWatts,
                               double torqueNm, double angularSpeedRadPerSec,
                               double accumTorqueNm, long accumPeriodMs,
                               BikeTorque.TorqueSource torqueSource) {
            super(timeMs);
            this.powerWatts = powerWatts;
            this.torqueNm = torqueNm;
            this.angularSpeedRadPerSec = angularSpeedRadPerSec;
            this.accumTorqueNm = accumTorqueNm;
            this.accumPeriodMs = accumPeriodMs;
            this.torqueSource = torqueSource;
        }

        @Override
        public Torque getAccumulatedTorque() {
            // The typed getters wrap the stored primitives on each call; the Nm, ms and rad/s
            // getters return them unchanged.
            return Torque.fromNewtonMeters(accumTorqueNm);
        }

        @Override
        public double getAccumulatedTorqueNm() {
            return accumTorqueNm;
        }

        @Override
        public TimePeriod getAccumulatedTorquePeriod() {
            return TimePeriod.fromMs(accumPeriodMs);
        }

        @Override
        public long getAccumulatedTorquePeriodMs() {
            return accumPeriodMs;
        }

        @Override
        public AngularSpeed getAngularSpeed() {
            return AngularSpeed.fromRadPerSec(angularSpeedRadPerSec);
        }

        @Override
        public double getAngularSpeedRadPerSec() {
            return angularSpeedRadPerSec;
        }

        @Override
        public Power getPower() {
            return Power.fromWatts(powerWatts);
        }

        @Override
        public double getPowerWatts() {
            return powerWatts;
        }

        @Override
        public Torque getTorque() {
            return Torque.fromNewtonMeters(torqueNm);
        }

        @Override
        public double getTorqueNm() {
            return torqueNm;
        }

        @Override
        public BikeTorque.TorqueSource getTorqueSource() {
            return torqueSource;
        }

        @Override
        public String toString() {
            // Prints the values with their units, so the log line for each notification shows the
            // whole snapshot.
            return StringHelpers.newBuilderOf("BikeTorqueData [")
                    .append(powerWatts).append("W ")
                    .append(torqueNm).append("Nm ")
                    .append(angularSpeedRadPerSec).append("rad/sec ")
                    .append(accumTorqueNm).append("Nm (accum) ")
                    .append(accumPeriodMs).append("ms (accum) ")
                    .append(torqueSource)
                    .append(']').toString();
        }

    }

    //
    // BikePedalPowerBalanceData 
    //

    /**
     * Used to return the current BikePedalPower Balance Data snapshot via 
     * {@link CPMM_Helper#getBikePedalPowerBalanceData()}
     */
    public static class BikePedalPowerBalanceData extends BikePowerData implements BikePedalPowerBalance.Data {

        /**
         * Balance percentage as reported. The contribution subclass reads it as the left side's
         * share.
         */
        public final float pedalPowerBalancePercent;

        public BikePedalPowerBalanceData(long timeMs,
                                          double powerWatts,
                                          double totalPowerWatts,
                                          long totalPowerWattsPeriodMs,
                                          float pedalPowerBalancePercent) {
            // Power, total power and total period go to BikePowerData, so a balance snapshot also
            // answers the plain power getters.
            super(timeMs, powerWatts, totalPowerWatts, totalPowerWattsPeriodMs);
            this.pedalPowerBalancePercent = pedalPowerBalancePercent;
        }

        @Override
        public float getPedalPowerBalancePercent() {
            return pedalPowerBalancePercent;
        }

        @Override
        public String toString() {
            // Prints only percent, power and time; total power and period are left out.
            return StringHelpers.newBuilderOf("BikePedalPowerBalanceData [")
                    .append(pedalPowerBalancePercent).append("% ")
                    .append(getPowerWatts()).append("W ")
                    .append(getTimeMs())
                    .append("]").toString();
        }

    }

    //
    // BikePedalPowerContributionData 
    //

    public static class BikePedalPowerContributionData extends BikePedalPowerBalanceData implements BikePedalPowerContribution.Data {

        public BikePedalPowerContributionData(long timeMs,
                                               double powerWatts,
                                               double totalPowerWatts,
                                               long totalPowerWattsPeriodMs,
                                               float pedalPowerBalancePercent) {
            // Adds no fields; the left and right split is computed from the inherited power and
            // percentage on each call.
            super(timeMs, powerWatts, totalPowerWatts, totalPowerWattsPeriodMs, pedalPowerBalancePercent);
        }

        @Override
        public Power getLeftPedalPowerContribution() {
            // Left power is power times percent over 100; for example, 200 W at 52 % gives 104 W.
            return Power.fromWatts(getPowerWatts() * getPedalPowerBalancePercent() / 100.0);
        }

        @Override
        public float getLeftPedalPowerContributionPercent() {
            return getPedalPowerBalancePercent();
        }

        @Override
        public Power getRightPedalPowerContribution() {
            final double watts = getPowerWatts();
            // The complement of the left share; 200 W at 52 % leaves 96 W.
            return Power.fromWatts(watts * (100.0 - getPedalPowerBalancePercent()) / 100.0);
        }

        @Override
        public float getRightPedalPowerContributionPercent() {
            // For example, 52 % left gives 48 % right. Any percentage above 100 would make this
            // negative, since no range check is applied.
            return 100 - getPedalPowerBalancePercent();
        }

        @Override
        public String toString() {
            // The left and right power values are recomputed through the getters while the string
            // is built.
            return StringHelpers.newBuilderOf("BikePedalPowerContributionData [left=")
                    .append(getLeftPedalPowerContribution()).append(" ").append(getLeftPedalPowerContributionPercent())
                    .append("% right=")
                    .append(getRightPedalPowerContribution()).append(" ").append(getRightPedalPowerContributionPercent()).append("% ")
                    .append(getPowerWatts()).append("W ")
                    .append(getTimeMs())
                    .append("]").toString();
        }

    }

    //
    // BikeEnergyData
    //

    public static class BikeEnergyData extends CapabilityData implements BikeEnergy.Data {

        /**
         * Total energy since the accumulator was created, already converted from kilojoules.
         */
        public final Energy accumulatedEnergy;

        /**
         * Time span the total energy covers.
         */
        public final TimePeriod accumulatedEnergyPeriod;

        public BikeEnergyData(long timeMs, Energy accumulatedEnergy, TimePeriod accumulatedEnergyPeriod) {
            super(timeMs);
            this.accumulatedEnergy = accumulatedEnergy;
            this.accumulatedEnergyPeriod = accumulatedEnergyPeriod;
        }

        @Override
        public Energy getAccumulatedEnergy() {
            return accumulatedEnergy;
        }

        @Override
        public TimePeriod getAccumulatedEnergyPeriod() {
            return accumulatedEnergyPeriod;
        }

        @Override
        public String toString() {
            // Only the energy total is printed; the period is left out.
            return StringHelpers.newBuilderOf("BikeEnergy.Data [accumulatedEnergy=").append(accumulatedEnergy).append("]").toString();
        }

    }

    //
    // BikeDeadSpotAnglesData
    // 

    public static class BikeDeadSpotAnglesData extends CapabilityData implements BikeDeadSpotAngles.Data {

        /**
         * Null when the packet flagged the top angle absent.
         */
        public final Angle topDeadSpotAngle;

        /**
         * Null when the packet flagged the bottom angle absent.
         */
        public final Angle bottomDeadSpotAngle;

        public BikeDeadSpotAnglesData(long timeMs, Angle topDeadSpotAngle, Angle bottomDeadSpotAngle) {
            super(timeMs);
            this.topDeadSpotAngle = topDeadSpotAngle;
            this.bottomDeadSpotAngle = bottomDeadSpotAngle;
        }

        @Override
        public Angle getBottomDeadSpotAngle() {
            return bottomDeadSpotAngle;
        }

        @Override
        public Angle getTopDeadSpotAngle() {
            return topDeadSpotAngle;
        }

        @Override
        public String toString() {
            return StringHelpers.newBuilderOf("BikeDeadSpotAnglesData [topDeadSpotAngle=").append(topDeadSpotAngle)
                    .append(", bottomDeadSpotAngle=").append(bottomDeadSpotAngle).append("]").toString();
        }

    }

    //
    // BikeExtremeMagnitudesData
    //

    public static class BikeExtremeMagnitudesData extends CapabilityData implements BikeExtremeMagnitudes.Data {

        /**
         * The angle pair is either both set or both null, and the same holds for the force and
         * torque pairs.
         */
        public final Angle extremeAngleMagnitudeMax;

        public final Angle extremeAngleMagnitudeMin;

        public final Force extremeForceMagnitudeMax;

        public final Force extremeForceMagnitudeMin;

        public final Torque extremeTorqueMagnitudeMax;

        public final Torque extremeTorqueMagnitudeMin;

        public BikeExtremeMagnitudesData(long timeMs,
                                         Angle extremeAngleMagnitudeMax, Angle extremeAngleMagnitudeMin,
                                         Force extremeForceMagnitudeMax, Force extremeForceMagnitudeMin,
                                         Torque extremeTorqueMagnitudeMax, Torque extremeTorqueMagnitudeMin) {
            super(timeMs);
            this.extremeAngleMagnitudeMax = extremeAngleMagnitudeMax;
            this.extremeAngleMagnitudeMin = extremeAngleMagnitudeMin;
            this.extremeForceMagnitudeMax = extremeForceMagnitudeMax;
            this.extremeForceMagnitudeMin = extremeForceMagnitudeMin;
            this.extremeTorqueMagnitudeMax = extremeTorqueMagnitudeMax;
            this.extremeTorqueMagnitudeMin = extremeTorqueMagnitudeMin;
        }

        @Override
        public Angle getExtremeAngleMagnitudeMax() {
            return extremeAngleMagnitudeMax;
        }

        @Override
        public Angle getExtremeAngleMagnitudeMin() {
            return extremeAngleMagnitudeMin;
        }

        @Override
        public Force getExtremeForceMagnitudeMax() {
            return extremeForceMagnitudeMax;
        }

        @Override
        public Force getExtremeForceMagnitudeMin() {
            return extremeForceMagnitudeMin;
        }

        @Override
        public Torque getExtremeTorqueMagnitudeMax() {
            return extremeTorqueMagnitudeMax;
        }

        @Override
        public Torque getExtremeTorqueMagnitudeMin() {
            return extremeTorqueMagnitudeMin;
        }

        @Override
        public String toString() {
            // Null members print as null, which shows which groups the packet lacked.
            return StringHelpers.newBuilderOf("Data [extremeAngleMagnitudeMax=").append(extremeAngleMagnitudeMax)
                    .append(", extremeAngleMagnitudeMin=").append(extremeAngleMagnitudeMin)
                    .append(", extremeForceMagnitudeMax=").append(extremeForceMagnitudeMax)
                    .append(", extremeForceMagnitudeMin=").append(extremeForceMagnitudeMin)
                    .append(", extremeTorqueMagnitudeMax=").append(extremeTorqueMagnitudeMax)
                    .append(", extremeTorqueMagnitudeMin=").append(extremeTorqueMagnitudeMin).append("]").toString();

        }

    }

    //
    // BikePedalSmoothnessData
    //

    public static class BikePedalSmoothnessData extends CapabilityData implements BikePedalSmoothness.Data {

        /**
         * Decides which fields are meaningful: the combined figure when true, left and right when
         * false.
         */
        public final boolean isCombinedSystem;

        /**
         * -1 when the system reports left and right separately.
         */
        public final float smoothnessCombinedPercent;

        /**
         * -1 for a combined system. The same marker applies to the right field.
         */
        public final float smoothnessLeftPercent;

        public final float smoothnessRightPercent;

        public BikePedalSmoothnessData(long timeMs,
                                       boolean isCombinedSystem,
                                       float smoothnessCombinedPercent,
                                       float smoothnessLeftPercent, float smoothnessRightPercent) {
            super(timeMs);
            this.isCombinedSystem = isCombinedSystem;
            this.smoothnessCombinedPercent = smoothnessCombinedPercent;
            this.smoothnessLeftPercent = smoothnessLeftPercent;
            this.smoothnessRightPercent = smoothnessRightPercent;
        }

        @Override
        public float getPedalSmoothnessCombinedPercent() {
            return smoothnessCombinedPercent;
        }

        @Override
        public float getPedalSmoothnessLeftPercent() {
            return smoothnessLeftPercent;
        }

        @Override
        public float getPedalSmoothnessRightPercent() {
            return smoothnessRightPercent;
        }

        @Override
        public boolean isCombinedSystem() {
            return isCombinedSystem;
        }

        @Override
        public String toString() {
            return StringHelpers.newBuilderOf("BikePedalSmoothnessData [")
                    .append("isCombined=").append(isCombinedSystem)
                    .append(" combined=").append(smoothnessCombinedPercent).append("%")
                    .append(" left=").append(smoothnessLeftPercent).append("%")
                    .append(" right=").append(smoothnessRightPercent).append("%")
                    .append("]").toString();
        }

    }

    //
    // BikeTorqueEffectivenessData
    //

    public static class BikeTorqueEffectivenessData extends CapabilityData implements BikeTorqueEffectiveness.Data {

        /**
         * Left and right percentages exactly as the packet reported them.
         */
        public final float leftPercent;

        public final float rightPercent;

        @Override
        public float getTorqueEffectivenessLeftPercent() {
            return leftPercent;
        }

        @Override
        public float getTorqueEffectivenessRightPercent() {
            return rightPercent;
        }

        @Override
        public String toString() {
            return StringHelpers.newBuilderOf("BikeTorqueEffectivenessData [")
                    .append(" left=").append(leftPercent).append("%")
                    .append(" right=").append(rightPercent).append("%")
                    .append("]").toString();
        }

        /**
         * Private, so within the shown code only the torque effectiveness processor creates these
         * snapshots.
         */
        private BikeTorqueEffectivenessData(long timeMs,
                                            float leftPercent, float rightPercent) {
            super(timeMs);
            this.leftPercent = leftPercent;
            this.rightPercent = rightPercent;
        }

    }

}
