/*
 * Decodes a resistance settings response into a minimum, a maximum and a minimum step. They are
 * read in that order, each scaled by 1/100, and exposed through FEControlValueSettings tagged as
 * RESISTANCE.
 */
package com.ralrevio.connector.packets.gymconn.ccp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.capabilities.fitequip.FEControl;

import unnamed.StringHelpers;

public class GCCCPR_GetResistanceSettingsPacket extends GCCCPR_Packet implements FEControl.FEControlValueSettings {

    public static byte encode() {
        return 103;
    }

    public final double mMinimum;

    public final double mMaximum;

    public final double mMinimumIncrement;

    public GCCCPR_GetResistanceSettingsPacket(int rspCode, @NonNull Decoder decoder) {
        super(PacketType.GCCCPR_GetResistanceSettingsPacket, rspCode);

        // All three fields are read unsigned, unlike the incline limits, so no negative resistance
        // can be reported. A raw 2000 gives 20.0 and a raw step of 10 gives 0.1.
        mMinimum = decoder.uint16() / 100.0;
        mMaximum = decoder.uint16() / 100.0;
        mMinimumIncrement = decoder.uint16() / 100.0;
    }

    @NonNull
    @Override
    public FEControl.FEControlValueType getFEControlValueType() {
        return FEControl.FEControlValueType.RESISTANCE;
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
     * The annotation allows null, but this method autoboxes a decoded primitive, so it never
     * returns null here.
     */
    @Override
    @Nullable
    public Double getMinimumIncrement() {
        return mMinimumIncrement;
    }

    @Override
    public String toString() {
        return StringHelpers.appendDoubleChar(StringHelpers.newBuilderOf("GCCCPR_GetResistanceSettingsPacket [min=").append(mMinimum).append(" max=").append(mMaximum).append(" increm="), mMinimumIncrement, ']');
    }

}
