/*
 * Adapts an ANT+ bicycle power meter into this program's packet stream. requestAccess asks the
 * ANT+ plugin for the meter, and the result receiver then subscribes every event receiver declared
 * below. Those callbacks share one state object, ML, and write into it only while holding its
 * lock. reportPower turns that state into a CPMM_Packet and passes it to processPacket, where the
 * base device handles it. Calculated power is used in place of power-only watts once it has
 * arrived. A manufacturer identification packet that matches a known model turns on crank-length
 * support in the control helper.
 */
package com.ralrevio.connector.conn.devices.ant;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikePowerPcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusCommonPcc;
import com.ralrevio.common.log.Log;
import com.ralrevio.connector.capabilities.BikeTorque;
import com.ralrevio.connector.conn.characteristics.ANTHelper;
import com.ralrevio.connector.conn.characteristics.CPMCPA_Helper2;
import com.ralrevio.connector.conn.characteristics.CPMM_Helper;
import com.ralrevio.connector.conn.characteristics.CrankSpeedHelper;
import com.ralrevio.connector.conn.connections.params.ANTConnectionParams;
import com.ralrevio.connector.conn.devices.BaseDevice;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.cpm_csc.CpmCtfCalibrationRequiredPacket;
import com.ralrevio.connector.packets.cpm_csc.CrankSpeedPacket;
import com.ralrevio.connector.packets.cpm_csc.cpmm.CPMM_Packet;
import com.ralrevio.connector.packets.general.ANTManufacturerIdentificationPacket;

import java.math.BigDecimal;
import java.util.EnumSet;

import unnamed.StringHelpers;

public class ANTDevicePower extends ANTDevice {
    
    /**
     * Built in the constructor from the device number, so each meter logs under its own tag.
     */
    public final String TAG;

    /**
     * One shared instance, sent through processPacket whenever calculated power or torque reports
     * that CTF calibration is required.
     */
    public static final CpmCtfCalibrationRequiredPacket CPM_CTF_CALIBRATION_REQUIRED_PACKET = new CpmCtfCalibrationRequiredPacket();
    
    /**
     * Registered with the other helpers in init(). It receives the plugin handle in the access
     * result callback and is notified when the manufacturer packet confirms crank-length support.
     */
    public final CPMCPA_Helper2 mCpmControlHelper;
    
    /**
     * must be locked for use
     */
    public class MustLock {
        
        /**
         * Set together with pedalPowerBalancePercent. It is forced to false when the balance is
         * unknown.
         */
        public boolean pedalPowerBalanceKnownLeft;
        
        /**
         * Holds the inverted balance, 100 minus the received percent, or null when the meter sends
         * a negative value.
         */
        public Float pedalPowerBalancePercent;
        
        public Float pedalSmoothCombinedPercent;
        
        public Float pedalSmoothLeftPercent;
        
        public Float pedalSmoothRightPercent;
        
        public Float torqueEffectLeftPercent;
        
        public Float torqueEffectRightPercent;
        
        /**
         * Accumulated torque in 1/32 Nm units, masked to 16 bits so it wraps like a rollover
         * counter.
         */
        public Integer accumTorque_1_32Nm;
        
        public BikeTorque.TorqueSource torqueSource;
        
        /**
         * Last raw wheel revolution count from the wheel torque callback. Null until the first
         * wheel torque event.
         */
        public Long wheelRevs;
        
        /**
         * Running wheel time in 1/2048 s ticks. It is seeded from the first wheel period, then
         * advanced by each (possibly interpolated) period delta.
         */
        public Integer wheelTicks_1_2048Sec;
        
        /**
         * Last raw wheel period in seconds. It is kept so the next event can compute a delta.
         */
        public Double wheelPeriodSec;
        
        public Integer crankRevs;
        
        /**
         * Running crank time in 1/1024 s ticks. Raw crank torque events advance it, CTF events
         * overwrite it, and coasting adds the idle time.
         */
        public Integer crankRevsTicks_1_1024Sec;
        
        public Double crankPeriodSec;
        
        /**
         * Timestamp of the last new crank event. The coasting checks measure idle time from here.
         */
        public long crankTimeMs;
        
        public long powerOnlyEventCount; // Which powerOnly packet generated powerOnlyWatts
        
        public int powerOnlyWatts; 
        
        public int powerCalcWatts;
        
        private MustLock() {
            // A value of -1 means nothing received yet. Because the first real event count differs
            // from -1, the first power-only event is never mistaken for a duplicate.
            powerOnlyEventCount = -1;
            powerOnlyWatts = -1;
            powerCalcWatts = -1;
            // Starts as UNKNOWN rather than null, so reportPower's null check on torqueSource is
            // passed once accumulated torque is known.
            torqueSource = BikeTorque.TorqueSource.UNKNOWN;
            // Zero means no crank event yet. A coasting check before any crank event therefore
            // measures from time zero.
            crankTimeMs = 0;
        }
        
