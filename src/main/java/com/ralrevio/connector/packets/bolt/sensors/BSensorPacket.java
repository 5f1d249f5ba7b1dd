/*
 * Base for the sensor-management packets. OpCode defines the byte that starts each message. create
 * reads that byte and passes the rest of the decoder to the matching packet's decode method. It
 * returns null for UNKNOWN_OP_CODE, for any value outside the listed opcodes, and whenever the
 * chosen decoder itself fails.
 */
package com.ralrevio.connector.packets.bolt.sensors;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Log;
import com.ralrevio.connector.packets.Packet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BSensorPacket extends Packet
{
    public static final String TAG = "BSensorPacket";

    public static class OpCode
    {
        /**
         * The annotation marks int parameters that should hold opcode values. With SOURCE
         * retention it has no effect at run time.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface OpCodeEnum
        {
        }

        ;

        public static final int START_DISCOVERY = 0;

        public static final int STOP_DISCOVERY = 1;

        public static final int SENSOR_STATUS = 2;

        public static final int SENSOR_STATUS_LAST = 3;

        public static final int PAIR_FORGET = 4;

        public static final int SENSOR_MANAGER_STATUS = 5;

        public static final int UNKNOWN_OP_CODE = 6;

        public static final int ANGI_STATUS_LIST = 7;

        public static final int ANGI_STATUS_LIST_LAST = 8;
    }

    public BSensorPacket(@OpCode.OpCodeEnum int packetType)
    {
        super(packetType);
    }

    public static BSensorPacket create(Decoder decoder)
    {
        // The opcode is consumed here, so every decoder below starts at the first payload byte.
        int opCode = decoder.uint8();

        switch (opCode)
        {
            case BSensorPacket.OpCode.START_DISCOVERY:
                return BStartDiscoveryPacket.decodeRsp(decoder);
            case BSensorPacket.OpCode.STOP_DISCOVERY:
                return BStopDiscoveryPacket.decodeRsp(decoder);
            case BSensorPacket.OpCode.SENSOR_STATUS:
                // The boolean tells the part decoder whether this opcode was the _LAST variant of
                // a status message sent in several parts.
                return BSensorStatusPacket.decodeRspPart(decoder, false);
            case BSensorPacket.OpCode.SENSOR_STATUS_LAST :
                return BSensorStatusPacket.decodeRspPart(decoder, true);
            case BSensorPacket.OpCode.PAIR_FORGET:
                return BPairSensorPacket.decodeRsp(decoder);
            case BSensorPacket.OpCode.SENSOR_MANAGER_STATUS:
                return BSensorManagerStatusPacket.decodeRsp(decoder);
            case BSensorPacket.OpCode.ANGI_STATUS_LIST:
                // The ANGI status list follows the same split: ANGI_STATUS_LIST passes false and
                // ANGI_STATUS_LIST_LAST passes true.
                return BAngiStatusListPacket.decodeReqPart(decoder, false);
            case BSensorPacket.OpCode.ANGI_STATUS_LIST_LAST:
                return BAngiStatusListPacket.decodeReqPart(decoder, true);
            // This opcode has its own log message, but the result is null just as for an
            // unrecognised value.
            case BSensorPacket.OpCode.UNKNOWN_OP_CODE:
                Log.e(TAG, "create UNKNOWN_OP_CODE received");
                return null;
        }

        // Reached for any opcode above 8 or below 0, none of which match a case.
        Log.e(TAG, "create unrecognized opcode", opCode);
        return null;
    }
}
