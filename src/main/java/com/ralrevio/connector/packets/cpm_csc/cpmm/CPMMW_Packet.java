package com.ralrevio.connector.packets.cpm_csc.cpmm;

import com.ralrevio.common.codecs.Decoder;

/**
 * Cycling Power Measurement from a legacy Wahoo device (FCP_HelperManager.isLegacyCpmmDevice).
 * Nothing in the tree describes a layout of its own, so its fields are read in the standard order
 * (CPMMS_Packet).
 */
public class CPMMW_Packet extends CPMM_Packet {

    public static CPMM_Packet create(Decoder decoder) {
        CPMMW_Packet packet = new CPMMW_Packet();
        CPMMS_Packet.decode(decoder, packet);
        return packet;
    }
}
