/*
 * Manages file queries and file transfers with a connected device over the Bolt file
 * characteristic, turning public requests into written request packets and incoming packets into
 * listener callbacks. Transfers wait in a queue, and checkStartNextTransfer runs at most one push,
 * one pull and one delete at a time; most transfers end through endTransfer, which frees the slot
 * and starts the next queued one. Folder transfers and queries first ask the device for file
 * infos, and the decoded reply either goes to listeners or is expanded into per-file transfers.
 * Queue, slot and map state lives in ML and is read or changed under its monitor, while listeners
 * are called through mCallbackHandler.
 */
package com.ralrevio.connector.conn.characteristics.bolt;

import android.annotation.SuppressLint;
import android.util.Pair;
import android.util.SparseArray;

import com.ralrevio.common.codecs.GZipHelper;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.log.ToString;
import com.ralrevio.common.util.Array;
import com.ralrevio.common.util.RateReducer;
import com.ralrevio.common.util.RequestIdUint8;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.bolt.BoltFile;
import com.ralrevio.connector.capabilities.bolt.BoltFileQuery;
import com.ralrevio.connector.capabilities.bolt.BoltFileQuery.QueryCallback;
import com.ralrevio.connector.capabilities.bolt.BoltFileTransfer;
import com.ralrevio.connector.capabilities.bolt.BoltFileTransfer.BoltFileTransferType;
import com.ralrevio.connector.capabilities.bolt.BoltFolderTransfer;
import com.ralrevio.connector.conn.characteristics.ControlPointHelper;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.bolt.blob.IBlob;
import com.ralrevio.connector.packets.bolt.blob.StdBlobReceiver;
import com.ralrevio.connector.packets.bolt.blob.StdBlobResult;
import com.ralrevio.connector.packets.bolt.blob.StdBlobResultCode;
import com.ralrevio.connector.packets.bolt.blob.StdBlobRsp;
import com.ralrevio.connector.packets.bolt.file.BFileDataCodec.BFileDataPacket;
import com.ralrevio.connector.packets.bolt.file.BFileDataCodec.BFileDataRsp;
import com.ralrevio.connector.packets.bolt.file.BFileEncoder;
import com.ralrevio.connector.packets.bolt.file.BFileGetInfosCodec;
import com.ralrevio.connector.packets.bolt.file.BFileGetInfosCodec.BFileGetInfosRsp;
import com.ralrevio.connector.packets.bolt.file.BFileInfosCodec;
import com.ralrevio.connector.packets.bolt.file.BFileStartTransferCodec;
import com.ralrevio.connector.packets.bolt.file.BFileStartTransferCodec.BFileOperation;
import com.ralrevio.connector.packets.bolt.file.BFileStopTransferPacket;
import com.ralrevio.connector.util.Features;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.StringHelpers;

/**
 * BFile = Bolt File transactions.
 */
public class BFileHelper extends ControlPointHelper implements BoltFile {

    public static final String TAG = "BFileHelper";

    /**
     * Shared source of request ids for queries, folder transfers and file transfers; replies are
     * matched against ML.queries, ML.folderTransfers and the current slots by these ids.
     */
    public final RequestIdUint8 mRequestId = new RequestIdUint8();

    /**
     * Tracks one folder transfer under the request id used for its file-infos request;
     * totalFileTransfers grows as per-file transfers are registered for it, completeFileTransfers
     * as endTransfer finishes them, and their ratio drives folder progress.
     */
    public static class FolderTransferHelper {
        public final String clientId;
        public final int requestId;
        public final BoltFolderTransfer folderTransfer;

        public int totalFileTransfers = 0;
        public int completeFileTransfers = 0;

        /**
         * Filled only by the TWO_WAY_MD5 path of registerFolderTransfer with the local query
         * result, and read in onFileInfos to compare against the device's list; null for every
         * other type.
         */
        public List<BoltFileInfo> localFileInfos = null;

        public FolderTransferHelper(String clientId, int requestId, BoltFolderTransfer folderTransfer) {
            this.clientId = clientId;
            this.requestId = requestId;
            this.folderTransfer = folderTransfer;
        }

        @Override
        public String toString() {
            return StringHelpers.newBuilderOf("FolderTransferHelper [").append(requestId).append(" ").append(folderTransfer).append(']').toString();
        }
    }

    /**
     * State for one file transfer, queued in ML.fileTransfers and then held in one of the current
     * slots; its requestId is the key that start, data and stop replies are matched against by
     * getCurrentTransfer.
     */
    public static class FileTransferHelper {
        public final String clientId;
        public final int requestId;
        public final BoltFileTransfer fileTransfer;

        /**
         * Set from the start-transfer response before any data moves; when true, pulled blobs are
         * gunzipped in onBlob and MyPushEncoder is built with compression enabled.
         */
        public boolean zip;
        /**
         * bytesTotal stays 0 until the start response is handled: pulls take the size the device
         * reports, pushes the local length or delta. onBlob rejects data while it is still 0.
         */
        public long bytesTotal = 0;
        public long bytesTransferred = 0;

        /**
         * Null for a transfer registered on its own through the public registerFileTransfer; set
         * for transfers expanded from a folder, so endTransfer can advance that folder's counters.
         */
        public final FolderTransferHelper folderTransferHelper;

        public FileTransferHelper(String clientId, int requestId, BoltFileTransfer fileTransfer, FolderTransferHelper folderTransferHelper) {
            this.clientId = clientId;
            this.requestId = requestId;
            this.fileTransfer = fileTransfer;
            this.folderTransferHelper = folderTransferHelper;
        }

        public BoltFolderTransfer getFolderTransfer() {
            return folderTransferHelper != null ? folderTransferHelper.folderTransfer : null;
        }

        @Override
        public String toString() {
            return StringHelpers.newBuilderOf("FileTransferHelper [").append(requestId).append(" request=").append(fileTransfer).append(']').toString();
        }
    }

    /**
     * Pairs a pending file-infos query with the client that asked; it sits in ML.queries under its
     * request id until the reply or a failure removes it.
     */
    public static class BoltFileQueryHelper {
        public final String clientId;
        public final BoltFileQuery query;

        public BoltFileQueryHelper(String clientId, BoltFileQuery query) {
            this.clientId = clientId;
            this.query = query;
        }

        @Override
        public String toString() {
            return StringHelpers.newBuilderOf("BoltFileQueryHelper [").append(clientId).append(" ").append(query.getBaseFolderPath()).append(']').toString();
        }
    }

    /**
     * Holds all mutable queue and slot state; every access synchronizes on the ML instance. Java
     * monitors are reentrant, so methods such as endAllFileTransfers may be entered while
     * checkStartNextTransfer already holds the lock.
     */
    public static class MustLock {
        /**
         * Transfers waiting for a slot, kept in registration order; checkStartNextTransfer scans
         * it front to back, so the earliest queued transfer of each kind starts first.
         */
        public final Array<FileTransferHelper> fileTransfers = new Array<>();
        /**
         * Folder transfers and queries waiting for a file-infos reply, keyed by the request id
         * sent with the request; removeFolderTransfer and removeQuery take entries out, so a
         * second lookup of the same id finds nothing.
         */
        public final SparseArray<FolderTransferHelper> folderTransfers = new SparseArray<>();
        public final SparseArray<BoltFileQueryHelper> queries = new SparseArray<>();

        /**
         * One slot per kind of operation, so a push, a pull and a delete can be in progress
         * together; a null slot is what lets checkStartNextTransfer start the next queued transfer
         * of that kind.
         */
        public FileTransferHelper currentPushFileTransfer;
        public FileTransferHelper currentPullFileTransfer;
        public FileTransferHelper currentDeleteFileTransfer;
        /**
         * The encoder feeding the current push; cleared together with currentPushFileTransfer in
         * getCurrentTransfer and endAllFileTransfers, or by the encoder itself on completion.
         */
        public MyPushEncoder currentPushFileEncoder;

        private MustLock() {}
    }

    public final MustLock ML = new MustLock();

    /**
     * A copy-on-write set lets the posted runnables iterate while other threads add or remove
     * listeners, without locking.
     */
    public final CopyOnWriteArraySet<BoltFile.Listener> mListeners = new CopyOnWriteArraySet<>();

