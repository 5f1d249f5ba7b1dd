/*
 * Encodes a play-sound request as four bytes: opcode, id, binary key and source. It decodes the
 * reply's binary key and source from bytes 2 and 3. The id is not read back from the reply.
 */
package com.ralrevio.connector.packets.dcp.response;

import com.ralrevio.common.codecs.Decode;

import unnamed.StringHelpers;

public class DCPR_PlaySoundPacket extends DCPR_Packet {

    public static byte[] encodeRequest(int id, int binaryKey, int source) {
        byte[] buffer = new byte[4];
        buffer[0] = DCP_OpCode.PLAY_SOUND.getCode();
        // Each value is cast to a byte, so only its low 8 bits reach the device.
        buffer[1] = (byte) id;
        buffer[2] = (byte) binaryKey;
        buffer[3] = (byte) source;
        return buffer;
    }

    public final int binaryKey;
    public final int source;

    public DCPR_PlaySoundPacket(byte[] buffer, DCPR_RspCode rspCode) {
        super(PacketType.DCPR_PlaySoundPacket, rspCode);

        if (successfull()) {
            // A successful reply must be at least four bytes long, since indices 2 and 3 are both
            // read.
            binaryKey = Decode.uint8(buffer[RESPONSE_TO_OPCODE_OFFSET + 2]);
            source = Decode.uint8(buffer[RESPONSE_TO_OPCODE_OFFSET + 3]);
        } else {
            // Both fields fall back to 0 when the reply is not SUCCESS.
            binaryKey = 0;
            source = 0;
        }
    }

    public int getBinaryKey() {
        return binaryKey;
    }

    public int getSource() {
        return source;
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("DCPR_PlaySoundPacket [binaryKey=").append(binaryKey) //
                .append(", source=").append(source) //
                .append(", getRspCode()=").append(getRspCode()) //
                .append("]").toString();
    }

}
