/*
 * Builds and parses the exchange that connects to a known wifi network by id. A request is a blob
 * whose id is the network id and whose data is the password followed by a null terminator. It is
 * split into packets; each part is checked on receipt, then the reassembled blob is decoded. The
 * reply is a fixed four-byte packet of opcode, network id, sequence and connect result, read back
 * after the opcode has been consumed.
 */
package com.ralrevio.connector.packets.bolt.wifi;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.util.Array;
import com.ralrevio.connector.capabilities.bolt.BoltWifi;
import com.ralrevio.connector.packets.bolt.blob.BlobUtils;
import com.ralrevio.connector.packets.bolt.blob.IBlob;
import com.ralrevio.connector.packets.bolt.blob.IBlobPacket;

import unnamed.StringHelpers;

public abstract class BConnectWifiCodec {

    public static final Logger L = new Logger("BConnectWifiPacket");

    public static Array<byte[]> encodeReqParts(int wifiNetworkId, String password, int sequence) {
        Encoder e = new Encoder();
        e.bytes(password.getBytes());   // password
        e.uint8((int)0);                // null terminator
        // The network id serves as the blob id, and CONNECT is passed in both opcode positions.
        Array<byte[]> ret = BlobUtils.encodeBlobToPackets(e.toByteArray(), wifiNetworkId, 0, BWifiPacket.OpCode.CONNECT.getCode(), BWifiPacket.OpCode.CONNECT.getCode(), sequence);
        return ret;
    }

    public static Req decodeReq(IBlob blob){
        Integer wifiNetworkId = blob.getBlobId();
        if (wifiNetworkId == null){ L.e("decodeReq missing ID"); return null; }

        // The whole blob data becomes the password, decoded with the platform default charset that
        // getBytes used when encoding.
        String password = new String(blob.getData());
        return new Req(wifiNetworkId, password);
    }

    /**
     * Returns the part unchanged once it parses and has a blob id; null means it was rejected,
     * after logging.
     */
    public static IBlobPacket decodeReqPart(Decoder d){
        IBlobPacket ret = BlobUtils.decodeNullTerminatedPacket(d, true);
        if (ret ==  null){ L.e("decodeReqPart decodeNullTerminatedPacket FAILED"); return null; }

        Integer wifiNetworkId = ret.getBlobId();
        if (wifiNetworkId == null){ L.e("decodeReqPart missing ID"); return null; }

        return ret;
    }

    public static byte[] encodeRsp(int wifiNetworkId, int sequence, BoltWifi.BConnectResult result){
        Encoder e = new Encoder();
        e.uint8(BWifiPacket.OpCode.CONNECT.getCode());
        // The byte cast keeps only the low eight bits, so an id of 260 is written as 4.
        e.uint8((byte)wifiNetworkId);
        e.uint8(sequence);
        e.uint8(result.getCode());
        return e.toByteArray();
    }

    public static Rsp decodeRsp(Decoder decoder){
        try {
            // Three bytes follow the opcode; an unknown result code or a read failure logs and
            // returns null.
            int wifiNetworkId = decoder.uint8();
            int sequence = decoder.uint8();
            int connectResultCode = decoder.uint8();
            BoltWifi.BConnectResult bConnectResult = BoltWifi.BConnectResult.fromCode(connectResultCode);
            if (bConnectResult == null){ L.e("decodeRsp invalid connectResultCode", connectResultCode); return null; }

            return new Rsp(wifiNetworkId, sequence, bConnectResult);
        } catch (Exception e) {
            L.e("decodeRsp Exception", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    //
    //  Rsp
    //

    public static class Rsp extends BWifiPacket {

        public final int wifiId;
        public final BoltWifi.BConnectResult result;
        public final int sequence;

        private Rsp(int wifiId, int sequence, BoltWifi.BConnectResult result){
            super(PacketType.BConnectWifiPacket);
            this.wifiId = wifiId;
            this.sequence = sequence;
            this.result = result;
        }

        public int getSequence() { return sequence; }

        public int getWifiNetworkId() { return wifiId; }

        public BoltWifi.BConnectResult getResult(){ return result; }

        @Override
        public String toString(){
            return StringHelpers.newBuilderOf("BConnectWifiPacket.Rsp [wifiId=")
                    .append(wifiId)
                    .append(", result=")
                    .append(result)
                    .append("]").toString();
        }

    }

    //
    //  Req
    //

    public static class Req {

        public final int wifiId;
        public final String password;

        public Req(int wifiId, String password){
            this.wifiId = wifiId;
            this.password = password;
        }

        public String getPassword() {
            return password;
        }

        public int getWifiNetworkId() {
            return wifiId;
        }

        @Override
        public String toString() {
            // Prints only the network id; the password is left out.
            return StringHelpers.appendIntString(StringHelpers.newBuilderOf("BConnectWifiPacket.Req [wifiId="), wifiId, "]");
        }

    }
	
}
