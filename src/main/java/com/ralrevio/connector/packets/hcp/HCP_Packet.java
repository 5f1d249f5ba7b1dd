package com.ralrevio.connector.packets.hcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.Packet;

/**
 * Packets of the Wahoo Headwind (smart fan) control point. Laid out as the tree's other Wahoo
 * control points (ATCP): a type byte (0xFD event, 0xFE response); an event then has its event
 * code and data; a response has the request's op code, a response code (0x01 success) and data.
 * Requests are the op code and their parameters. Fan speeds are whole percent (uint8), heart-rate
 * ceilings bpm (uint8).
 */
public abstract class HCP_Packet extends Packet {

    public static final Logger L = new Logger("HCP_Packet");

    public static final int TYPE_EVENT = 0xFD;
    public static final int TYPE_RESPONSE = 0xFE;

    public static final int OP_GET_FAN_SPEED = 0x01;
    public static final int OP_SET_FAN_SPEED = 0x02;
    public static final int OP_GET_CONFIG = 0x03;
    public static final int OP_SET_CONFIG = 0x04;
    public static final int OP_RESET_CONFIG = 0x05;
    public static final int OP_GET_MODE = 0x06;
    public static final int OP_SET_MODE = 0x07;

    public static final int EVENT_SETTINGS = 0x01;

    public static final int RSP_SUCCESS = 0x01;

    public HCP_Packet(int packetType) {
        super(packetType);
    }

    public static HCP_Packet create(Decoder decoder) {
        int type = decoder.uint8();
        if (type == TYPE_EVENT) {
            int eventCode = decoder.uint8();
            if (eventCode == EVENT_SETTINGS) {
                return new HCPE_SettingsPacket(decoder);
            }
            L.e("create unknown event code", eventCode);
            return null;
        }
        if (type != TYPE_RESPONSE) {
            L.e("create unknown type", type);
            return null;
        }
        int opCode = decoder.uint8();
        int rspCode = decoder.uint8();
        switch (opCode) {
            case OP_GET_FAN_SPEED:
                return new HCPR_GetFanSpeedPacket(rspCode, decoder);
            case OP_SET_FAN_SPEED:
                return new HCPR_SetFanSpeedPacket(rspCode, decoder);
            case OP_GET_CONFIG:
                return new HCPR_GetConfigPacket(rspCode, decoder);
            case OP_SET_CONFIG:
                return new HCPR_SetConfigPacket(rspCode, decoder);
            case OP_RESET_CONFIG:
                return new HCPR_ResetConfigPacket(rspCode);
            case OP_GET_MODE:
                return new HCPR_GetModePacket(rspCode, decoder);
            case OP_SET_MODE:
                return new HCPR_SetModePacket(rspCode, decoder);
            default:
                L.e("create unknown op code", opCode);
                return null;
        }
    }

    /** The request: the op code alone. */
    public static byte[] encodeOpCode(int opCode) {
        return new byte[] {(byte) opCode};
    }
}