    /**
     * Reassembles BFileInfosPart packets fed by processPacket into one blob per request id, then
     * routes the decoded list either to a pending query or to a pending folder transfer.
     */
    public final StdBlobReceiver mFileInfosReceiver = new StdBlobReceiver() {

        public final Logger L = new Logger(TAG + "-FileInfosReceiver");

        // Throttles the onPacket progress callbacks: updates arriving while tooSoon() is true are
        // dropped.
        public final RateReducer progressRateReducer = new RateReducer(10000);

        @Override
        public String TAG() {
            return L.getTag();
        }

        @Override
        public StdBlobResult onBlob(int requestId, int blobType, IBlob iBlob) {
            final Collection<BoltFileInfo> remoteFileInfos = BFileInfosCodec.decodeFileInfos(iBlob);

            // A null decode is reported as DECODING_ERROR without touching the pending query or
            // folder entry.
            if (remoteFileInfos == null) {
                Log.e(TAG, "onBlob (FileInfos)", "decodeFileInfos FAILED");
                return StdBlobResult.DECODING_ERROR;
            }
            Log.i(TAG, "onBlob (FileInfos)", remoteFileInfos.size(), "fileInfos returned");
            // onFileInfos removes the pending entry and returns SUCCESS on every path, so a
            // decoded list is never reported back as a failure.
            return onFileInfos(requestId, remoteFileInfos);
        }

        @Override
        public void onComplete(int requestId, int blobType, StdBlobResult result) {
            super.onComplete(requestId, blobType, result);
            // On failure the pending entry is removed and reported: a query gets a null list, a
            // folder transfer is reported complete. On success nothing is removed here, because
            // onBlob already did that through onFileInfos.
            if (result.success()) {
                Log.i(TAG, "onComplete (FileInfos)", requestId, result);
            } else {
                Log.e(TAG, "onComplete (FileInfos)", requestId, result);
                final BoltFileQueryHelper query = removeQuery("onComplete (FileInfos)", requestId);
                if (query != null) {
                    Log.e(TAG, "onComplete (FileInfos)", "failed request was a query");
                    notifyFileInfos(query, null);
                } else {
                    final FolderTransferHelper folderTransfer = removeFolderTransfer("onComplete (FileInfos)", requestId);
                    if (folderTransfer != null) {
                        Log.i(TAG, "onComplete (FileInfos)", "failed request was a folderTransfer");
                        notifyFolderTransferComplete(folderTransfer.clientId, folderTransfer.folderTransfer);
                    } else {
                        Log.e(TAG, "onComplete (FileInfos)", "failed request was a neither a query/folderTransfer", requestId);
                    }
                }
            }
        }

        @Override
        public void onPacket(int requestId) {
            // Only queries get progress; a folder transfer waiting on the same receiver gets none.
            if (progressRateReducer.tooSoon()) {
                return;
            }
            BoltFileQueryHelper helper = null;
            // The map is read under the lock, but the callback is posted after the lock is
            // released.
            synchronized (BFileHelper.this.ML) {
                helper = BFileHelper.this.ML.queries.get(requestId);
            }
            if (helper != null) {
                notifyFileInfosProgress(helper);
            }

        }

    };

    /**
     * Receives pulled file contents: each reassembled blob is appended to the local file of the
     * current transfer with the same request id.
     */
    public final StdBlobReceiver mFileDataReceiver = new StdBlobReceiver() {

        public final Logger L = new Logger(TAG + "-FileDataReceiver");

        @Override
        public String TAG() {
            return L.getTag();
        }

        @Override
        public StdBlobResult onBlob(final int requestId, final int fileDataType, final IBlob blob) {
            // Looks the transfer up without clearing its slot, since more blobs may follow for the
            // same request.
            final FileTransferHelper fileTransferHelper = getCurrentTransfer(requestId, false);
            if (fileTransferHelper == null) {
                Log.e(TAG, "onBlob (FileData)", "transferInfo not found", requestId);
                return StdBlobResult.DECODING_ERROR;
            } else if (fileTransferHelper.bytesTotal == 0) {
                Log.e(TAG, "onBlob (FileData)", "transferInfo not initialized", requestId);
                return StdBlobResult.DECODING_ERROR;
            }

            final File file = fileTransferHelper.fileTransfer.getLocalFile();
            if (file == null) {
                Log.assert_("unexpected null local file");
                return StdBlobResult.DECODING_ERROR;
            }

            FileOutputStream fos = null;
            StdBlobResult result;

            try {

                if (!file.isFile()) { // It will create directories only if necessary
                    // The parent folder is created only when the file does not exist yet and the
                    // folder is missing; a failed mkdirs is only logged, and opening the stream
                    // below then fails with FileNotFoundException.
                    final File parentFile = file.getParentFile();
                    if (parentFile != null && !parentFile.isDirectory()) {
                        boolean mkdirs = parentFile.mkdirs();
                        Log.ie(TAG, mkdirs, "onBlob (FileData)", "mkdirs", ToString.ok(mkdirs), parentFile);
                    }
                }

                // Opened in append mode, so each blob extends the file; a PULL deletes any
                // existing file first, while PULL_DELTA keeps it and asks the device to resume at
                // its current length.
                fos = new FileOutputStream(file, true);

                byte[] bytes = blob.getData();

                // Each blob is decompressed on its own, and bytesTransferred counts the
                // decompressed bytes actually written.
                if (fileTransferHelper.zip) {
                    bytes = GZipHelper.decompress(bytes);
                }

                fos.write(bytes);
                fileTransferHelper.bytesTransferred += bytes.length;
                result = StdBlobResult.SUCCESS;

            } catch (FileNotFoundException e) {
                Log.e(TAG, "onBlob (FileData)", "FileNotFoundException", e);
                e.printStackTrace();
                result = StdBlobResult.DECODING_ERROR;
            } catch (IOException e) {
                Log.e(TAG, "onBlob (FileData)", "IOException", e);
                e.printStackTrace();
                result = StdBlobResult.DECODING_ERROR;
            } finally {
                // The stream is closed after every blob, so no file handle is held between blobs
                // of a transfer.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        Log.e(TAG, "onBlob (FileData)", "IOException (close)", e);
                        e.printStackTrace();
                    }
                }
            }

