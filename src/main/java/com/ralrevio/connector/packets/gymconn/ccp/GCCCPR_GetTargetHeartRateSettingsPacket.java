/*
 * Decodes a target heart rate settings response into a minimum, a maximum and a minimum step, read
 * in that order without scaling. They are exposed through FEControlValueSettings tagged as
 * TARGET_HR.
 */
package com.ralrevio.connector.packets.gymconn.ccp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.capabilities.fitequip.FEControl;

import unnamed.StringHelpers;

public class GCCCPR_GetTargetHeartRateSettingsPacket extends GCCCPR_Packet implements FEControl.FEControlValueSettings {

    public static byte encode() {
        return 105;
    }

    public final double mMinimum;

    public final double mMaximum;

    public final double mMinimumIncrement;

    public GCCCPR_GetTargetHeartRateSettingsPacket(int rspCode, @NonNull Decoder decoder) {
        super(PacketType.GCCCPR_GetTargetHeartRateSettingsPacket, rspCode);

        // Each value is a single unsigned byte used as read, so it lies in 0 to 255 and a raw 180
        // stays 180.0. Only the widening to double changes its type. This payload is three bytes
        // long, shorter than the six bytes of the other range responses.
        mMinimum = decoder.uint8();
        mMaximum = decoder.uint8();
        mMinimumIncrement = decoder.uint8();
    }

    @NonNull
    @Override
    public FEControl.FEControlValueType getFEControlValueType() {
        return FEControl.FEControlValueType.TARGET_HR;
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
        return StringHelpers.appendDoubleChar(StringHelpers.newBuilderOf("GCCCPR_GetTargetHeartRateSettingsPacket [min=").append(mMinimum).append(" max=").append(mMaximum).append(" increm="), mMinimumIncrement, ']');
    }

}
