/*
 * Adapts the ANT+ bike speed and cadence plugins to the packet path used for BTLE. requestAccess
 * asks for the cadence plugin, the speed plugin or both. Each plugin's access result goes to
 * onRequestAccessResult, and when a plugin object came back, its raw data event is subscribed.
 * Each raw event is repacked as a CSCM_Packet and handed to processPacket. Which plugins are
 * requested depends on both the flags the subclass fixes and the sensor type in the params.
 */
package com.ralrevio.connector.conn.devices.ant;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeCadencePcc;
import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeSpeedDistancePcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.ralrevio.common.log.Log;
import com.ralrevio.connector.conn.characteristics.CSCM_Helper;
import com.ralrevio.connector.conn.connections.params.ANTConnectionParams;
import com.ralrevio.connector.conn.connections.params.ANTSensorType;
import com.ralrevio.connector.conn.devices.BaseDevice;
import com.ralrevio.connector.packets.cpm_csc.cscm.CSCM_Packet;

import java.math.BigDecimal;
import java.util.EnumSet;

/**
 * An ANT+ bike speed, cadence or combined speed/cadence sensor. The plugins' raw revolution
 * events are turned into CSCM_Packets (event times in 1/1024 s, as on the wire), so the same
 * CSCM_Helper as for BTLE gives the CrankRevs and WheelRevs capabilities.
 */
public abstract class ANTDeviceBaseSpeedCadence extends ANTDevice {

    public final boolean mHasSpeed;

    public final boolean mHasCadence;

    public ANTDeviceBaseSpeedCadence(@NonNull Context context, @NonNull ANTConnectionParams connParams,
                                     @NonNull BaseDevice.Observer observer, boolean hasSpeed, boolean hasCadence) {
        super(context, connParams, observer, true);
        mHasSpeed = hasSpeed;
        mHasCadence = hasCadence;
    }

    @Override
    public void init() {
        super.init();
        // Registered after super.init() has run, on the observer that getHelperObserver returns.
        registerHelper(new CSCM_Helper(getHelperObserver()));
    }

    /**
     * A speed/cadence device also serves a cadence-only or speed-only sensor: only the plugins the
     * sensor type has are asked for.
     */
    @Override
    public void requestAccess(Context context) {
        final ANTSensorType antSensorType = getANTSensorConnectionParams().getANTSensorType();
        // Passed to both plugin requests as the flag that the two plugins talk to one combined
        // sensor.
        final boolean combined = antSensorType == ANTSensorType.ANTPLUS_COMBINED_BIKE_SPEED_CADENCE;
        // Example with both flags set: ANTPLUS_BIKE_CADENCE requests only the cadence plugin with
        // combined false, ANTPLUS_BIKE_SPEED only the speed plugin, and
        // ANTPLUS_COMBINED_BIKE_SPEED_CADENCE both with combined true.
        if (mHasCadence && antSensorType != ANTSensorType.ANTPLUS_BIKE_SPEED) {
            Log.d(TAG(), ">> PCC requestAccess AntPlusBikeCadencePcc");
            AntPlusBikeCadencePcc.requestAccess(context, getDeviceNumber(), 0, combined, mCadenceAccessResultReceiver,
                    mDeviceStateChangeReceiver);
        }
        if (mHasSpeed && antSensorType != ANTSensorType.ANTPLUS_BIKE_CADENCE) {
            Log.d(TAG(), ">> PCC requestAccess AntPlusBikeSpeedDistancePcc");
            // Both requests share mDeviceStateChangeReceiver, so state changes from either plugin
            // arrive at the same receiver.
            AntPlusBikeSpeedDistancePcc.requestAccess(context, getDeviceNumber(), 0, combined, mSpeedAccessResultReceiver,
                    mDeviceStateChangeReceiver);
        }
    }

    /** Seconds with 1/1024 s resolution to the 16-bit tick count of a CSC measurement. */
    public static int toTicks1024(BigDecimal timestampOfLastEventSec) {
        // Rounds to the nearest tick, then keeps the low 16 bits, so the value wraps every 64 s.
        // Example: 65.5 s gives 67072 ticks, which masks to 1536.
        return (int) (Math.round(timestampOfLastEventSec.doubleValue() * 1024) & 0xFFFF);
    }

    public final AntPlusBikeCadencePcc.IRawCadenceDataReceiver mRawCadenceDataReceiver = new AntPlusBikeCadencePcc.IRawCadenceDataReceiver() {
        @Override
        public void onNewRawCadenceData(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal timestampOfLastEvent,
                                        long cumulativeRevolutions) {
            // Only the last-event time and the cumulative count are used; estTimestamp and
            // eventFlags are ignored. Cadence fills the first pair, masked to 16 bits. Example:
            // 70000 revolutions become 4464.
            processPacket(new CSCM_Packet((int) (cumulativeRevolutions & 0xFFFF), toTicks1024(timestampOfLastEvent), null, null));
        }
    };

    public final AntPlusBikeSpeedDistancePcc.IRawSpeedAndDistanceDataReceiver mRawSpeedDataReceiver = new AntPlusBikeSpeedDistancePcc.IRawSpeedAndDistanceDataReceiver() {
        @Override
        public void onNewRawSpeedAndDistanceData(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal timestampOfLastEvent,
                                                 long cumulativeRevolutions) {
            // Speed fills the second pair and leaves the first null. The count is masked to an
            // unsigned 32-bit long, so wheel revolutions keep twice the width of crank
            // revolutions.
            processPacket(new CSCM_Packet(null, null, cumulativeRevolutions & 0xFFFFFFFFL, toTicks1024(timestampOfLastEvent)));
        }
    };

    public final AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikeCadencePcc> mCadenceAccessResultReceiver = new AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikeCadencePcc>() {
        @Override
        public void onResultReceived(AntPlusBikeCadencePcc pcc, RequestAccessResult requestAccessResult, DeviceState deviceState) {
            Log.i(TAG(), "<< PCC cadence onResultReceived", requestAccessResult, deviceState);
            // With no result at all, neither onRequestAccessResult nor the subscription happens.
            if (requestAccessResult == null) {
                Log.e(TAG(), "onResultReceived requestAccessResult null");
                return;
            }
            // Reported even when the request failed and pcc is null, before any subscription. Only
            // a non-null pcc then gets the raw data receiver.
            onRequestAccessResult(pcc, requestAccessResult, deviceState);
            if (pcc != null) {
                pcc.subscribeRawCadenceDataEvent(mRawCadenceDataReceiver);
            }
        }
    };

    public final AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikeSpeedDistancePcc> mSpeedAccessResultReceiver = new AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikeSpeedDistancePcc>() {
        @Override
        public void onResultReceived(AntPlusBikeSpeedDistancePcc pcc, RequestAccessResult requestAccessResult, DeviceState deviceState) {
            Log.i(TAG(), "<< PCC speed onResultReceived", requestAccessResult, deviceState);
            if (requestAccessResult == null) {
                Log.e(TAG(), "onResultReceived requestAccessResult null");
                return;
            }
            // Same order as for cadence: first report the result, then subscribe only when a
            // plugin object came back.
            onRequestAccessResult(pcc, requestAccessResult, deviceState);
            if (pcc != null) {
                pcc.subscribeRawSpeedAndDistanceDataEvent(mRawSpeedDataReceiver);
            }
        }
    };
}
