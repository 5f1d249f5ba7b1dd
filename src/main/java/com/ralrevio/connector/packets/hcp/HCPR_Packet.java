package com.ralrevio.connector.packets.hcp;

/**
 * A response of the Headwind control point; see HCP_Packet for the layout.
 */
public abstract class HCPR_Packet extends HCP_Packet {

    public final int mRspCode;

    public HCPR_Packet(int packetType, int rspCode) {
        super(packetType);
        mRspCode = rspCode;
    }

    public boolean success() {
        return mRspCode == RSP_SUCCESS;
    }
}
