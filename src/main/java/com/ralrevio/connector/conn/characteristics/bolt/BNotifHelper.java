/*
 * Carries phone notifications and emergency-call requests to the device over the Bolt notification
 * characteristic, and takes the device's replies and events back. Each outgoing request is encoded
 * into parts no larger than getMaxPacketSize, and sendNotifReqParts writes every part. Request
 * responses in processPacket are posted to listeners on mCallbackHandler. Event packets are
 * reassembled by mNotifEventBlobReceiver and decoded in its onBlob. An event of type 1 is handed
 * to the BAngiHelper, which is found through the Observer.
 */
package com.ralrevio.connector.conn.characteristics.bolt;

import android.annotation.SuppressLint;

import com.ralrevio.common.log.Log;
import com.ralrevio.common.util.Array;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.bolt.BoltNotif;
import com.ralrevio.connector.conn.characteristics.CharacteristicHelper;
import com.ralrevio.connector.conn.characteristics.ControlPointHelper;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.conn.devices.btle.BTLEQueueResult;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.bolt.blob.IBlob;
import com.ralrevio.connector.packets.bolt.blob.StdBlobReceiver;
import com.ralrevio.connector.packets.bolt.blob.StdBlobResult;
import com.ralrevio.connector.packets.bolt.notif.BNotifEventCodec;
import com.ralrevio.connector.packets.bolt.notif.BNotifReqAngiActiveModeStatusCodec;
import com.ralrevio.connector.packets.bolt.notif.BNotifReqAngiCallImminentCodec;
import com.ralrevio.connector.packets.bolt.notif.BNotifReqAngiCallSentCodec;
import com.ralrevio.connector.packets.bolt.notif.BNotifReqCodec;
import com.ralrevio.connector.packets.bolt.notif.BNotifReqMsgCodec;
import com.ralrevio.connector.util.Features;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public class BNotifHelper extends ControlPointHelper implements BoltNotif {
    public static final String TAG = "BNotifHelper";

    // ////////////////////////////////////////////////////////////////////////////////
    // MEMBER VARIABLES
    // ////////////////////////////////////////////////////////////////////////////////

    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<>();

    // ////////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    // ////////////////////////////////////////////////////////////////////////////////

    public BNotifHelper(Observer observer) {
        super(observer, BTLECharacteristic.Type.BOLT_NOTIF);
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // PUBLIC
    // ////////////////////////////////////////////////////////////////////////////////

    @Override
    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void clearListeners() {
        mListeners.clear();
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();

        if (Features.isEnabled(Features.Type.DEVICE_ELEMNT)) {
            // The BoltNotif capability is registered only when the DEVICE_ELEMNT feature is
            // enabled.
            registerCapability(Capability.CapabilityType.BoltNotif);
        } else {
            Log.e(TAG, "onDeviceConnected Feature DEVICE_ELEMNT not enabled");
        }
    }

    @Override
    @SuppressLint("SwitchIntDef")
    public void processPacket(Packet packet) {
        switch (packet.getPacketType()) {
            case Packet.PacketType.BNotifReqPacket:
                BNotifReqCodec.Rsp notifReqRsp = (BNotifReqCodec.Rsp) packet;
                // Each response carries the id of the request it answers, and listeners get that
                // id with the result code.
                notifyNotifReqRsp(notifReqRsp.getNotifReqId(), notifReqRsp.getNotifReqResult());
                break;

            case Packet.PacketType.BNotifEventPacket:
                BNotifEventCodec.ReqPart notifEventPart = (BNotifEventCodec.ReqPart) packet;
                // Event parts build up in the blob receiver. Decoding happens only once a whole
                // blob is complete, in onBlob below.
                mNotifEventBlobReceiver.addPacket(notifEventPart);
                break;
        }
    }

    @Override
    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    public boolean sendAngiActiveModeStatus(final int notifReqId, int status) {
        // The payload is split into parts that fit the current maximum packet size, so a long
        // payload takes several writes.
        int maxPacketSize = getMaxPacketSize();
        Array<byte[]> parts = BNotifReqAngiActiveModeStatusCodec.encodeReqParts(notifReqId, status,
                maxPacketSize);
        return sendNotifReqParts(notifReqId, parts);
    }

    public boolean sendAngiAppKeepAlive(final int notifReqId) {
        int maxPacketSize = getMaxPacketSize();
        // The first argument is a request type code that goes unchanged to the generic request
        // codec. The same applies to sendAngiEmergencyCallCanceled.
        Array<byte[]> parts = BNotifReqCodec.encodeReqParts(11,
                notifReqId, maxPacketSize);
        return sendNotifReqParts(notifReqId, parts);
    }

    public boolean sendAngiEmergencyCallCanceled(final int notifReqId) {
        int maxPacketSize = getMaxPacketSize();
        Array<byte[]> parts = BNotifReqCodec.encodeReqParts(
                9, notifReqId, maxPacketSize);
        return sendNotifReqParts(notifReqId, parts);
    }

    public boolean sendAngiEmergencyCallImminent(final int notifReqId, final long epochSeconds) {
        int maxPacketSize = getMaxPacketSize();
        Array<byte[]> parts = BNotifReqAngiCallImminentCodec.encodeReqParts(notifReqId,
                maxPacketSize, epochSeconds);
        return sendNotifReqParts(notifReqId, parts);
    }

    public boolean sendAngiEmergencyCallSent(final int notifReqId,
            final String sentCallDisplayName, final String sentCallPhoneNumber) {
        int maxPacketSize = getMaxPacketSize();
        Array<byte[]> parts = BNotifReqAngiCallSentCodec.encodeReqParts(notifReqId,
                sentCallDisplayName, sentCallPhoneNumber, maxPacketSize);
        return sendNotifReqParts(notifReqId, parts);
    }

    @Override
    public boolean sendCallAnswered(int notifReqId) {
        // The call and message senders differ only in the type code and message passed to
        // sendNotifReqMsg. Call answered, ended and missed send no message text.
        return sendNotifReqMsg(1, notifReqId, null);
    }

    @Override
    public boolean sendCallEnded(int notifReqId) {
        return sendNotifReqMsg(2, notifReqId, null);
    }

    @Override
    public boolean sendCallIncoming(int notifReqId, String fromDisplayName) {
        return sendNotifReqMsg(0, notifReqId, fromDisplayName);
    }

    @Override
    public boolean sendCallMissed(int notifReqId) {
        return sendNotifReqMsg(4, notifReqId, null);
    }

    public void sendConnectAncs() {
        // Writes a single-byte command. The queue result is not returned, so callers cannot see
        // whether it failed.
        executeWriteCommand((byte) 2, Packet.PacketType.BNotifConnectAncs);
    }

    @Override
    public boolean sendMsgReceived(int notifReqId, String fromDisplayName,
            String message) {
        try {
            // The sender and body are wrapped in a JSON object and sent as the message text of a
            // type 3 request.
            JSONObject msgJson = new JSONObject();
            msgJson.put("from", fromDisplayName);
            msgJson.put("body", message);
            return sendNotifReqMsg(3, notifReqId, msgJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the JSON fails, nothing is sent and the method returns false.
            return false;
        }
    }

    @Override
    public Observer getObserver() {
        // The constructor accepts only BNotifHelper.Observer, which this narrowing cast relies on.
        return (Observer) super.getObserver();
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // PRIVATE
    // ////////////////////////////////////////////////////////////////////////////////

    private BAngiHelper getBAngiHelper() {
        // Looked up by class through the Observer, and may be null.
        return (BAngiHelper) getObserver().getCharacteristicHelper(BAngiHelper.class);
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // NOTIFY
    // ////////////////////////////////////////////////////////////////////////////////

    private void notifyNotifEventCancelEmergencyCall() {
        Log.v(TAG, "notifyNotifEventCancelEmergencyCall");

        BAngiHelper angiHelper = getBAngiHelper();
        // With no BAngiHelper available, the cancel event is logged and dropped.
        if (angiHelper == null) {
            Log.e(TAG, "notifyNotifEventCancelEmergencyCall no angiHelper");
        } else {
            angiHelper.notifyNotifEventCancelEmergencyCall();
        }
    }

    private void notifyNotifReqRsp(final int notifReqId, final int notifReqResult) {
        Log.ve(TAG, notifReqResult == 0, "notifyNotifReqRsp", notifReqId,
                notifReqResult);

        // Nothing is posted when there are no listeners.
        if (mListeners.isEmpty()) return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onNotifReqRsp(notifReqId, notifReqResult);
                }
            }
        });
    }

    private boolean sendNotifReqMsg(int notifReqType, int notifReqId,
            String notifReqMessage) {
        Log.i(TAG, "sendNotifReqMsg", notifReqType, notifReqId, notifReqMessage);

        int maxPacketSize = getMaxPacketSize();
        Array<byte[]> parts = BNotifReqMsgCodec.encodeReqParts(notifReqType, notifReqId,
                notifReqMessage, maxPacketSize);
        return sendNotifReqParts(notifReqId, parts);
    }

    private boolean sendNotifReqParts(final int notifReqId, Array<byte[]> parts) {
        // Every part is written even after one fails, and the result is false if any write failed.
        // An empty part list returns true.
        boolean success = true;

        int nParts = parts.size();
        for (int i = 0; i < nParts; ++i) {
            byte[] bytes = parts.get(i);
            // The per-part counter keeps each write distinct within one request: request 7 gives
            // 7000, 7001, 7002 for three parts. This assumes fewer than 1000 parts per request.
            int counter = notifReqId * 1000 + i;
            BTLEQueueResult result = executeWriteCommand(bytes, Packet.PacketType.BNotifReqPacket, counter);
            success &= result.success();
        }

        return success;
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // OBSERVER
    // ////////////////////////////////////////////////////////////////////////////////

    /** Use to get access to other characteristic helpers. */
    public interface Observer extends ControlPointHelper.Observer {
        /**
         * Returns whichever helper the observer holds for the given class. Callers here allow for
         * null.
         */
        CharacteristicHelper getCharacteristicHelper(
                Class<? extends CharacteristicHelper> helperClass);
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // BLOB RECEIVERS
    // ////////////////////////////////////////////////////////////////////////////////

    public final StdBlobReceiver mNotifEventBlobReceiver = new StdBlobReceiver() {

        // Extends the outer tag, so log lines show which receiver wrote them.
        public static final String TAG = BNotifHelper.TAG + "-mNotifEventBlobReceiver";

        @Override
        public String TAG() {
            return TAG;
        }

        @Override
        public StdBlobResult onBlob(int blobId, int blobSeq, IBlob blob) {
            BNotifEventCodec.Req notifEvent = BNotifEventCodec.decodeReq(blob);
            // A blob that fails to decode is logged and reported back to StdBlobReceiver as a
            // decoding error.
            if (notifEvent == null) {
                Log.e(TAG, "onBlob decodeReq FAILED");
                return StdBlobResult.DECODING_ERROR;
            }

            // Only event type 1 is acted on. Any other decoded type is accepted without action.
            if (notifEvent.getNotifEventType() == 1) {
                notifyNotifEventCancelEmergencyCall();
            }

            // Returned for every blob that decoded, whether or not its type triggered an action.
            return StdBlobResult.SUCCESS;
        }
    };
}
