package com.ralrevio.connector.packets.bcp;

/**
 * An event of the bike control point; see BCP_Packet for the layout.
 */
public abstract class BCPE_Packet extends BCP_Packet {

    public final int mDeviceFamily;

    public BCPE_Packet(int packetType, int deviceFamily) {
        super(packetType);
        mDeviceFamily = deviceFamily;
    }

    public int getDeviceFamily() {
        return mDeviceFamily;
    }
}
