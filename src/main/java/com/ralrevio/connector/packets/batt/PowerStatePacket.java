/*
 * Wraps a single decoded value in a BTLEBatteryPowerState.
 */
package com.ralrevio.connector.packets.batt;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.data.BTLEBatteryPowerState;
import com.ralrevio.connector.packets.Packet;

/**
 * Battery power state packet.
 */
public class PowerStatePacket extends Packet {

    public final BTLEBatteryPowerState batteryPowerState;

    @SuppressWarnings("unused")
    public PowerStatePacket(Decoder decoder) {
        super(PacketType.PowerStatePacket);
        // The power state is built from decoder.first() alone, and toString prints it through the
        // state's own toString.
        batteryPowerState = new BTLEBatteryPowerState(decoder.first());
    }

    public BTLEBatteryPowerState getBatteryPowerState() {
        return batteryPowerState;
    }

    @Override
    public String toString() {
        return "PowerStatePacket [batteryPowerState=" +
                batteryPowerState +
                ']';
    }
}
