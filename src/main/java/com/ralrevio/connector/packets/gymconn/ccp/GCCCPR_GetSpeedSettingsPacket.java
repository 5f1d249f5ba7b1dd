/*
 * Decodes a speed settings response into a minimum, a maximum and a minimum step. They are read in
 * that order, each scaled by 1/100, and exposed through FEControlValueSettings tagged as SPEED.
 */
package com.ralrevio.connector.packets.gymconn.ccp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.capabilities.fitequip.FEControl;

import unnamed.StringHelpers;

public class GCCCPR_GetSpeedSettingsPacket extends GCCCPR_Packet implements FEControl.FEControlValueSettings {

    public static byte encode() {
        return 101;
    }

    public final double mMinimum;

    public final double mMaximum;

    public final double mMinimumIncrement;

    public GCCCPR_GetSpeedSettingsPacket(int rspCode, @NonNull Decoder decoder) {
        super(PacketType.GCCCPR_GetSpeedSettingsPacket, rspCode);

        // These are unsigned 16-bit fields at a 1/100 scale: a raw 2250 gives 22.5, and the top of
        // the range is 65535 / 100 = 655.35.
        mMinimum = decoder.uint16() / 100.0;
        mMaximum = decoder.uint16() / 100.0;
        mMinimumIncrement = decoder.uint16() / 100.0;
    }

    @NonNull
    @Override
    public FEControl.FEControlValueType getFEControlValueType() {
        return FEControl.FEControlValueType.SPEED;
    }

    @Override
    public double getMinimum() {
        return mMinimum;
    }

    @Override
    public double getMaximum() {
        return mMaximum;
    }

    /**
     * The annotation allows null, but the decoded primitive is autoboxed, so the result is never
     * null here.
     */
    @Nullable
    @Override
    public Double getMinimumIncrement() {
        return mMinimumIncrement;
    }

    @Override
    public String toString() {
        return StringHelpers.appendDoubleChar(StringHelpers.newBuilderOf("GCCCPR_GetSpeedSettingsPacket [min=").append(mMinimum).append(" max=").append(mMaximum).append(" increm="), mMinimumIncrement, ']');
    }

}
