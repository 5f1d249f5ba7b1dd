/*
 * Reports the state of the BTLE and ANT radios and whether each one is discovering. A request is
 * the opcode byte alone. A response is the opcode, a flags byte (bit 0 is BTLE discovering, bit 1
 * is ANT discovering), then the BTLE state code and the ANT state code, each one byte. decodeRsp
 * reads the bytes after the opcode and returns null on an unknown state code or any decoding
 * exception.
 */
package com.ralrevio.connector.packets.bolt.sensors;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.HardwareConnectorEnums;
import com.ralrevio.connector.capabilities.bolt.BoltSensor;

public abstract class BSensorManagerStatusPacket extends BSensorPacket
{
    public static final Logger L = new Logger("BSensorManagerStatusPacket");

    /**
     * Also implements BSensorManagerStatus, so a decoded response can be handed out directly as
     * the status.
     */
    public static class Rsp extends BSensorManagerStatusPacket implements BoltSensor.BSensorManagerStatus
    {
        public final HardwareConnectorEnums.HardwareConnectorState btleState;

        /**
         * The discovering flags are not final, unlike the two radio states, so they can change
         * after construction.
         */
        public boolean isBtleDiscovering;

        public final HardwareConnectorEnums.HardwareConnectorState antState;

        public boolean isAntDiscovering;

        public Rsp(HardwareConnectorEnums.HardwareConnectorState btleState, boolean isBtleDiscovering, HardwareConnectorEnums.HardwareConnectorState antState, boolean isAntDiscovering)
        {
            this.btleState = btleState;
            this.isBtleDiscovering = isBtleDiscovering;
            this.antState = antState;
            this.isAntDiscovering = isAntDiscovering;
        }

        public HardwareConnectorEnums.HardwareConnectorState getAntState()
        {
            return antState;
        }

        public HardwareConnectorEnums.HardwareConnectorState getBtleState()
        {
            return btleState;
        }

        @Override
        public boolean isAntDiscovering()
        {
            return isAntDiscovering;
        }

        @Override
        public boolean isBtleDiscovering()
        {
            return isBtleDiscovering;
        }

        @Override
        public String toString()
        {
            StringBuilder sb = new StringBuilder();
            sb.append("BSensorManagerStatusPacket.Rsp [btleState=");
            sb.append(btleState);
            sb.append(", isBtleDiscovering=");
            sb.append(isBtleDiscovering);
            sb.append(", antState=");
            sb.append(antState);
            sb.append(", isAntDiscovering=");
            sb.append(isAntDiscovering);
            sb.append("]");
            return sb.toString();
        }
    }

    public BSensorManagerStatusPacket()
    {
        super(PacketType.BSensorManagerStatusPacket);
    }

    /**
     * The request has no payload beyond this opcode. The int constant fits in a byte, so it can be
     * returned as one.
     */
    public static byte encodeReq()
    {
        return OpCode.SENSOR_MANAGER_STATUS;
    }

    public static byte[] encodeRsp(HardwareConnectorEnums.HardwareConnectorState btleState, boolean isBtleDiscovering, HardwareConnectorEnums.HardwareConnectorState antState, boolean isAntDiscovering)
    {
        Encoder encoder = new Encoder();
        // The two bits do not overlap, so adding them works like OR. BTLE alone gives 0x01, ANT
        // alone 0x02, and both 0x03.
        final int flags = (isBtleDiscovering ? 0x01 : 0) + (isAntDiscovering ? 0x02 : 0);
        encoder.uint8(OpCode.SENSOR_MANAGER_STATUS);
        encoder.uint8(flags);
        // State codes go out as single bytes and come back through HardwareConnectorState.fromCode
        // in decodeRsp.
        encoder.uint8(btleState.getCode());
        encoder.uint8(antState.getCode());
        return encoder.toByteArray();
    }

    public static Rsp decodeRsp(Decoder decoder)
    {
        try
        {
            // The read order must match encodeRsp after the opcode: flags, then the BTLE state,
            // then the ANT state.
            final int flags = decoder.uint8();
            final int btleStateCode = decoder.uint8();
            final int antStateCode = decoder.uint8();

            // Each flag tests one bit and ignores the others. Flags 0x02 give BTLE false and ANT
            // true.
            boolean isBtleDiscovering = (flags & 0x01) > 0;
            boolean isAntDiscovering = (flags & 0x02) > 0;

            HardwareConnectorEnums.HardwareConnectorState btleState = HardwareConnectorEnums.HardwareConnectorState.fromCode(btleStateCode);
            // An unrecognised state code rejects the whole response instead of falling back to a
            // default state.
            if (btleState == null)
            {
                L.e("decodeRsp invalid btleStateCode", btleStateCode);
                return null;
            }
            HardwareConnectorEnums.HardwareConnectorState antState = HardwareConnectorEnums.HardwareConnectorState.fromCode(antStateCode);
            if (antState == null)
            {
                L.e("decodeRsp invalid antStateCode", antStateCode);
                return null;
            }

            return new Rsp(btleState, isBtleDiscovering, antState, isAntDiscovering);
        }
        catch (Exception e)
        {
            // Any exception from the decoder, such as running out of bytes, is logged and becomes
            // null.
            L.e("decodeRsp Exception", e);
            return null;
        }
    }
}
