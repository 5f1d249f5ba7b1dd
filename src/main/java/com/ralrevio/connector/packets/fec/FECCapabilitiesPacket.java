/*
 * Decodes a capabilities page from a Decoder: it skips four leading bytes, then reads the maximum
 * resistance and a bit field of supported control modes. An unknown maximum resistance leaves
 * mMaximumResistance null, and each mode flag stays false unless its bit is set.
 */
package com.ralrevio.connector.packets.fec;

import com.ralrevio.common.codecs.Decoder;

public class FECCapabilitiesPacket extends FECPacket {

    public boolean mSupportsBasicResistanceMode = false;
    public boolean mSupportsTargetPowerMode = false;
    public boolean mSupportsSimulationMode = false;
    public Integer mMaximumResistance;

    public FECCapabilitiesPacket(Decoder decoder) {
        super(PacketType.FECCapabilitiesPacket);

        // These four bytes are not used; they are consumed only so that the later reads land on
        // the right fields.
        decoder.uint8();
        decoder.uint8();
        decoder.uint8();
        decoder.uint8();

        // The maximum trainer resistance
        // 0xFFFF = Unknown
        int maximumResistance = decoder.uint16();
        if (maximumResistance != 0xFFFF) {
            mMaximumResistance = maximumResistance;
        }

        // Capabilities bit field
        //    Bit 0:  Basic Resistance
        //    Bit 1:  Target Power
        //    Bit 2:  Simulation
        int byte5 = decoder.uint8();
        // e.g. 0x05 sets basic resistance and simulation but not target power.
        mSupportsBasicResistanceMode = ((byte5 & 0x01) == 0x01);
        mSupportsTargetPowerMode = ((byte5 & 0x02) == 0x02);
        mSupportsSimulationMode = ((byte5 & 0x04) == 0x04);
    }

    public Integer getMaximumResistance() {
        return mMaximumResistance;
    }

    public boolean supportsBasicResistanceMode() {
        return mSupportsBasicResistanceMode;
    }

    public boolean supportsSimulationMode() {
        return mSupportsSimulationMode;
    }

    public boolean supportsTargetPowerMode() {
        return mSupportsTargetPowerMode;
    }

    @Override
    public String toString() {
        return "FECCapabilitiesPacket []";
    }

}
