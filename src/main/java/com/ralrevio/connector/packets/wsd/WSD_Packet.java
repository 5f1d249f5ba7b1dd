package com.ralrevio.connector.packets.wsd;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.Packet;

/**
 * A message on the Wahoo sensor diagnostic characteristic: the sensor's diagnostic log text
 * (UTF-8).
 */
public class WSD_Packet extends Packet {

    public final String mMessage;

    public WSD_Packet(String message) {
        super(PacketType.WSD_ClmMessageSinglePacket);
        mMessage = message;
    }

    public static WSD_Packet create(Decoder decoder) {
        return new WSD_Packet(decoder.utf8());
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "WSD_Packet [" + mMessage + "]";
    }
}
