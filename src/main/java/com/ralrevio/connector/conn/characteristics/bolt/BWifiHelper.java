/*
 * Tracks the unit's Wi-Fi state in ML: the last status packet, plus network data and network names
 * that arrive in separate packets keyed by network id. WifiNetwork and WifiStatus objects are
 * built on request by joining these; a status gets the name of the network whose data says it is
 * connected. processPacket updates ML under its monitor, then calls listeners. A scan result is
 * reported after either packet for a network, but only once its data is known. A hidden-network
 * connect records its ssid under a fresh blob id, so the unit's response can report it.
 */
package com.ralrevio.connector.conn.characteristics.bolt;

import com.ralrevio.common.log.Logger;
import com.ralrevio.common.util.Array;
import com.ralrevio.common.util.RequestIdUint8;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.bolt.BoltWifi;
import com.ralrevio.connector.conn.characteristics.ControlPointHelper;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.bolt.wifi.BAllowWifiPacket;
import com.ralrevio.connector.packets.bolt.wifi.BConnectHiddenWifiCodec;
import com.ralrevio.connector.packets.bolt.wifi.BConnectWifiCodec;
import com.ralrevio.connector.packets.bolt.wifi.BForgetWifiPacket;
import com.ralrevio.connector.packets.bolt.wifi.BStartWifiScanPacket;
import com.ralrevio.connector.packets.bolt.wifi.BStopWifiScanPacket;
import com.ralrevio.connector.packets.bolt.wifi.BWifiNetworkDataPacket;
import com.ralrevio.connector.packets.bolt.wifi.BWifiNetworkNamePacket;
import com.ralrevio.connector.packets.bolt.wifi.BWifiStatusPacket;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The ELEMNT Wi-Fi characteristic: the unit's Wi-Fi status, the networks its scans find (their
 * data and names come in separate packets, keyed by network id) and the connect, forget and
 * allow requests.
 */
public class BWifiHelper extends ControlPointHelper implements BoltWifi {

    public static final Logger L = new Logger("BWifiHelper");

    /** A network as the unit reported it: its data, and its name once that arrived. */
    public static class WifiNetwork implements BWifiNetwork {

        /**
         * The data packet supplies every field except the name.
         */
        public final BWifiNetworkDataPacket.Rsp data;
        /**
         * Null while no name packet has arrived for this network.
         */
        public final String ssid;

        public WifiNetwork(BWifiNetworkDataPacket.Rsp data, String ssid) {
            this.data = data;
            this.ssid = ssid;
        }

        @Override public int getId() { return data.getId(); }

        @Override public BSecurityType getSecurityType() { return data.getSecurityType(); }

        @Override public String getSsid() { return ssid; }

        @Override public byte[] getBssid() { return data.getBssid(); }

        @Override public int getSignalLevel() { return data.getLevel(); }

        @Override public boolean isAvailable() { return data.isAvailable(); }

        @Override public boolean isConnected() { return data.isConnected(); }

        @Override public boolean hasAuthError() { return data.hasAuthError(); }

        @Override public boolean isSaved() { return data.isSaved(); }
    }

    /** The unit's Wi-Fi status, with the name of the network it is connected to (if known). */
    public static class WifiStatus implements BWifiStatus {

        public final BWifiStatusPacket.Rsp status;
        /**
         * Null when no known network's data says it is connected, or its name has not arrived.
         */
        public final String ssid;

        public WifiStatus(BWifiStatusPacket.Rsp status, String ssid) {
            this.status = status;
            this.ssid = ssid;
        }

        @Override public int getState() { return status.getState(); }

        @Override public int getConnectionState() { return status.getConnectionState(); }

        @Override public int getSignalLevel() { return status.level; }

        @Override public boolean isAllowed() { return status.isAllowed(); }

        @Override public boolean isScanning() { return status.isScanning(); }

        @Override public String getSsid() { return ssid; }
    }

    public class MustLock {
        /**
         * Null until the first status packet arrives; getWifiStatus returns null until then.
         */
        public BWifiStatusPacket.Rsp status;
        /**
         * Data and names are kept apart because they arrive in separate packets; a name can be
         * known for an id that has no data yet.
         */
        public final Map<Integer, BWifiNetworkDataPacket.Rsp> networkData = new HashMap<>();
        public final Map<Integer, String> networkNames = new HashMap<>();
        /** Hidden-network connect requests by blob id, for their responses. */
        public final Map<Integer, String> hiddenSsids = new HashMap<>();

