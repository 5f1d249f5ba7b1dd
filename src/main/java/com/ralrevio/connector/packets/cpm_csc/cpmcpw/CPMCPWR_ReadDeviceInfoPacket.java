/*
 * Builds the request that asks a trainer for its device info, and decodes the reply into a serial
 * number and a 16-bit ID that the KickrDeviceInfo getters expose. Callers send the bytes from
 * encodeRequest. They then build this packet from the response code and a decoder set at the reply
 * payload.
 */
package com.ralrevio.connector.packets.cpm_csc.cpmcpw;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.capabilities.KickrDeviceInfo;

public class CPMCPWR_ReadDeviceInfoPacket extends CPMCPWR_Packet implements KickrDeviceInfo {

    /**
     * Three bytes: the opcode, then the ID low byte first, so 0x1234 gives the opcode, 0x34, 0x12.
     * Bits above 16 are dropped by the casts.
     */
    public static byte[] encodeRequest(int antId) {
        return new byte[] { 
                CPMCPW_Packet.CPMCPW_OpCode.READ_DEVICE_INFO.getCode(), 
                (byte) antId, 
                (byte) (antId >> 8), 
        };
    }
    
    public final long serialNumber;
    public final int antId;
    
    public CPMCPWR_ReadDeviceInfoPacket(CPMCPWR_RspCode rspCode, Decoder decoder) {
        super(PacketType.CPMCPWR_ReadDeviceInfoPacket, rspCode);
        // Order matters: the four serial bytes come before the two ID bytes in the payload.
        serialNumber = decoder.uint32();
        antId = decoder.uint16();
    }
    
    @Override
    public int getAntId() {
        return antId;
    }
    
    @Override
    public long getSerialNumber() {
        return serialNumber;
    }

    @Override
    public String toString() {
        return "CPMCPWR_ReadDeviceInfoPacket [serialNumber=" + serialNumber + ", antId=" + antId + "]";
    }

}
