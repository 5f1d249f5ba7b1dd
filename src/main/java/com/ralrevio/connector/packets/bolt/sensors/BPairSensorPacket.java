/*
 * Builds and parses the packet that pairs or forgets a sensor. Encoders write a uint8 PAIR_FORGET
 * opcode, a uint16 sensor id and a pair flag; the response adds a uint8 result code. The decoders
 * expect the opcode to have been read already, as BSensorPacket.create does before it calls
 * decodeRsp. Both decoders return null instead of throwing when the input cannot be parsed.
 */
package com.ralrevio.connector.packets.bolt.sensors;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.bolt.BoltSensor;

public abstract class BPairSensorPacket extends BSensorPacket
{
    public static final Logger L = new Logger("BPairSensorPacket");

    public static class Req extends BPairSensorPacket
    {
        /**
         * Travels as an unsigned 16-bit value on the wire.
         */
        public final int sensorId;

        /**
         * Tells pairing apart from forgetting, since one PAIR_FORGET opcode is used for both.
         */
        public final boolean pair;

        public Req(int sensorId, boolean pair)
        {
            this.sensorId = sensorId;
            this.pair = pair;
        }

        public int getSensorId()
        {
            return sensorId;
        }

        public boolean isPair()
        {
            return pair;
        }

        @Override
        public String toString()
        {
            StringBuilder sb = new StringBuilder();
            sb.append("BPairSensorPacket.Req [sensorId=");
            sb.append(sensorId);
            sb.append(", pair=");
            sb.append(pair);
            sb.append("]");
            return sb.toString();
        }
    }

    public static class Rsp extends BPairSensorPacket
    {
        public final int sensorId;

        public final boolean pair;

        /**
         * Never null when built by decodeRsp, because an unknown result code makes that method
         * return null.
         */
        public final BoltSensor.BPairResult result;

        public Rsp(int sensorId, boolean pair, BoltSensor.BPairResult result)
        {
            this.sensorId = sensorId;
            this.pair = pair;
            this.result = result;
        }

        public BoltSensor.BPairResult getResult()
        {
            return result;
        }

        public int getSensorId()
        {
            return sensorId;
        }

        public boolean isPair()
        {
            return pair;
        }

        @Override
        public String toString()
        {
            StringBuilder sb = new StringBuilder();
            sb.append("BPairSensorPacket.Rsp [sensorId=");
            sb.append(sensorId);
            sb.append(", pair=");
            sb.append(pair);
            sb.append(", result=");
            sb.append(result);
            sb.append("]");
            return sb.toString();
        }
    }

    // ******************************************************************************************

    public BPairSensorPacket()
    {
        // Tags every request and response with the same packet type.
        super(PacketType.BPairSensorPacket);
    }

    /**
     * Reads the sensor id and then the flag, in the same order encodeReq writes them after the
     * opcode.
     */
    public static Req decodeReq(Decoder decoder)
    {
        try
        {
            int sensorId = decoder.uint16();
            boolean pair = decoder.bool();
            return new Req(sensorId, pair);
        }
        catch (Exception e)
        {
            L.e("decodeRsp Exception", e);
            e.printStackTrace();
        }

        return null;
    }

    public static Rsp decodeRsp(Decoder decoder)
    {
        try
        {
            int sensorId = decoder.uint16();
            boolean pair = decoder.bool();
            int resultCode = decoder.uint8();
            // fromCode returns null for a code it does not know. That case is logged and falls
            // through to the null return instead of building a Rsp.
            BoltSensor.BPairResult result = BoltSensor.BPairResult.fromCode(resultCode);
            if (result == null)
            {
                L.e("decodeRsp invalid resultCode", resultCode);
            }
            else
            {
                return new Rsp(sensorId, pair, result);
            }
        }
        catch (Exception e)
        {
            L.e("decodeRsp Exception", e);
            e.printStackTrace();
        }

        return null;
    }

    public static byte[] encodeReq(int sensorId, boolean pair)
    {
        Encoder encoder = new Encoder();
        // The opcode comes first so that BSensorPacket.create can route the bytes to the right
        // decoder.
        encoder.uint8(OpCode.PAIR_FORGET);
        // The mask keeps only the low 16 bits. For example, 70000 (0x11170) is sent as 0x1170,
        // which is 4464.
        encoder.uint16(sensorId & 0xffff);
        encoder.bool(pair);
        return encoder.toByteArray();
    }

    public static byte[] encodeRsp(int sensorId, boolean pair, BoltSensor.BPairResult result)
    {
        Encoder encoder = new Encoder();
        encoder.uint8(OpCode.PAIR_FORGET);
        encoder.uint16(sensorId & 0xffff);
        encoder.bool(pair);
        // result must be non-null, since getCode is called on it without a check.
        encoder.uint8(result.getCode());
        return encoder.toByteArray();
    }
}
