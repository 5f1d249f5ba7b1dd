/*
 * Reads a tyre pressure sensor through a custom ANT channel built from the connection params and
 * device name. The channel hands raw device-specific page payloads back to
 * onANTDataPageDeviceTypeSpecific. There, each payload must be exactly 8 bytes; it is decoded with
 * the shared decoder into a tyre pressure packet and passed to processPacket. Access is requested
 * synchronously, and the boolean outcome is mapped to a request-access result. A
 * TyrePressureHelper is registered in init.
 */
package com.ralrevio.connector.conn.devices.ant;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.ToString;
import com.ralrevio.connector.conn.characteristics.ANTHelper;
import com.ralrevio.connector.conn.characteristics.TyrePressureHelper;
import com.ralrevio.connector.conn.connections.params.ANTConnectionParams;
import com.ralrevio.connector.conn.devices.BaseDevice;
import com.ralrevio.connector.conn.profiles.ANTCustomPcc;
import com.ralrevio.connector.conn.stacks.ant.ANTChannelCfg;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.tyrepressure.ANTTyrePressurePacket;

public class ANTDeviceTyrePressure extends ANTDevice {

    private static final String THIS_FILE = "ANTDeviceTyrePressure";

    public final String TAG;

    public @NonNull final ANTCustomPcc mANTCustomPcc;

    public ANTDeviceTyrePressure(@NonNull Context context, @NonNull ANTConnectionParams connParams,
            @NonNull BaseDevice.Observer observer) {
        super(context, connParams, observer, true);

        TAG = THIS_FILE + ":" + connParams.getDeviceNumber();

        // The channel settings are derived from the same connection params that gave the device
        // number used in the tag.
        final ANTChannelCfg channelCfg = ANTChannelCfg.fromANTConnectionParams(connParams);
        final String deviceName = connParams.getName();

        // Anonymous subclass that routes the channel's tag, thread and device-specific payload
        // callbacks back to this device.
        mANTCustomPcc = new ANTCustomPcc(mDeviceStateChangeReceiver, channelCfg, deviceName) {
            @Override
            public String TAG() {
                return ANTDeviceTyrePressure.this.TAG;
            }

            @Override
            public Handler getThread() {
                return ANTDeviceTyrePressure.this.getThread();
            }

            @Override
            public void onANTDataPageDeviceSpecific(byte[] dataPayload) {
                ANTDeviceTyrePressure.this.onANTDataPageDeviceTypeSpecific(dataPayload);
            }
        };
    }

    @Override
    public String TAG() {
        return TAG;
    }

    @Override
    public void init() {
        super.init();
        final ANTHelper.Observer helperObserver = getHelperObserver();
        registerHelper(new TyrePressureHelper(helperObserver));
    }

    @Override
    public void requestAccess(Context context) {
        // The boolean is mapped at once, true to SUCCESS and false to OTHER_FAILURE, and reported
        // with the channel's current state.
        final boolean accessRequested = mANTCustomPcc.requestAccess(context);

        final RequestAccessResult requestAccessResult = accessRequested ? RequestAccessResult.SUCCESS
                : RequestAccessResult.OTHER_FAILURE;
        final DeviceState deviceState = mANTCustomPcc.getCurrentDeviceState();

        Log.ve(TAG, accessRequested, "requestAccess", ToString.ok(accessRequested), deviceState);

        onRequestAccessResult(mANTCustomPcc, requestAccessResult, deviceState);

    }

    @Override
    public boolean sendAcknowledgedData(Object command, byte[] message) {
        // Every call logs an error and returns false, because no command is sent to this sensor.
        Log.e(TAG, "sendAcknowledgedData unexpected");
        return false;
    }

    private void onANTDataPageDeviceTypeSpecific(@NonNull byte[] dataPayload) {
        // Payloads of any length other than 8 bytes are logged and dropped before decoding starts.
        if (dataPayload.length != 8) {
            Log.e(TAG, "onANTDataPageDeviceSpecific invalid length", dataPayload.length);
            return;
        }

        final Decoder decoder = sDecoderRef.get();
        // The decoder is reset with this payload first, so it reads from the new page rather than
        // from earlier input.
        decoder.reset(dataPayload);

        final Packet packet = ANTTyrePressurePacket.create(decoder);
        // A null packet means decoding failed; the raw payload is logged and nothing is processed.
        if (packet == null) {
            Log.w(TAG, "onANTDataPageDeviceSpecific decode FAILED", ToString.obj(dataPayload));
        } else {
            processPacket(packet);
        }
    }

}
