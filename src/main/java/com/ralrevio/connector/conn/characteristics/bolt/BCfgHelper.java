/*
 * Caches what the unit reports: configuration items, partition space, map tile pack statuses, the
 * tile pack sync state and the map pack version. The cache lives in ML and is guarded by its
 * monitor. The send methods encode a request with the matching codec and write it with
 * executeWriteCommand; payloads that may be large are split into parts sized by getMaxPacketSize.
 * processPacket dispatches on packet type, updates the cache under the lock, and only then calls
 * listeners. Multi-part data from the unit is assembled by the StdBlobReceiver fields before
 * listeners hear of it. A tile pack sync runs from sendStartMapTilePackSync through status packets
 * to a FINISHED_GET_ALL_STATUSES response.
 */
package com.ralrevio.connector.conn.characteristics.bolt;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.util.Array;
import com.ralrevio.common.util.RequestIdUint8;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.bolt.BoltCfg;
import com.ralrevio.connector.conn.characteristics.CharacteristicHelper;
import com.ralrevio.connector.conn.characteristics.ControlPointHelper;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.bolt.blob.IBlob;
import com.ralrevio.connector.packets.bolt.blob.IBlobPacket;
import com.ralrevio.connector.packets.bolt.blob.StdBlobReceiver;
import com.ralrevio.connector.packets.bolt.blob.StdBlobResult;
import com.ralrevio.connector.packets.bolt.cfg.BBoltCfgPacket;
import com.ralrevio.connector.packets.bolt.cfg.BCompCfgPacket;
import com.ralrevio.connector.packets.bolt.cfg.BDisplayCfgCodec;
import com.ralrevio.connector.packets.bolt.cfg.BDisplayCfgResetPacket;
import com.ralrevio.connector.packets.bolt.cfg.BGetAppCfgPacketV2;
import com.ralrevio.connector.packets.bolt.cfg.BGetPlanIdReq;
import com.ralrevio.connector.packets.bolt.cfg.BGetPoisPacketV2;
import com.ralrevio.connector.packets.bolt.cfg.BGetRouteInfoReq;
import com.ralrevio.connector.packets.bolt.cfg.BGetRoutesPacketV2;
import com.ralrevio.connector.packets.bolt.cfg.BGetSensorCfgPacketV2;
import com.ralrevio.connector.packets.bolt.cfg.BMapActionCfgPacket;
import com.ralrevio.connector.packets.bolt.cfg.BMapStatusCfgPacket;
import com.ralrevio.connector.packets.bolt.cfg.BPartitionInfoCfgPacket;
import com.ralrevio.connector.packets.bolt.cfg.BPlanIdCodec;
import com.ralrevio.connector.packets.bolt.cfg.BRouteInfoCodec;
import com.ralrevio.connector.packets.bolt.cfg.BSensorCfgPacket;
import com.ralrevio.connector.packets.bolt.cfg.BUpgradeActionPacket;
import com.ralrevio.connector.packets.bolt.cfg.CruxBoltPrefsCodec;
import com.ralrevio.crux.plan.CruxPlanId;
import com.ralrevio.crux.product_specific.bolt.CruxBoltPrefs;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The ELEMNT configuration characteristic: the unit's settings (BOLT, companion and sensor
 * configuration items), display configuration, routes, plan, preferences, storage partitions and
 * map tile packs. Values the unit reports are kept; requests go out through the cfg packets'
 * encoders, larger ones as blobs.
 */
public class BCfgHelper extends ControlPointHelper implements BoltCfg {

    public static final Logger L = new Logger("BCfgHelper");

    public interface Observer extends ControlPointHelper.Observer {
        CharacteristicHelper getCharacteristicHelper(Class<? extends CharacteristicHelper> helperClass);
    }

    /**
     * Every read and write of these fields in this class happens inside synchronized (ML), so a
     * map is never read while processPacket is changing it.
     */
    public class MustLock {
        public final Map<BBoltCfg, Object> boltCfgs = new HashMap<>();
        public final Map<BCompCfg, Object> compCfgs = new HashMap<>();
        /**
         * Keyed by partition type; each value is a two-element array with free bytes at index 0
         * and total bytes at index 1, replaced whole by each partition info packet.
         */
        public final Map<Integer, long[]> partitions = new HashMap<>();
        /**
         * Keyed by tile pack id and holding the latest status for each pack; entries are replaced
         * but never removed here.
         */
        public final Map<Long, BMapTilePackStatus> mapTilePacks = new HashMap<>();
        /**
         * Starts NOT_SYNCED and changes only through setMapTilePackSyncState.
         */
        public int mapTilePackSyncState = BMapTilePackSyncState.NOT_SYNCED;
        /**
         * Null until the unit answers a MAP_PACK_VERSION action.
         */
        public Integer mapPackVersion;

