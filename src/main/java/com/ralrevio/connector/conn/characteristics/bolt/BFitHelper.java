/*
 * Tracks one workout FIT file transfer over the Bolt FIT characteristic, from the start request to
 * the end of the stream. processPacket drives it. A successful start response creates a
 * TransferHelper in ML.transfer. Data packets are then fed to that helper, which reassembles them
 * into blobs, gunzips each one and reports the bytes with a running file offset. A stop response,
 * or a decoding or sequence error, clears ML.transfer. Listener callbacks are posted to
 * mCallbackHandler rather than run on the thread that delivered the packet.
 */
package com.ralrevio.connector.conn.characteristics.bolt;

import com.ralrevio.common.codecs.GZipHelper;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.bolt.BoltFit;
import com.ralrevio.connector.conn.characteristics.ControlPointHelper;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.conn.devices.btle.BTLEQueueResult;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.bolt.blob.BlobReceiver;
import com.ralrevio.connector.packets.bolt.blob.IBlob;
import com.ralrevio.connector.packets.bolt.blob.IBlobPacket;
import com.ralrevio.connector.packets.bolt.fit.BFitDataCodec;
import com.ralrevio.connector.packets.bolt.fit.BFitStartTransferPacket;
import com.ralrevio.connector.packets.bolt.fit.BFitStopTransferPacket;
import com.ralrevio.connector.util.Features;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public class BFitHelper extends ControlPointHelper implements BoltFit {

    public static final Logger L = new Logger("BFitHelper");

    /**
     * Holds one transfer's state. BlobReceiver reassembles the data packets handed to addPacket
     * and calls back onBlob, onBlobDecodeFailed or onOutOfSequence.
     */
    public class TransferHelper extends BlobReceiver {

        public final int workoutId;

        /**
         * Starts at the offset from the start response and grows by the compressed length of each
         * blob, so it counts bytes as they arrive over the link. For example, starting at 0 with
         * blobs of 200 and 150 compressed bytes, listeners see 200 and then 350.
         */
        public long fileOffset;

        public TransferHelper(int workoutId, long fileOffset) {
            this.workoutId = workoutId;
            this.fileOffset = fileOffset;
        }

        @Override
        public String TAG() {
            return L.getTag();
        }

        @Override
        public void onBlob(IBlob blob) {
            byte[] data = blob.getData();

            // The offset moves forward before decompression is tried, so a blob that fails to
            // decompress still counts toward it.
            fileOffset += data.length;

            try {
                int compressedSize = data.length;
                data = GZipHelper.decompress(data);
                int decompressedSize = data.length;
                // Compressed size as a percentage of decompressed size, in integer maths: 300
                // bytes that expand to 1200 give 25.
                int compressionPercent = compressedSize * 100 / decompressedSize;
                L.v("onBlob received", compressedSize, ">", decompressedSize, "bytes",
                        compressionPercent + "% compression");
            } catch (IOException e) {
                e.printStackTrace();
                L.e("onBlob GZipHelper.decompress() FAILED");

                // On a gunzip failure, this asks the device to stop, tells listeners why, and
                // drops the transfer so later data packets are logged and discarded.
                sendStopFitTransfer(workoutId);
                notifyStopFitTransferRsp(workoutId, BStopFitTransferResult.DECODING_ERROR);
                ML.transfer = null;
                return;
            }

            // Listeners receive the decompressed bytes together with the offset reached after this
            // blob.
            notifyFitData(workoutId, fileOffset, data);
        }

        @Override
        public void onBlobDecodeFailed() {
            L.e("onBlobDecodeFailed");

            // Stops the transfer on the device and reports a decoding error. ML.transfer is left
            // unchanged here.
            sendStopFitTransfer(workoutId);
            notifyStopFitTransferRsp(workoutId, BStopFitTransferResult.DECODING_ERROR);
        }

        @Override
        public void onOutOfSequence(IBlobPacket packet, int blobSequence) {
            L.e("onOutOfSequence");

            sendStopFitTransfer(workoutId);
            notifyStopFitTransferRsp(workoutId, BStopFitTransferResult.OUT_OF_SEQUENCE);
            
            // Cleared under the ML monitor, the same lock processPacket and
            // getTransferringWorkoutId take before reading or replacing the transfer.
            synchronized (ML) {
                ML.transfer = null;
            }
        }
    }

    /**
     * Its monitor is the lock for transfer. Code reads or replaces the field inside synchronized
     * (ML). The private constructor leaves creation to this outer class.
     */
    public static class MustLock {

        public TransferHelper transfer;

        private MustLock() {
        }
    }

    public final MustLock ML = new MustLock();

    /**
     * The copy-on-write set lets the posted callbacks iterate while listeners are added or removed
     * from other threads.
     */
    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<>();

    // ////////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    // ////////////////////////////////////////////////////////////////////////////////

    public BFitHelper(ControlPointHelper.Observer observer) {
        super(observer, BTLECharacteristic.Type.BOLT_FIT);
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // SUBSCRIPTIONS
    // ////////////////////////////////////////////////////////////////////////////////

    private void notifyFitData(final int workoutId, final long fileOffset, final byte[] data) {
        L.v("notifyFitData", workoutId, data);
        // Nothing is posted when there are no listeners. A listener added after this check does
        // not get this event.
        if (mListeners.isEmpty()) return;

        // Runs on mCallbackHandler, so listeners are called there rather than on the thread that
        // delivered the packet.
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onFitData(workoutId, fileOffset, data);
                }
            }
        });
    }

    private void notifyStartFitTransferRsp(final int workoutId, final long activeMs,
            final BStartFitTransferResult result, final long fileSize) {
        L.v("notifyStartTransferRsp", workoutId, activeMs, result, fileSize);
        if (mListeners.isEmpty()) return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onStartFitTransferRsp(workoutId, activeMs, result, fileSize);
                }
            }
        });
    }

    private void notifyStopFitTransferRsp(final int workoutId,
            final BStopFitTransferResult result) {
        L.v("notifyStopFitTransferRsp", workoutId, result);
        if (mListeners.isEmpty()) return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onStopFitTransferRsp(workoutId, result);
                }
            }
        });
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // BFit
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
    public int getTransferringWorkoutId() {
        synchronized (ML) {
            if (ML.transfer != null) {
                return ML.transfer.workoutId;
            } else {
                // -1 means no transfer is active.
                return -1;
            }
        }
    }

    @Override
    public void onDeviceConnected() {
        L.i("onDeviceConnected");

        super.onDeviceConnected();

        // The BoltFit capability is registered only when the DEVICE_ELEMNT feature is enabled.
        // Otherwise connecting just logs an error.
        if (Features.isEnabled(Features.Type.DEVICE_ELEMNT)) {
            registerCapability(Capability.CapabilityType.BoltFit);
        } else {
            L.e("onDeviceConnected Feature DEVICE_ELEMNT not enabled");
        }
    }

    @Override
    public void processPacket(Packet packet) {
        switch (packet.getPacketType()) {
            case Packet.PacketType.BFitDataPacket:
                BFitDataCodec.BFitDataPacket dataPacket = (BFitDataCodec.BFitDataPacket) packet;
                // Data packets are accepted only while a transfer exists. Without one they are
                // logged and dropped.
                synchronized (ML) {
                    if (ML.transfer != null) {
                        ML.transfer.addPacket(dataPacket);
                    } else {
                        L.e("processPacket samples unexpected BFitDataPacket", dataPacket);
                    }
                }
                break;

            case Packet.PacketType.BFitStartTransferPacket:
                BFitStartTransferPacket.Rsp startTransferRsp = (BFitStartTransferPacket.Rsp) packet;
                int workoutId1 = startTransferRsp.getWorkoutId();
                long fileOffset = startTransferRsp.getFileOffset();
                long fileSize = startTransferRsp.getFileSize();
                BStartFitTransferResult result = startTransferRsp.getResult();
                // Only an OK result creates a helper, and a new one replaces any transfer already
                // held. Listeners are notified whatever the result.
                if (result == BStartFitTransferResult.OK) {
                    synchronized (ML) {
                        L.i("processPacket creating TransferHelper", workoutId1);
                        ML.transfer = new TransferHelper(workoutId1, fileOffset);
                    }
                }
                notifyStartFitTransferRsp(workoutId1, fileOffset, result, fileSize);
                break;

            case Packet.PacketType.BFitStopTransferPacket:
                BFitStopTransferPacket.Rsp stopTransferRsp = (BFitStopTransferPacket.Rsp) packet;
                int workoutId2 = stopTransferRsp.getWorkoutId();
                // Any stop response clears the transfer, whatever its result or workout id.
                synchronized (ML) {
                    L.i("processPacket deleting TransferHelper");
                    ML.transfer = null;
                }
                notifyStopFitTransferRsp(workoutId2, stopTransferRsp.getResult());
                break;
        }
    }

    @Override
    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public boolean sendStartFitTransfer(int workoutId, long fileOffset) {
        L.i("sendStartFitTransfer", workoutId, fileOffset);

        byte[] bytes = BFitStartTransferPacket.encodeReq(workoutId, fileOffset);
        // True only if the queue reports success for the write. The device's answer arrives later
        // as a BFitStartTransferPacket response in processPacket.
        BTLEQueueResult result = executeWriteCommand(bytes, Packet.PacketType.BFitStartTransferPacket, workoutId);
        return result.success();
    }

    @Override
    public boolean sendStopFitTransfer(int workoutId) {
        L.i("sendStopFitTransfer", workoutId);

        byte[] bytes = BFitStopTransferPacket.encodeReq(workoutId);
        // The stop response, handled in processPacket, is what clears ML.transfer. Sending this
        // does not clear it.
        BTLEQueueResult result = executeWriteCommand(bytes, Packet.PacketType.BFitStopTransferPacket, workoutId);
        return result.success();
    }
}
