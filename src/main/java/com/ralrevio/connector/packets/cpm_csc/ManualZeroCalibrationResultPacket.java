/*
 * Manual zero-calibration result packet built from a torque offset alone. Strain ticks and
 * temperature are fixed at -1 because the constructor takes no values for them. toString shows
 * only the offset.
 */
package com.ralrevio.connector.packets.cpm_csc;

import com.ralrevio.connector.capabilities.ManualZeroCalibration;
import com.ralrevio.connector.packets.Packet;

import unnamed.StringHelpers;

public class ManualZeroCalibrationResultPacket extends Packet
        implements ManualZeroCalibration.ManualZeroCalibrationResult {

    public final int mTorqueOffset;

    public final int mStrainTicket;

    public final int mTemperatureDegC;

    public ManualZeroCalibrationResultPacket(int torqueOffset) {
        super(PacketType.ManualZeroCalibrationResultPacket);
        mTorqueOffset = torqueOffset;
        mStrainTicket = -1;
        mTemperatureDegC = -1;
    }

    @Override
    public int getStrainTicks() {
        return mStrainTicket;
    }

    @Override
    public int getTemperatureDegC() {
        return mTemperatureDegC;
    }

    /**
     * A negative offset counts as failure: 0 gives true and -1 gives false.
     */
    public boolean isSuccess() {
        return mTorqueOffset >= 0;
    }

    @Override
    public int getTorqueOffset() {
        return mTorqueOffset;
    }

    @Override
    public String toString() {
        return StringHelpers.appendIntString(StringHelpers.newBuilderOf("ManualZeroCalibrationResultPacket ["),
                mTorqueOffset, "]");
    }
}