        private MustLock() {
        }
    }

    public final MustLock ML = new MustLock();

    /**
     * A copy-on-write set lets listeners be added or removed while a notification loop is
     * iterating; each loop walks the snapshot it started with, and adding a listener twice has no
     * effect.
     */
    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<>();

    /**
     * Counter handed out through getNextRequestId for callers to pass as reqId.
     */
    public final RequestIdUint8 mRequestId = new RequestIdUint8();

    public BCfgHelper(Observer observer) {
        super(observer, BTLECharacteristic.Type.BOLT_CFG);
    }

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
    public void onDeviceConnected() {
        super.onDeviceConnected();
        // Registers the capability after the base class has handled the connection.
        registerCapability(Capability.CapabilityType.BoltCfg);
    }

    // STATE

    @Override
    public Long getFreeSpaceBytes(int partition) {
        synchronized (ML) {
            // Null until a partition info packet for this partition arrives; after one reporting
            // free 100 and total 500 this returns 100 and getTotalSpaceBytes returns 500.
            long[] info = ML.partitions.get(partition);
            return info != null ? info[0] : null;
        }
    }

    @Override
    public Long getTotalSpaceBytes(int partition) {
        synchronized (ML) {
            long[] info = ML.partitions.get(partition);
            return info != null ? info[1] : null;
        }
    }

    @Override
    public Set<Long> getActiveMapTilePackIds() {
        // A new set is built on each call, so callers may change it without touching the cache.
        Set<Long> ids = new HashSet<>();
        synchronized (ML) {
            for (BMapTilePackStatus status : ML.mapTilePacks.values()) {
                // Packs whose status is not active are left out, so the result can be smaller than
                // the number of known packs.
                if (status.isActive()) {
                    ids.add(status.getTilePackId());
                }
            }
        }
        return ids;
    }

    @Override
    public int getMapTilePackSyncState() {
        synchronized (ML) {
            return ML.mapTilePackSyncState;
        }
    }

    @Override
    public BMapTilePackStatus getMapTilePackStatus(long tilePackId) {
        synchronized (ML) {
            // Null when no status has arrived for that id.
            return ML.mapTilePacks.get(tilePackId);
        }
    }

    @Override
    public Object getBoltCfg(BBoltCfg boltCfg) {
        synchronized (ML) {
            // Null when the unit has not reported this item.
            return ML.boltCfgs.get(boltCfg);
        }
    }

    @Override
    public Object getCompCfg(BCompCfg compCfg) {
        synchronized (ML) {
            return ML.compCfgs.get(compCfg);
        }
    }

    @Override
    public Integer getMapPackVersion() {
        synchronized (ML) {
            return ML.mapPackVersion;
        }
    }

    @Override
    public int getNextRequestId() {
        return mRequestId.next();
    }

    // ACTIONS

    private boolean send(byte[] bytes, int packetType) {
        // Returns true only when the write command's result reports success.
        return executeWriteCommand(bytes, packetType).success();
    }

    private boolean sendParts(Array<byte[]> parts, int packetType) {
        // A null encoding writes nothing and counts as failure.
        if (parts == null) {
            return false;
        }
        boolean success = true;
        for (int i = 0; i < parts.size(); i++) {
            // The non-short-circuit &= keeps writing the remaining parts after a failure; with
            // three parts where the second fails, all three are written and false is returned.
            success &= executeWriteCommand(parts.get(i), packetType).success();
        }
        return success;
    }

    @Override
    public boolean sendGetAppCfg_V2(int reqId) {
        return send(BGetAppCfgPacketV2.encodeReq(reqId), Packet.PacketType.BGetAppCfgPacketV2);
    }

