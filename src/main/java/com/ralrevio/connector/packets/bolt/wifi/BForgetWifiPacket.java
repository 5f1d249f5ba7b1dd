/*
 * Carries a request to forget a stored wifi network by id, and its reply. The abstract packet
 * holds the network id; Req adds nothing, and Rsp adds the forget result. The request is two
 * bytes, the FORGET opcode and the id, and the reply adds a third byte, the result code. Each
 * decoder reads only what follows the opcode, and a read failure or unknown result code logs and
 * returns null.
 */
package com.ralrevio.connector.packets.bolt.wifi;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.bolt.BoltWifi;

import unnamed.StringHelpers;

/// <summary>
/// Tell bolt to forget about a wifi network
/// </summary>
public abstract class BForgetWifiPacket extends BWifiPacket {

    public static final Logger L = new Logger("BForgetWifiPacket");

    /**
     * Shared by both subclasses and set once in the constructor.
     */
    public final int wifiNetworkId;

	public BForgetWifiPacket(int wifiNetworkId) {
		super(PacketType.BForgetWifiPacket);
        this.wifiNetworkId = wifiNetworkId;
	}
	
	public int getWifiNetworkId() {
		return wifiNetworkId;
	}

    public static byte[] encodeReq(int wifiNetworkId){
        Encoder encoder = new Encoder();
        encoder.uint8(OpCode.FORGET.getCode());         // 1
        encoder.uint8(wifiNetworkId);                   // 2
        return encoder.toByteArray();
    }

    public static byte[] encodeRsp(int wifiNetworkId, BoltWifi.BForgetResult result){
        Encoder encoder = new Encoder();
        encoder.uint8(OpCode.FORGET.getCode());         // 1
        encoder.uint8(wifiNetworkId);                   // 2
        encoder.uint8(result.getCode());                // 3
        return encoder.toByteArray();
    }

    /**
     * Reads just the id byte, so the opcode must already have been consumed.
     */
    public static Req decodeReq(Decoder decoder) {
        try {
            int wifiNetworkId = decoder.uint8();
            return new Req(wifiNetworkId);
        } catch (Exception e) {
            L.e("decodeReq Exception", e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the id, then the result, the order encodeRsp writes them after the opcode.
     */
    public static Rsp decodeRsp(Decoder decoder) {
        try {
            int wifiNetworkId = decoder.uint8();
            int rawResult = decoder.uint8();
            BoltWifi.BForgetResult result = BoltWifi.BForgetResult.fromCode(rawResult);
            if (result == null){ L.e("decodeRsp invalid resultCode", rawResult); return null; }
            return new Rsp(wifiNetworkId, result);
        } catch (Exception e) {
            L.e("decodeRsp Exception", e);
            e.printStackTrace();
            return null;
        }
    }

    // ****** REQ ****** //

    public static class Req extends BForgetWifiPacket {

        public Req(int wifiNetworkId) {
            super(wifiNetworkId);
        }

        @Override
        public String toString() {
            return StringHelpers.newBuilderOf("BForgetWifiPacket.Req [wifiNetworkId=").append(getWifiNetworkId()).append("]").toString();
        }

    }

    // ****** RSP ****** //

    public static class Rsp extends BForgetWifiPacket {

        public final BoltWifi.BForgetResult result;

        /**
         * Private, so Rsp values come only from decodeRsp, which has already checked that the
         * result code is known.
         */
        private Rsp(int wifiNetworkId, BoltWifi.BForgetResult result) {
            super(wifiNetworkId);
            this.result = result;
        }

        public BoltWifi.BForgetResult getResult() {
            return result;
        }

        @Override
        public String toString() {
            return StringHelpers.newBuilderOf("BForgetWifiPacket.Rsp [wifiNetworkId=")
                    .append(getWifiNetworkId())
                    .append(", result=")
                    .append(result)
                    .append("]").toString();
        }

    }

}
