/*
 * Builds GET_APP_CONFIG requests for one numbered part, and decodes the response. The response
 * echoes the part and, on success only, gives the rest of the frame as that part's configuration
 * bytes.
 */
package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decoder;

import java.util.Arrays;

/**
 * TXCP GET_APP_CONFIG response packet.<br>
 * Request:<br>
 * [1Byte] 0x33<br>
 * [1Byte] [part]<br>
 */
public class TXCPR_GetAppConfigPacket extends TXCPR_Packet {

    /**
     * The part number is truncated to one byte, so 256 is sent as 0.
     */
    public static byte[] encodeRequest(int part) {
        return new byte[]{(byte)0x33, (byte)part};
    }
    
    public final byte[] data;

    public final int part;

    /**
     * The part is always read. The data is null unless the response code reports success.
     */
    public TXCPR_GetAppConfigPacket(TXCP_RspCode rspCode, Decoder decoder) {
        super(PacketType.TXCPR_GetAppConfigPacket, rspCode);
        
        part = decoder.uint8();
        
        if (success()) {
            data = decoder.copyRemaining();
        } else {
            data = null;
        }
    }

    public byte[] getData() {
        return data;
    }

    public int getPart() {
        return part;
    }

    @Override
    public String toString() {
        return "TXCPR_GetAppConfigPacket [part=" + part + ", data=" + Arrays.toString(data) + ", getRspCode()="
                + getRspCode() + "]";
    }

}
