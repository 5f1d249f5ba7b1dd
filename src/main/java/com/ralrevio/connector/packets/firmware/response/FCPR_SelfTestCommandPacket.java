/*
 * Builds a request carrying a serial number and ANT id, and wraps its reply, which holds only the
 * response code.
 */
package com.ralrevio.connector.packets.firmware.response;

import com.ralrevio.common.codecs.Encoder;

import unnamed.StringHelpers;

public class FCPR_SelfTestCommandPacket extends FCPR_Packet {

    /**
     * Writes, in order, command byte 48, the byte constant 7, a fixed 32-bit constant, the serial,
     * the ANT id and a closing zero byte; byte order is left to Encoder.
     */
    public static byte[] encodeRequest(long serialNumber, long antId) {
        Encoder encoder = new Encoder();
        encoder.uint8(48);
        encoder.uint8(APP_SELF_TEST_MESSAGE_ID_SET_SERIAL_AND_ANT_ID);
        encoder.uint32(3507183966L); // magic number
        encoder.uint32(serialNumber);
        encoder.uint32(antId);
        encoder.uint8(0x00);
        return encoder.toByteArray();
    }

    public static final byte APP_SELF_TEST_MESSAGE_ID_SET_SERIAL_AND_ANT_ID = 7;
    
    public FCPR_SelfTestCommandPacket(byte[] bytes) {
        super(PacketType.FCPR_SelfTestCommandPacket, bytes);
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("FCPR_SelfTestCommandPacket [successful()=").append(successfull())
                .append("]").toString();
    }
}