        private MustLock() {
        }
    }

    public final MustLock ML = new MustLock();

    /**
     * Copy-on-write so listeners can change while a notification loop iterates its snapshot;
     * duplicates are ignored.
     */
    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<>();

    /**
     * Source of the blob ids used by sendConnectHiddenWifi.
     */
    public final RequestIdUint8 mRequestId = new RequestIdUint8();

    public BWifiHelper(Observer observer) {
        super(observer, BTLECharacteristic.Type.BOLT_WIFI);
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
        registerCapability(Capability.CapabilityType.BoltWifi);
        // Asks for the status right after registering; processPacket stores the answer and tells
        // listeners.
        sendGetWifiStatus();
    }

    private WifiNetwork network(int id) {
        synchronized (ML) {
            BWifiNetworkDataPacket.Rsp data = ML.networkData.get(id);
            // Null when no data packet is known for the id, even if its name is; for example, a
            // name for id 5 alone gives null.
            return data != null ? new WifiNetwork(data, ML.networkNames.get(id)) : null;
        }
    }

    private String connectedSsid() {
        synchronized (ML) {
            // Returns the name of the first network whose data says connected; HashMap order
            // decides which one if several do.
            for (BWifiNetworkDataPacket.Rsp data : ML.networkData.values()) {
                if (data.isConnected()) {
                    return ML.networkNames.get(data.getId());
                }
            }
            return null;
        }
    }

    @Override
    public BWifiStatus getWifiStatus() {
        synchronized (ML) {
            // connectedSsid takes the same ML monitor again, which Java monitors allow for the
            // thread that already holds it.
            return ML.status != null ? new WifiStatus(ML.status, connectedSsid()) : null;
        }
    }

    @Override
    public Map<Integer, BWifiNetwork> getWifiNetworks() {
        Map<Integer, BWifiNetwork> networks = new HashMap<>();
        synchronized (ML) {
            for (Integer id : ML.networkData.keySet()) {
                // Ids come from networkData, so network(id) is never null here; the returned map
                // is new on each call.
                networks.put(id, network(id));
            }
        }
        return networks;
    }

    @Override
    public boolean sendGetWifiStatus() {
        return executeWriteCommand(BWifiStatusPacket.encodeReq(), Packet.PacketType.BWifiStatusPacket).success();
    }

    @Override
    public boolean sendAllowWifi(boolean allow) {
        return executeWriteCommand(BAllowWifiPacket.encodeReqRsp(allow), Packet.PacketType.BAllowWifiPacket).success();
    }

    @Override
    public boolean sendStartWifiScan() {
        return executeWriteCommand(BStartWifiScanPacket.encodeReq(), Packet.PacketType.BStartWifiScanPacket).success();
    }

    @Override
    public boolean sendStopWifiScan() {
        return executeWriteCommand(BStopWifiScanPacket.encodeReq(), Packet.PacketType.BStopWifiScanPacket).success();
    }

    @Override
    public boolean sendConnectWifi(BWifiNetwork wifiNetwork, String pass) {
        // The password is encoded into parts no larger than the maximum packet size, addressed by
        // the network's id.
        return sendParts(BConnectWifiCodec.encodeReqParts(wifiNetwork.getId(), pass, getMaxPacketSize()), Packet.PacketType.BConnectWifiPacket);
    }

    @Override
    public boolean sendForgetWifi(BWifiNetwork wifiNetwork) {
        return executeWriteCommand(BForgetWifiPacket.encodeReq(wifiNetwork.getId()), Packet.PacketType.BForgetWifiPacket).success();
    }

    @Override
    public boolean sendConnectHiddenWifi(int securityType, String ssid, String password) {
        // A fresh id names this request's blob and later matches the unit's response.
        final int blobId = mRequestId.next();
        synchronized (ML) {
            // Stored before writing, so the response can find the ssid; processPacket removes the
            // entry when that response arrives.
            ML.hiddenSsids.put(blobId, ssid);
        }
        // The request parts are written under the same packet type that processPacket handles as
        // the hidden-network response.
        return sendParts(BConnectHiddenWifiCodec.encodeReqParts(blobId, ssid, password, getMaxPacketSize()), Packet.PacketType.BConnectHiddenWifiRsp);
    }

