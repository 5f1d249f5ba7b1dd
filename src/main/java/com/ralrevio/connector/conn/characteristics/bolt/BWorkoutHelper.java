/*
 * Drives the workout characteristic of a connected device: requests are encoded by the codecs and
 * written through executeWriteCommand, and replies come back through processPacket, which
 * dispatches on packet type. Replies update the cached status and the active sample transfer held
 * in ML, feed multi-part blobs into reassembling receivers, and are relayed to listeners by
 * posting runnables on mCallbackHandler. Status and V1 data are also forwarded to the BAngiHelper
 * found through the observer. A sample transfer exists only after an OK start reply, and samples
 * arriving while no transfer helper is set are logged and dropped.
 */
package com.ralrevio.connector.conn.characteristics.bolt;

import android.annotation.SuppressLint;

import com.ralrevio.common.log.Log;
import com.ralrevio.common.util.Array;
import com.ralrevio.common.util.RequestIdUint8;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.bolt.BoltWorkout;
import com.ralrevio.connector.conn.characteristics.CharacteristicHelper;
import com.ralrevio.connector.conn.characteristics.ControlPointHelper;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.bolt.blob.BlobReceiver;
import com.ralrevio.connector.packets.bolt.blob.IBlob;
import com.ralrevio.connector.packets.bolt.blob.IBlobPacket;
import com.ralrevio.connector.packets.bolt.blob.StdBlobReceiver;
import com.ralrevio.connector.packets.bolt.blob.StdBlobResult;
import com.ralrevio.connector.packets.bolt.blob.StdBlobResultCode;
import com.ralrevio.connector.packets.bolt.blob.StdBlobRsp;
import com.ralrevio.connector.packets.bolt.workout.BRemoteWorkoutCmdEventPacket;
import com.ralrevio.connector.packets.bolt.workout.BWorkoutDataV1Codec;
import com.ralrevio.connector.packets.bolt.workout.BWorkoutDataV2Codec;
import com.ralrevio.connector.packets.bolt.workout.BWorkoutDataV2ReqCodec;
import com.ralrevio.connector.packets.bolt.workout.BWorkoutDeletionsCodec;
import com.ralrevio.connector.packets.bolt.workout.BWorkoutDisplayValuesCodec;
import com.ralrevio.connector.packets.bolt.workout.BWorkoutSampleCodec;
import com.ralrevio.connector.packets.bolt.workout.BWorkoutStartTransferPacket;
import com.ralrevio.connector.packets.bolt.workout.BWorkoutStatusCodec;
import com.ralrevio.connector.packets.bolt.workout.BWorkoutStopTransferPacket;
import com.ralrevio.connector.util.Features;
import com.ralrevio.crux.codecs.bolt.CruxBoltWorkoutData;
import com.ralrevio.crux.codecs.bolt.CruxBoltWorkoutDataReq;
import com.ralrevio.crux.track.CruxAvgType;
import com.ralrevio.crux.track.CruxDataType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Handles the interactions with {@link BTLECharacteristic.Type#BOLT_WORKOUT}.
 */
public class BWorkoutHelper extends ControlPointHelper implements BoltWorkout {

    /**
     * Also the prefix of the two receiver tags below and the tag TransferHelper logs under.
     */
    public static final String TAG = "BWorkoutHelper";

    /**
     * Adds a lookup of sibling helpers by class; this class uses it only to reach BAngiHelper, and
     * since the result may be null, both uses check it before forwarding.
     */
    public static interface Observer extends ControlPointHelper.Observer {

        public CharacteristicHelper getCharacteristicHelper(Class<? extends CharacteristicHelper> clazz);

    }

    /**
     * Source of ids for sendGetWorkoutDataV2; each call takes the next id, which is both the base
     * of that request's command ids and the value returned to the caller.
     */
    public final RequestIdUint8 mRequestId = new RequestIdUint8();

    /**
     * Groups the state shared between packet handling and callers; status and transfer are read
     * and written while synchronized on the ML instance.
     */
    public static class MustLock {
        public BWorkoutStatus status;
        public TransferHelper transfer;

        private MustLock() {
        }
    }

    /**
     * Lock object and holder in one; getTransferringWorkoutId and getWorkoutStatus read through it
     * under the same lock that processPacket takes.
     */
    public final MustLock ML = new MustLock();

    /**
     * Copy-on-write so the posted runnables can iterate while listeners are added or removed;
     * being a set, a listener added twice is kept once.
     */
    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<Listener>();

    public BWorkoutHelper(Observer observer) {
        super(observer, BTLECharacteristic.Type.BOLT_WORKOUT);
    }

    /**
     * May return null when the observer has no such helper, which is why the notify methods check
     * before forwarding.
     */
    private BAngiHelper getBAngiHelper() {
        return (BAngiHelper) getObserver().getCharacteristicHelper(BAngiHelper.class);
    }

    @Override
    public Observer getObserver() {
        return (Observer) super.getObserver();
    }

    @Override
    public void onDeviceConnected() {
        Log.v(TAG, "onDeviceConnected");
        super.onDeviceConnected();

        // Feature 16 is DEVICE_ELEMNT
        if (Features.isEnabled(Features.Type.DEVICE_ELEMNT)) {
            registerCapability(Capability.CapabilityType.BoltWorkout);
        } else {
            Log.e(TAG, "onDeviceConnected Feature DEVICE_ELEMNT not enabled");
        }

        // Sent whether or not the feature is enabled; the reply comes back as
        // BGetWorkoutStatusPacket and fills ML.status.
        sendGetWorkoutStatus();
    }

    @Override
    @SuppressLint("SwitchIntDef")
    public void processPacket(final Packet packet) {
        // Packet types not listed here fall to the default branch and are ignored.
        switch (packet.getPacketType()) {
            case Packet.PacketType.BGetWorkoutStatusPacket:
                BWorkoutStatusCodec.GetRsp rsp = (BWorkoutStatusCodec.GetRsp) packet;
                // The cache write and the notification share one lock, so the BAngiHelper call and
                // the posting of listener runnables happen while ML is held.
                synchronized (ML) { // Locked
                    ML.status = rsp; // Cache update
                    notifyWorkoutStatus(ML.status);
                } // Locked
                break;
            case Packet.PacketType.BSetWorkoutStatusPacket:
                BWorkoutStatusCodec.SetRsp setRsp = (BWorkoutStatusCodec.SetRsp) packet;
                // Set replies are passed on without touching the cached status; a fresh value only
                // arrives with a later get reply.
                notifySetWorkoutStatusRsp(setRsp.getResult());
                break;

            case Packet.PacketType.BWorkoutDataV1Packet:
                BWorkoutDataV1Codec.Rsp bDataRsp = (BWorkoutDataV1Codec.Rsp) packet;
                // V1 values are not cached; they go to BAngiHelper and listeners as they arrive.
                notifyWorkoutDataV1(
                        bDataRsp.getWorkoutNum(),
                        bDataRsp.getCruxDataType(),
                        bDataRsp.getCruxAvgType(),
                        bDataRsp.getLapIndex(),
                        bDataRsp.getValue());
                break;
            case Packet.PacketType.BWorkoutStartTransferPacket:
                BWorkoutStartTransferPacket.Rsp strRsp =
                        (BWorkoutStartTransferPacket.Rsp) packet;
                final int workoutId = strRsp.getWorkoutId();
                final long activeMs = strRsp.getRelTimeMs();
                // The reply's sampling period is what TransferHelper receives as its
                // samplePeriodSec.
                final int samplePeriodMs = strRsp.getSamplingPeriodSec();
                final BStartTransferResult result = strRsp.getResult();

                // Only an OK result creates a helper; any other result leaves ML.transfer as it
                // was, yet listeners still get the reply below.
                if (result == BStartTransferResult.OK) {
                    synchronized (ML) {
                        Log.v(TAG, "processPacket creating TransferHelper", workoutId);
                        // Replaces any earlier helper, so a previous transfer's partial state is
                        // no longer fed.
                        ML.transfer = new TransferHelper(workoutId, activeMs, samplePeriodMs, strRsp.isCompressed());
                    }
                }
                notifyStartTransferRsp(workoutId, activeMs, result);
                break;
            case Packet.PacketType.BWorkoutStopTransferPacket:
                BWorkoutStopTransferPacket.Rsp stpRsp = (BWorkoutStopTransferPacket.Rsp) packet;
                final int stopTransferId = stpRsp.getWorkoutId();
                //Delete transfer helper in a safe way...
                synchronized (ML){
                    Log.v(TAG, "processPacket deleting TransferHelper");
                    // Cleared whatever workout id the stop reply carries.
                    ML.transfer = null;
                }
                notifyStopTransferRsp(stopTransferId,stpRsp.getResult());
                break;
            case Packet.PacketType.BWorkoutSamplePacket:
                BWorkoutSampleCodec.BWorkoutSamplePacket wsp = (BWorkoutSampleCodec.BWorkoutSamplePacket) packet;
                synchronized (ML) {
                    // Decoding needs the helper's previous sample and period, so without a helper
                    // a sample cannot be placed and is dropped.
                    if (ML.transfer != null) {
                        ML.transfer.addPacket(wsp);
                    } else {
                        Log.e(TAG, "processPacket samples unexpected BWorkoutSamplePacket", wsp);
                    }
                }
                break;
            case Packet.PacketType.BWorkoutDataV2Part:
                BWorkoutDataV2Codec.BWorkoutDataV2Part dataV2Packet = (BWorkoutDataV2Codec.BWorkoutDataV2Part) packet;
                // V2 data parts go to a receiver that lives as long as this helper, so unlike
                // samples they need no start reply first.
                mWorkoutDataV2Receiver.addPacket(dataV2Packet.getBlobPacket());
                break;
            case Packet.PacketType.BWorkoutDisplayValuesPacket:
                BWorkoutDisplayValuesCodec.Rsp ddvRsp = (BWorkoutDisplayValuesCodec.Rsp) packet;
                StdBlobRsp stdBlobRsp = ddvRsp.getStdBlobRsp();
                int blobResultCode = stdBlobRsp.getBlobResultCode();
                // Only these three codes reach listeners; every other code is dropped here without
                // notification.
                if (blobResultCode == StdBlobResultCode.SUCCESS ||
                        blobResultCode == StdBlobResultCode.OUT_OF_SEQUENCE ||
                        blobResultCode == StdBlobResultCode.DECODING_ERROR) {
                    notifySetDisplayValuesRsp(stdBlobRsp.getRequestId(), blobResultCode);
                }
                break;
            case Packet.PacketType.BRemoteWorkoutCmdEventPacket:
                BRemoteWorkoutCmdEventPacket reaction = (BRemoteWorkoutCmdEventPacket) packet;
                notifyRemoteWorkoutCmdEvent(reaction.getEventType());
                break;
            case Packet.PacketType.BWorkoutDeletionsReqPart:
                BWorkoutDeletionsCodec.BWorkoutDeletionsReqPart workoutDeletionPart = (BWorkoutDeletionsCodec.BWorkoutDeletionsReqPart) packet;
                // Deletion requests sent by the device arrive in parts; mDeletionsReceiver
                // reassembles them and notifies listeners with the decoded ids.
                mDeletionsReceiver.addPacket(workoutDeletionPart);
                break;
            case Packet.PacketType.BWorkoutDeletionsRsp:
                // Replies to sendDeletedWorkouts are only logged; callers learn nothing beyond the
                // write result.
                Log.v(TAG, "processPacket ignoring", (BWorkoutDeletionsCodec.BWorkoutDeletionsRsp) packet);
                break;
            default:
                break;
        }

    }

    /**
     * Reassembles workout sample blobs from the device and decodes them.
     * prevSample starts one sample period before the specified activeMs.
     */
    public class TransferHelper extends BlobReceiver {

        public final int workoutId;

        /**
         * Passed with prevSample and compressed to decodeSampleGroup for every reassembled blob.
         */
        public final int samplePeriodSec;

        /**
         * As reported in the start reply; passed through to the decoder unchanged.
         */
        public final boolean compressed;

        /**
         * Reference the next group is decoded against; after each group it holds the last sample
         * delivered.
         */
        public BWorkoutSampleCodec.BWorkoutSampleImplem prevSample;

        public TransferHelper(int workoutId, long activeMs, int samplePeriodSec, boolean compressed) {
            this.workoutId = workoutId;
            // Example: activeMs 60000 and samplePeriodSec 5 give a starting reference at 60000 -
            // 5000 = 55000.
            this.prevSample = new BWorkoutSampleCodec.BWorkoutSampleImplem(activeMs - samplePeriodSec * 1000);
            this.samplePeriodSec = samplePeriodSec;
            this.compressed = compressed;
        }

        @Override
        public void onBlob(IBlob blob) {
            // decodeSampleGroup returns null on failure; a non-null but empty list leaves
            // prevSample unchanged.
            ArrayList<BWorkoutSampleCodec.BWorkoutSampleImplem> decoded = BWorkoutSampleCodec.decodeSampleGroup(blob, prevSample, samplePeriodSec, compressed);
            if (decoded != null) {
                for (BWorkoutSampleCodec.BWorkoutSampleImplem sample : decoded) {
                    notifyWorkoutSample(workoutId, sample);
                    // Advancing per sample keeps the next group's base at the last delivered
                    // sample, so groups depend on arriving in order.
                    prevSample = sample;
                }
            } else {
                Log.e(TAG, "onSmallBlob samples decoding error");
                // A decoding error ends the transfer from this side: stop is written to the
                // device, listeners get DECODING_ERROR, and the helper is dropped so later samples
                // are logged as unexpected.
                BWorkoutHelper.this.sendStopTransferWorkoutSamples(workoutId);
                BWorkoutHelper.this.notifyStopTransferRsp(workoutId, BStopTransferResult.DECODING_ERROR);
                ML.transfer = null;
            }
        }

        @Override
        public void onOutOfSequence(IBlobPacket blobPacket, int currentOffset) {
            Log.e(TAG, "onOutOfSequence");
            // Handled like a decoding error, but listeners are told OUT_OF_SEQUENCE.
            BWorkoutHelper.this.sendStopTransferWorkoutSamples(workoutId);
            BWorkoutHelper.this.notifyStopTransferRsp(workoutId, BStopTransferResult.OUT_OF_SEQUENCE);
            ML.transfer = null;
        }

        @Override
        public void onBlobDecodeFailed() {
            // Writes stop and reports DECODING_ERROR; ML.transfer is not touched here, so the stop
            // reply is what clears it.
            BWorkoutHelper.this.sendStopTransferWorkoutSamples(workoutId);
            BWorkoutHelper.this.notifyStopTransferRsp(workoutId, BStopTransferResult.DECODING_ERROR);
        }

        @Override
        public String TAG() {
            // Logs from the helper use the outer class tag.
            return BWorkoutHelper.TAG;
        }
    }


    /**
     * Workout data V2 receiving
     */
    private final static String TAG_V2_REC = TAG + "-WorkoutDataV2Receiver";

    /**
     * Reassembles multi-part V2 data replies; requestId and tag are supplied by the
     * StdBlobReceiver framing.
     */
    public final StdBlobReceiver mWorkoutDataV2Receiver = new StdBlobReceiver() {

        @Override
        public String TAG() {
            return TAG_V2_REC;
        }

        @Override
        public StdBlobResult onBlob(int requestId, int tag, IBlob blob) {
            // Every blob is answered with SUCCESS, and the decoded data goes to listeners under
            // the request id it arrived with.
            CruxBoltWorkoutData workout = CruxBoltWorkoutData.decode(blob.getData());
            Log.v(TAG_V2_REC, "onBlob", workout);
            notifyWorkoutDataV2(requestId, workout);
            return StdBlobResult.SUCCESS;
        }
    };


    private static final String TAG_DEL_REC = TAG + "-DeletionsReceiver";

    /**
     * Reassembles deletion requests from the device; the returned result reports whether the list
     * could be decoded.
     */
    public final StdBlobReceiver mDeletionsReceiver = new StdBlobReceiver() {

        @Override
        public String TAG() {
            return TAG_DEL_REC;
        }

        @Override
        public StdBlobResult onBlob(int requestId, int tag, IBlob blob) {
            BWorkoutDeletionsCodec.BWorkoutDeletionsReq request = BWorkoutDeletionsCodec.decodeReq(blob.getData());
            // A failed decode yields DECODING_ERROR and listeners hear nothing.
            if (request == null) {
                Log.e(TAG_DEL_REC, "onBlob BWorkoutDeletionsCodec.decodeReq FAILED");
                return StdBlobResult.DECODING_ERROR;
            } else {
                Log.v(TAG_DEL_REC, "onBlob", request);
                final int[] deletedWorkoutIds = request.deletedWorkoutIds;
                notifyDeletedWorkouts(deletedWorkoutIds);
                return StdBlobResult.SUCCESS;
            }
        }
    };

    @Override
    public void addListener(Listener listener) {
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
    public int getTransferringWorkoutId() {
        synchronized (ML) { // Locked
            // -1 means no helper is set; one exists from an OK start reply until it is cleared by
            // a stop reply or a transfer error.
            return (ML.transfer != null) ? ML.transfer.workoutId : -1;
        } // Locked
    }

    @Override
    public BWorkoutStatus getWorkoutStatus() {
        synchronized (ML) { // Locked
            // Null until the first get-status reply arrives; set replies do not change it.
            return ML.status;
        } // Locked
    }

    @Override
    public boolean sendGetWorkoutDataV1(int workoutNum, CruxDataType cruxDataType, CruxAvgType cruxAvgType, Integer lapIndexOrNull) {
        Log.v(TAG, "sendGetWorkoutDataV1", workoutNum, cruxDataType, cruxAvgType, lapIndexOrNull);

        // The command id packs the request: workout 3, data type code 5 and avg code 2 give 3000 +
        // 100 + 2 = 3102; requests stay apart only while the avg code is below 20 and code * 20 +
        // avg stays below 1000.
        return executeWriteCommand(BWorkoutDataV1Codec.encodeReq(workoutNum, cruxDataType, cruxAvgType, lapIndexOrNull),
                Packet.PacketType.BWorkoutDataV1Packet,
                workoutNum * 1000 + cruxDataType.getCode() * 20 + cruxAvgType.getCode()).success();
    }

    private void notifyWorkoutDataV1(final int workoutNum,
                                     final CruxDataType cruxDataType,
                                     final CruxAvgType cruxAvgType,
                                     final Integer lapIndex,
                                     final Double value) {
        Log.v(TAG, "notifyWorkoutDataV1", workoutNum, cruxDataType, cruxAvgType, value);

        // BAngiHelper is told directly on the calling thread, before listeners, which are only
        // reached once mCallbackHandler runs the posted runnable.
        BAngiHelper angi = getBAngiHelper();
        if (angi != null) {
            angi.notifyWorkoutDataV1(workoutNum, cruxDataType, cruxAvgType, lapIndex, value);
        }

        // When the set is non-empty, the runnable iterates it at run time, so it reaches whoever
        // is registered then rather than at this call.
        if (mListeners.isEmpty()) return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onWorkoutDataV1(workoutNum, cruxDataType, cruxAvgType, lapIndex, value);
                }
            }
        });
    }

    @Override
    public Integer sendGetWorkoutDataV2(final CruxBoltWorkoutDataReq request) {
        final int requestId = mRequestId.next();
        Log.v(TAG, "sendGetWorkoutDataV2", requestId, request);
        boolean success = true;

        // The request is split to fit getMaxPacketSize, and each part is written as its own
        // command.
        final Array<byte[]> dataParts = BWorkoutDataV2ReqCodec.encodeReqParts(requestId, request, getMaxPacketSize());
        final int parts = dataParts.size();

        for (int part = 0; part < parts; part++) {
            final byte[] data = dataParts.get(part);
            // Example: request 7, part 2 gives command id 702; ids stay distinct across requests
            // only while each has fewer than 100 parts.
            final int commandId = requestId * 100 + part;

            // &= still evaluates executeWriteCommand for later parts after a failure, so every
            // part is attempted.
            success &= executeWriteCommand(data, Packet.PacketType.BWorkoutDataV2Req, commandId).success();
        }

        // Null means at least one part failed to write; otherwise the id to match in
        // onWorkoutDataV2.
        return (success) ? requestId : null;
    }

    private void notifyWorkoutDataV2(final int requestId, final CruxBoltWorkoutData workoutData) {
        Log.v(TAG, "notifyWorkoutDataV2", requestId, workoutData);

        if (mListeners.isEmpty()) return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onWorkoutDataV2(requestId, workoutData);
                }
            }
        });
    }

    @Override
    public boolean sendGetWorkoutStatus() {
        Log.v(TAG, "sendGetWorkoutStatus");
        // The reply is handled in processPacket, which stores it in ML.status before notifying.
        return executeWriteCommand(BWorkoutStatusCodec.encodeGetReq(), Packet.PacketType.BGetWorkoutStatusPacket).success();
    }

    private void notifyWorkoutStatus(final BWorkoutStatus status) {
        Log.v(TAG, "notifyWorkoutStatus", status);

        // Called while processPacket holds ML, so this forwarding runs under that lock.
        BAngiHelper angi = getBAngiHelper();
        if (angi != null) {
            angi.notifyWorkoutStatus(status);
        }


        if (mListeners.isEmpty()) return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onWorkoutStatus(status);
                }
            }
        });
    }

    @Override
    public boolean sendSetWorkoutStatus(BWorkoutStatus status) {
        Log.v(TAG, "sendSetWorkoutStatus", status);
        // Listeners only get a result code via onSetWorkoutStatusRsp; sendGetWorkoutStatus
        // refreshes the cached status.
        return executeWriteCommand(BWorkoutStatusCodec.encodeSetReq(status), Packet.PacketType.BSetWorkoutStatusPacket).success();
    }

    private void notifySetWorkoutStatusRsp(final BSetWorkoutStatusResult result) {
        Log.v(TAG, "notifySetWorkoutStatusRsp", result);
        if (mListeners.isEmpty()) {
            return;
        }
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onSetWorkoutStatusRsp(result);
                }
            }
        });
    }

    @Override
    public boolean sendStartTransferWorkoutSamples(int workoutId, long relTimeMs) {
        Log.v(TAG, "sendStartTransferWorkoutSamples", workoutId, relTimeMs);
        // workoutId doubles as the command id; an OK reply is what creates the TransferHelper.
        return executeWriteCommand(BWorkoutStartTransferPacket.encodeReq(workoutId, relTimeMs), Packet.PacketType.BWorkoutStartTransferPacket, workoutId).success();
    }

    private void notifyStartTransferRsp(final int workoutId, final long activeMs, final BStartTransferResult result) {
        Log.v(TAG, "notifyStartTransferRsp", workoutId, activeMs, result);

        if (mListeners.isEmpty()) return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run(){
                for (Listener listener : mListeners) {
                    listener.onStartTransferRsp(workoutId, activeMs, result);
                }
            }
        });
    }

    @Override
    public boolean sendStopTransferWorkoutSamples(int workoutId) {
        Log.v(TAG, "sendStopTransferWorkoutSamples", workoutId);
        // Called by TransferHelper on its own errors as well as by clients; the device's stop
        // reply clears ML.transfer.
        return executeWriteCommand(BWorkoutStopTransferPacket.encodeReq(workoutId), Packet.PacketType.BWorkoutStopTransferPacket, workoutId).success();
    }

    private void notifyStopTransferRsp(final int workoutId, final BStopTransferResult result) {
        Log.v(TAG, "notifyStopTransferRsp", workoutId, result);

        if (mListeners.isEmpty()) return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run(){
                for (Listener listener : mListeners) {
                    listener.onStopTransferRsp(workoutId, result);
                }
            }
        });
    }

    private void notifyWorkoutSample(final int workoutId, final BWorkoutSample sample) {
        Log.v(TAG, "notifyWorkoutSample", workoutId, workoutId, sample);

        if (mListeners.isEmpty()) return;

        // Each decoded sample gets its own runnable, so a group of n samples leads to n posts.
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run(){
                for (Listener listener : mListeners) {
                    listener.onWorkoutSample(workoutId, sample);
                }
            }
        });
    }

    @Override
    public boolean sendDeletedWorkouts(final int requestId, final int[] deletedWorkoutIds) {
        Log.v(TAG, "sendDeletedWorkouts", requestId, Arrays.toString(deletedWorkoutIds));
        boolean success = true;
        // Same splitting and command-id scheme as sendGetWorkoutDataV2, but the id comes from the
        // caller and only the write result is returned.
        final Array<byte[]> parts = BWorkoutDeletionsCodec.encodeReqParts(requestId, deletedWorkoutIds, getMaxPacketSize());
        final int reqParts = parts.size();
        for (int part = 0; part < reqParts; part++) {
            final byte[] data = parts.get(part);
            final int commandId = requestId * 100 + part;
            success &= executeWriteCommand(data, Packet.PacketType.BWorkoutDeletionsReqPart, commandId).success();
        }
        return success;
    }

    private void notifyDeletedWorkouts(final int[] deletedWorkoutIds) {
        // Only the count is logged, not the ids.
        Log.v(TAG, "notifyDeletedWorkouts", deletedWorkoutIds.length);
        if (mListeners.isEmpty()) return;
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onDeletedWorkouts(deletedWorkoutIds);
                }
            }
        });
    }

    @Override
    public boolean sendSetDisplayValues(int requestId, byte[] buffer) {
        Log.v(TAG, "sendSetDisplayValues", requestId);
        int maxPacketSize = getMaxPacketSize();
        // The buffer is split to fit the packet size; each part gets command id requestId * 100 +
        // part.
        final Array<byte[]> parts = BWorkoutDisplayValuesCodec.encodeSendValuesReqPackets(requestId, buffer, maxPacketSize);

        int reqParts = parts.size();
        boolean success = true;

        for (int part = 0; part < reqParts; part++) {
            final byte[] data = parts.get(part);
            final int commandId = requestId * 100 + part;

            success &= executeWriteCommand(data, Packet.PacketType.BWorkoutDisplayValuesPacket, commandId).success();
        }

        // True only when every part was written; the device's verdict arrives later as a
        // BWorkoutDisplayValuesPacket.
        return success;
    }

    private void notifySetDisplayValuesRsp(final int requestId, final int blobResultCode) {
        // toString is only for the log; listeners get the raw code.
        Log.v(TAG, "notifySetDisplayValuesRsp", requestId, StdBlobResultCode.toString(blobResultCode));

        if (mListeners.isEmpty()) {
            return;
        }
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onSetDisplayValuesRsp(requestId, blobResultCode);
                }
            }
        });
    }

    private void notifyRemoteWorkoutCmdEvent(final int eventType) {
        // As with display values, the readable form is only logged and listeners get the raw int.
        Log.v(TAG, "notifyRemoteWorkoutCmdEvent", BRemoteWorkoutCmdEventType.toString(eventType));
        if (mListeners.isEmpty()) {
            return;
        }
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onRemoteWorkoutCmdEvent(eventType);
                }
            }
        });
    }
}
