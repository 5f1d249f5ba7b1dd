package com.ralrevio.connector.packets.bcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.Packet;

/**
 * Packets of the Wahoo bike control point (KICKR BIKE), laid out as the tree's other Wahoo control
 * points: a type byte (0xFD event, 0xFE response). An event then has its event code (0x01 health
 * data) and the device family; a response the op code it answers (1 get config, 2 set config,
 * 3 get health data), a response code (0x01 success) and data. Requests are the op code and their
 * parameters (BCPR_BikeConfigPacket, BCPR_GetHealthDataPacket).
 */
public abstract class BCP_Packet extends Packet {

    public static final Logger L = new Logger("BCP_Packet");

    public static final int TYPE_EVENT = 0xFD;
    public static final int TYPE_RESPONSE = 0xFE;

    public static final int EVENT_HEALTH_DATA = 0x01;

    public static final int OP_GET_CONFIG = 1;
    public static final int OP_SET_CONFIG = 2;
    public static final int OP_GET_HEALTH_DATA = 3;

    public BCP_Packet(int packetType) {
        super(packetType);
    }

    public static BCP_Packet create(Decoder decoder) {
        int type = decoder.uint8();
        if (type == TYPE_EVENT) {
            int eventCode = decoder.uint8();
            int deviceFamily = decoder.uint8();
            if (eventCode == EVENT_HEALTH_DATA) {
                return new BCPE_HealthDataPacket(deviceFamily, decoder);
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
            case OP_GET_CONFIG:
            case OP_SET_CONFIG:
                return new BCPR_BikeConfigPacket(opCode, rspCode, decoder);
            case OP_GET_HEALTH_DATA:
                return new BCPR_GetHealthDataPacket(rspCode, decoder);
            default:
                L.e("create unknown op code", opCode);
                return null;
        }
    }
}
