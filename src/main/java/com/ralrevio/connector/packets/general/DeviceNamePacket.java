/*
 * Builds a packet from one device name, read from a Decoder as UTF-8 text and trimmed.
 */
package com.ralrevio.connector.packets.general;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.Packet;

/**
 * Supply any device name.
 */
public class DeviceNamePacket extends Packet {

    public final String deviceName;
    
    public DeviceNamePacket(Decoder decoder) {
        super(PacketType.DeviceNamePacket);
        // trim removes leading and trailing characters up to U+0020, so a name padded with spaces
        // or NUL bytes is stored without them.
        deviceName = decoder.utf8().trim();
    }

    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public String toString() {
        return new StringBuilder("DeviceNamePacket [")
                .append(deviceName)
                .append("]")
                .toString();
    }
    
}