    private boolean sendParts(Array<byte[]> parts, int packetType) {
        boolean success = true;
        for (int i = 0; i < parts.size(); i++) {
            // Every part is written even after one fails; the result is true only when all writes
            // succeeded.
            success &= executeWriteCommand(parts.get(i), packetType).success();
        }
        return success;
    }

    @Override
    public void processPacket(Packet packet) {
        switch (packet.getPacketType()) {
            case Packet.PacketType.BWifiStatusPacket: { // BWifiStatusPacket.Rsp
                synchronized (ML) {
                    ML.status = (BWifiStatusPacket.Rsp) packet;
                }
                // Read back through getWifiStatus so listeners get the status together with the
                // connected network's name.
                BWifiStatus status = getWifiStatus();
                for (Listener listener : mListeners) {
                    listener.onWifiStatus(status);
                }
                break;
            }
            case Packet.PacketType.BWifiNetworkDataPacket: { // BWifiNetworkDataPacket.Rsp
                BWifiNetworkDataPacket.Rsp data = (BWifiNetworkDataPacket.Rsp) packet;
                synchronized (ML) {
                    ML.networkData.put(data.getId(), data);
                }
                // Notifies as soon as data is known; the name may still be missing, and it follows
                // in a second report.
                notifyScanResult(data.getId());
                break;
            }
            case Packet.PacketType.BWifiNetworkNamePacket: { // BWifiNetworkNamePacket.Rsp
                BWifiNetworkNamePacket.Rsp name = (BWifiNetworkNamePacket.Rsp) packet;
                synchronized (ML) {
                    ML.networkNames.put(name.getId(), name.getSsid());
                }
                // A name arriving before its data produces no report, because notifyScanResult
                // needs the data.
                notifyScanResult(name.getId());
                break;
            }
            case Packet.PacketType.BAllowWifiPacket: { // BAllowWifiPacket
                boolean allowed = ((BAllowWifiPacket) packet).isAllowed();
                for (Listener listener : mListeners) {
                    listener.onAllowWifiRsp(allowed);
                }
                break;
            }
            case Packet.PacketType.BStartWifiScanPacket: { // BStartWifiScanPacket.Rsp
                BStartScanResult result = ((BStartWifiScanPacket.Rsp) packet).getResult();
                for (Listener listener : mListeners) {
                    listener.onStartWifiScanRsp(result);
                }
                break;
            }
            case Packet.PacketType.BStopWifiScanPacket: { // BStopWifiScanPacket.Rsp
                BStopScanResult result = ((BStopWifiScanPacket.Rsp) packet).getResult();
                for (Listener listener : mListeners) {
                    listener.onStopWifiScanRsp(result);
                }
                break;
            }
            case Packet.PacketType.BConnectWifiPacket: { // BConnectWifiCodec.Rsp
                BConnectWifiCodec.Rsp rsp = (BConnectWifiCodec.Rsp) packet;
                // Null when the id has no known data; listeners then get a null network.
                WifiNetwork network = network(rsp.getWifiNetworkId());
                for (Listener listener : mListeners) {
                    listener.onConnectWifiRsp(network, rsp.getResult());
                }
                break;
            }
            case Packet.PacketType.BForgetWifiPacket: { // BForgetWifiPacket.Rsp
                BForgetWifiPacket.Rsp rsp = (BForgetWifiPacket.Rsp) packet;
                WifiNetwork network = network(rsp.getWifiNetworkId());
                for (Listener listener : mListeners) {
                    listener.onForgetWifiRsp(network, rsp.getResult());
                }
                break;
            }
            case Packet.PacketType.BConnectHiddenWifiRsp: { // BConnectHiddenWifiCodec.Rsp
                BConnectHiddenWifiCodec.Rsp rsp = (BConnectHiddenWifiCodec.Rsp) packet;
                int id = rsp.getStdBlobRsp().getRequestId();
                String ssid;
                synchronized (ML) {
                    // remove makes each ssid go to at most one response; an unknown or repeated id
                    // gives null.
                    ssid = ML.hiddenSsids.remove(id);
                }
                for (Listener listener : mListeners) {
                    listener.onConnectHiddenWifiRsp(id, ssid, rsp.getConnectResult());
                }
                break;
            }
            default:
                break;
        }
    }

    private void notifyScanResult(int id) {
        WifiNetwork network = network(id);
        // A network known only by its name is not reported yet.
        if (network == null) {
            return;
        }
        for (Listener listener : mListeners) {
            listener.onWifiScanResult(network);
        }
    }
}