    @Override
    public boolean sendSetCruxBoltPrefs_V2(int reqId, CruxBoltPrefs cruxBoltPrefs) {
        // The preferences are encoded into parts no larger than the current maximum packet size
        // and sent as one blob.
        return sendParts(CruxBoltPrefsCodec.encodeCruxBoltPrefsParts(reqId, cruxBoltPrefs, getMaxPacketSize()), Packet.PacketType.CruxBoltPrefsPacket);
    }

    @Override
    public boolean sendGetBoltCfg_V1(BBoltCfg boltCfg) {
        // The get form uses the same encoder with a null value; the set form passes the value.
        return send(BBoltCfgPacket.encodeReqRsp(boltCfg, null), Packet.PacketType.BBoltCfgPacketV1);
    }

    @Override
    public boolean sendSetBoltCfg_V1(BBoltCfg boltCfg, Object cfgValue) {
        return send(BBoltCfgPacket.encodeReqRsp(boltCfg, cfgValue), Packet.PacketType.BBoltCfgPacketV1);
    }

    @Override
    public boolean sendGetCompCfg_V1(BCompCfg compCfg) {
        // Null value and null timestamp make this a get request.
        return send(BCompCfgPacket.encodeReqRspV1(compCfg, null, null), Packet.PacketType.BCompCfgPacketV1);
    }

    @Override
    public boolean sendSetCompCfg_V1(BCompCfg compCfg, Object cfgValue, TimeInstant ts) {
        return send(BCompCfgPacket.encodeReqRspV1(compCfg, cfgValue, ts), Packet.PacketType.BCompCfgPacketV1);
    }

    @Override
    public boolean sendGetSensorCfg_V1(BSensorCfg sensorCfg, int anyt) {
        return send(BSensorCfgPacket.encodeReqRspV1(sensorCfg, anyt, null), Packet.PacketType.BSensorCfgPacket);
    }

    @Override
    public boolean sendSetSensorCfg_V1(int reqId, BSensorCfg sensorCfg, Object cfgValue) {
        return send(BSensorCfgPacket.encodeReqRspV1(sensorCfg, reqId, cfgValue), Packet.PacketType.BSensorCfgPacket);
    }

    @Override
    public boolean sendGetSensorCfg_V2(int reqId, int code) {
        return send(BGetSensorCfgPacketV2.encodeReq(reqId, code), Packet.PacketType.BGetSensorCfgPacketV2);
    }

    @Override
    public boolean sendGetDisplayCfg_V1(int reqId) {
        return send(BDisplayCfgCodec.encodeGetCfgReq(reqId), Packet.PacketType.BDisplayCfgPacket);
    }

    @Override
    public boolean sendSetDisplayCfg_V1(int reqId, byte[] cfgData) {
        return sendParts(BDisplayCfgCodec.encodeSendCfgReqPackets(reqId, cfgData, getMaxPacketSize()), Packet.PacketType.BDisplayCfgPacket);
    }

    @Override
    public boolean sendDisplayCfgReset() {
        return executeWriteCommand(BDisplayCfgResetPacket.encodeReq(), Packet.PacketType.BDisplayCfgResetPacket).success();
    }

    @Override
    public boolean sendGetRouteInfo(int reqId) {
        // The request is written with the same packet type under which processPacket feeds
        // incoming route info parts to mRouteInfoReceiver.
        return send(BGetRouteInfoReq.encodeReq(reqId), Packet.PacketType.BSendRouteInfoReqPart);
    }

    @Override
    public boolean sendSetRouteInfo(int reqId, byte[] data) {
        // Route data from the app goes out as parts; the unit's answer arrives as
        // BSendRouteInfoRsp and reaches onSetRouteInfoRsp.
        return sendParts(BRouteInfoCodec.encodeReqParts(reqId, data, getMaxPacketSize()), Packet.PacketType.BSendRouteInfoRsp);
    }

    @Override
    public boolean sendStartMapTilePackSync() {
        // Id 0 is passed because this action concerns all packs, not one.
        boolean sent = send(BMapActionCfgPacket.encodeReq(BMapAction.GET_ALL_STATUSES, 0), Packet.PacketType.BMapActionCfgPacket);
        // The state moves to SYNC_IN_PROGRESS only if the write succeeded, so a failed request
        // leaves the earlier state in place; the sync ends with a FINISHED_GET_ALL_STATUSES
        // response handled in onMapActionRsp.
        if (sent) {
            setMapTilePackSyncState(BMapTilePackSyncState.SYNC_IN_PROGRESS);
        }
        return sent;
    }

