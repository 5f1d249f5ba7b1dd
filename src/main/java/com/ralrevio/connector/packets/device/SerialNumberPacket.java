/*
 * Carries a serial number as text, from a long, a string or a trimmed UTF-8 decode, each routed
 * through the string constructor.
 */
package com.ralrevio.connector.packets.device;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.Packet;

public class SerialNumberPacket extends Packet {

    public final String mSerialNumber;

    public SerialNumberPacket(long serialNumber) {
        // Taking a long lets serials beyond the int range convert without loss, for example
        // 5000000000 becomes "5000000000".
        this(String.valueOf(serialNumber));
    }

    public SerialNumberPacket(String serialNumber) {
        super(PacketType.SerialNumberPacket);
        mSerialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    @Override
    public String toString() {
        return "SerialNumberPacket [" + mSerialNumber + "]";
    }

    public SerialNumberPacket(Decoder decoder) {
        this(decoder.utf8().trim());
    }
}
