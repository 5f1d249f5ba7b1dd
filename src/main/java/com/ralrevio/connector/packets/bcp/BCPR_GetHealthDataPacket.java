/*
 * Decodes a health data response listing the shifter variant on each of three ports, and supplies
 * the single byte, 3, that encode returns for this message. Port variants are read only when the
 * response code is 1. Any other code leaves every port at 65535, the same value getShifterVariant
 * returns for a port number outside 1 to 3.
 */
package com.ralrevio.connector.packets.bcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.capabilities.KickrBike;
import com.ralrevio.crux.product_specific.kickr_bike.CruxKickrBikeShifterVariant;

public class BCPR_GetHealthDataPacket extends BCPR_Packet implements KickrBike.HealthData {

    public static byte encode() {
        return 3;
    }

    public final int mPort1Variant;
    public final int mPort2Variant;
    public final int mPort3Variant;

    /**
     * On response code 1, three bytes are read in port order 1, 2, 3; on any other code nothing is
     * taken from the decoder.
     */
    public BCPR_GetHealthDataPacket(int rspCode, Decoder decoder) {
        super(PacketType.BCPR_GetHealthDataPacket, rspCode);

        if (rspCode == 1) {
            mPort1Variant = decoder.uint8();
            mPort2Variant = decoder.uint8();
            mPort3Variant = decoder.uint8();
        } else {
            mPort1Variant = 65535;
            mPort2Variant = 65535;
            mPort3Variant = 65535;
        }
    }

    /**
     * Ports are numbered from 1, so port 0 or 4 falls through to 65535 rather than throwing.
     */
    @Override
    public int getShifterVariant(int port) {
        switch (port) {
            case 1:
                return mPort1Variant;

            case 2:
                return mPort2Variant;

            case 3:
                return mPort3Variant;
        }

        return 65535;
    }

    @Override
    public String toString() {
        String shifterSupport1Str = CruxKickrBikeShifterVariant.toString(mPort1Variant);
        String shifterSupport2Str = CruxKickrBikeShifterVariant.toString(mPort2Variant);
        String shifterSupport3Str = CruxKickrBikeShifterVariant.toString(mPort3Variant);

        return "BCPR_GetHealthDataPacket [1: " + shifterSupport1Str + " 2: " + shifterSupport2Str +
                " 3: " + shifterSupport3Str + "]";
    }
}
