/*
 * Decodes a battery percentage byte followed by an optional power state byte.
 */
package com.ralrevio.connector.packets.batt;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.data.BTLEBatteryPowerState;
import com.ralrevio.connector.packets.Packet;

/**
 * Battery level packet with an optional battery power state.
 */
public class LevelStatePacket extends Packet {

    public final int batteryPercent;
    public final BTLEBatteryPowerState batteryPowerState;

    @SuppressWarnings("unused")
    public LevelStatePacket(Decoder decoder) {
        super(PacketType.LevelStatePacket);
        // The percentage is stored as read, with no range check and no -1 substitution.
        batteryPercent = decoder.uint8();
        // A second byte, if present, becomes the power state. Without it a default
        // BTLEBatteryPowerState is used, so the field is never null.
        if (decoder.remaining() > 0)
            batteryPowerState = new BTLEBatteryPowerState((byte) decoder.uint8());
        else
            batteryPowerState = new BTLEBatteryPowerState();
    }

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public BTLEBatteryPowerState getBatteryPowerState() {
        return batteryPowerState;
    }

    @Override
    public String toString() {
        return "LevelStatePacket [" +
                batteryPowerState + " " +
                batteryPercent + "%]";
    }

}