    @Override
    public boolean sendDownloadMapTilePack(long id) {
        return send(BMapActionCfgPacket.encodeReq(BMapAction.DOWNLOAD, id), Packet.PacketType.BMapActionCfgPacket);
    }

    @Override
    public boolean sendDeleteMapTilePack(long id) {
        return send(BMapActionCfgPacket.encodeReq(BMapAction.DELETE, id), Packet.PacketType.BMapActionCfgPacket);
    }

    @Override
    public boolean sendGetMapPackVersion() {
        return send(BMapActionCfgPacket.encodeReq(BMapAction.MAP_PACK_VERSION, 0), Packet.PacketType.BMapActionCfgPacket);
    }

    @Override
    public boolean sendGetPartitionInfo(int partition) {
        return send(BPartitionInfoCfgPacket.encodeReq(partition), Packet.PacketType.BPartitionInfoCfgPacket);
    }

    @Override
    public boolean sendGetPlanId(int reqId) {
        // Same pattern as route info: incoming plan id parts go to mPlanIdReceiver, and the answer
        // to sendSetPlanId arrives as BSendPlanIdRsp.
        return send(BGetPlanIdReq.encodeReq(reqId), Packet.PacketType.BSendPlanIdReqPart);
    }

    @Override
    public boolean sendSetPlanId(int reqId, CruxPlanId planId) {
        return sendParts(BPlanIdCodec.encodeReqParts(reqId, planId, getMaxPacketSize()), Packet.PacketType.BSendPlanIdRsp);
    }

    @Override
    public boolean sendGetRoutes_V2(int reqId, long rteIdCode) {
        return send(BGetRoutesPacketV2.encodeReq(reqId, rteIdCode), Packet.PacketType.BGetRoutesPacketV2);
    }

    @Override
    public boolean sendGetPois_V2(int reqId, long poiIdCodes) {
        return send(BGetPoisPacketV2.encodeReq(reqId, poiIdCodes), Packet.PacketType.BGetPoisPacketV2);
    }

    @Override
    public boolean sendUpgradeAction(int action) {
        // The unit's answer is handled in the BUpgradeActionPacket case of processPacket.
        return send(BUpgradeActionPacket.encodeReq(action), Packet.PacketType.BUpgradeActionPacket);
    }

    // RECEIVING

    private void setMapTilePackSyncState(int state) {
        synchronized (ML) {
            // An unchanged state returns early without calling listeners, so listeners only see
            // real transitions.
            if (ML.mapTilePackSyncState == state) {
                return;
            }
            ML.mapTilePackSyncState = state;
        }
        // Listeners are called after the lock is released, so a listener may call the getters here
        // without holding ML.
        for (Listener listener : mListeners) {
            listener.onMapTileSyncStateChanged(state);
        }
    }

