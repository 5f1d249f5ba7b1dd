/*
 * Decodes a features response. The constructor reads one 32-bit mask from the Decoder and tests
 * single bits to set eight immutable flags, which the FEControlFeatures methods then return
 * unchanged. Bits other than 0–4, 25, 30 and 31 are read but ignored, and toString prints the
 * flags under short labels in a fixed order for logging.
 */
package com.ralrevio.connector.packets.gymconn.ccp;

import androidx.annotation.NonNull;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.capabilities.fitequip.FEControl;

import unnamed.StringHelpers;

public class GCCCPR_GetControlFeaturesPacket extends GCCCPR_Packet implements FEControl.FEControlFeatures {

    public static byte encode() {
        return 1;
    }

    public final boolean isSpeedControlSupported;
    public final boolean isInclinationControlSupported;
    public final boolean isResistanceControlSupported;
    public final boolean isTargetPowerControlSupported;
    public final boolean isTargetHeartRateControlSupported;
    public final boolean isIndoorBikeSimulationControlSupported;
    public final boolean isSupportedSettingsReportingSupported;
    public final boolean isWorkoutControlSupported;

    public GCCCPR_GetControlFeaturesPacket(int rspCode, @NonNull Decoder decoder) {
        super(PacketType.GCCCPR_GetControlFeaturesPacket, rspCode);
        // Keeping the mask as a long lets bit 31 be tested with the positive literal 0x80000000L;
        // in an int that bit would make the value negative. Example: a raw mask of 0x82000005 sets
        // speed (bit 0), resistance (bit 2), simulation (bit 25) and workout control (bit 31), and
        // leaves the other four flags false.
        final long mask = decoder.uint32();
        isSpeedControlSupported = (mask & 0x1L) == 0x1L; // bit 0
        isInclinationControlSupported = (mask & 0x2L) == 0x2L; // bit 1
        isResistanceControlSupported = (mask & 0x4L) == 0x4L; // bit 2
        isTargetPowerControlSupported = (mask & 0x8L) == 0x8L; // bit 3
        isTargetHeartRateControlSupported = (mask & 0x10L) == 0x10L; // bit 4
        isIndoorBikeSimulationControlSupported = (mask & 0x2000000L) == 0x2000000L; // bit 25
        isSupportedSettingsReportingSupported = (mask & 0x40000000L) == 0x40000000L; // bit 30
        isWorkoutControlSupported = (mask & 0x80000000L) == 0x80000000L; // bit 31
    }

    /**
     * Each supports method returns the flag decoded in the constructor. The fields are final, so
     * repeated calls always give the same answer.
     */
    @Override
    public boolean supportsIncline() {
        return isInclinationControlSupported;
    }

    @Override
    public boolean supportsIndoorBikeSimulation() {
        return isIndoorBikeSimulationControlSupported;
    }

    @Override
    public boolean supportsResistance() {
        return isResistanceControlSupported;
    }

    @Override
    public boolean supportsSpeed() {
        return isSpeedControlSupported;
    }

    @Override
    public boolean supportsSupportedSettingsReporting() {
        return isSupportedSettingsReportingSupported;
    }

    @Override
    public boolean supportsTargetHeartRate() {
        return isTargetHeartRateControlSupported;
    }

    @Override
    public boolean supportsTargetPower() {
        return isTargetPowerControlSupported;
    }

    @Override
    public boolean supportsWorkoutControl() {
        return isWorkoutControlSupported;
    }

    @Override
    public String toString() {
        // appendBooleanChar receives the builder, the last flag and the closing bracket, so the
        // workout-control flag is added there rather than by a chained append call.
        return StringHelpers.appendBooleanChar(StringHelpers.newBuilderOf("GCCCPR_GetControlFeaturesPacket [spd=").append(isSpeedControlSupported)
                .append(" inc=").append(isInclinationControlSupported)
                .append(" res=").append(isResistanceControlSupported)
                .append(" pwr=").append(isTargetPowerControlSupported)
                .append(" hr=").append(isTargetHeartRateControlSupported)
                .append(" sim=").append(isIndoorBikeSimulationControlSupported)
                .append(" rep=").append(isSupportedSettingsReportingSupported)
                .append(" con="), isWorkoutControlSupported, ']');
    }
}
