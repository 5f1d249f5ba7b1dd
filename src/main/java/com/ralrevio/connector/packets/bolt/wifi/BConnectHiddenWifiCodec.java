/*
 * Builds and parses the hidden-network connect exchange. A request is one blob holding the SSID
 * and password as two null-terminated strings. It is cut into packets for sending and read back
 * from the reassembled blob. The reply travels as a standard blob response whose custom bytes hold
 * a one-byte connect result, written by encodeRsp and read by decodeRsp. Req and Rsp only hold the
 * decoded values.
 */
package com.ralrevio.connector.packets.bolt.wifi;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.util.Array;
import com.ralrevio.connector.capabilities.bolt.BoltWifi;
import com.ralrevio.connector.packets.bolt.blob.BlobUtils;
import com.ralrevio.connector.packets.bolt.blob.IBlob;
import com.ralrevio.connector.packets.bolt.blob.StdBlobReceiver;
import com.ralrevio.connector.packets.bolt.blob.StdBlobResult;
import com.ralrevio.connector.packets.bolt.blob.StdBlobResultCode;
import com.ralrevio.connector.packets.bolt.blob.StdBlobRsp;

import unnamed.StringHelpers;

/// <summary>
/// Asks the Bolt to connect to a hidden wifi network given its SSID and password
/// </summary>
public abstract class BConnectHiddenWifiCodec {

    public static final Logger L = new Logger("BConnectHiddenWifiCodec");

    public static Req decodeReq(IBlob blob){
        try {
            Decoder d = new Decoder(blob.getData());
            // SSID comes first, then password, the order encodeReqParts writes them; any decode
            // failure logs and returns null.
            String ssid = d.stringWithNull();
            String password = d.stringWithNull();
            return new Req(ssid, password);
        } catch (Exception e) {
            L.e("decodeReq Exception", e);
            e.printStackTrace();
            return null;
        }
    }

    public static Rsp decodeRsp(Decoder decoder){
        StdBlobRsp stdBlobRsp = StdBlobReceiver.decodeStdBlobRsp(decoder);
        if (stdBlobRsp == null){ L.e("decodeRsp decodeStdBlobRsp FAILED"); return null;}

        BoltWifi.BConnectResult bConnectResult = null;
        // The connect result is read only when the blob result code counts as success. Otherwise
        // connectResult stays null while the Rsp still carries the standard response, so callers
        // must check it for null.
        if (StdBlobResultCode.success(stdBlobRsp.getBlobResultCode())){
            Decoder d = new Decoder(stdBlobRsp.getCustomBytes());
            int connectResultCode = d.uint8();
            bConnectResult = BoltWifi.BConnectResult.fromCode(connectResultCode);
            // An unknown code discards the whole response rather than returning a success without
            // a result.
            if (bConnectResult == null){ L.e("decodeRsp invalid connectResultCode", connectResultCode); return null; }
        }
        return new Rsp(stdBlobRsp, bConnectResult);
    }

    public static Array<byte[]> encodeReqParts(int blobId, String ssid, String password, int sequence){
        Encoder e = new Encoder();
        e.stringWithNull(ssid);
        e.stringWithNull(password);
        byte[] data = e.toByteArray();
        // Parts carry CONNECT_HIDDEN and CONNECT_HIDDEN_LAST in the two opcode positions, along
        // with the caller's blobId and sequence.
        Array<byte[]> ret = BlobUtils.encodeBlobToPackets(data, blobId, 0, BWifiPacket.OpCode.CONNECT_HIDDEN.getCode(), BWifiPacket.OpCode.CONNECT_HIDDEN_LAST.getCode(), sequence);
        return ret;
    }

    public static StdBlobResult encodeRsp(BoltWifi.BConnectResult result){
        Encoder e = new Encoder();
        // The custom error code is always 0 here. The outcome travels only in the single result
        // byte, which decodeRsp reads back when the blob result is success.
        int customErrorCode = 0;
        e.uint8(result.getCode());
        return new StdBlobResult(customErrorCode, e.toByteArray());
    }

    //
    //  Rsp
    //

    public static class Rsp extends BWifiPacket {

        public final BoltWifi.BConnectResult connectResult;
        public final StdBlobRsp stdBlobRsp;

        public Rsp(StdBlobRsp stdBlobRsp, BoltWifi.BConnectResult connectResult){
            super(PacketType.BConnectHiddenWifiRsp);
            this.stdBlobRsp = stdBlobRsp;
            this.connectResult = connectResult;
        }

        public BoltWifi.BConnectResult getConnectResult(){
            return connectResult;
        }

        public StdBlobRsp getStdBlobRsp() { return stdBlobRsp; }

        @Override
        public String toString(){
            return StringHelpers.newBuilderOf("BConnectHiddenWifiCodec.Rsp [stdBlobRsp=")
                    .append(stdBlobRsp)
                    .append(" connectResult=")
                    .append(connectResult)
                    .append(']').toString();
        }
    }

    //
    //  Req
    //

    public static class Req {

        public final String ssid;
        public final String password;

        public Req(String ssid, String password) {
            this.ssid = ssid;
            this.password = password;
        }

        public String getPassword() {
            return password;
        }

        public String getSsid(){
            return ssid;
        }

        @Override
        public String toString() {
            // Prints only the SSID, leaving the password out.
            return StringHelpers.appendTwoStrings(StringHelpers.newBuilderOf("BConnectHiddenWifiCodec.Req ["), ssid, "]");
        }

    }

}