    @Override
    public void processPacket(Packet packet) {
        // Each case casts the packet to the class its type implies; the cases that check
        // instanceof first handle only the listed subclasses and ignore any other packet of that
        // type.
        switch (packet.getPacketType()) {
            case Packet.PacketType.BBoltCfgPacketV1: { // BBoltCfgPacket
                BBoltCfgPacket p = (BBoltCfgPacket) packet;
                synchronized (ML) {
                    // The cache is updated before listeners run, so a listener calling getBoltCfg
                    // sees the new value.
                    ML.boltCfgs.put(p.getCfgType(), p.getValue());
                }
                for (Listener listener : mListeners) {
                    listener.onBoltCfg_V1(p.getCfgType(), p.getValue());
                }
                break;
            }
            case Packet.PacketType.BCompCfgPacketV1: { // BCompCfgPacket
                BCompCfgPacket p = (BCompCfgPacket) packet;
                synchronized (ML) {
                    ML.compCfgs.put(p.getCfgType(), p.getValue());
                }
                for (Listener listener : mListeners) {
                    listener.onCompCfg_V1(p.getCfgType(), p.getValue(), p.getUpdateTime());
                }
                break;
            }
            case Packet.PacketType.BSensorCfgPacket: { // BSensorCfgPacket
                // Sensor configuration is not cached; it is only forwarded to listeners.
                BSensorCfgPacket p = (BSensorCfgPacket) packet;
                for (Listener listener : mListeners) {
                    listener.onSensorCfg_V1(p.getCfgType(), p.getSensorId(), p.getValue());
                }
                break;
            }
            case Packet.PacketType.BDisplayCfgPacket: // BDisplayCfgCodec: the unit's configuration comes in parts, its answer to ours whole
                if (packet instanceof BDisplayCfgCodec.SendPacketReq) {
                    // Parts are handed to the receiver; listeners hear of the configuration only
                    // once mDisplayCfgReceiver passes the whole blob to onBlob.
                    mDisplayCfgReceiver.addPacket((IBlobPacket) packet);
                } else if (packet instanceof BDisplayCfgCodec.SendPacketRsp) {
                    BDisplayCfgCodec.SendPacketRsp p = (BDisplayCfgCodec.SendPacketRsp) packet;
                    for (Listener listener : mListeners) {
                        listener.onSetDisplayCfgRsp_V1(p.getRequestId(), p.getBlobResultCode());
                    }
                }
                break;
            case Packet.PacketType.BDisplayCfgResetPacket: { // BDisplayCfgResetPacket
                BDisplayCfgResetPacket p = (BDisplayCfgResetPacket) packet;
                for (Listener listener : mListeners) {
                    listener.onDisplayCfgResetRsp(p.getBlobResultCode());
                }
                break;
            }
            case Packet.PacketType.BSendRouteInfoReqPart: // BRouteInfoCodec.ReqPart
                // Route info parts are forwarded without touching the cache; listeners hear once
                // the blob is assembled.
                mRouteInfoReceiver.addPacket((IBlobPacket) packet);
                break;
            case Packet.PacketType.BSendRouteInfoRsp: { // BRouteInfoCodec.Rsp
                BRouteInfoCodec.Rsp p = (BRouteInfoCodec.Rsp) packet;
                for (Listener listener : mListeners) {
                    listener.onSetRouteInfoRsp(p.getRequestId(), p.getCruxRouteResultType());
                }
                break;
            }
            case Packet.PacketType.BSendPlanIdReqPart: // BPlanIdCodec.ReqPart
                mPlanIdReceiver.addPacket((IBlobPacket) packet);
                break;
            case Packet.PacketType.BSendPlanIdRsp: { // BPlanIdCodec.Rsp
                BPlanIdCodec.Rsp p = (BPlanIdCodec.Rsp) packet;
                for (Listener listener : mListeners) {
                    listener.onSetPlanIdRsp(p.getRequestId(), p.getResult());
                }
                break;
            }
            case Packet.PacketType.CruxBoltPrefsPacket: // CruxBoltPrefsCodec: the unit's prefs come in parts, its answer to ours whole
                if (packet instanceof CruxBoltPrefsCodec.BlobPart) {
                    // Preference parts are assembled by mPrefsReceiver, which decodes them before
                    // listeners are called.
                    mPrefsReceiver.addPacket((IBlobPacket) packet);
                } else if (packet instanceof CruxBoltPrefsCodec.BlobRsp) {
                    CruxBoltPrefsCodec.BlobRsp p = (CruxBoltPrefsCodec.BlobRsp) packet;
                    for (Listener listener : mListeners) {
                        listener.onCruxBoltPrefsRsp_V2(p.getRequestId(), p.getBlobResultCode());
                    }
                }
                break;
            case Packet.PacketType.BUpgradeActionPacket: // BUpgradeActionPacket.Rsp
                if (packet instanceof BUpgradeActionPacket.Rsp) {
                    BUpgradeActionPacket.Rsp p = (BUpgradeActionPacket.Rsp) packet;
                    for (Listener listener : mListeners) {
                        listener.onUpgradeActionRsp(p.getUpgradeAction(), p.isSuccess());
                    }
                }
                break;
            case Packet.PacketType.BPartitionInfoCfgPacket: { // BPartitionInfoCfgPacket
                BPartitionInfoCfgPacket p = (BPartitionInfoCfgPacket) packet;
                synchronized (ML) {
                    // Array order matches what getFreeSpaceBytes and getTotalSpaceBytes read: free
                    // first, total second.
                    ML.partitions.put(p.getPartitionType(), new long[] {p.getFreeSpaceBytes(), p.getTotalSpaceBytes()});
                }
                for (Listener listener : mListeners) {
                    listener.onPartitionInfoRsp(p.getPartitionType(), p.getFreeSpaceBytes(), p.getTotalSpaceBytes());
                }
                break;
            }
            case Packet.PacketType.BMapStatusCfgPacket: { // BMapStatusCfgPacket
                BMapTilePackStatus status = ((BMapStatusCfgPacket) packet).getStatus();
                BMapTilePackStatus prev;
                synchronized (ML) {
                    // put returns the previous status, or null for the first status of a pack, so
                    // listeners can compare old and new.
                    prev = ML.mapTilePacks.put(status.getTilePackId(), status);
                }
                for (Listener listener : mListeners) {
                    listener.onMapTilePackStatus(status, prev);
                }
                break;
            }
            case Packet.PacketType.BMapActionCfgPacket: // BMapActionCfgPacket.Rsp
                if (packet instanceof BMapActionCfgPacket.Rsp) {
                    onMapActionRsp((BMapActionCfgPacket.Rsp) packet);
                }
                break;
            default:
                break;
        }
    }

