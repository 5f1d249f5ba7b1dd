/*
 * Decodes an inclination settings response into a minimum, a maximum and a minimum step. Each is
 * read in that order as a 16-bit field and scaled by 1/100, then exposed through
 * FEControlValueSettings tagged as INCLINATION.
 */
package com.ralrevio.connector.packets.gymconn.ccp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.capabilities.fitequip.FEControl;

import unnamed.StringHelpers;

public class GCCCPR_GetInclineSettingsPacket extends GCCCPR_Packet implements FEControl.FEControlValueSettings {

    public static byte encode() {
        return 102;
    }

    public final double mMinimum;

    public final double mMaximum;

    public final double mMinimumIncrement;

    public GCCCPR_GetInclineSettingsPacket(int rspCode, @NonNull Decoder decoder) {
        super(PacketType.GCCCPR_GetInclineSettingsPacket, rspCode);

        // Minimum and maximum are read as signed values, so a decline can be reported: a raw -1500
        // becomes -15.0 and a raw 1500 becomes 15.0. The step is read unsigned, so a raw 10 gives
        // 0.1.
        mMinimum = decoder.sint16() / 100.0;
        mMaximum = decoder.sint16() / 100.0;
        mMinimumIncrement = decoder.uint16() / 100.0;
    }

    @NonNull
    @Override
    public FEControl.FEControlValueType getFEControlValueType() {
        return FEControl.FEControlValueType.INCLINATION;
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
        return StringHelpers.appendDoubleChar(StringHelpers.newBuilderOf("GCCCPR_GetInclineSettingsPacket [min=").append(mMinimum).append(" max=").append(mMaximum).append(" increm="), mMinimumIncrement, ']');
    }
}
