/*
 * Builds the INIT_DATA_TRANSFER request that announces a payload, and represents its response,
 * which carries only the response code.
 */
package com.ralrevio.connector.packets.dtcp.response;

import com.ralrevio.connector.data.BTLEDataStream;
import com.ralrevio.connector.packets.dtcp.DTCP_Packet;

public class DTCPR_InitDataTransferPacket extends DTCPR_Packet {

    /**
     * Seven bytes: opcode, 0x01, the payload length and the CRC-16 of data (each low byte first),
     * then 0x02; e.g. a 513-byte payload gives length bytes 0x01, 0x02. Lengths above 65535 keep
     * only their low 16 bits.
     */
    public static byte[] encodeRequest(byte[] data) {
        final int crc16 = BTLEDataStream.computeCRC16(data);
        return new byte[] {
                DTCP_Packet.DTCP_OpCode.INIT_DATA_TRANSFER,
                0x01,
                (byte) (data.length & 0xff),        // Length LSB
                (byte) ((data.length >> 8) & 0xff), // Length MSB
                (byte) crc16,
                (byte) (crc16 >> 8),
                0x02
        };
    }

    public DTCPR_InitDataTransferPacket(byte[] remaining, DTCPR_Packet.DTCPR_RspCode rspCode) {
        super(PacketType.DTCPR_InitDataTransferPacket, rspCode);
    }

    @Override
    public String toString() {
        return "DTCPR_InitDataTransferPacket [getRspCode()=" + getRspCode() + "]";
    }
}