    private void onMapActionRsp(BMapActionCfgPacket.Rsp rsp) {
        switch (rsp.getMapAction()) {
            case BMapAction.MAP_PACK_VERSION: {
                // For this action the response result is read as an Integer and stored before
                // listeners are called.
                int version = (Integer) rsp.result();
                synchronized (ML) {
                    ML.mapPackVersion = version;
                }
                for (Listener listener : mListeners) {
                    listener.onMapPackVersion(version);
                }
                break;
            }
            case BMapAction.FINISHED_GET_ALL_STATUSES:
                // Only a result equal to Boolean.TRUE gives SYNCED; false, null or any other value
                // gives NOT_SYNCED.
                setMapTilePackSyncState(Boolean.TRUE.equals(rsp.result()) ? BMapTilePackSyncState.SYNCED : BMapTilePackSyncState.NOT_SYNCED);
                break;
            default:
                break;
        }
    }

    /**
     * processPacket feeds this receiver the unit's display configuration parts; onBlob gets the
     * assembled blob, and its StdBlobResult is this helper's verdict on it.
     */
    public final StdBlobReceiver mDisplayCfgReceiver = new StdBlobReceiver() {
        @Override
        public String TAG() {
            return "BCfgHelper-DisplayCfg";
        }

        @Override
        public StdBlobResult onBlob(int requestId, int packetCount, IBlob blob) {
            for (Listener listener : mListeners) {
                listener.onCruxDisplayCfg_V1(requestId, blob.getData());
            }
            // The raw bytes are passed on undecoded, so this receiver has no decoding failure to
            // report.
            return StdBlobResult.SUCCESS;
        }
    };

    public final StdBlobReceiver mRouteInfoReceiver = new StdBlobReceiver() {
        @Override
        public String TAG() {
            return "BCfgHelper-RouteInfo";
        }

        @Override
        public StdBlobResult onBlob(int requestId, int packetCount, IBlob blob) {
            for (Listener listener : mListeners) {
                listener.onRouteInfo(requestId, blob.getData());
            }
            return StdBlobResult.SUCCESS;
        }
    };

    public final StdBlobReceiver mPlanIdReceiver = new StdBlobReceiver() {
        @Override
        public String TAG() {
            return "BCfgHelper-PlanId";
        }

        @Override
        public StdBlobResult onBlob(int requestId, int packetCount, IBlob blob) {
            // The plan id is decoded once, before the loop, and every listener gets the same
            // object.
            CruxPlanId planId = CruxPlanId.decode(new Decoder(blob.getData()));
            for (Listener listener : mListeners) {
                listener.onPlanId(requestId, planId);
            }
            return StdBlobResult.SUCCESS;
        }
    };

    public final StdBlobReceiver mPrefsReceiver = new StdBlobReceiver() {
        @Override
        public String TAG() {
            return "BCfgHelper-Prefs";
        }

        @Override
        public StdBlobResult onBlob(int requestId, int packetCount, IBlob blob) {
            CruxBoltPrefs prefs = new CruxBoltPrefs();
            // When decoding fails, DECODING_ERROR is returned and no listener is called.
            if (!prefs.decode(blob.getData())) {
                return StdBlobResult.DECODING_ERROR;
            }
            for (Listener listener : mListeners) {
                listener.onCruxBoltPrefs_V2(requestId, prefs);
            }
            return StdBlobResult.SUCCESS;
        }
    };
}
