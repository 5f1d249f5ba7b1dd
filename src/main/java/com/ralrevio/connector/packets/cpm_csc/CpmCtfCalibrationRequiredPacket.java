package com.ralrevio.connector.packets.cpm_csc;

import com.ralrevio.connector.packets.Packet;

/**
 * Raised when a crank torque frequency power meter asks to be calibrated (its zero offset is not
 * known); it carries no data.
 */
public class CpmCtfCalibrationRequiredPacket extends Packet {

    public CpmCtfCalibrationRequiredPacket() {
        super(PacketType.CpmCtfCalibrationRequiredPacket);
    }

    @Override
    public String toString() {
        return "CpmCtfCalibrationRequiredPacket []";
    }
}