        /**
         * True once a calculated-power event has stored a non-negative value. From then on
         * reportPower uses it instead of power-only watts.
         */
        public boolean hasPowerFromCalc() {
            return powerCalcWatts != -1;
        }
    }
    
    /**
     * Single lock object and data holder for all receivers. Every read or write of its fields in
     * this class happens inside synchronized (ML).
     */
    public final MustLock ML = new MustLock();
    
    /**
     * Receives raw CTF event counts and calculated CTF torque. It calls back with an accumulated
     * torque, which is stored in ML under the lock.
     */
    public final ANTDevicePowerTorqueAccumulator mCtfTorqueAccumulator = new ANTDevicePowerTorqueAccumulator() {
        @Override
        public void onAccumTorqueNm(double accumTorqueNm, BikeTorque.TorqueSource torqueSource) {
            synchronized (ANTDevicePower.this.ML) {
                // Example: 2050.5 Nm times 32 is 65616, and masking with 0xFFFF leaves 80. The
                // value wraps at 16 bits.
                ANTDevicePower.this.ML.accumTorque_1_32Nm = ((int) (accumTorqueNm * 32.0 )) & 0xFFFF;
                ANTDevicePower.this.ML.torqueSource = torqueSource;
            }
        }
    };
    
    public ANTDevicePower(Context context, ANTConnectionParams params, BaseDevice.Observer observer) {
        super(context, params, observer, true);
        
        final int deviceNumber = params.getDeviceNumber();
        
        // Example: device number 1234 gives a tag ending in 1234, following the "ANTDevicePower:"
        // prefix.
        TAG = StringHelpers.concatStringInt("ANTDevicePower:", deviceNumber);
        
        mCpmControlHelper = new CPMCPA_Helper2(deviceNumber, getHelperObserver());
    }

    @Override
    public String TAG() {
        return TAG;
    }