            return result;
        }

        @Override
        public void onComplete(int requestId, int blobType, StdBlobResult stdBlobResult) {
            super.onComplete(requestId, blobType, stdBlobResult);
            Log.ve(TAG, stdBlobResult.success(), "onComplete", requestId, stdBlobResult.getStdBlobResultCode());

            final FileTransferHelper fileTransferHelper = getCurrentTransfer(requestId, false);

            // A missing transfer is still ended with a stop written to the device, even though no
            // local state remains for it.
            if (fileTransferHelper == null) {
                Log.e(TAG, "onComplete (FileData)", "transferInfo not found", requestId);
                endTransfer("onComplete (FileData)", requestId, true, 0);
            } else if (fileTransferHelper.fileTransfer.getBoltFileTransferType().equals(BoltFileTransferType.PUSH) ||
                       fileTransferHelper.fileTransfer.getBoltFileTransferType().equals(BoltFileTransferType.PUSH_DELTA)) {
                Log.e(TAG, "onComplete (FileData)", "REFLECTION push in pull stream", requestId);
            } else {
                // Success only reports progress, for example 2500 of 10000 bytes gives
                // 100*2500/10000 = 25; the pull is not ended here. Failure ends it with code 0 and
                // a stop.
                if (stdBlobResult.success()) {
                    int percentComplete = (int) (100 * fileTransferHelper.bytesTransferred / fileTransferHelper.bytesTotal);
                    notifyFileTransferProgress(fileTransferHelper, percentComplete);
                } else {
                    endTransfer("onComplete (FileData)", requestId, true, 0);
                }
            }
        }
    };

    /**
     * Streams the local file to the device, one packet per onPacket call. Packets with transId 0
     * and a positive commandId first wait for earlier data packets to leave the queue and, if the
     * device supports responses, for a data response; other packets are written straight away.
     */
    public class MyPushEncoder extends BFileEncoder {

        public static final String TAG = BFileHelper.TAG + "-MyPushEncoder";

        /**
         * Taken from isPushSupportsResponses() of the start response; false skips the response
         * wait in onPacket.
         */
        public final boolean supportsRsps;

        public final FileTransferHelper fileTransferHelper;

        public final RateReducer progressRateReducer = new RateReducer(10000);

        // If we send a RSP then we can't send next packet until client has sent RSP back to us.
        public final AtomicBoolean rspRcvd = new AtomicBoolean(false);

        /**
         * bytesSkip is the number of leading local bytes not sent. bytesTotal and zip are read
         * from the helper here, so onStartTransferRspSuccess must set both before building the
         * encoder.
         */
        public MyPushEncoder(int requestId, File file, long bytesSkip, int maxPacketSize, FileTransferHelper fileTransferHelper,
                             boolean supportsRsps) throws IOException {
            super(TAG, requestId, file, bytesSkip, fileTransferHelper.bytesTotal, maxPacketSize, fileTransferHelper.zip);
            this.fileTransferHelper = fileTransferHelper;
            this.supportsRsps = supportsRsps;
        }

        @Override
        public void onComplete(int result) {
            Log.i(TAG, "onComplete", BoltFileStopFileTransferResult.toString(result));

            sendStopFileTransfer(getRequestId());

            synchronized (BFileHelper.this.ML) {
                if (BFileHelper.this.ML.currentPushFileEncoder == null) {
                    Log.i(TAG, "onComplete task already cleared");
                } else if (BFileHelper.this.ML.currentPushFileEncoder.equals(this)) {
                    Log.i(TAG, "onComplete clearing task");
                    BFileHelper.this.ML.currentPushFileEncoder = null;
                } else {
                    Log.e(TAG, "onComplete cannot clear task, not me");
                }
            }
        }

        /**
         * Called from BFileHelper.onFileDataRsp only when the response's request id matches this
         * encoder; onPacket consumes the flag.
         */
        public void onFileDataRsp() {
            Log.v(TAG, "onFileDataRsp");
            rspRcvd.set(true);
        }

        @Override
        public void onPacket(byte[] packet, int transId, int commandId) {
            if (transId == 0 && commandId > 0) {

                int queueSleep = 0;
                int rspSleep = 0;

                // Polls in 20 ms steps until no BFileDataPacket is still queued for writing, so
                // data packets do not pile up in the command queue; an interrupt only cuts one
                // sleep short.
                while (isPacketTypeQueued(Packet.PacketType.BFileDataPacket)) {
                    try {
                        Thread.sleep(20);
                        queueSleep += 20;
                    } catch (InterruptedException e) {
                    }
                }

                // compareAndSet consumes the flag, so each response releases at most one packet.
                // After 10000 ms of waiting the packet is sent anyway and the timeout is logged.
                if (supportsRsps) {
                    while (true) {
                        if (rspRcvd.compareAndSet(true, false)) break;
                        try {
                            Thread.sleep(20);
                            rspSleep += 20;
                        } catch (InterruptedException e) {
                        }
                        if (rspSleep >= 10000) {
                            Log.e(TAG, "onPacket rspSleepMs TIMEOUT");
                            break;
                        }
                    }
                }

                // Throughput over the time spent waiting, for example 200 bytes after 40 ms gives
                // 200 / 0.04 = 5000.
                int bps = (int) (packet.length / ((queueSleep + rspSleep) / 1000d));
                Log.v(TAG, "onPacket", packet.length + "B queueMs=" + queueSleep,
                        StringHelpers.concatStringInt("rspMs=", rspSleep),
                        StringHelpers.concatStringInt("bps=", bps),
                        StringHelpers.newBuilderOf("avg=").append(getAvgBps()).append(" remain=").append(getEstTimeRemainSec()).append("s").toString()
                );

                // Progress is posted only when the reducer allows, using the encoder's own
                // getProgressPercent.
                if (!progressRateReducer.tooSoon()) {
                    notifyFileTransferProgress(fileTransferHelper, getProgressPercent());
                }
            }
            executeWriteCommand(packet, Packet.PacketType.BFileDataPacket, commandId);
        }

    }

    public BFileHelper(Observer observer) {
        super(observer, BTLECharacteristic.Type.BOLT_FILE);
    }

    /**
     * Fills each free slot with the first queued transfer of its kind: push and push delta, then
     * pull and pull delta, then delete. A transfer leaves the queue only after its start request
     * was written; if a write fails, every current and queued transfer is ended with code 2 and
     * the later kinds are not started.
     */
    private void checkStartNextTransfer(String methodTag) {
        methodTag = StringHelpers.concatTwoStrings(methodTag, " checkStartNextTransfer");

        synchronized (ML) {

            if (ML.currentPushFileTransfer == null) {
                Iterator<FileTransferHelper> it = ML.fileTransfers.iterator();
                while (it.hasNext()) {
                    final FileTransferHelper helper = it.next();
                    BoltFileTransferType type = helper.fileTransfer.getType();
                    if (type == BoltFileTransferType.PUSH || type == BoltFileTransferType.PUSH_DELTA) {
                        ML.currentPushFileTransfer = helper;
                        boolean executeSuccess = sendStartTransfer(methodTag, ML.currentPushFileTransfer);
                        Log.ve(TAG, executeSuccess, methodTag, "sendStartTransfer", ML.currentPushFileTransfer, ToString.ok(executeSuccess));
                        if (executeSuccess) {
                            it.remove();
                        } else {
                            endAllFileTransfers(methodTag, false, 2);
                            return;
                        }
                        // Only one transfer per kind starts per call; break ends the scan once the
                        // slot is filled.
                        break;
                    }
                }
            }

            if (ML.currentPullFileTransfer == null) {
                Iterator<FileTransferHelper> it = ML.fileTransfers.iterator();
                while (it.hasNext()) {
                    final FileTransferHelper helper = it.next();
                    BoltFileTransferType type = helper.fileTransfer.getType();
                    if (type == BoltFileTransferType.PULL || type == BoltFileTransferType.PULL_DELTA) {
                        ML.currentPullFileTransfer = helper;
                        boolean executeSuccess = sendStartTransfer(methodTag, ML.currentPullFileTransfer);
                        Log.ve(TAG, executeSuccess, methodTag, "sendStartTransfer", ML.currentPullFileTransfer, ToString.ok(executeSuccess));
                        if (executeSuccess) {
                            it.remove();
                        } else {
                            endAllFileTransfers(methodTag, false, 2);
                            return;
                        }
                        break;
                    }
                }
            }

            if (ML.currentDeleteFileTransfer == null) {
                Iterator<FileTransferHelper> it = ML.fileTransfers.iterator();
                while (it.hasNext()) {
                    final FileTransferHelper helper = it.next();
                    BoltFileTransferType type = helper.fileTransfer.getType();
                    if (type == BoltFileTransferType.DELETE) {
                        ML.currentDeleteFileTransfer = helper;
                        boolean executeSuccess = sendStartTransfer(methodTag, ML.currentDeleteFileTransfer);
                        Log.ve(TAG, executeSuccess, methodTag, "sendStartTransfer", ML.currentDeleteFileTransfer, ToString.ok(executeSuccess));
                        if (executeSuccess) {
                            it.remove();
                        } else {
                            endAllFileTransfers(methodTag, false, 2);
                            return;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Cancels everything at once: under the lock it collects the current slots and the whole
     * queue, clears them and stops any push encoder; afterwards it sends stops if asked and
     * notifies each collected transfer with the given result code. Folder counters are not
     * advanced here.
     */
    private void endAllFileTransfers(String methodTag, boolean sendStop, int result) {
        methodTag = StringHelpers.concatTwoStrings(methodTag, " endAllFileTransfers");

        Log.d(TAG, methodTag, BoltFileTransferResult.toString(result));
        int packetsCleared = getCpObserver().getBtleDevice().clearCmdsWithPacketType(227);
        Log.d(TAG, methodTag, packetsCleared, "packets removed");

        final ArrayList<FileTransferHelper> helpers = new Array<FileTransferHelper>();

        synchronized (ML) {

            if (ML.currentPushFileTransfer != null) {
                Log.v(TAG, methodTag, "cancel push");
                helpers.add(ML.currentPushFileTransfer);
            }
            if (ML.currentPullFileTransfer != null) {
                Log.v(TAG, methodTag, "cancel pull");
                helpers.add(ML.currentPullFileTransfer);
            }
            if (ML.currentDeleteFileTransfer != null) {
                Log.v(TAG, methodTag, "cancel delete");
                helpers.add(ML.currentDeleteFileTransfer);
            }
            Log.v(TAG, methodTag, "cancel", ML.fileTransfers.size(), "queued");
            helpers.addAll(ML.fileTransfers);

            ML.currentPushFileTransfer = null;
            ML.currentPullFileTransfer = null;
            ML.currentDeleteFileTransfer = null;
            ML.fileTransfers.clear();
            if (ML.currentPushFileEncoder != null) {
                ML.currentPushFileEncoder.stop();
                ML.currentPushFileEncoder = null;
            }

        }

        // Stops and notifications run over the collected list once the lock block has ended.
        for (FileTransferHelper helper : helpers) {
            if (sendStop) {
                sendStopFileTransfer(helper.requestId);
            }
            notifyFileTransferComplete(helper, result);
        }
    }

    /**
     * Ends one transfer by request id: optionally tells the device to stop, frees the matching
     * slot, notifies listeners, advances its folder's counters, then starts whatever the freed
     * slot allows. It serves failures and normal ends alike, and the result code tells them apart.
     */
    private void endTransfer(String methodTag, int requestId, boolean sendStop, int result) {
        methodTag = StringHelpers.concatTwoStrings(methodTag, " endTransfer");

        Log.i(TAG, methodTag, requestId, BoltFileTransferResult.toString(result),
                "sendStop=" + sendStop);

        if (sendStop) {
            sendStopFileTransfer(requestId);
        }

        // clearCurrent true frees the slot; for a push this also stops and drops the encoder.
        final FileTransferHelper helper = getCurrentTransfer(requestId, true);

        if (helper != null) {

            notifyFileTransferComplete(helper, result);

            final FolderTransferHelper folderTransferHelper = helper.folderTransferHelper;

            if (folderTransferHelper != null) {

                // Every ended file counts toward folder completion whatever its result. With 4
                // files registered, the third end gives 100*3/4 = 75 percent, and the fourth gives
                // 100 and then folder completion.
                folderTransferHelper.completeFileTransfers++;
                int total = folderTransferHelper.totalFileTransfers;

                if (total > 0) {
                    int percentComplete = 100 * folderTransferHelper.completeFileTransfers / total;
                    notifyFolderTransferProgress(folderTransferHelper.clientId, folderTransferHelper.folderTransfer, percentComplete);
                    if (folderTransferHelper.completeFileTransfers == folderTransferHelper.totalFileTransfers) {
                        notifyFolderTransferComplete(folderTransferHelper.clientId, folderTransferHelper.folderTransfer);
                    }
                } else {
                    // A total of 0 would divide by zero, so no folder progress is reported in that
                    // case.
                    Log.e(TAG, methodTag, "invalid totalFileTransfers 0");
                }
            }
        } else {
            Log.e(TAG, methodTag, "transferInfo not found");
        }

        // Runs even when no transfer was found, so queued work still moves on.
        checkStartNextTransfer(methodTag);
    }

    /**
     * Checks the push, pull and delete slots in that order and returns the first whose request id
     * matches, or null. Queued transfers are not searched, so a reply for a transfer still waiting
     * in ML.fileTransfers is not found.
     */
    private FileTransferHelper getCurrentTransfer(int requestId, boolean clearCurrent) {
        synchronized (ML) {
            if (ML.currentPushFileTransfer != null
                    && ML.currentPushFileTransfer.requestId == requestId) {
                final FileTransferHelper helper = ML.currentPushFileTransfer;
                if (clearCurrent) {
                    ML.currentPushFileTransfer = null;
                    if (ML.currentPushFileEncoder != null) {
                        ML.currentPushFileEncoder.stop();
                        ML.currentPushFileEncoder = null;
                    }
                }
                return helper;
            }
            if (ML.currentPullFileTransfer != null
                    && ML.currentPullFileTransfer.requestId == requestId) {
                final FileTransferHelper helper = ML.currentPullFileTransfer;
                if (clearCurrent) ML.currentPullFileTransfer = null;
                return helper;
            }
            if (ML.currentDeleteFileTransfer != null
                    && ML.currentDeleteFileTransfer.requestId == requestId) {
                final FileTransferHelper helper = ML.currentDeleteFileTransfer;
                if (clearCurrent) ML.currentDeleteFileTransfer = null;
                return helper;
            }
            return null;
        }
    }

    /**
     * Makes a file path relative to a base folder: both get a leading slash, the base a trailing
     * one, and doubled slashes are collapsed. Path "maps/a/b.txt" with base "maps" becomes
     * "/maps/a/b.txt" and "/maps/", giving "a/b.txt"; a path outside the base gives null.
     */
    public static String getRelativePath(BoltFileInfo boltFileInfo, String basePath) {
        String filePath = ("/" + boltFileInfo.getPath()).replaceAll("//", "/");
        basePath = ("/" + basePath + "/").replaceAll("//", "/");
        if (filePath.startsWith(basePath)) {
            return filePath.replaceAll("^" + basePath, "");
        } else {
            return null;
        }
    }

    /**
     * Posts to mCallbackHandler so listeners run on that handler's thread rather than the
     * caller's; with no listeners nothing is posted. Failure paths pass a null list.
     */
    private void notifyFileInfos(final BoltFileQueryHelper query, final Collection<BoltFileInfo> boltFileInfos) {
        Log.v(TAG, "notifyFileInfos", query, boltFileInfos != null ? boltFileInfos.size() : "FAIL");
        if (mListeners.isEmpty()) {
            return;
        }
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onFileInfos(query.clientId, query.query, boltFileInfos);
                }
            }
        });
    }

    /**
     * Progress for a running query without any count; posted the same way as notifyFileInfos.
     */
    private void notifyFileInfosProgress(final BoltFileQueryHelper query) {
        Log.v(TAG, "notifyFileInfosProgress", query);
        if (mListeners.isEmpty()) {
            return;
        }
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onFileInfosProgress(query.clientId, query.query);
                }
            }
        });
    }

    /**
     * Unpacks the helper so the client id, folder and file are passed on to the posted runnable.
     */
    private void notifyFileTransferComplete(FileTransferHelper helper, int result) {
        BoltFolderTransfer folderTransfer = helper.getFolderTransfer();
        BoltFileTransfer fileTransfer = helper.fileTransfer;
        notifyFileTransferComplete(helper.clientId, folderTransfer, fileTransfer, result);
    }

    private void notifyFileTransferProgress(final FileTransferHelper fileTransferHelper, final int percentComplete) {
        Log.v(TAG, "notifyFileTransferProgress", fileTransferHelper, percentComplete);
        if (mListeners.isEmpty()) {
            return;
        }
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                final BoltFolderTransfer folderTransfer = fileTransferHelper.getFolderTransfer();
                final String clientId = fileTransferHelper.clientId;
                final BoltFileTransfer fileTransfer = fileTransferHelper.fileTransfer;
                for (Listener listener : mListeners) {
                    listener.onFileTransferProgress(clientId, fileTransfer, folderTransfer, percentComplete);
                }
            }
        });
    }

    private void notifyFolderTransferComplete(final String clientId, final BoltFolderTransfer folderTransfer) {
        Log.v(TAG, "notifyFolderTransferComplete", clientId, folderTransfer);
        if (mListeners.isEmpty()) {
            return;
        }
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onFolderTransferComplete(clientId, folderTransfer);
                }
            }
        });
    }

    /**
     * The percentage is computed by endTransfer from counts of ended files.
     */
    private void notifyFolderTransferProgress(final String clientId, final BoltFolderTransfer folderTransfer,
                                              final int percentComplete) {
        Log.v(TAG, "notifyFolderTransferProgress", clientId, folderTransfer, percentComplete);
        if (mListeners.isEmpty()) {
            return;
        }
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onFolderTransferProgress(clientId, folderTransfer, percentComplete);
                }
            }
        });
    }

    /**
     * Routes a data response to the running push encoder, releasing its next packet. With no
     * encoder or a different request id the response is dropped, so a late reply for an older push
     * cannot release a packet of a newer one.
     */
    private void onFileDataRsp(BFileDataRsp bFileDataRsp) {
        final StdBlobRsp stdBlobRsp = bFileDataRsp.getStdBlobRsp();

        synchronized (ML) {
            if (ML.currentPushFileEncoder == null) {
                Log.v(TAG, "onFileDataRsp no encoder", bFileDataRsp);
                return;
            }
            final int expected = ML.currentPushFileEncoder.getRequestId();
            final int actual = stdBlobRsp.getRequestId();

            if (expected != actual) {
                Log.w(TAG, "onFileDataRsp unexpected id exp=" + expected, "act=" + actual);
                return;
            }
            ML.currentPushFileEncoder.onFileDataRsp();
        }
    }

    /**
     * Handles a decoded file-info list: a pending query gets it as it is, while a pending folder
     * transfer turns it into per-file transfers according to its type. Both entries are removed
     * first, so a second reply with the same id reaches neither.
     */
    private StdBlobResult onFileInfos(final int requestId, final Collection<BoltFileInfo> remoteFileInfos) {
        final BoltFileQueryHelper query = removeQuery("onFileInfos", requestId);
        if (query != null) {
            Log.i(TAG, "onFileInfos", "successful request was a query");
            notifyFileInfos(query, remoteFileInfos);
        } else {
            final FolderTransferHelper folderTransferHelper = removeFolderTransfer("onFileInfos", requestId);
            if (folderTransferHelper != null) {
                Log.i(TAG, "onFileInfos", "successful request was a folderTransfer");
                final String clientId = folderTransferHelper.clientId;
                final BoltFolderTransfer folderTransfer = folderTransferHelper.folderTransfer;
                // An empty list completes the folder at once, since no file transfer will end and
                // trigger completion.
                if (remoteFileInfos.isEmpty()) {
                    Log.w(TAG, "onFileInfos", "no fileInfos matched for folderTransfer");
                    notifyFolderTransferComplete(clientId, folderTransfer);
                } else {
                    final File dstFolder = folderTransfer.getDstFolder();
                    final BoltFileTransferType type = folderTransfer.getTransferType();
                    switch (type) {
                        // Resumes only files the device holds more of than local storage: remote
                        // 5000 and local 3000 bytes is queued, and the pull later starts at offset
                        // 3000; remote 3000 and local 3000 is reported with code 4 and skipped. A
                        // missing local file counts as size 0.
                        case PULL_DELTA: {
                            int numTransfers = 0;
                            for (BoltFileInfo remote : remoteFileInfos) {
                                final BoltFileTransfer deltaTransfer = BoltFileTransfer.pullDelta(new File(remote.getPath()), dstFolder);
                                final File localFile = deltaTransfer.getLocalFile();
                                if (localFile == null) {
                                    Log.assert_("unexpected null local file");
                                    continue;
                                }
                                // Local targets built from device paths must resolve inside
                                // dstFolder; any that don't are reported with code 0 and not
                                // transferred.
                                if (!isInFolder(localFile, dstFolder)) {
                                    Log.e(TAG, "onFileInfos local file outside dstFolder", remote, localFile);
                                    notifyFileTransferComplete(clientId, folderTransfer, deltaTransfer, 0);
                                    continue;
                                }
                                final long localSize = localFile.isFile() ? localFile.length() : 0;
                                final long remoteSize = remote.getSize();
                                if (remoteSize > localSize) {
                                    registerFileTransfer(clientId, deltaTransfer, folderTransferHelper, false);
                                    numTransfers++;
                                } else {
                                    Log.v(TAG, "onFileInfos skipping", remote, StringHelpers.concatStringLong("remoteSize=", remoteSize), StringHelpers.concatStringLong("localSize=", localSize));
                                    notifyFileTransferComplete(clientId, folderTransfer, deltaTransfer, 4);
                                }
                            }
                            // If every file was skipped or rejected, no transfer will end to
                            // complete the folder, so it is completed here.
                            if (numTransfers == 0) {
                                Log.v(TAG, "onFileInfos", "all", remoteFileInfos.size(), "remoteFileInfos were skipped");
                                notifyFolderTransferComplete(clientId, folderTransfer);
                            }
                            break;
                        }
                        // Unlike PULL_DELTA, every accepted file is pulled in full with no size
                        // comparison, and a null local file is not rejected here.
                        case PULL: {
                            int numTransfers = 0;
                            for (BoltFileInfo remote : remoteFileInfos) {
                                final BoltFileTransfer pullTransfer = BoltFileTransfer.pull(new File(remote.getPath()), dstFolder);
                                final File localFile = pullTransfer.getLocalFile();
                                if (localFile != null && !isInFolder(localFile, dstFolder)) {
                                    Log.e(TAG, "onFileInfos local file outside dstFolder", remote, localFile);
                                    notifyFileTransferComplete(clientId, folderTransfer, pullTransfer, 0);
                                    continue;
                                }
                                registerFileTransfer(clientId, pullTransfer, folderTransferHelper, false);
                                numTransfers++;
                            }
                            if (numTransfers == 0) {
                                notifyFolderTransferComplete(clientId, folderTransfer);
                            }
                            break;
                        }
                        case PUSH:
                        case PUSH_DELTA:
                            Log.e(TAG, "onFileInfos", "unexpected transferType", type);
                            break;
                        case DELETE:
                            Log.e(TAG, "NOT SUPPORTED");
                            break;
                        // Syncs both ways by relative path: remote files become pulls, local files
                        // become pushes, and a path present on both sides keeps at most one of
                        // them.
                        case TWO_WAY_MD5: {
                            // Without the local list there is nothing to compare, so no transfers
                            // are registered.
                            if (folderTransferHelper.localFileInfos == null) {
                                Log.assert_("localFileInfos null");
                                return StdBlobResult.SUCCESS;
                            }

                            // remoteBasePath is the source query folder and localBasePath the
                            // destination folder, whose path served the device-side query in
                            // registerFolderTransfer; each list is made relative to the folder its
                            // paths come from.
                            final String remoteBasePath = folderTransfer.getSrcQuery().getBaseFolderPath();
                            final File remoteBase = new File(remoteBasePath);
                            final String localBasePath = folderTransfer.getDstFolder().getPath();
                            final File localBase = new File(localBasePath);

                            // Maps each relative path to the one transfer chosen for it, plus the
                            // file info used for the md5 and time comparison.
                            final HashMap<String /*relPath*/, Pair<BoltFileTransfer /*trans*/, BoltFileInfo /*serv*/>> transIdx = new HashMap<>();

                            for (BoltFileInfo boltFileInfo : remoteFileInfos) {
                                String relPath = getRelativePath(boltFileInfo, localBasePath);
                                if (relPath == null) {
                                    Log.e(TAG, "onFileInfos getRelativePath null", boltFileInfo, localBasePath);
                                    continue;
                                }
                                // Pulls land under remoteBase, the source query folder; a target
                                // resolving outside it is dropped.
                                BoltFileTransfer pullTransfer = BoltFileTransfer.pull(boltFileInfo.getFile(), remoteBase);
                                final File pullLocalFile = pullTransfer.getLocalFile();
                                if (pullLocalFile != null && !isInFolder(pullLocalFile, remoteBase)) {
                                    Log.e(TAG, "onFileInfos local file outside base folder", boltFileInfo, pullLocalFile);
                                    continue;
                                }
                                transIdx.put(relPath, new Pair<BoltFileTransfer, BoltFileInfo>(pullTransfer, boltFileInfo));
                            }

                            for (BoltFileInfo boltFileInfo : folderTransferHelper.localFileInfos) {
                                String relPath = getRelativePath(boltFileInfo, remoteBasePath);
                                if (relPath == null) {
                                    Log.e(TAG, "onFileInfos getRelativePath null", boltFileInfo, remoteBasePath);
                                    continue;
                                }
                                File localFile = boltFileInfo.getFile();
                                // Pushes go to a file of the same name placed directly in the
                                // destination folder, so subfolder parts of the relative path do
                                // not appear in the device path.
                                BoltFileTransfer pushTransfer = BoltFileTransfer.push(localFile, new File(localBase, localFile.getName()));
                                Pair<BoltFileTransfer, BoltFileInfo> newPair = new Pair<>(pushTransfer, boltFileInfo);

                                // put returns the pull stored earlier for the same path, if any.
                                // If "a.txt" exists on both sides, equal md5 or a missing md5
                                // removes the entry so neither side transfers; differing md5 falls
                                // through to the update-time check.
                                Pair<BoltFileTransfer, BoltFileInfo> oldPair = transIdx.put(relPath, newPair);
                                if (oldPair != null) {
                                    BoltFileInfo serverInfo = oldPair.second;
                                    String localMd5 = boltFileInfo.getMd5();
                                    String serverMd5 = serverInfo.getMd5();
                                    if (serverMd5 == null || localMd5 == null) {
                                        Log.e(TAG, "onFileInfos", relPath, StringHelpers.concatTwoStrings("missing md5 local=", localMd5), StringHelpers.concatTwoStrings("server=", serverMd5));
                                        transIdx.remove(relPath);
                                    } else if (serverMd5.equals(localMd5)) {
                                        Log.i(TAG, "onFileInfos", relPath, "md5 match", serverMd5);
                                        transIdx.remove(relPath);
                                    } else {
                                        if (serverInfo.getUpdateTime().asMs() > boltFileInfo.getUpdateTime().asMs()) {
                                            Log.e(TAG, "onFileInfos", relPath, "md5 mismatch local=" + localMd5 + " server=" + serverMd5, "remote is newer");
                                            // On a mismatch the newer side wins: here the remote
                                            // pull pair is put back over the push pair stored at
                                            // the put above. When local is newer, that push pair
                                            // stays in the index.
                                            transIdx.put(relPath, oldPair); // overwrite so pull transaction wins
                                        } else {
                                            Log.e(TAG, "onFileInfos", relPath, "md5 mismatch local=" + localMd5 + " server=" + serverMd5, "local is newer");
                                        }
                                    }
                                }
                            }

                            // Every surviving entry is queued under this folder; an empty index
                            // completes the folder directly.
                            for (Pair<BoltFileTransfer, BoltFileInfo> pair : transIdx.values()) {
                                registerFileTransfer(clientId, pair.first, folderTransferHelper, false);
                            }
                            if (transIdx.isEmpty()) {
                                notifyFolderTransferComplete(clientId, folderTransfer);
                            }
                        }
                        break;
                    }
                }
                // One start check after all registrations, which were queued with checkStartNext
                // false.
                checkStartNextTransfer("onFileInfos");
            } else {
                Log.e(TAG, "onFileInfos", "successful was nether a query/folderTransfer", requestId);
            }
        }

        return StdBlobResult.SUCCESS;
    }

    /**
     * Compares canonical paths, so ".." parts and symlinks are resolved before the test. The
     * separator suffix keeps "/data/maps2/x" from matching folder "/data/maps". A null folder
     * accepts everything; an IOException rejects the file.
     */
    private static boolean isInFolder(File file, File folder) {
        if (folder == null) {
            return true;
        }
        try {
            final String base = folder.getCanonicalPath();
            final String path = file.getCanonicalPath();
            final String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.equals(base) || path.startsWith(prefix);
        } catch (IOException e) {
            Log.e(TAG, "isInFolder IOException", e);
            return false;
        }
    }

    /**
     * SUCCESS and PACKET_RCVD leave the request pending for the info blobs; any other code fails
     * it at once, removing the query (notified with a null list) or the folder transfer (notified
     * complete).
     */
    private void onGetFileInfosRsp(BFileGetInfosRsp bFileGetInfoRsp) {
        final int blobResultCode = bFileGetInfoRsp.getBlobResultCode();

        switch (blobResultCode) {
            case StdBlobResultCode.SUCCESS:
                Log.i(TAG, "onGetFileInfosRsp", bFileGetInfoRsp);
                break;
            case StdBlobResultCode.PACKET_RCVD:
                break;
            default: {
                Log.e(TAG, "onGetFileInfosRsp", bFileGetInfoRsp);

                int requestId = bFileGetInfoRsp.getRequestId();
                final BoltFileQueryHelper query = removeQuery("onGetFileInfosRsp", requestId);
                if (query != null) {
                    Log.e(TAG, "onGetFileInfosRsp", "query failed", requestId, query);
                    notifyFileInfos(query, null);
                } else {
                    FolderTransferHelper folderTransfer = removeFolderTransfer("onGetFileInfosRsp", requestId);
                    if (folderTransfer != null) {
                        Log.e(TAG, "onGetFileInfosRsp", "folderTransfer failed", folderTransfer);
                        notifyFolderTransferComplete(folderTransfer.clientId, folderTransfer.folderTransfer);
                    } else {
                        Log.e(TAG, "onGetFileInfosRsp", "query/folderTransfer not found", requestId);
                    }
                }
                break;
            }
        }
    }

    /**
     * Only OUT_OF_SEQUENCE and DECODING_ERROR end the transfer here, with a stop sent; SUCCESS
     * goes on to the result check, and any other code is ignored, leaving the slot occupied.
     */
    private void onStartTransferRsp(BFileStartTransferCodec.Rsp rsp) {
        Log.i(TAG, "onStartTransferRsp", rsp);

        final StdBlobRsp stdBlobRsp = rsp.getStdBlobRsp();
        final int requestId = stdBlobRsp.getRequestId();
        final int blobResultCode = stdBlobRsp.getBlobResultCode();

        switch (blobResultCode) {
            default:
                break;
            case StdBlobResultCode.OUT_OF_SEQUENCE:
            case StdBlobResultCode.DECODING_ERROR:
                endTransfer("onStartTransferRsp", requestId, true, 0);
                break;
            case StdBlobResultCode.SUCCESS:
                onStartTransferRspValid(rsp);
                break;
        }
    }

    /**
     * Reached only for a SUCCESS result. Prepares the transfer by type: a delete is already
     * finished and ends now, pulls record the expected size and wait for data blobs, and pushes
     * build and start an encoder.
     */
    private void onStartTransferRspSuccess(BFileStartTransferCodec.Rsp rsp) {
        final int requestId = rsp.getStdBlobRsp().getRequestId();

        final FileTransferHelper transferInfo = getCurrentTransfer(requestId, false);

        if (transferInfo == null) {
            Log.e(TAG, "onStartTransferRspSuccess", "transferInfo not found", requestId);
            endTransfer("onStartTransferRspSuccess", requestId, true, 0);
            return;
        }
        final BoltFileTransfer fileTransfer = transferInfo.fileTransfer;
        final File file = fileTransfer.getLocalFile();

        final BoltFileTransferType type = fileTransfer.getType();

        // Set before the switch so both the data receiver and a new push encoder see it.
        transferInfo.zip = rsp.zip();

        switch (type) {
            // The device reports the delete outcome in this same response, so each branch ends the
            // transfer without a stop.
            case DELETE:
                final BFileStartTransferCodec.BFileStartTransferResult result = rsp.getResult();
                if (result == null) {
                    Log.e(TAG, "onStartTransferRspSuccess", "no result");
                    endTransfer("onStartTransferRspSuccess", requestId, false, 0);
                } else {
                    boolean success = result.success();
                    Log.ie(TAG, success, "onStartTransferRspSuccess", result);
                    if (success) {
                        endTransfer("onStartTransferRspSuccess", requestId, false, 3);
                    } else {
                        endTransfer("onStartTransferRspSuccess", requestId, false, 0);
                    }
                }
                break;
            case PULL_DELTA:
                if (file == null) {
                    Log.assert_("unexpected null local file");
                    return;
                }
                transferInfo.bytesTotal = rsp.getSize();
                break;
            case PULL:
                if (file == null) {
                    Log.assert_("unexpected null local file");
                    return;
                }

                // The old file is removed because onBlob appends; if it cannot be deleted the
                // transfer ends with a stop rather than adding new data after stale bytes.
                transferInfo.bytesTotal = rsp.getSize();
                if (file.isFile()) {
                    boolean delete = file.delete();
                    if (delete) {
                        Log.i(TAG, "onStartTransferRspSuccess", "delete OK", file);
                    } else {
                        Log.e(TAG, "onStartTransferRspSuccess", "delete FAILED", file);
                        endTransfer("onStartTransferRspSuccess", requestId, true, 0);
                    }
                }
                break;
            case PUSH_DELTA:
            case PUSH:
                if (file == null) {
                    Log.assert_("unexpected null local file");
                    return;
                }
                // Held under the lock so a second start response cannot build a second encoder; if
                // one already exists the response is only logged.
                synchronized (ML) {
                    if (ML.currentPushFileEncoder == null) {
                        final long remoteSize = rsp.getSize();
                        long localLength = file.length();
                        final int maxPacketSizeBytes = getMaxPacketSize();
                        try {
                            if (type == BoltFileTransferType.PUSH_DELTA) {
                                // The delta size is what the device lacks. For example, local
                                // 10000 and remote 4000 gives bytesTotal 6000, and localLength
                                // becomes 4000 as the count of bytes the encoder skips. If remote is
                                // larger, the result is negative and the last branch ends the
                                // transfer.
                                transferInfo.bytesTotal = localLength - remoteSize;
                                localLength = remoteSize;
                            } else {
                                transferInfo.bytesTotal = localLength;
                                localLength = 0;
                            }

                            // A positive size starts the encoder; zero means nothing to send and
                            // ends with code 3 without a stop; a negative delta ends with code 0.
                            if (transferInfo.bytesTotal > 0) {
                                Log.i(TAG, "onStartTransferRspSuccess start pushing", transferInfo.bytesTotal);

                                ML.currentPushFileEncoder = new MyPushEncoder(requestId,
                                        file,
                                        localLength,
                                        maxPacketSizeBytes,
                                        transferInfo,
                                        rsp.isPushSupportsResponses()
                                );

                                ML.currentPushFileEncoder.start();
                            } else if (transferInfo.bytesTotal == 0) {
                                Log.i(TAG, "onStartTransferRspSuccess bytesTotal 0 nothing to do");
                                endTransfer("onStartTransferRspSuccess", requestId, false, 3);
                            } else {
                                Log.e(TAG, "onStartTransferRspSuccess invalid bytesTotal", transferInfo.bytesTotal);
                                endTransfer("onStartTransferRspSuccess", requestId, false, 0);
                            }
                        } catch (IOException e) {
                            Log.e(TAG, "onStartTransferRspSuccess IOException", e);
                            e.printStackTrace();
                            endTransfer("onStartTransferRspSuccess", requestId, false, 0);
                        }
                    } else {
                        Log.e(TAG, "onStartTransferRspSuccess already busy pushing something");
                    }
                }
                break;
            case TWO_WAY_MD5:
                Log.assert_("Unexpected");
                break;
        }
    }

    /**
     * Checks the operation result carried in a SUCCESS response. BUSY leaves the transfer in its
     * slot with nothing sent, OFFSET_AT_END ends it with code 3, the same code as a finished
     * delete, and other results end it with code 0.
     */
    private void onStartTransferRspValid(BFileStartTransferCodec.Rsp rsp) {
        final int requestId = rsp.getStdBlobRsp().getRequestId();

        final BFileStartTransferCodec.BFileStartTransferResult result = rsp.getResult();

        if (result == null) {
            Log.e(TAG, "onStartTransferRspValid", "result not found", rsp);
            endTransfer("onStartTransferRspValid", requestId, true, 0);
            return;
        } else {
            Log.i(TAG, "onStartTransferRspValid", requestId, result);
        }

        switch (result) {
            case SUCCESS:
                onStartTransferRspSuccess(rsp);
                break;
            case BUSY:
                break;
            case OFFSET_AT_END:
                endTransfer("onStartTransferRspValid", requestId, false, 3);
                break;
            default:
                endTransfer("onStartTransferRspValid", requestId, false, 0);
                break;
        }
    }

    /**
     * Maps the device's stop result to a transfer result code: 0 gives 3, 1 gives 1 and 2 gives 0;
     * any other value is ignored and the slot stays taken.
     */
    private void onStopTransferRsp(BFileStopTransferPacket.Rsp rsp) {
        Log.i(TAG, "onStopTransferRsp", rsp);

        int requestId = rsp.getRequestId();

        switch (rsp.getResult()) {
            case 0:
                endTransfer("onStopTransferRsp", requestId, false, 3);
                break;
            case 1:
                endTransfer("onStopTransferRsp", requestId, false, 1);
                break;
            case 2:
                endTransfer("onStopTransferRsp", requestId, false, 0);
                break;
        }
    }

    /**
     * The get and remove happen under one lock, so when reply paths race for the same folder
     * request at most one of them receives the helper.
     */
    private FolderTransferHelper removeFolderTransfer(String methodTag, int requestId) {
        methodTag = StringHelpers.concatTwoStrings(methodTag, " removeFolderTransfer");
        synchronized (ML) {
            FolderTransferHelper helper = ML.folderTransfers.get(requestId);
            if (helper != null) {
                Log.i(TAG, methodTag, "removing", requestId);
                ML.folderTransfers.remove(requestId);
            }
            return helper;
        }
    }

    private BoltFileQueryHelper removeQuery(String methodTag, int requestId) {
        methodTag = StringHelpers.concatTwoStrings(methodTag, " removeQuery");
        synchronized (ML) {
            BoltFileQueryHelper helper = ML.queries.get(requestId);
            if (helper != null) {
                Log.i(TAG, methodTag, "removing", requestId);
                ML.queries.remove(requestId);
            }
            return helper;
        }
    }

    /**
     * Builds and writes the start request. Delta types send the current local file size as the
     * offset so the device resumes there; PUSH_DELTA falls through into PUSH to share its
     * operation.
     */
    private boolean sendStartTransfer(String methodTag, FileTransferHelper fileTransferHelper) {
        methodTag = StringHelpers.concatTwoStrings(methodTag, " sendStartTransfer");

        final int maxPacketSize = getMaxPacketSize();
        final int requestId = fileTransferHelper.requestId;
        final BoltFileTransfer fileTransfer = fileTransferHelper.fileTransfer;
        final String filePath = fileTransfer.getRemotePath();
        final BoltFileTransferType type = fileTransfer.getType();
        long offset = 0;
        BFileOperation operation = BFileOperation.NONE;
        List<byte[]> byteSpans;

        switch (type) {
            case PULL_DELTA:
                offset = fileTransfer.getLocalFileSize();
                operation = BFileOperation.PULL;
                break;
            case PULL:
                operation = BFileOperation.PULL;
                break;
            case PUSH_DELTA:
                offset = fileTransfer.getLocalFileSize();
            case PUSH:
                operation = BFileOperation.PUSH;
                break;
            case DELETE:
                operation = BFileOperation.DELETE;
                break;
            default:
                Log.assert_("Unexpected transferType", type);
                break;
        }

        Log.v(TAG, methodTag, requestId, StringHelpers.concatStringLong("offset=", offset),
                "operation=" + operation
        );

        // The request is split into parts no larger than maxPacketSize.
        byteSpans = BFileStartTransferCodec.encodeReqParts(fileTransferHelper.requestId, filePath, offset, operation, true, maxPacketSize);

        final int count = byteSpans.size();
        boolean executeSuccess = true;
        // Each part gets command id requestId*1000+i; request 7 with three parts gives 7000, 7001
        // and 7002. &= makes one failed write fail the whole send, while the remaining parts are
        // still written.
        for (int i = 0; i < count; i++) {
            byte[] payload = byteSpans.get(i);
            executeSuccess &= executeWriteCommand(payload, Packet.PacketType.BFileStartTransferReqPart, fileTransferHelper.requestId * 1000 + i).success();
        }

        if (!executeSuccess) {
            Log.e(TAG, methodTag, "executeWriteCommand FAILED");
        }

        return executeSuccess;
    }

    // /////////////////////////////////////////////////////////////////////////////
    // Public API - BoltFile
    // /////////////////////////////////////////////////////////////////////////////

    @Override
    public void addListener(BoltFile.Listener listener) {
        mListeners.add(listener);
    }

    /**
     * Ends everything, writing a stop to the device for each transfer and using result code 1, the
     * same code cancelFolderTransfer uses.
     */
    @Override
    public void cancelAllFileTransfers() {
        endAllFileTransfers("cancelAllFileTransfers", true, 1);
    }

    /**
     * Cancels the current and queued transfers whose folder equals the given one, sending a stop
     * for each current one and notifying all of them with code 1. The slots freed here are
     * refilled the next time checkStartNextTransfer runs.
     */
    @Override
    public void cancelFolderTransfer(BoltFolderTransfer cancelledFolderTransfer) {
        Log.d(TAG, "cancelFolderTransfer");

        synchronized (ML) {

            if (ML.currentPushFileTransfer != null) {
                BoltFolderTransfer folderTransfer = ML.currentPushFileTransfer.getFolderTransfer();
                if (folderTransfer != null && folderTransfer.equals(cancelledFolderTransfer)) {
                    Log.v(TAG, "cancelFolderTransfer cancelling current PUSH", folderTransfer);
                    if (ML.currentPushFileEncoder != null) {
                        ML.currentPushFileEncoder.stop();
                        ML.currentPushFileEncoder = null;
                    }
                    sendStopFileTransfer(ML.currentPushFileTransfer.requestId);
                    notifyFileTransferComplete(ML.currentPushFileTransfer, 1);
                    ML.currentPushFileTransfer = null;
                }
            }

            if (ML.currentPullFileTransfer != null) {
                BoltFolderTransfer folderTransfer = ML.currentPullFileTransfer.getFolderTransfer();
                if (folderTransfer != null && folderTransfer.equals(cancelledFolderTransfer)) {
                    Log.v(TAG, "cancelFolderTransfer cancelling current PULL", folderTransfer);
                    sendStopFileTransfer(ML.currentPullFileTransfer.requestId);
                    notifyFileTransferComplete(ML.currentPullFileTransfer, 1);
                    ML.currentPullFileTransfer = null;
                }
            }

            if (ML.currentDeleteFileTransfer != null) {
                BoltFolderTransfer folderTransfer = ML.currentDeleteFileTransfer.getFolderTransfer();
                if (folderTransfer != null && folderTransfer.equals(cancelledFolderTransfer)) {
                    Log.v(TAG, "cancelFolderTransfer cancelling current DELETE", folderTransfer);
                    sendStopFileTransfer(ML.currentDeleteFileTransfer.requestId);
                    notifyFileTransferComplete(ML.currentDeleteFileTransfer, 1);
                    ML.currentDeleteFileTransfer = null;
                }
            }

            Iterator<FileTransferHelper> it = ML.fileTransfers.iterator();
            while (it.hasNext()) {
                FileTransferHelper helper = it.next();
                BoltFolderTransfer folderTransfer = helper.getFolderTransfer();
                if (folderTransfer != null && folderTransfer.equals(cancelledFolderTransfer)) {
                    Log.v(TAG, "cancelFolderTransfer cancelling pending", helper);
                    notifyFileTransferComplete(helper, 1);
                    it.remove();
                }
            }
        }
    }

    @Override
    public void clearListeners() {
        mListeners.clear();
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        if (Features.isEnabled(Features.Type.DEVICE_ELEMNT)) {
            registerCapability(Capability.CapabilityType.BoltFile);
        } else {
            Log.e(TAG, "onDeviceConnected Feature DEVICE_ELEMNT not enabled");
        }
    }

    /**
     * A lost connection ends everything with code 2 and sends no stops.
     */
    @Override
    public void onDeviceNotConnected() {
        Log.w(TAG, "onDeviceNotConnected");
        endAllFileTransfers("onDeviceNotConnected", false, 2);
    }

    /**
     * Dispatches by packet type: info parts and data packets go to their blob receivers for
     * reassembly, and responses go straight to their handlers. Unlisted types are ignored.
     */
    @SuppressLint("SwitchIntDef")
    @Override
    public void processPacket(Packet packet) {
        int packetType = packet.getPacketType();
        switch (packetType) {
            case Packet.PacketType.BFileGetInfosRsp:
                onGetFileInfosRsp((BFileGetInfosRsp) packet);
                break;
            case Packet.PacketType.BFileInfosPart:
                BFileInfosCodec.BFileInfosPart bFileInfosPart = (BFileInfosCodec.BFileInfosPart) packet;
                mFileInfosReceiver.addPacket(bFileInfosPart);
                break;
            case Packet.PacketType.BFileDataRsp:
                onFileDataRsp((BFileDataRsp) packet);
                break;
            case Packet.PacketType.BFileDataPacket:
                BFileDataPacket bFileDataPacket = (BFileDataPacket) packet;
                mFileDataReceiver.addPacket(bFileDataPacket);
                break;
            case Packet.PacketType.BFileStartTransferRsp:
                onStartTransferRsp((BFileStartTransferCodec.Rsp) packet);
                break;
            case Packet.PacketType.BFileStopTransfer:
                onStopTransferRsp((BFileStopTransferPacket.Rsp) packet);
                break;
            default:
                break;
        }

    }

    /**
     * A standalone transfer has no folder and starts at once if its slot is free.
     */
    @Override
    public void registerFileTransfer(String clientId, BoltFileTransfer fileTransfer) {
        registerFileTransfer(clientId, fileTransfer, null, true);
    }

    /**
     * Returns whether the first step was accepted: for PULL kinds, whether the info request was
     * written; for TWO_WAY_MD5 and PUSH kinds true at once while a local query runs, with later
     * outcomes reaching listeners; unsupported types return false.
     */
    @Override
    public boolean registerFolderTransfer(final String clientId,
                                          final BoltFolderTransfer folderTransfer) {
        Log.i(TAG, "registerFolderTransfer", folderTransfer);
        boolean executeSuccess = true;
        final int requestId = mRequestId.next();
        final FolderTransferHelper folderTransferHelper = new FolderTransferHelper(clientId, requestId, folderTransfer);

        final BoltFileTransferType type = folderTransfer.getTransferType();
        switch (type) {
            case PULL:
            case PULL_DELTA:
                // The helper is stored under the same id only after the request was written, so
                // the info reply can find it.
                executeSuccess = sendGetFileInfos(requestId, folderTransfer.getSrcQuery());
                if (executeSuccess) {
                    synchronized (ML) {
                        Log.i(TAG, "registerFolderTransfer creating", folderTransferHelper);
                        ML.folderTransfers.put(requestId, folderTransferHelper);
                    }
                } else {
                    Log.e(TAG, "registerFolderTransfer sendGetFileInfos FAILED");
                }
                break;
            case TWO_WAY_MD5: {
                final BoltFileQuery localQuery = folderTransfer.getSrcQuery();
                Log.i(TAG, ">> BoltFileQuery queryAsync in registerFolderTransfer");
                // The device-side query is a copy of the local query rooted at the destination
                // path; both lists then meet in onFileInfos.
                localQuery.queryAsync(new QueryCallback() {
                    @Override
                    public void onComplete(List<BoltFileInfo> fileInfos) {
                        Log.i(TAG, "<< BoltFileQuery onComplete in registerFolderTransfer", fileInfos.size());
                        folderTransferHelper.localFileInfos = fileInfos;
                        String path = folderTransfer.getDstFolder().getPath();
                        BoltFileQuery remoteQuery = localQuery.copy(path);
                        if (sendGetFileInfos(requestId, remoteQuery)) {
                            synchronized (ML) {
                                ML.folderTransfers.put(requestId, folderTransferHelper);
                            }
                        } else {
                            Log.e(TAG, "registerFolderTransfer sendGetFileInfos FAILED");
                            notifyFolderTransferComplete(clientId, folderTransfer);
                        }
                    }
                });
                break;
            }
            case PUSH:
            case PUSH_DELTA: {
                final BoltFileQuery localQuery = folderTransfer.getSrcQuery();
                Log.i(TAG, ">> BoltFileQuery queryAsync in registerFolderTransfer");
                localQuery.queryAsync(new QueryCallback() {
                    @Override
                    public void onComplete(List<BoltFileInfo> fileInfos) {
                        Log.i(TAG, "<< BoltFileQuery onComplete in registerFolderTransfer", fileInfos.size());

                        String dstFolderPath = folderTransfer.getDstFolder().getPath();
                        // Both folder paths get a trailing slash so the swap below replaces whole
                        // folder names. Source "/sdcard/maps" and destination "/maps/new" turn
                        // "/sdcard/maps/a/b.txt" into "/maps/new/a/b.txt".
                        dstFolderPath = (dstFolderPath + "/").replaceAll("//", "/");

                        String srcFolderPath = localQuery.getBaseFolderPath();
                        srcFolderPath = (srcFolderPath + "/").replaceAll("//", "/");

                        for (BoltFileInfo fileInfo : fileInfos) {
                            String pathLocal = fileInfo.getPath().replaceAll("//", "/");
                            File srcFile = new File(pathLocal);
                            String pathRemote = pathLocal.replace(srcFolderPath, dstFolderPath);
                            File dstFile = new File(pathRemote);
                            BoltFileTransfer fileTransfer;
                            if (type == BoltFileTransferType.PUSH_DELTA) {
                                fileTransfer = BoltFileTransfer.pushDelta(srcFile, dstFile);
                            } else {
                                fileTransfer = BoltFileTransfer.push(srcFile, dstFile);
                            }
                            // Queued with checkStartNext false so the folder's total is complete
                            // before any transfer starts; otherwise an early end could see
                            // completeFileTransfers reach a partial total and report the folder
                            // complete.
                            registerFileTransfer(clientId, fileTransfer, folderTransferHelper, false);
                        }
                        if (fileInfos.isEmpty()) {
                            notifyFolderTransferComplete(clientId, folderTransfer);
                        }
                        checkStartNextTransfer("registerFolderTransfer");
                    }
                });
                break;
            }
            default:
                Log.e(TAG, "registerFolderTransfer", type, "not supported");
                executeSuccess = false;
                break;
        }

        return executeSuccess;
    }

    @Override
    public void removeListener(BoltFile.Listener listener) {
        mListeners.remove(listener);
    }

    /**
     * The query is kept in ML.queries only if its request was written, so the reply routes to
     * notifyFileInfos; a failed send leaves no entry and returns false.
     */
    @Override
    public boolean sendGetFileInfos(String clientId, BoltFileQuery query) {
        boolean executeSuccess = true;
        int requestId = mRequestId.next();

        executeSuccess = sendGetFileInfos(requestId, query);

        synchronized (ML) {
            if (executeSuccess) {
                ML.queries.put(requestId, new BoltFileQueryHelper(clientId, query));
            } else {
                ML.queries.remove(requestId);
            }
        }

        return executeSuccess;
    }

    /**
     * The request id also serves as the command id of the stop request.
     */
    public boolean sendStopFileTransfer(int requestId) {
        Log.i(TAG, "sendStopFileTransfer", requestId);
        return executeWriteCommand(BFileStopTransferPacket.encodeReq(requestId), Packet.PacketType.BFileStopTransfer, requestId).success();
    }

    /**
     * Each transfer gets a fresh request id from mRequestId and joins the end of the queue; a
     * folder's total grows in the same locked step. The start check runs outside the lock, and
     * only when asked.
     */
    private void registerFileTransfer(String clientId, BoltFileTransfer fileTransfer, FolderTransferHelper folderTransferHelper,
                                      boolean checkStartNext) {
        synchronized (ML) {
            final FileTransferHelper fileTransferHelper = new FileTransferHelper(clientId, mRequestId.next(), fileTransfer, folderTransferHelper);
            Log.i(TAG, "registerFileTransfer", fileTransferHelper);
            ML.fileTransfers.add(fileTransferHelper);
            if (folderTransferHelper != null) {
                folderTransferHelper.totalFileTransfers++;
            }
        }
        if (checkStartNext) checkStartNextTransfer("registerFileTransfer");
    }

    /**
     * Same part splitting and command id scheme as sendStartTransfer; returns true only if every
     * part was written.
     */
    private boolean sendGetFileInfos(int requestId, BoltFileQuery query) {
        Log.i(TAG, "sendGetFileInfos", requestId, query);

        boolean executeSuccess = true;
        int maxPacketSize = getMaxPacketSize();
        List<byte[]> byteSpans = BFileGetInfosCodec.encodeGetFileInfosReqParts(requestId, query, maxPacketSize);

        for (int i = 0; i < byteSpans.size(); i++) {
            byte[] payload = byteSpans.get(i);
            executeSuccess &= executeWriteCommand(payload, Packet.PacketType.BFileGetInfosReqPart, requestId * 1000 + i).success();
        }

        return executeSuccess;
    }

    /**
     * Used both for transfers that ran and for files rejected or skipped in onFileInfos before any
     * transfer existed for them.
     */
    private void notifyFileTransferComplete(final String clientId, final BoltFolderTransfer folderTransfer,
                                            final BoltFileTransfer fileTransfer, final int result) {
        Log.v(TAG, "notifyFileTransferComplete", clientId, fileTransfer, BoltFileTransferResult.toString(result));
        if (mListeners.isEmpty()) {
            return;
        }
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onFileTransferComplete(clientId, fileTransfer, folderTransfer, result);
                }
            }
        });
    }

}
