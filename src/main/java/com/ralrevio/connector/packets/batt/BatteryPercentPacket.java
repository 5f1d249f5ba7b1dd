/*
 * Immutable packet holding a battery percentage passed in by the caller, stored exactly as given
 * with no range check, and printed by toString.
 */
package com.ralrevio.connector.packets.batt;

import com.ralrevio.connector.packets.Packet;

public class BatteryPercentPacket extends Packet {

    public final int mBatteryPercent;

    public BatteryPercentPacket(int batteryPercent) {
        super(PacketType.BatteryPercentPacket);
        mBatteryPercent = batteryPercent;
    }

    public int getBatteryPercent() {
        return mBatteryPercent;
    }


    @Override
    public String toString() {
        return "BatteryPercentPacket [" +
                "batteryPercent=" +
                mBatteryPercent +
                ']';
    }
}
