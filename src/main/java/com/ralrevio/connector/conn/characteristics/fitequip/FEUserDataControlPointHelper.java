/*
 * Runs one request at a time on a fitness-equipment user-data control point: sending user data,
 * fetching upload issues, querying supported workouts, or uploading an item in chunks. Public API
 * calls, packets routed in by processPacket, poller ticks and disconnects all become Event values,
 * passed to the current State's handleEvent while holding the ML lock. Each State writes commands,
 * converts replies into listener notifications and moves back to Ready once its exchange ends,
 * fails, is cancelled or times out. setState stops the poller in Ready and restarts it in every
 * other state, so timeouts only run while a request is in progress. Listener callbacks are posted
 * to mCallbackHandler, so they run outside the lock.
 */
package com.ralrevio.connector.conn.characteristics.fitequip;

import com.ralrevio.common.datatypes.Weight;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.log.ToString;
import com.ralrevio.common.threading.Poller;
import com.ralrevio.common.util.Array;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.fitequip.FEUserDataControlPoint;
import com.ralrevio.connector.conn.characteristics.ControlPointHelper;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.gymconn.udcp.GCUDCPE_ItemUploadPacket;
import com.ralrevio.connector.packets.gymconn.udcp.GCUDCPE_Packet;
import com.ralrevio.connector.packets.gymconn.udcp.GCUDCPE_UploadIssuesPacket;
import com.ralrevio.connector.packets.gymconn.udcp.GCUDCPR_ItemUploadPacket;
import com.ralrevio.connector.packets.gymconn.udcp.GCUDCPR_Packet;
import com.ralrevio.connector.packets.gymconn.udcp.GCUDCPR_RequestSupportedWorkoutPacket;
import com.ralrevio.connector.packets.gymconn.udcp.GCUDCPR_UploadIssuesPacket;
import com.ralrevio.connector.packets.gymconn.udcp.GCUDCPR_UserDataInputPacket;
import com.ralrevio.connector.util.gymconn.GymConnUserData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class FEUserDataControlPointHelper extends ControlPointHelper implements FEUserDataControlPoint {

    public static final int DONTCARE = 0;

    public final Logger L = new Logger("FEUserDataControlPointHelper");

    /**
     * Request events come from the public API methods, response and event packets from
     * processPacket, poll from mPoller, and on_app_disconnect from onDeviceNotConnected; each
     * state decides which of them it accepts.
     */
    public enum Event {
        poll,

        send_user_data_cancel,
        send_user_data_rsp,

        get_supported_workouts_req,
        get_supported_workouts_rsp,

        get_issues_req,
        get_issues_cancel,
        get_issues_rsp,

        send_item_req,
        send_item_cancel,
        send_item_event,
        send_item_rsp,

        send_user_data_req,

        on_app_disconnect,
    }

    // ============================================================

    public abstract class State {

        /**
         * Base for the per-request states. handleEvent returns 0 when an event is accepted, 1 when
         * it is unexpected, 2 when another request is busy, and 4 when Ready cannot write a
         * request; the public send methods return this value to their callers.
         */
        private State() {
        }

        /**
         * Called only while the caller holds ML. Implementations may call setState, which takes ML
         * again; Java monitors are reentrant, so this does not block.
         */
        public abstract int handleEvent(Event event, Object... args);

        public int busy(Event event) {
            L.w("handleEvent", event, "busy");
            return 2;
        }

        public int ignore(Event event) {
            L.v("handleEvent", event, "ignored");
            return 0;
        }

        public int unexpected(Event event) {
            L.e("handleEvent", event, "unexpected");
            return 1;
        }

        /**
         * setState reads this to choose between stopping the poller (true) and restarting it
         * (false); only State_Ready overrides it.
         */
        public boolean isReady() {
            return false;
        }

        @Override
        public abstract String toString();
    }

    // ============================================================

    public class State_Ready extends State {

        @Override
        public int handleEvent(Event event, Object... args) {
            switch (event) {

                // The args are cast in the order sendUserData passes them: weight, age, gender,
                // name. A wrong order here would throw ClassCastException.
                case send_user_data_req: {
                    Weight riderWeight = (Weight) args[0];
                    Integer riderAge = (Integer) args[1];
                    GymConnUserData.FEGender riderGender = (GymConnUserData.FEGender) args[2];
                    String riderName = (String) args[3];

                    // The state changes only after the write succeeds. On failure the helper stays
                    // Ready and the caller gets 4, so a later request can still be made.
                    if (sendUserDataReq(riderWeight, riderAge, riderGender, riderName)) {
                        setState(new State_SendingUserData());
                        return 0;
                    } else {
                        return 4;
                    }
                }

                case send_item_req: {
                    FEUploadItem item = (FEUploadItem) args[0];

                    // The begin request goes out here; the first data chunk is sent only after the
                    // device answers with opcode 31 in State_UploadingItem.
                    if (sendBeginUploadReq(item)) {
                        L.i("sendUploadItem sendItemUploadPacket OK");
                        setState(new State_UploadingItem(item));
                        return 0;
                    } else {
                        L.e("sendUploadItem sendItemUploadPacket FAILED");
                        return 4;
                    }
                }

                case get_issues_req: {
                    if (sendGetAllIssuesReq()) {
                        L.i("handleEvent", event, "sendGetAllIssuesReq OK");
                        setState(new State_GettingIssues());
                        return 0;
                    } else {
                        L.e("handleEvent", event, "sendGetAllIssuesReq FAILED");
                        return 4;
                    }
                }

                case get_supported_workouts_req: {
                    if (sendGetSupportedWorkoutsReq()) {
                        L.i("handleEvent", event, "sendGetSupportedWorkoutsReq OK");
                        setState(new State_GettingSupportedWorkouts());
                        return 0;
                    } else {
                        L.e("handleEvent", event, "sendGetSupportedWorkoutsReq FAILED");
                        return 4;
                    }
                }

                // Cancels and disconnects with nothing in flight are harmless and return 0.
                case send_user_data_cancel:
                case send_item_cancel:
                case get_issues_cancel:
                case on_app_disconnect:
                    return ignore(event);

                // Responses and ticks should not arrive while idle, because the poller is stopped
                // in Ready and no request is outstanding; they return 1.
                case poll:
                case send_item_event:
                case send_item_rsp:
                case send_user_data_rsp:
                case get_supported_workouts_rsp:
                case get_issues_rsp:
                    return unexpected(event);
            }

            Log.assert_(event);
            return unexpected(event);
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public String toString() {
            return "Ready";
        }
    }

    // ============================================================

    public class State_SendingUserData extends State {

        /**
         * Waits for the single reply to a user-data write; the timeout is the shortest here,
         * firing at poll count 4.
         */
        private State_SendingUserData() {
        }

        @Override
        public int handleEvent(Event event, Object... args) {

            switch (event) {

                case poll:
                    long pollCountSec = (Long) args[0];
                    // A count above 3 means the reply is overdue: listeners get result 6 and the
                    // helper returns to Ready, which stops the poller.
                    if (pollCountSec > 3) {
                        L.e("handleEvent", event, "TIMEOUT");
                        notifySendUserDataResult(6);
                        setReadyState();
                    }
                    return 0;

                // Cancel only drops local state. Nothing is written to the device and no result is
                // sent to listeners.
                case send_user_data_cancel:
                    L.w("handleEvent", event, "go to ready");
                    setReadyState();
                    return 0;

                case send_user_data_rsp: {
                    GCUDCPR_UserDataInputPacket udcp = (GCUDCPR_UserDataInputPacket) args[0];
                    int finish_code = udcp.getFinishCode();

                    // Device finish codes map to listener results as 0→1, 1→0, 2→1, 3→5. Any other
                    // code notifies nothing, but the state still returns to Ready below.
                    switch (finish_code) {
                        case 0:
                            notifySendUserDataResult(1);
                            break;
                        case 1:
                            notifySendUserDataResult(0);
                            break;
                        case 2:
                            notifySendUserDataResult(1);
                            break;
                        case 3:
                            notifySendUserDataResult(5);
                            break;
                    }

                    setReadyState();
                    return 0;
                }

                case send_item_req:
                case get_supported_workouts_req:
                case get_issues_req:
                case send_user_data_req:
                    return busy(event);

                case get_issues_rsp:
                case send_item_rsp:
                case get_supported_workouts_rsp:
                case send_item_event:
                    return unexpected(event);

                case get_issues_cancel:
                case send_item_cancel:
                    return ignore(event);

                // A disconnect ends the request with result 7.
                case on_app_disconnect:
                    notifySendUserDataResult(7);
                    setReadyState();
                    break;
            }

            Log.assert_(event);
            return unexpected(event);
        }

        @Override
        public String toString() {
            return "SendingUserData";
        }
    }

    // ============================================================

    public class State_GettingIssues extends State {

        /**
         * Issues collected from ISSUE packets in arrival order. The same Array object is handed to
         * listeners with every result, including timeout and cancel, so they receive whatever
         * arrived before the request ended.
         */
        public final Array<FEUploadItemIssue> issues = new Array<>();

        private State_GettingIssues() {
        }

        @Override
        public int handleEvent(Event event, Object... args) {

            switch (event) {

                case poll:
                    long pollCountSec = (Long) args[0];
                    // The device may stream many issue packets, so this timeout is longer: above
                    // 16. No issue packet resets the count, so the limit covers the whole
                    // transfer.
                    if (pollCountSec > 16) {
                        L.e("handleEvent", event, "TIMEOUT");
                        notifyGetIssuesResult(6, issues);
                        setReadyState();
                    }
                    return 0;

                case get_issues_rsp: {
                    GCUDCPE_UploadIssuesPacket udcpe = (GCUDCPE_UploadIssuesPacket) args[0];
                    int uploadIssuesPacketType = udcpe.getUploadIssuesPacketType();
                    switch (uploadIssuesPacketType) {
                        case GCUDCPE_UploadIssuesPacket.UploadIssuesPacketType.ISSUE:
                            FEUploadItemIssue uploadItemIssue = udcpe.getUploadItemIssue();
                            // Each non-null issue is appended and the new count is reported. For
                            // example, the third issue triggers onGetIssuesProgress(3).
                            if (uploadItemIssue != null) {
                                issues.add(uploadItemIssue);
                                notifyGetIssuesProgress(issues.size());
                            } else {
                                Log.assert_("UploadIssuesPacketType type ISSUE had null issue");
                            }
                            break;

                        // Both completion types return to Ready: success reports 0 and fail
                        // reports 1, each with the collected issues. Other packet-type values
                        // change nothing and keep waiting.
                        case GCUDCPE_UploadIssuesPacket.UploadIssuesPacketType.COMPLETE_SUCCESS:
                            L.i("handleEvent", event, uploadIssuesPacketType);
                            notifyGetIssuesResult(0, issues);
                            setReadyState();
                            break;

                        case GCUDCPE_UploadIssuesPacket.UploadIssuesPacketType.COMPLETE_FAIL:
                            L.e("handleEvent", event, uploadIssuesPacketType);
                            notifyGetIssuesResult(1, issues);
                            setReadyState();
                            break;
                    }

                    return 0;
                }

                case get_issues_req:
                case send_item_req:
                case get_supported_workouts_req:
                case send_item_cancel:
                case send_item_event:
                case send_item_rsp:
                    break;

                // The cancel packet's write outcome is only logged. Listeners get result 3 and the
                // state returns to Ready whether or not the write succeeded.
                case get_issues_cancel: {
                    boolean ok = sendCancelGetAllIssuesReq();
                    L.ie(ok, "handleEvent", event, "sendCancelGetAllIssuesReq", ToString.ok(ok));
                    notifyGetIssuesResult(3, issues);
                    setReadyState();
                    return 0;
                }

                case send_user_data_req:
                    return busy(event);

                case send_user_data_cancel:
                    return ignore(event);

                case get_supported_workouts_rsp:
                case send_user_data_rsp:
                    return unexpected(event);

                case on_app_disconnect:
                    notifyGetIssuesResult(7, issues);
                    setReadyState();
                    break;

            }

            Log.assert_(event);
            return unexpected(event);
        }

        @Override
        public String toString() {
            return "GettingIssues";
        }
    }

    // ============================================================

    public class State_GettingSupportedWorkouts extends State {

        /**
         * Waits for one reply to the supported-workouts request. The timeout fires above 12 and
         * passes null vendor and list.
         */
        private State_GettingSupportedWorkouts() {
        }

        @Override
        public int handleEvent(Event event, Object... args) {

            switch (event) {

                case poll:
                    long pollCountSec = (Long) args[0];
                    if (pollCountSec > 12) {
                        L.e("handleEvent", event, "TIMEOUT");
                        notifyGetSupportedWorkouts(6, null, null);
                        setReadyState();
                    }
                    return 0;

                case get_supported_workouts_rsp: {
                    GCUDCPR_RequestSupportedWorkoutPacket udcpr = (GCUDCPR_RequestSupportedWorkoutPacket) args[0];
                    int rspCode = udcpr.getRspCode();

                    // Vendor and workout list are only forwarded when the response code passes
                    // success(). Otherwise result 1 is sent with nulls, so listeners must treat
                    // both as absent unless the result is 0.
                    if (!GCUDCPR_Packet.GCUDCP_RspCode.success(rspCode)) {
                        notifyGetSupportedWorkouts(1, null, null);
                    } else {
                        notifyGetSupportedWorkouts(0, udcpr.getVendor(), udcpr.getSupportedWorkouts());
                    }
                    setReadyState();

                    return 0;
                }

                case get_issues_cancel:
                case send_user_data_cancel:
                case send_item_cancel:
                    return ignore(event);

                case send_item_event:
                case send_item_rsp:
                case get_issues_rsp:
                case send_user_data_rsp:
                    return unexpected(event);

                case send_item_req:
                case get_issues_req:
                case send_user_data_req:
                case get_supported_workouts_req:
                    return busy(event);

                case on_app_disconnect:
                    notifyGetSupportedWorkouts(7, null, null);
                    setReadyState();
                    break;

            }

            Log.assert_(event);
            return unexpected(event);
        }

        @Override
        public String toString() {
            return "GettingSupportedWorkouts";
        }
    }

    // ============================================================

    public class State_UploadingItem extends State {

        /**
         * Upload progress state, read and changed only under ML because every handleEvent call
         * holds it. chunkSequenceNumber and bytesSent advance only when the device acknowledges
         * the chunk with a matching sequence number.
         */
        public final FEUploadItem uploadItem;
        public int chunkSequenceNumber = 0;
        public int bytesSentInLastChunk = 0;
        public int bytesSent = 0;

        public State_UploadingItem(FEUploadItem uploadItem) {
            this.uploadItem = uploadItem;
        }

        /**
         * Send the next data chunk - return true if all good.
         */
        private boolean sendNextUploadChunk() {
            // Works from bytesSent, which counts only acknowledged bytes, so a chunk is never
            // counted before its ack. For a 40-byte item the chunks are 18, 18 and 4 bytes; the
            // next call sees 0 remaining and sends the finish message instead. A zero-length item
            // goes straight to the finish message.
            final int uploadLength = uploadItem.getUploadData().length;

            final int bytesRemaining = uploadLength - bytesSent;

            if (bytesRemaining < 0) {
                L.e("sendNextUploadChunk invalid bytesRemaining", bytesRemaining);
                return false;
            } else if (bytesRemaining == 0) {
                if (sendFinishMessage(uploadItem)) {
                    L.i("sendNextUploadChunk sendFinishMessage OK");
                    return true;
                } else {
                    L.e("sendNextUploadChunk sendFinishMessage FAILED");
                    return false;
                }
            } else {
                // Each chunk carries at most 18 bytes. Its size is kept in bytesSentInLastChunk so
                // that the opcode 32 ack can add it to bytesSent.
                final int bytesToSend = Math.min(bytesRemaining, 18);
                bytesSentInLastChunk = bytesToSend;

                final byte[] data = Arrays.copyOfRange(uploadItem.getUploadData(), bytesSent, bytesSent + bytesToSend);
                final byte[] cmd = GCUDCPR_ItemUploadPacket.encodeSendChunkReq(chunkSequenceNumber, data);
                // The chunk write gets its own id from nextPacketId, like the other uploads'
                // commands.
                final int packetId = nextPacketId();
                return executeWriteCommand(cmd, Packet.PacketType.GCUDCPR_ItemUploadPacket, packetId).success();
            }
        }

        @Override
        public int handleEvent(Event event, Object... args) {

            switch (event) {

                case get_supported_workouts_req:
                case get_issues_req:
                case send_user_data_req:
                case send_item_req: {
                    return busy(event);
                }

                // Upload steps reset the count with mPoller.resetPollCount, so the above-16
                // timeout measures from the latest successful step, not from the start of the
                // upload.
                case poll: {
                    final long pollCountSec = (Long) args[0];
                    if (pollCountSec > 16) {
                        L.e("handleEvent", event, "TIMEOUT");
                        notifySendUploadItemResult(6, uploadItem);
                        setReadyState();
                    } else if (pollCountSec % 3 == 0) {
                        sendGetUploadProcessingStatus();
                    }
                    return 0;
                }

                case send_item_event: {
                    GCUDCPE_ItemUploadPacket udcpe = (GCUDCPE_ItemUploadPacket) args[0];

                    final int uploadEventCode = udcpe.getEventCode();
                    // These events only notify listeners; none of them changes state. An unknown
                    // event code is logged and still returns 0.
                    switch (uploadEventCode) {
                        case GCUDCPE_Packet.GCUDCP_EventCode.UPLOAD_PROCESSING_FINISHED:

                            notifySendUploadItemResult(0, uploadItem);
                            break;

                        case GCUDCPE_Packet.GCUDCP_EventCode.UPLOAD_ERROR:
                            notifySendUploadItemResult(1, uploadItem);
                            break;

                        case GCUDCPE_Packet.GCUDCP_EventCode.UPLOAD_ITEM_PROCESSING_PROGRESS:
                            int uploadProgress = udcpe.getUploadProgress();
                            notifySendUploadItemProgress(uploadProgress);
                            break;

                        default:
                            L.e("handleEvent", event, "unexpected eventCode", uploadEventCode);
                            break;
                    }
                    return 0;
                }

                case send_item_rsp: {
                    GCUDCPR_ItemUploadPacket udcpr = (GCUDCPR_ItemUploadPacket) args[0];
                    final int rspCode = udcpr.getRspCode();
                    final int opCode = udcpr.getOpCode();
                    // The response opcode picks the step being acknowledged. Opcodes not listed
                    // below fall through the switch and return 0 without any effect.
                    switch (opCode) {
                        // Opcode 31 is checked in three stages: response code, error field, then
                        // the echoed item type, which must be non-null and equal to the item's
                        // type. Only if all pass is the first chunk sent; any failure reports 1
                        // and returns to Ready.
                        case 31: {
                            if (!GCUDCPR_Packet.GCUDCP_RspCode.success(rspCode)) {
                                L.e("handleEvent", event, "rspCode", rspCode);
                                notifySendUploadItemResult(1, uploadItem);
                                setReadyState();
                            } else {
                                int errorCode = udcpr.getError();
                                if (errorCode != 0) {
                                    L.e("handleEvent", event, "errorCode", errorCode);
                                    notifySendUploadItemResult(1, uploadItem);
                                    setReadyState();
                                } else {
                                    Integer itemType = udcpr.getItemType();
                                    int expectedItemType = uploadItem.getItemType();
                                    if (itemType == null || itemType != expectedItemType) {
                                        L.e("handleEvent", errorCode,
                                                "itemType mismatch actual=" + itemType,
                                                "expected=" + expectedItemType);
                                        notifySendUploadItemResult(1, uploadItem);
                                        setReadyState();
                                    } else if (!sendNextUploadChunk()) {
                                        L.e("handleEvent", event, "sendNextUploadChunk FAILED");
                                        notifySendUploadItemResult(1, uploadItem);
                                        setReadyState();
                                    } else {
                                        L.i("handleEvent", event, "OK");
                                        // The count is reset after a successful step, so the
                                        // timeout restarts for the next step.
                                        mPoller.resetPollCount();
                                    }
                                }
                            }
                            break;
                        }

                        // Opcode 32 acknowledges a chunk. The echoed sequence number must equal
                        // chunkSequenceNumber; otherwise the upload fails with result 1 instead of
                        // resending.
                        case 32:
                            if (!GCUDCPR_Packet.GCUDCP_RspCode.success(rspCode)) {
                                L.e("handleEvent", event, "rspCode", rspCode);
                                notifySendUploadItemResult(1, uploadItem);
                                setReadyState();
                            } else {
                                final int errorCode = udcpr.getError();
                                if (errorCode != 0) {
                                    L.e("handleEvent", event, "errorCode", errorCode);
                                    notifySendUploadItemResult(1, uploadItem);
                                    setReadyState();
                                } else {
                                    final int seqNumber = udcpr.getSeqNumber();
                                    if (seqNumber != chunkSequenceNumber) {
                                        L.e("handleEvent", errorCode,
                                                "sequence number mismatch actual=" + seqNumber,
                                                "expected=" + chunkSequenceNumber);
                                        notifySendUploadItemResult(1, uploadItem);
                                        setReadyState();
                                    } else {
                                        // The counters advance only here, before the next chunk is
                                        // sent. sendNextUploadChunk then reads the new bytesSent
                                        // to pick the next slice, or sends the finish message once
                                        // it reaches the data length.
                                        chunkSequenceNumber++;

                                        bytesSent += bytesSentInLastChunk;
                                        bytesSentInLastChunk = 0;

                                        if (!sendNextUploadChunk()) {
                                            L.e("handleEvent", event, "sendNextUploadChunk FAILED");
                                            notifySendUploadItemResult(1, uploadItem);
                                            setReadyState();
                                        } else {
                                            L.i("handleEvent", event, "OK");
                                            mPoller.resetPollCount();
                                            // Progress is computed in double and then truncated.
                                            // For a 40-byte item, after the first ack bytesSent is
                                            // 18, so 18 * 100.0 / 40 = 45.
                                            final int progressPercent = (int) (bytesSent * 100.0 / uploadItem.getUploadData().length);
                                            notifySendUploadItemProgress(progressPercent);
                                        }
                                    }
                                }
                            }
                            break;

                        // These opcodes are only logged at verbose level and change no state.
                        case 0:
                        case 1:
                        case 11:
                        case 35:
                        case 51:
                        case 52:
                            L.v("handleEvent", event, "ignoring", opCode);
                            break;

                        // Opcode 36 carries a processing progress value.
                        // notifySendUploadItemProgress drops it if it falls outside 0 to 100.
                        case 36: {
                            int processingProgress = udcpr.getProcessingProgress();
                            notifySendUploadItemProgress(processingProgress);
                            break;
                        }

                        // Opcode 33 is the only opcode in this switch that reports success (result
                        // 0) and ends the upload. It applies the same response-code, error and
                        // item-type checks as opcode 31.
                        case 33: {
                            if (!GCUDCPR_Packet.GCUDCP_RspCode.success(rspCode)) {
                                L.e("handleEvent", event, "rspCode", rspCode);
                                notifySendUploadItemResult(1, uploadItem);
                                setReadyState();
                            } else {
                                int errorCode = udcpr.getError();
                                if (errorCode != 0) {
                                    L.e("handleEvent", event, "errorCode", errorCode);
                                    notifySendUploadItemResult(1, uploadItem);
                                    setReadyState();
                                } else {
                                    Integer itemType = udcpr.getItemType();
                                    int expectedItemType = uploadItem.getItemType();
                                    if (itemType == null || itemType != expectedItemType) {
                                        L.e("handleEvent", errorCode,
                                                "itemType mismatch actual=" + itemType,
                                                "expected=" + expectedItemType);
                                        notifySendUploadItemResult(1, uploadItem);
                                        setReadyState();
                                    } else {
                                        // OK
                                        notifySendUploadItemResult(0, uploadItem);

                                        L.i("handleEvent", event, "SUCCESS");
                                        setReadyState();
                                    }

                                }
                            }
                            break;
                        }

                    }

                    return 0;
                }

                // As with cancelling issues, the write result is only logged; listeners always get
                // result 3 and the state returns to Ready.
                case send_item_cancel: {
                    boolean ok = sendCancelUploadItemReq();
                    L.ie(ok, "handleEvent", event, "sendCancelUploadItemReq", ToString.ok(ok));
                    notifySendUploadItemResult(3, uploadItem);
                    setReadyState();
                    return 0;
                }

                case send_user_data_cancel:
                case get_issues_cancel:
                    return ignore(event);

                case get_issues_rsp:
                case get_supported_workouts_rsp:
                case send_user_data_rsp:
                    return unexpected(event);

                case on_app_disconnect: {
                    notifySendUploadItemResult(7, uploadItem);
                    setReadyState();
                    return 0;
                }

            }

            Log.assert_(event);
            return unexpected(event);
        }

        @Override
        public String toString() {
            return "UploadingItem";
        }
    }

    // ============================================================

    public class MustLock {
        /**
         * Shared state that every shown access reads or writes inside synchronized (ML), including
         * the poller thread, packet handling and API calls. This keeps state transitions and
         * packet ids in order. It starts in Ready, and the constructor sets Ready again through
         * setState.
         */
        public State state = new State_Ready();
        /**
         * Next id handed out by nextPacketId.
         */
        public int packetId = 0;

        private MustLock() {
        }
    }

    public final MustLock ML = new MustLock();

    // ============================================================

    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<>();

    // ============================================================

    public final Poller mPoller = new Poller(1000, "FEUserDataControlPointHelper") {
        // Runs on the poller's own schedule. It takes ML so that the tick cannot interleave with a
        // packet or API call changing the same state. The count is logged at verbose level only
        // when it is a multiple of 5.
        @Override
        public void onPoll() {
            synchronized (FEUserDataControlPointHelper.this.ML) {
                final long pollCountSec = getPollCountSec();
                if (pollCountSec % 5 == 0) L.v("onPoll");
                FEUserDataControlPointHelper.this.ML.state.handleEvent(Event.poll, pollCountSec);
            }
        }
    };

    // ============================================================

    public FEUserDataControlPointHelper(Observer observer, BTLECharacteristic.Type type) {
        // Field initializers, including ML and mPoller, run after super returns and before this
        // line, so setState can use them here. Going through setState also stops the poller and
        // sets the logger prefix to Ready.
        super(observer, type);
        setState(new State_Ready());
    }

    // ============================================================

    public final void setState(State state) {
        // Every transition passes through here. In a non-ready state restart is called every time,
        // even when moving from one busy state to another.
        synchronized (ML) {
            L.i("setState", ML.state, "to", state);
            ML.state = state;
            L.setPrefix(state.toString());
            if (state.isReady()) {
                mPoller.stop();
            } else {
                mPoller.restart();
            }
        }
    }

    /**
     * A new Ready instance is made each time; State_Ready holds no fields, so instances are
     * interchangeable.
     */
    private void setReadyState() {
        setState(new State_Ready());
    }

    private int nextPacketId() {
        // Ids wrap after 1000. With packetId at 1000 the call returns 1000 and stores 1001; the
        // next call sees 1001 > 1000, resets to 0 and returns 0. Returned ids therefore run from 0
        // to 1000.
        synchronized (ML) {
            if (ML.packetId > 1000) {
                ML.packetId = 0;
            }
            return ML.packetId++;
        }
    }

    // ============================================================

    private void notifySendUploadItemProgress(final int progressPercent) {
        // Values outside 0 to 100 are logged and dropped before any listener sees them.
        if (progressPercent < 0 || progressPercent > 100) {
            L.e("notifySendUploadItemProgress invalid progressPercent", progressPercent);
            return;
        }

        L.v("notifySendUploadItemProgress", progressPercent);
        // With no listeners nothing is posted. Otherwise the set is iterated when the Runnable
        // runs, so a listener added or removed between post and run is included or skipped as of
        // that moment.
        if (mListeners.isEmpty()) return;
        // Listeners run on mCallbackHandler, outside ML, so a listener may call back into this
        // helper without running inside the state machine's lock.
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onSendUploadItemProgress(progressPercent);
                }
            }
        });
    }

    private void notifySendUploadItemResult(final int result, final FEUploadItem uploadItem) {
        L.i("notifySendUploadItemResult", result, uploadItem);
        if (mListeners.isEmpty()) return;
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onSendUploadItemResult(result, uploadItem);
                }
            }
        });
    }

    /**
     * The issues collection is passed by reference, not copied, so listeners see the same object
     * that State_GettingIssues filled.
     */
    private void notifyGetIssuesResult(final int result, final Collection<FEUploadItemIssue> issues) {
        L.i("notifyGetIssuesResult", result, issues.size());
        if (mListeners.isEmpty()) return;
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onGetIssuesResult(result, issues);
                }
            }
        });
    }

    private void notifyGetIssuesProgress(final int issueCount) {
        L.i("notifyGetIssuesProgress", issueCount);
        if (mListeners.isEmpty()) return;
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onGetIssuesProgress(issueCount);
                }
            }
        });
    }

    private void notifySendUserDataResult(final int result) {
        L.i("notifySendUserDataResult", result);
        if (mListeners.isEmpty()) return;
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onSendUserDataResult(result);
                }
            }
        });
    }

    /**
     * Sent when processPacket sees a user-info-in-effect packet, whatever the current state.
     */
    private void notifyUserDataInEffect() {
        L.i("notifyUserDataInEffect");
        if (mListeners.isEmpty()) return;
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onUserDataInEffect();
                }
            }
        });
    }

    /**
     * vendor and supportedFormats are null for every result except 0.
     */
    private void notifyGetSupportedWorkouts(final int result, final Integer vendor, final List<Integer> supportedFormats) {
        L.i("notifyGetSupportedWorkouts", result, vendor);
        if (mListeners.isEmpty()) return;
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onGetSupportedWorkoutsResult(result, vendor, supportedFormats);
                }
            }
        });
    }

    // ============================================================

    @Override
    public void addListener(Listener listener) {
        // The backing CopyOnWriteArraySet ignores a listener already present, so adding twice
        // still gives one callback per notification.
        mListeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void clearListeners() {
        mListeners.clear();
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        // The capability is registered only after the superclass's own connect handling has run.
        registerCapability(Capability.CapabilityType.FEUserDataControlPoint);
    }

    @Override
    public void onDeviceNotConnected() {
        super.onDeviceNotConnected();
        // The current state receives on_app_disconnect; busy states report result 7 and return to
        // Ready, and Ready ignores it.
        synchronized (ML) {
            ML.state.handleEvent(Event.on_app_disconnect);
        }
    }

    @Override
    public void processPacket(Packet packet) {

        // Maps each packet type to the event for its request. Packet types not listed are ignored.
        // Each dispatch takes ML, so a reply never runs at the same time as a poll tick or an API
        // call.
        final int packetType = packet.getPacketType();

        switch (packetType) {
            case Packet.PacketType.GCUDCPE_UserInfoInEffectPacket:
                notifyUserDataInEffect();
                break;

            case Packet.PacketType.GCUDCPR_UserDataInputPacket:
                synchronized (ML) {
                    ML.state.handleEvent(Event.send_user_data_rsp, packet);
                }
                break;

            case Packet.PacketType.GCUDCPR_ItemUploadPacket:
                synchronized (ML) {
                    ML.state.handleEvent(Event.send_item_rsp, packet);
                }
                break;

            case Packet.PacketType.GCUDCPE_ItemUploadPacket:
                synchronized (ML) {
                    ML.state.handleEvent(Event.send_item_event, packet);
                }
                break;

            case Packet.PacketType.GCUDCPE_UploadIssuesPacket:
                synchronized (ML) {
                    ML.state.handleEvent(Event.get_issues_rsp, packet);
                }
                break;

            case Packet.PacketType.GCUDCPR_RequestSupportedWorkoutPacket:
                synchronized (ML) {
                    ML.state.handleEvent(Event.get_supported_workouts_rsp, packet);
                }
                break;
        }
    }

    // ============================================================

    @Override
    public int sendGetIssues() {
        // Returns the state's code: 0 when the request went out, 2 while another request runs, 4
        // if the write failed.
        L.i("sendGetIssues");
        synchronized (ML) {
            return ML.state.handleEvent(Event.get_issues_req);
        }
    }

    @Override
    public int sendGetSupportedWorkouts() {
        L.i("sendGetSupportedWorkouts");
        synchronized (ML) {
            return ML.state.handleEvent(Event.get_supported_workouts_req);
        }
    }

    @Override
    public int sendUploadItem(FEUploadItem item) {
        L.i("sendUploadItem", item);
        // The item is handed to State_Ready as args[0]; it becomes the uploadItem of the new
        // UploadingItem state.
        synchronized (ML) {
            return ML.state.handleEvent(Event.send_item_req, item);
        }
    }

    @Override
    public void cancelGetIssues() {
        L.i("cancelGetAllIssues");
        synchronized (ML) {
            // A cancel gets no return value. In any state except GettingIssues it is ignored, or
            // in Ready, logged only.
            ML.state.handleEvent(Event.get_issues_cancel);
        }
    }

    @Override
    public void cancelSendUploadItem() {
        L.i("cancelUploadItem");
        synchronized (ML) {
            ML.state.handleEvent(Event.send_item_cancel);
        }
    }

    // ============================================================

    @Override
    public int sendUserData(Weight riderWeight, Integer riderAge, GymConnUserData.FEGender riderGender, String riderName) {
        L.i("sendUserData", riderWeight, riderAge, riderGender, riderName);
        synchronized (ML) {
            // Argument order must match the casts in State_Ready's send_user_data_req case.
            return ML.state.handleEvent(Event.send_user_data_req, riderWeight, riderAge, riderGender, riderName);
        }
    }

    @Override
    public void cancelSendUserData() {
        L.i("cancelUserDataUpload");
        synchronized (ML) {
            // Only State_SendingUserData acts on this, and it sends nothing to the device.
            ML.state.handleEvent(Event.send_user_data_cancel);
        }
    }

    // ============================================================

    private boolean sendGetSupportedWorkoutsReq() {
        L.i("sendGetSupportedWorkoutsReq");
        byte[] cmd = GCUDCPR_RequestSupportedWorkoutPacket.encodeReq();
        // This write is made without a packet id, unlike the issue and upload commands below.
        return executeWriteCommand(cmd, Packet.PacketType.GCUDCPR_RequestSupportedWorkoutPacket).success();
    }

    private boolean sendGetAllIssuesReq() {
        L.i("sendGetAllIssuesReq");
        byte[] cmd = GCUDCPR_UploadIssuesPacket.encodeGetAllIssuesReq();
        // Returns the success of the write itself; the device's answer arrives later through
        // processPacket.
        return executeWriteCommand(cmd, Packet.PacketType.GCUDCPR_UploadIssuesPacket, nextPacketId()).success();
    }

    private boolean sendCancelGetAllIssuesReq() {
        L.i("sendCancelGetAllIssuesReq");
        byte[] cmd = GCUDCPR_UploadIssuesPacket.encodeCancelReq();
        return executeWriteCommand(cmd, Packet.PacketType.GCUDCPR_UploadIssuesPacket, nextPacketId()).success();
    }

    private boolean sendBeginUploadReq(FEUploadItem uploadItem) {
        L.i("sendBeginUploadReq", uploadItem);
        // The begin request is encoded from the whole item; the data chunks follow one at a time
        // as acks arrive.
        byte[] cmd = GCUDCPR_ItemUploadPacket.encodeBeginUploadReq(uploadItem);
        return executeWriteCommand(cmd, Packet.PacketType.GCUDCPR_ItemUploadPacket, nextPacketId()).success();
    }

    private boolean sendFinishMessage(FEUploadItem uploadItem) {
        L.i("sendFinishMessage");
        byte[] cmd = GCUDCPR_ItemUploadPacket.encodeFinishUploadReq(uploadItem);
        return executeWriteCommand(cmd, Packet.PacketType.GCUDCPR_ItemUploadPacket, nextPacketId()).success();
    }

    private boolean sendGetUploadProcessingStatus() {
        L.i("sendGetUploadProcessingStatus");
        byte cmd = GCUDCPR_ItemUploadPacket.encodeGetUploadProcessingStatusReq();
        return executeWriteCommand(cmd, Packet.PacketType.GCUDCPR_ItemUploadPacket, nextPacketId()).success();
    }

    private boolean sendCancelUploadItemReq() {
        L.i("sendCancelUploadItemReq");
        byte cmd = GCUDCPR_ItemUploadPacket.encodeCancelReq();
        return executeWriteCommand(cmd, Packet.PacketType.GCUDCPR_ItemUploadPacket, nextPacketId()).success();
    }

    /**
     * The encoder may split the user data into several packets. They are written in list order,
     * and the method stops at the first failed write and returns false, so the earlier packets may
     * already have been sent. An empty list also returns false, which makes State_Ready return 4
     * and stay Ready.
     */
    private boolean sendUserDataReq(Weight riderWeight,
                                    Integer riderAge,
                                    GymConnUserData.FEGender riderGender,
                                    String riderName) {

        ArrayList<byte[]> userDataInputPackets = GCUDCPR_UserDataInputPacket.encodeRequest(
                riderWeight, riderAge, riderGender, riderName);

        if (userDataInputPackets.isEmpty()) {
            L.e("sendUserDataReq no packets");
            return false;
        } else {
            for (byte[] udpr : userDataInputPackets) {
                if (!executeWriteCommand(udpr, Packet.PacketType.GCUDCPR_UserDataInputPacket).success()) {
                    return false;
                }
            }

            return true;
        }
    }
}
