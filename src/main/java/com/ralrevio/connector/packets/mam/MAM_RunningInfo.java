/*
 * Decodes the running part of a motion packet from a shared Decoder: a flags byte, then the jerk
 * triple, the ground contact time and the vertical oscillation, each only if its bit is set.
 * Missing values are stored as -1 and paired with has flags, while bit 7 is a plain running
 * indicator that carries no bytes.
 */
package com.ralrevio.connector.packets.mam;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.capabilities.ActivityType;

import unnamed.StringHelpers;

/**
 * bitfield :
 * - bit 0: accumulated jerk data available
 * - bit 1: accumulated ground contact time data available
 * - bit 2: accumulated vertical oscillation
 * - bit 3: reserved
 * - bit 4: reserved
 * - bit 5: reserved
 * - bit 6: reserved
 * - bit 7: running detected
 *
 * The accumulated squared jerk is sent as an unsigned 24 bit value per axis (x, y, z).
 *
 * The accumulated ground contact time (ms) and the accumulated vertical
 * oscillation (mm) are sent as unsigned 16 bit values.
 */
public class MAM_RunningInfo extends MAM_ActivityInfo {

    public final int accumSquaredJerkX;
    public final int accumSquaredJerkY;
    public final int accumSquaredJerkZ;
    public final int accumGroundContactTimeMs;
    public final int accumVerticalOscillationMm;

    /**
     * Test these flags before using the matching values, since the getters return -1 for absent
     * fields.
     */
    public final boolean hasAccumJerk;
    public final boolean hasAccumGroundContactTimeMs;
    public final boolean hasAccumVerticalOscillation;
    public final boolean isRunning;

    public MAM_RunningInfo(ActivityType activityType, Decoder decoder) {
        super(activityType);

        int info = decoder.uint8();

        hasAccumJerk = (info & 0x01) > 0;
        hasAccumGroundContactTimeMs = (info & 0x02) > 0;
        hasAccumVerticalOscillation = (info & 0x04) > 0;
        // Bits 3 to 6 are not examined and no bytes are read for them. For info 0x83 the decoder
        // yields nine jerk bytes and two contact-time bytes, isRunning is true and the oscillation
        // stays -1.
        isRunning = (info & 0x80) > 0;

        // The three axes are read back to back in X, Y, Z order. The unsigned 24-bit maximum of
        // 16777215 fits in an int, so -1 cannot be confused with a real value.
        if (hasAccumJerk) {
            accumSquaredJerkX = decoder.uint24();
            accumSquaredJerkY = decoder.uint24();
            accumSquaredJerkZ = decoder.uint24();
        } else {
            accumSquaredJerkX = -1;
            accumSquaredJerkY = -1;
            accumSquaredJerkZ = -1;
        }

        if (hasAccumGroundContactTimeMs) {
            accumGroundContactTimeMs = decoder.uint16();
        } else {
            accumGroundContactTimeMs = -1;
        }

        // This read must come after the contact time to match bit order, since reordering would
        // misalign the fields.
        if (hasAccumVerticalOscillation) {
            accumVerticalOscillationMm = decoder.uint16();
        } else {
            accumVerticalOscillationMm = -1;
        }
    }

    public int getAccumGroundContactTimeMs() {
        return accumGroundContactTimeMs;
    }

    public int getAccumSquaredJerkX() {
        return accumSquaredJerkX;
    }

    public int getAccumSquaredJerkY() {
        return accumSquaredJerkY;
    }

    public int getAccumSquaredJerkZ() {
        return accumSquaredJerkZ;
    }

    public int getAccumVerticalOscillationMm() {
        return accumVerticalOscillationMm;
    }

    public boolean hasAccumGroundContactTimeMs() {
        return hasAccumGroundContactTimeMs;
    }

    public boolean hasAccumJerk() {
        return hasAccumJerk;
    }

    public boolean hasAccumVerticalOscillation() {
        return hasAccumVerticalOscillation;
    }

    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public String toString() {
        return StringHelpers.appendIntString(StringHelpers.newBuilderOf("MAM_RunningInfo [")
                .append("isRunning=").append(isRunning).append(", ")
                .append("accumSquaredJerkX=").append(accumSquaredJerkX).append(", ")
                .append("accumSquaredJerkY=").append(accumSquaredJerkY).append(", ")
                .append("accumSquaredJerkZ=").append(accumSquaredJerkZ).append(", ")
                .append("accumGroundContactTimeMs=").append(accumGroundContactTimeMs).append(", ")
                .append("accumVerticalOscillationMm="), accumVerticalOscillationMm,
                "]");
    }


}
