/*
 * Connects to a stride sensor through the ANT+ plugin library and converts its events into RSCM
 * packets passed to processPacket. requestAccess only starts the request, and the result arrives
 * later in mPluginAccessResultReceiver. If the result is non-null and comes with a PCC, four
 * receivers are subscribed: stride count, cadence, speed and distance. Cadence and speed are
 * forwarded only once a strictly positive value has been seen, and the flags that record this live
 * in ML and are read and written under its lock. Distance is forwarded only while it is positive.
 */
package com.ralrevio.connector.conn.devices.ant;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dsi.ant.plugins.antplus.pcc.AntPlusStrideSdmPcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.ralrevio.common.log.Log;
import com.ralrevio.connector.conn.characteristics.RSCM_Helper;
import com.ralrevio.connector.conn.connections.params.ANTConnectionParams;
import com.ralrevio.connector.conn.devices.BaseDevice;
import com.ralrevio.connector.packets.rscm.RSCM_Packet;

import java.math.BigDecimal;
import java.util.EnumSet;

public class ANTDeviceStride extends ANTDevice {

    private static final String THIS_FILE = "ANTDeviceStride";

    public final String TAG;

    public ANTDeviceStride(@NonNull Context context, @NonNull ANTConnectionParams connParams,
            @NonNull BaseDevice.Observer observer) {
        // Passes true as the base device's isRemote flag.
        super(context, connParams, observer, true);

        TAG = THIS_FILE + ":" + connParams.getDeviceNumber();
    }

    @Override
    public String TAG() {
        return TAG;
    }

    @Override
    public void init() {
        super.init();
        // A new RSCM helper is built and registered each time init runs, after the base setup.
        registerHelper(new RSCM_Helper(getHelperObserver()));
    }

    @Override
    public void requestAccess(Context context) {
        Log.d(TAG, ">> PCC requestAccess AntPlusStrideSdmPcc");
        // This call returns before access is granted; the outcome, the PCC and the subscriptions
        // all come later in mPluginAccessResultReceiver.
        AntPlusStrideSdmPcc.requestAccess(context, getDeviceNumber(), 0, mPluginAccessResultReceiver,
                mDeviceStateChangeReceiver);
    }

    @Override
    public boolean sendAcknowledgedData(Object command, byte[] message) {
        Log.e(TAG, "sendAcknowledgedData unexpected");
        return false;
    }

    /**
     * Shared lock and state for the cadence and speed receivers; both synchronize on this instance
     * before touching its flags.
     */
    public final MustLock ML = new MustLock();

    public static class MustLock {

        /**
         * Once set to true, neither flag is ever reset in this class.
         */
        public boolean detectedCadenceSupport = false;
        public boolean detectedSpeedSupport = false;

        /**
         * The private constructor means only the enclosing class creates instances.
         */
        private MustLock() {
        }
    }

    public final AntPlusStrideSdmPcc.IStrideCountReceiver mStrideCountReceiver = new AntPlusStrideSdmPcc.IStrideCountReceiver() {

        @Override
        public void onNewStrideCount(long estTimestamp, EnumSet<EventFlag> eventFlags,
                long int32StrideCount) {
            // Each packet carries just the one value set on it, so every event produces its own
            // packet.
            final RSCM_Packet packet = new RSCM_Packet();
            // The stride count is a long, so doubling it cannot overflow at 32-bit counts, e.g.
            // 1500 strides gives 3000 steps.
            final long totalSteps = int32StrideCount * 2; // 1 Stride = 2 Steps for RSCM
            packet.setAccumulatedSteps(totalSteps);
            processPacket(packet);
        }
    };

    public final AntPlusStrideSdmPcc.IInstantaneousCadenceReceiver mInstantaneousCadenceReceiver = new AntPlusStrideSdmPcc.IInstantaneousCadenceReceiver() {
        @Override
        public void onNewInstantaneousCadence(long estTimestamp, EnumSet<EventFlag> eventFlags,
                BigDecimal decimalCadence) {
            synchronized (ML) {
                // compareTo returning 1 means strictly above zero; zeros seen before the first
                // positive value are dropped, but once the flag is set, later zeros are sent so a
                // stop is still reported.
                if (decimalCadence.compareTo(BigDecimal.ZERO) == 1) {
                    ML.detectedCadenceSupport = true;
                }
                if (ML.detectedCadenceSupport) {
                    final RSCM_Packet packet = new RSCM_Packet();
                    // intValue truncates after doubling, e.g. 42.7 gives 85.4 and then 85.
                    final int cadenceRpm = decimalCadence.multiply(new BigDecimal(2)).intValue(); // 1 Stride = 2 Revolutions for RSCM
                    packet.setCadenceRpm(cadenceRpm);
                    processPacket(packet);
                }
            }
        }
    };