    @Override
    public void init() {
        // The base initialisation runs first, before any helper is registered.
        super.init();
        
        // All three helpers report to the device's helper observer. mCpmControlHelper is the
        // instance created in the constructor, so later calls to it reach the registered helper.
        ANTHelper.Observer helperObserver = getHelperObserver();

        registerHelper(new CPMM_Helper(helperObserver));
        registerHelper(new CrankSpeedHelper(getHelperObserver()));
        registerHelper(mCpmControlHelper);
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void processPacket(Packet packet) {
        // The base device handles every packet first. This override only adds the manufacturer
        // check afterwards.
        super.processPacket(packet);

        int packetType = packet.getPacketType();
        
        switch (packetType) {
        case Packet.PacketType.ANTManufacturerIdentificationPacket: // manufacturer identification
            ANTManufacturerIdentificationPacket mfgPacket = (ANTManufacturerIdentificationPacket) packet;
            ANTPlusManufacturer manufacturer = mfgPacket.getAntPlusManufacturer();
            
            // A manufacturer packet that does not match leaves the helper unchanged. No call is
            // made to turn support off.
            if (isSupportsCrankLength(manufacturer, mfgPacket.getModelNumber())) {
                mCpmControlHelper.onCrankLengthSupportConfirmed();
            }
            break;
        default:
            break;
        }
        
    }
    
    // Manufacturer and model numbers known to support crank length
    public static boolean isSupportsCrankLength(ANTPlusManufacturer manufacturer, int modelNumber) {
        // Returns true only for the listed manufacturer and model pairs. For example, GARMIN with
        // 2161 is true, GARMIN with any other model is false, and any other manufacturer is false.
        switch (manufacturer) {
        case GARMIN:
            return (modelNumber == 2161);
        case SARIS:
            return (modelNumber == 288 || modelNumber == 289);
        case FAVERO_ELECTRONICS:
            return (modelNumber == 12);
        default:
            return false;
        }
    }

    /**
     * Request ANT access.
     */
    @Override
    public void requestAccess(Context context) {
        Log.d(TAG,">> PCC requestAccess AntPlusBikePowerPcc");
        // The result arrives in mPluginAccessResultReceiver, which subscribes all data receivers.
        // No data callbacks fire until that result has been handled.
        AntPlusBikePowerPcc.requestAccess(context, getDeviceNumber(), 
                0, mPluginAccessResultReceiver, mDeviceStateChangeReceiver);
    }
    
    @Override
    public boolean sendAcknowledgedData(Object o, byte[] payload) {
        // Acknowledged sends are not supported by this device. The method only logs an error and
        // returns false.
        Log.e(TAG, "sendAcknowledgedData unexpected");
        return false;
    }
        
    private void reportPower() {
        Log.v(TAG, "reportPower");

        synchronized (ML) {
            // Calculated watts take priority over power-only watts. If neither has arrived, the
            // power is the -1 sentinel.
            int power = ML.hasPowerFromCalc() ? ML.powerCalcWatts : ML.powerOnlyWatts;
            
            CPMM_Packet cpmmPacket = new CPMM_Packet().setPower(power);
            
            // Each optional metric is added only when its state is present. Missing values simply
            // leave that field unset in the packet.
            if (ML.pedalPowerBalancePercent != null) {
                cpmmPacket.setPedalPowerBalance(ML.pedalPowerBalanceKnownLeft, ML.pedalPowerBalancePercent);
            }
            
            // A combined smoothness value wins over the left/right pair. The pair is used only
            // when both sides are non-null.
            if (ML.pedalSmoothCombinedPercent != null) {
                cpmmPacket.setPedalSmoothnessCombined(ML.pedalSmoothCombinedPercent);
            } else if (ML.pedalSmoothRightPercent != null && ML.pedalSmoothLeftPercent != null) {
                cpmmPacket.setPedalSmoothnessLeftRight(ML.pedalSmoothLeftPercent, ML.pedalSmoothRightPercent);
            }
            
            if (ML.torqueEffectLeftPercent != null && ML.torqueEffectRightPercent != null) {
                cpmmPacket.setTorqueEffectiveness(ML.torqueEffectLeftPercent, ML.torqueEffectRightPercent);
            }
            
            if (ML.accumTorque_1_32Nm != null && ML.torqueSource != null) {
                cpmmPacket.setAccumTorque(ML.accumTorque_1_32Nm, ML.torqueSource);
            }
            
            if (ML.wheelRevs != null && ML.wheelTicks_1_2048Sec != null) {
                // The wheel count and ticks are passed with the constants 32000 and 2048. 2048
                // matches the 1/2048 s unit that wheelTicks_1_2048Sec is computed in.
                cpmmPacket.setWheelRevs(ML.wheelRevs, ML.wheelTicks_1_2048Sec, 
                        32000,
                        2048);
            }

            if (ML.crankRevs != null && ML.crankRevsTicks_1_1024Sec != null) {
                // The crank count and ticks are passed with 64000 and 1024. 1024 matches the
                // 1/1024 s unit of crankRevsTicks_1_1024Sec.
                cpmmPacket.setCrankRevs(ML.crankRevs, ML.crankRevsTicks_1_1024Sec, 
                        64000,
                        1024);
            }

            // Dispatched while still holding ML. Anything processPacket calls from here runs under
            // this lock.
            processPacket(cpmmPacket);
        }
    }

    public final AntPlusCommonPcc.IManufacturerSpecificDataReceiver mManufacturerSpecificDataReceiver = new AntPlusCommonPcc.IManufacturerSpecificDataReceiver() {
        @Override
        public void onNewManufacturerSpecificData(long timestamp, EnumSet<EventFlag> eventFlags, byte[] data) {
            if (Log.isv()) {
                Log.v(TAG, "<< PCC onNewManufacturerSpecificData", timestamp, eventFlags, data);
            }
            // The payload is only logged. The event just counts as received traffic.
            onPacketReceived();
        }
    };

    /**
     * accumulated torque and crank revolutions from raw crank torque data
     */
    public final AntPlusBikePowerPcc.IRawCrankTorqueDataReceiver mRawCrankTorqueDataReceiver = new AntPlusBikePowerPcc.IRawCrankTorqueDataReceiver() {
        // Per-receiver copy of the last crank torque event count. Starting at -1 makes the first
        // event always count as new.
        public long lastEventCount = -1;
        
        @Override
        public void onNewRawCrankTorqueData(long estTimestamp, EnumSet<EventFlag> eventFlags, long eventCount, long crankRevs,
                BigDecimal crankPeriodSecBig, BigDecimal accumCrankTorqueNmBig) {
            if (Log.isv()) {
                Log.v(TAG, "<< PCC onNewRawCrankTorqueData " + estTimestamp + " " + eventFlags, 
                        eventCount, crankRevs, crankPeriodSecBig, accumCrankTorqueNmBig);
            }
            
            // Called before the null checks, so even an incomplete event counts as received
            // traffic.
            onPacketReceived();
            
            if (accumCrankTorqueNmBig == null) {
                Log.e(TAG, "onNewRawCrankTorqueData no accumCrankTorqueNmBig");
                return;
            }
            
            if (crankPeriodSecBig == null) {
                Log.e(TAG, "onNewRawCrankTorqueData no crankPeriodSecBig");
                return;
            }
            
            final double accumCrankTorqueNm = accumCrankTorqueNmBig.doubleValue();
            final double crankPeriodSec = crankPeriodSecBig.doubleValue();
            
            synchronized(ML) {
                
                // A repeated event count means the meter rebroadcast without a new crank event.
                // This is where coasting is detected.
                if (eventCount == lastEventCount) {
                    // Example: if the last crank event was 1500 ms ago, coastingSec is 1.5, and
                    // 1536 ticks are added below.
                    final double coastingSec = (estTimestamp - ML.crankTimeMs) / 1000.0;
                    // Idle time is added only when calculated power is exactly zero and at least
                    // one second has passed. Resetting crankTimeMs prevents the same idle span
                    // from being added twice.
                    if (ML.powerCalcWatts == 0 && coastingSec >= 1.0) {
                        Log.v(TAG, "onNewRawCrankTorqueData coasting, increment the crankRevTicks");
                        ML.crankRevsTicks_1_1024Sec += (int) (coastingSec * 1024.0);
                        ML.crankTimeMs = estTimestamp;
                        
                        reportPower();
                    }
                    
                } else { 
                    
                    // Computed before lastEventCount is overwritten. The interpolation below needs
                    // the difference against the previous event.
                    long eventCountDelta = (eventCount - lastEventCount);
                    lastEventCount = eventCount;

                    ML.crankTimeMs = estTimestamp; 
                    ML.accumTorque_1_32Nm = ((int) (accumCrankTorqueNm * 32.0)) & 0xFFFF;
                    ML.torqueSource = BikeTorque.TorqueSource.CRANK;
                    
                    // On the first event there is no previous period to subtract. The tick counter
                    // is seeded from the absolute period, for example 0.5 s becomes 512 ticks.
                    if (ML.crankRevs == null || ML.crankPeriodSec == null) {
                        // First time
                        ML.crankRevs = (int) crankRevs;
                        ML.crankRevsTicks_1_1024Sec = (int) (crankPeriodSec * 1024.0);
                        ML.crankPeriodSec = crankPeriodSec;
                        
                    } else {
                        // The revolution delta is compared with the event-count delta. When they
                        // differ, the period delta is scaled to whole revolutions.
                        long crankRevsDelta = crankRevs - ML.crankRevs.intValue();
                        double crankPeriodSecDelta = crankPeriodSec - ML.crankPeriodSec;
                        double crankPeriodSecDeltaInterpolated = crankPeriodSecDelta;
                        if (crankRevsDelta != eventCountDelta) {
                            // interpolate it
                            crankPeriodSecDeltaInterpolated = (crankPeriodSecDelta / eventCountDelta) * crankRevsDelta;
                        }
                        ML.crankRevs = (int) crankRevs;
                        // Adds to the running total rather than replacing it. Truncation to int
                        // drops any fraction of a tick on each event.
                        ML.crankRevsTicks_1_1024Sec += (int) (crankPeriodSecDeltaInterpolated * 1024.0);
                        ML.crankPeriodSec = crankPeriodSec;
                        Log.v(TAG, "onNewRawCrankTorqueData", crankPeriodSecBig, ML.crankRevsTicks_1_1024Sec, crankPeriodSecDelta, crankPeriodSecDeltaInterpolated);
                    }
                }
                
            }
        }
    };
    
    /**
     * accumulated torque and wheel revolutions from raw wheel torque data
     */
    public final AntPlusBikePowerPcc.IRawWheelTorqueDataReceiver mRawWheelTorqueDataReceiver = new AntPlusBikePowerPcc.IRawWheelTorqueDataReceiver() {
        // Per-receiver copy of the last wheel event count. Starting at -1 makes the first event
        // always new.
        public long lastEventCount = -1;
        
        @Override
        public void onNewRawWheelTorqueData(final long estTimestamp, final EnumSet<EventFlag> eventFlags, final long eventCount, 
                long wheelRevs, BigDecimal wheelPeriodSecBig, BigDecimal accumWheelTorqueNmBig) {

            if (Log.isv()) {
                Log.v(TAG, "<< PCC onNewRawWheelTorqueData " + estTimestamp + " " + eventFlags,
                        eventCount, wheelRevs, wheelPeriodSecBig, accumWheelTorqueNmBig);
            }

            onPacketReceived();
            
            if (accumWheelTorqueNmBig == null) {
                Log.e(TAG, "onNewRawWheelTorqueData no accumWheelTorqueNmBig");
                return;
            }

            if (wheelPeriodSecBig == null) {
                Log.e(TAG, "onNewRawWheelTorqueData no wheelPeriodSecBig");
                return;
            }
            
            final double accumWheelTorqueNm = accumWheelTorqueNmBig.doubleValue();
            final double wheelPeriodSec = wheelPeriodSecBig.doubleValue();
                            
            synchronized(ML) {
                
                // Unlike the crank path, a repeated wheel event is dropped with no coasting
                // handling.
                if (eventCount == lastEventCount) {
                    Log.v(TAG, "onNewRawWheelTorqueData ignore", eventCount);
                    return;
                }
                
                final long eventCountDelta = (eventCount - lastEventCount);
                lastEventCount = eventCount;
                
                ML.accumTorque_1_32Nm = ((int) (accumWheelTorqueNm * 32.0)) & 0xFFFF;
                ML.torqueSource = BikeTorque.TorqueSource.WHEEL;
                
                // The first wheel event seeds the counters. For example, a 1.0 s period becomes
                // 2048 ticks.
                if (ML.wheelRevs == null || ML.wheelPeriodSec == null) {
                    // First time
                    ML.wheelRevs = wheelRevs;
                    ML.wheelTicks_1_2048Sec = (int) (wheelPeriodSec * 2048.0);
                    ML.wheelPeriodSec = wheelPeriodSec;
                    
                } else {
                    double wheelPeriodSecDelta = wheelPeriodSec - ML.wheelPeriodSec;
                    long wheelRevsDelta = wheelRevs - ML.wheelRevs;
                    double wheelPeriodSecDeltaInterpolated = wheelPeriodSecDelta;
                    // Example: a 1.2 s period delta over three events with two wheel revolutions
                    // gives 1.2 / 3 * 2 = 0.8 s. That adds 1638 ticks after truncating 1638.4.
                    if (wheelRevsDelta != eventCountDelta) {
                        // interpolate it
                        wheelPeriodSecDeltaInterpolated = (wheelPeriodSecDelta / eventCountDelta) * wheelRevsDelta;
                    }
                    ML.wheelRevs = wheelRevs;
                    ML.wheelTicks_1_2048Sec += (int) (wheelPeriodSecDeltaInterpolated * 2048.0);
                    ML.wheelPeriodSec = wheelPeriodSec;
                }
            }
        }
    };
    
    public final AntPlusBikePowerPcc.IRawCtfDataReceiver mRawCtfDataReceiver = new AntPlusBikePowerPcc.IRawCtfDataReceiver() {
        // Per-receiver copy of the last CTF event count. It is separate from the counts kept by
        // the crank and wheel receivers.
        public long lastEventCount = -1;
        
        @Override
        public void onNewRawCtfData(final long estTimestamp, final EnumSet<EventFlag> eventFlags, final long eventCount, 
                BigDecimal accumCrankTorqueNmBig, BigDecimal crankPeriodSecBig, long ctfStatus) {

            if (Log.isv()) {
                Log.v(TAG, "<< PCC onNewRawCtfData " + estTimestamp + " " + eventFlags,
                        eventCount, accumCrankTorqueNmBig, crankPeriodSecBig, ctfStatus);
            }

            onPacketReceived();
            
            // Only the period is required here. Accumulated torque is not read, because torque for
            // CTF comes from the accumulator.
            if (crankPeriodSecBig == null) {
                Log.e(TAG, "onNewRawCtfData no crankPeriodSecBig");
                return;
            }
            
            final double crankPeriodSec = crankPeriodSecBig.doubleValue();
            
            synchronized(ML) {
                
                // Uses the same coasting rule as the raw crank torque receiver. A repeated count
                // with zero calculated power and at least one idle second adds the idle ticks and
                // reports power.
                if (eventCount == lastEventCount) {
                    final double coastingSec = (estTimestamp - ML.crankTimeMs) / 1000.0;
                    if (ML.powerCalcWatts == 0 && coastingSec >= 1.0) {
                        Log.v(TAG, "onNewRawCtfData coasting, increment the crankRevTicks");
                        ML.crankRevsTicks_1_1024Sec += (int) (coastingSec * 1024.0);
                        ML.crankTimeMs = estTimestamp;
                        
                        reportPower();
                    }
                    
                } else {
                    lastEventCount = eventCount;

                    ML.crankTimeMs = estTimestamp; 
                    ML.crankRevs = (int) eventCount; // Not steady but will increment
                    // Overwritten from the current period rather than accumulated, unlike the raw
                    // crank torque path. For example, 0.75 s becomes 768 ticks.
                    ML.crankRevsTicks_1_1024Sec = (int) (crankPeriodSec * 1024.0);
                }
                
                // Called for every CTF event, repeats included, and while ML is held. The
                // accumulator's torque callback takes the same lock again on this thread.
                mCtfTorqueAccumulator.addRawCtfData(estTimestamp, eventCount);
            }
        }
    };
    
    public final AntPlusBikePowerPcc.ICalculatedTorqueReceiver mCalculatedTorqueReceiver = new AntPlusBikePowerPcc.ICalculatedTorqueReceiver() {
        @Override
        public void onNewCalculatedTorque(long estTimestamp, EnumSet<EventFlag> eventFlags, AntPlusBikePowerPcc.DataSource dataSource, BigDecimal torqueNmBig) {
            if (Log.isv()) {
                Log.v(TAG, "<< PCC onNewCalculatedTorque", estTimestamp, eventFlags, dataSource, torqueNmBig);
            }
            
            onPacketReceived();
            
            if (dataSource == null) {
                Log.e(TAG, "onNewCalculatedTorque dataSource null");
                return;
            }
            
            if (torqueNmBig == null) {
                Log.e(TAG, "onNewCalculatedTorque torqueNm null");
                return;
            }
            
            final double torqueNm = torqueNmBig.doubleValue();
            
            // Only CTF-based torque feeds the accumulator. A calibration-required source emits the
            // shared calibration packet, and every other source is ignored.
            switch (dataSource) {
            case CTF_DATA:
            case INITIAL_VALUE_CTF_DATA:
                mCtfTorqueAccumulator.addTorqueNm(estTimestamp, torqueNm);
                break;
            case INVALID_CTF_CAL_REQ:
                Log.d(TAG, "onNewCalculatedTorque calibration required before torque can be calculated");
                processPacket(CPM_CTF_CALIBRATION_REQUIRED_PACKET);
                break;
            default:
                break;
            }
        }
    };
    
    /**
     * raw power-only data
     */
    public final AntPlusBikePowerPcc.IRawPowerOnlyDataReceiver mRawPowerOnlyDataReceiver = new AntPlusBikePowerPcc.IRawPowerOnlyDataReceiver() {
        @Override
        public void onNewRawPowerOnlyData(long timestamp, EnumSet<EventFlag> eventFlags, long powerOnlyEventCount, 
                int powerOnlyWatts, long accumulatedValue) {

            if (Log.isv()) {
                Log.v(TAG, "<< PCC onNewRawPowerOnlyData " + timestamp, eventFlags,
                        powerOnlyEventCount, powerOnlyWatts, accumulatedValue);
            }

            onPacketReceived();
            
            synchronized(ML) {
                // Repeated power-only events are dropped. This receiver only stores watts and
                // never calls reportPower itself.
                if (powerOnlyEventCount == ML.powerOnlyEventCount) {
                    Log.v(TAG, "onNewRawPowerOnlyData ignore", powerOnlyEventCount);
                    return;
                }
            
                ML.powerOnlyEventCount = powerOnlyEventCount;
                ML.powerOnlyWatts = powerOnlyWatts;
            }
        }
    };
    
    /**
     * cadence
     */
    public final AntPlusBikePowerPcc.IInstantaneousCadenceReceiver mInstantaneousCadenceReceiver = new AntPlusBikePowerPcc.IInstantaneousCadenceReceiver() {
        @Override
        public void onNewInstantaneousCadence(final long estTimestamp, final EnumSet<EventFlag> eventFlags, AntPlusBikePowerPcc.DataSource dataSource, int crankSpeedRpm) {
            if (Log.isv()) {
                Log.v(TAG, "<< PCC onNewInstantaneousCadence", estTimestamp, eventFlags, dataSource, crankSpeedRpm);
            }
            onPacketReceived();
            
            if (dataSource == null) {
                Log.e(TAG, "onNewInstantaneousCadence no dataSource");
                return;
            }
            
            // -1 is treated as no cadence value.
            if (crankSpeedRpm == -1) {
                Log.e(TAG, "onNewInstantaneousCadence no crankSpeedRpm");
                return;
            }
            
            boolean hadCadenceSensor;
            
            // Cadence is forwarded only for the listed sources. Any other source, such as
            // CRANK_TORQUE_DATA or CTF_DATA, falls to the default and is not forwarded.
            switch (dataSource) {
            
            case POWER_ONLY_DATA: hadCadenceSensor = true; break; 
            case WHEEL_TORQUE_DATA: hadCadenceSensor = true; break;
            case COAST_OR_STOP_DETECTED: hadCadenceSensor = true; break;
            case INITIAL_VALUE_POWER_ONLY_DATA: hadCadenceSensor = true; break;
            case INITIAL_VALUE_WHEEL_TORQUE_DATA: hadCadenceSensor = true; break;
            
            default: hadCadenceSensor = false; break;
            }
            
            if (hadCadenceSensor) {
                CrankSpeedPacket packet = new CrankSpeedPacket(crankSpeedRpm);
                processPacket(packet);
            }
        }
    };
    
    public final AntPlusBikePowerPcc.IPedalPowerBalanceReceiver mPedalPowerBalanceReceiver = new AntPlusBikePowerPcc.IPedalPowerBalanceReceiver() {
        // Starts at -1, the same as ML.powerOnlyEventCount's initial value. Balance events are
        // therefore ignored until the first power-only event has arrived.
        public long lastPowerOnlyEventCount = -1;
        
        @Override
        public void onNewPedalPowerBalance(long timestamp, EnumSet<EventFlag> eventFlags, boolean isTrue, int pedalPowerPercent) {
            if (Log.isv()) {
                Log.v(TAG, "<< PCC onNewPedalPowerBalance", timestamp, eventFlags, isTrue, pedalPowerPercent);
            }
            
            onPacketReceived();
            
            synchronized (ML) {
                // Balance is taken at most once per new power-only event count. Later balance
                // events for the same count are dropped.
                if (lastPowerOnlyEventCount == ML.powerOnlyEventCount) {
                    Log.v(TAG, "onNewPedalPowerBalance (ignore)", lastPowerOnlyEventCount);
                    return;
                }
                
                lastPowerOnlyEventCount = ML.powerOnlyEventCount;
                
                if (pedalPowerPercent >= 0) {
                    // invert the received balance percent
                    ML.pedalPowerBalanceKnownLeft = isTrue;
                    // Example: a received 48 is stored as 52.
                    ML.pedalPowerBalancePercent = 100.0f - pedalPowerPercent;
                } else {
                    ML.pedalPowerBalanceKnownLeft = false;
                    ML.pedalPowerBalancePercent = null;
                }
                // Reports only while no calculated power exists. In that case this callback is the
                // trigger that sends power-only watts out.
                if (!ML.hasPowerFromCalc()) {
                    reportPower();
                }
            }
        }
    };
    
    public final AntPlusBikePowerPcc.IPedalSmoothnessReceiver mPedalSmoothnessReceiver = new AntPlusBikePowerPcc.IPedalSmoothnessReceiver() {
        @Override
        public void onNewPedalSmoothness(long timestamp, EnumSet<EventFlag> eventFlags, long eventCount, boolean isCombined, BigDecimal firstPedalSmoothnessPercentBig, BigDecimal secondPedalSmoothnessPercentBig) {
            if (Log.isv()) {
                Log.v(TAG, "<< PCC onNewPedalSmoothness " + timestamp + " " + eventFlags, 
                        eventCount, isCombined, firstPedalSmoothnessPercentBig, secondPedalSmoothnessPercentBig);
            }
            
            onPacketReceived();
            
            // Values are only stored here. They leave in the next packet built by reportPower.
            synchronized (ML) {
                if (!isCombined) {
                    ML.pedalSmoothLeftPercent = null;
                    ML.pedalSmoothRightPercent = null;
                    ML.pedalSmoothCombinedPercent = firstPedalSmoothnessPercentBig != null ? 
                            firstPedalSmoothnessPercentBig.floatValue() : null;
                } else {
                    ML.pedalSmoothLeftPercent = firstPedalSmoothnessPercentBig != null ? 
                            firstPedalSmoothnessPercentBig.floatValue() : null;
                    ML.pedalSmoothRightPercent = secondPedalSmoothnessPercentBig != null ? 
                            secondPedalSmoothnessPercentBig.floatValue() : null;
                    ML.pedalSmoothCombinedPercent = null;
                }
            }
        }
    };
    
    public final AntPlusBikePowerPcc.ITorqueEffectivenessReceiver mTorqueEffectivenessReceiver = new AntPlusBikePowerPcc.ITorqueEffectivenessReceiver() {
        @Override
        public void onNewTorqueEffectiveness(long timestamp, EnumSet<EventFlag> eventFlags, long eventCount, BigDecimal leftTorqueEffectivenessPercentBig, BigDecimal rightTorqueEffectivenessPercentBig) {
            if (Log.isv()) {
                Log.v(TAG, "<< PCC onNewTorqueEffectiveness " + timestamp, eventFlags, 
                        eventCount, leftTorqueEffectivenessPercentBig, rightTorqueEffectivenessPercentBig );
            }
         
            onPacketReceived();
            
            // Either side may be stored as null. reportPower adds torque effectiveness only when
            // both sides are present.
            synchronized (ML) {
                ML.torqueEffectLeftPercent = leftTorqueEffectivenessPercentBig != null ? 
                        leftTorqueEffectivenessPercentBig.floatValue() : null;
                ML.torqueEffectRightPercent = rightTorqueEffectivenessPercentBig != null ? 
                        rightTorqueEffectivenessPercentBig.floatValue() : null;
            }
        }
    };
    
    public final AntPlusBikePowerPcc.ICalculatedPowerReceiver mCalculatedPowerReceiver = new AntPlusBikePowerPcc.ICalculatedPowerReceiver() {
        @Override
        public void onNewCalculatedPower(long estTimestamp, EnumSet<EventFlag> eventFlags, AntPlusBikePowerPcc.DataSource dataSource, BigDecimal calculatedPowerWattsBig) {
            if (Log.isv()) {
                Log.v(TAG, "<< PCC onNewCalculatedPower", estTimestamp, eventFlags, dataSource, calculatedPowerWattsBig);
            }
            
            onPacketReceived();
            
            if (dataSource == null) {
                Log.e(TAG, "onNewCalculatedPower no dataSource");
                return;
            }
            
            if (calculatedPowerWattsBig == null) {
                Log.e(TAG, "onNewCalculatedPower no powerWattsBig");
                return;
            }
            
            // Any fractional part of the calculated power is dropped by intValue.
            final int powerWatts = calculatedPowerWattsBig.intValue();
            
            // Values above 2000 W are discarded before the data source is checked.
            if (powerWatts > 2000) {
                Log.e(TAG, "onNewCalculatedPower invalid calculatedPowerWatts", powerWatts);
                return;
            }
            
            // Only torque-based and CTF sources are accepted. A calibration-required source emits
            // the calibration packet, and any other source returns without storing power.
            switch (dataSource) {
            case WHEEL_TORQUE_DATA:
            case CRANK_TORQUE_DATA:
            case CTF_DATA:
            case INITIAL_VALUE_WHEEL_TORQUE_DATA:
            case INITIAL_VALUE_CRANK_TORQUE_DATA:
            case INITIAL_VALUE_CTF_DATA:
                break;
                
            case INVALID_CTF_CAL_REQ:
                Log.d(TAG, "onNewCalculatedPower calibration required before power can be calculated");
                processPacket(CPM_CTF_CALIBRATION_REQUIRED_PACKET);
                return;
                
            default:
                return;
            }
            
            // A negative value is logged and leaves powerCalcWatts unchanged. Zero is accepted,
            // and zero is the value the coasting checks look for.
            if (powerWatts >= 0) {
                synchronized (ML) {
                    ML.powerCalcWatts = powerWatts;
                }
                
                // Called after releasing ML. reportPower takes the lock itself.
                reportPower();
            } else {
                Log.d(TAG, "onNewCalculatedPower invalid calculatedPower", calculatedPowerWattsBig);
            }
        }
    };
    
    public final AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikePowerPcc> mPluginAccessResultReceiver 
    = new AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikePowerPcc>() {
        @Override
        public void onResultReceived(AntPlusBikePowerPcc antPlusBikePowerPcc, RequestAccessResult requestAccessResult, DeviceState deviceState) {
            Log.i(TAG, "<< PCC onResultReceived", requestAccessResult, deviceState);
            
            // A null result is logged and dropped before the base device or the helper sees it.
            if (requestAccessResult == null) {
                Log.e(TAG, "onResultReceived requestAccessResult null");
                return;
            }
    
            // The base device handles the result first. The helper then receives the plugin
            // handle, even when that handle is null.
            onRequestAccessResult(antPlusBikePowerPcc, requestAccessResult, deviceState);
            
            mCpmControlHelper.setAntPlusBikePowerPcc(antPlusBikePowerPcc);
            
            // Subscriptions happen only with a non-null handle. Each receiver above starts getting
            // events only after its subscribe call here.
            if (antPlusBikePowerPcc != null) {
                Log.d(TAG, ">> PCC subscribeRawCrankTorqueDataEvent");
                antPlusBikePowerPcc.subscribeRawCrankTorqueDataEvent(mRawCrankTorqueDataReceiver);
                Log.d(TAG, ">> PCC subscribeRawWheelTorqueDataEvent");
                antPlusBikePowerPcc.subscribeRawWheelTorqueDataEvent(mRawWheelTorqueDataReceiver);
                Log.d(TAG, ">> PCC subscribeRawCtfDataEvent");
                antPlusBikePowerPcc.subscribeRawCtfDataEvent(mRawCtfDataReceiver);
                Log.d(TAG, ">> PCC subscribeRawPowerOnlyDataEvent");
                antPlusBikePowerPcc.subscribeRawPowerOnlyDataEvent(mRawPowerOnlyDataReceiver);
                Log.d(TAG, ">> PCC subscribePedalPowerBalanceEvent");
                antPlusBikePowerPcc.subscribePedalPowerBalanceEvent(mPedalPowerBalanceReceiver);
                Log.d(TAG, ">> PCC subscribePedalSmoothnessEvent");
                antPlusBikePowerPcc.subscribePedalSmoothnessEvent(mPedalSmoothnessReceiver);
                Log.d(TAG, ">> PCC subscribeTorqueEffectivenessEvent");
                antPlusBikePowerPcc.subscribeTorqueEffectivenessEvent(mTorqueEffectivenessReceiver);
                Log.d(TAG, ">> PCC subscribeCalculatedPowerEvent");
                antPlusBikePowerPcc.subscribeCalculatedPowerEvent(mCalculatedPowerReceiver);
                Log.d(TAG, ">> PCC subscribeCalculatedTorqueEvent");
                antPlusBikePowerPcc.subscribeCalculatedTorqueEvent(mCalculatedTorqueReceiver);
                Log.d(TAG, ">> PCC subscribeInstantaneousCadenceEvent");
                antPlusBikePowerPcc.subscribeInstantaneousCadenceEvent(mInstantaneousCadenceReceiver); 
                Log.d(TAG, ">> PCC subscribeManufacturerSpecificDataEvent");
                antPlusBikePowerPcc.subscribeManufacturerSpecificDataEvent(mManufacturerSpecificDataReceiver);
            } else {
                Log.e(TAG, "onResultReceived antPlusBikePowerPcc null");
            }
        }
    };
    
}
