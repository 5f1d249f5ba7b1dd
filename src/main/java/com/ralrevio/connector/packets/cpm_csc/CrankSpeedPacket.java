/*
 * Immutable packet carrying one crank cadence reading in revolutions per minute. toString prints
 * the value followed by rpm, so 85 gives "CrankSpeedPacket [85.0rpm]".
 */
package com.ralrevio.connector.packets.cpm_csc;

import com.ralrevio.connector.packets.Packet;

import unnamed.StringHelpers;

public class CrankSpeedPacket extends Packet {

    public final double crankSpeedRpm;

    public CrankSpeedPacket(double crankSpeedRpm) {
        super(PacketType.CrankSpeedPacket);
        this.crankSpeedRpm = crankSpeedRpm;
    }

    public double getCrankSpeedRpm() {
        return crankSpeedRpm;
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("CrankSpeedPacket [").append(crankSpeedRpm).append("rpm]").toString();
    }
}
