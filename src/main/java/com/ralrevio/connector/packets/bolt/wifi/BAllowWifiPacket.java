/*
 * Carries one flag saying whether wifi use is allowed. Request and response share the same wire
 * form: an ALLOW opcode byte followed by a boolean.
 */
package com.ralrevio.connector.packets.bolt.wifi;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;

public class BAllowWifiPacket extends BWifiPacket {

    public static final Logger L = new Logger("BAllowWifiPacket");

    public final boolean allowed;

    public BAllowWifiPacket(boolean allowed) {
        super(PacketType.BAllowWifiPacket);

        this.allowed = allowed;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public static byte[] encodeReqRsp(boolean isAllowed){
        Encoder encoder = new Encoder();
        encoder.uint8(OpCode.ALLOW.getCode());
        encoder.bool(isAllowed);
        return encoder.toByteArray();
    }

    /**
     * Reads only the boolean, so the opcode byte written by encodeReqRsp must already have been
     * consumed; a read failure logs and returns null.
     */
    public static BAllowWifiPacket decodeReqRsp(Decoder decoder) {
        try {
            boolean isAllowed = decoder.bool();
            return new BAllowWifiPacket(isAllowed);
        } catch (Exception e) {
            L.e("decodeRsp Exception", e);
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("BAllowWifiPacket [allowed=");
        builder.append(allowed);
        builder.append(']');
        return builder.toString();
    }

}