    public final AntPlusStrideSdmPcc.IInstantaneousSpeedReceiver mInstantaneousSpeedReceiver = new AntPlusStrideSdmPcc.IInstantaneousSpeedReceiver() {
        @Override
        public void onNewInstantaneousSpeed(long estTimestamp, EnumSet<EventFlag> eventFlags,
                BigDecimal bigDecimalSpeedMPS) {
            synchronized (ML) {
                // Same sticky rule as cadence: speed is held back until a reading above zero, then
                // every value, including zero, is forwarded.
                if (bigDecimalSpeedMPS.compareTo(BigDecimal.ZERO) == 1) {
                    ML.detectedSpeedSupport = true;
                }
                if (ML.detectedSpeedSupport) {
                    final RSCM_Packet packet = new RSCM_Packet();
                    // Converted to a double for the packet, which may lose precision beyond what a
                    // double can hold.
                    final double speedMPS = bigDecimalSpeedMPS.doubleValue();
                    packet.setSpeedMps(speedMPS);
                    processPacket(packet);
                }
            }
        }
    };

    public final AntPlusStrideSdmPcc.IDistanceReceiver mDistanceReceiver = new AntPlusStrideSdmPcc.IDistanceReceiver() {

        @Override
        public void onNewDistance(long timestamp, EnumSet<EventFlag> eventFlags,
                BigDecimal bigDecimalDistanceM) {
            // Unlike cadence and speed, this check has no memory, so every zero or negative
            // distance is dropped.
            if (bigDecimalDistanceM.compareTo(BigDecimal.ZERO) == 1) {
                final RSCM_Packet packet = new RSCM_Packet();

                // Converts metres to tenths of a metre, truncating, e.g. 123.45 m gives 1234.5 and
                // then 1234.
                final long l_1_10_m = bigDecimalDistanceM.multiply(new BigDecimal(10)).longValue();
                packet.setTotalDistance_1_10m(l_1_10_m);
                processPacket(packet);
            }
        }
    };

    public final AntPluginPcc.IPluginAccessResultReceiver<AntPlusStrideSdmPcc> mPluginAccessResultReceiver = new AntPluginPcc.IPluginAccessResultReceiver<AntPlusStrideSdmPcc>() {
        @Override
        public void onResultReceived(AntPlusStrideSdmPcc pcc,
                RequestAccessResult requestAccessResult, DeviceState deviceState) {
            Log.i(TAG, "<< PCC onResultReceived", requestAccessResult, deviceState);

            // A null result is only logged: no access result is reported and nothing is
            // subscribed.
            if (requestAccessResult == null) {
                Log.e(TAG, "onResultReceived requestAccessResult null");
            } else {
                // The result is reported before subscribing, and subscriptions are skipped when
                // the plugin returns no PCC, as on a failed request.
                onRequestAccessResult(pcc, requestAccessResult, deviceState);

                if (pcc != null) {
                    Log.d(TAG, ">> PCC subscribeStrideCountEvent");
                    pcc.subscribeStrideCountEvent(mStrideCountReceiver);

                    Log.d(TAG, ">> PCC subscribeInstantaneousCadenceEvent");
                    pcc.subscribeInstantaneousCadenceEvent(mInstantaneousCadenceReceiver);

                    Log.d(TAG, ">> PCC subscribeInstantaneousSpeedEvent");
                    pcc.subscribeInstantaneousSpeedEvent(mInstantaneousSpeedReceiver);

                    Log.d(TAG, ">> PCC subscribeDistanceEvent");
                    pcc.subscribeDistanceEvent(mDistanceReceiver);
                }
            }
        }
    };
}
