/*
 * Decodes a target power settings response into a minimum, a maximum and a minimum step, read in
 * that order without scaling. They are exposed through FEControlValueSettings tagged as
 * TARGET_POWER.
 */
package com.ralrevio.connector.packets.gymconn.ccp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.capabilities.fitequip.FEControl;

import unnamed.StringHelpers;

public class GCCCPR_GetTargetPowerSettingsPacket extends GCCCPR_Packet implements FEControl.FEControlValueSettings {

    public static byte encode() {
        return 104;
    }

    public final double mMinimum;

    public final double mMaximum;

    public final double mMinimumIncrement;

    public GCCCPR_GetTargetPowerSettingsPacket(int rspCode, @NonNull Decoder decoder) {
        super(PacketType.GCCCPR_GetTargetPowerSettingsPacket, rspCode);

        // These are unsigned 16-bit fields taken as read: a raw 400 gives 400.0, and the range
        // tops out at 65535.
        mMinimum = decoder.uint16();
        mMaximum = decoder.uint16();
        mMinimumIncrement = decoder.uint16();
    }

    @NonNull
    @Override
    public FEControl.FEControlValueType getFEControlValueType() {
        return FEControl.FEControlValueType.TARGET_POWER;
    }

    @Override
    public double getMinimum() {
        return mMinimum;
    }

    @Override
    public double getMaximum() {
        return mMaximum;
    }

    @Override
    @Nullable
    public Double getMinimumIncrement() {
        return mMinimumIncrement;
    }

    @Override
    public String toString() {
        return StringHelpers.appendDoubleChar(StringHelpers.newBuilderOf("GCCCPR_GetTargetPowerSettingsPacket [min=").append(mMinimum).append(" max=").append(mMaximum).append(" increm="), mMinimumIncrement, ']');
    }

}
