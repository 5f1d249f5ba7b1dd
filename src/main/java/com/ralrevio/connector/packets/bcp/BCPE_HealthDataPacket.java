/*
 * Decodes a health data event carrying the shifter variant on ports 1 to 3 for a device family,
 * and exposes it through KickrBike.HealthData. The constructor takes three consecutive bytes in
 * port order, and toString renders each one through CruxKickrBikeShifterVariant.
 */
package com.ralrevio.connector.packets.bcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.capabilities.KickrBike;
import com.ralrevio.crux.product_specific.kickr_bike.CruxKickrBikeShifterVariant;

public class BCPE_HealthDataPacket extends BCPE_Packet implements KickrBike.HealthData {

    public final int mPort1Variant;
    public final int mPort2Variant;
    public final int mPort3Variant;

    /**
     * deviceFamily goes to the base packet; the three variant bytes are read unconditionally,
     * whatever remains in the decoder.
     */
    public BCPE_HealthDataPacket(int deviceFamily, Decoder decoder) {
        super(PacketType.BCPE_HealthDataPacket, deviceFamily);
        mPort1Variant = decoder.uint8();
        mPort2Variant = decoder.uint8();
        mPort3Variant = decoder.uint8();
    }

    /**
     * Ports are numbered from 1; any other number, including 0, returns 65535 instead of throwing.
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

        return "BCPE_HealthDataPacket [1: " + shifterSupport1Str + " 2: " + shifterSupport2Str +
                " 3: " + shifterSupport3Str + "]";
    }
}
