/*
 * Base for incoming TXCP event packets. create reads the leading event-code byte and hands the
 * same decoder to the matching subclass constructor, which parses the rest of the body. Codes that
 * are None or unknown produce null instead of a packet.
 */
package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.Packet;

/**
 * Incoming TXCP EVENT packet.
 */
public abstract class TXCPE_Packet extends TXCP_Packet {

    public static final Logger L = new Logger("TXCPE_Packet");

    /**
     * Wire codes for the events; the numbers are not contiguous.
     */
    public enum TXCP_EventCode {
        None(0), ActivityStarted(2), ActivityEnded(3), SummariesPart(100), ActivityPart(101), DumpPart(102);

        public static final TXCP_EventCode[] VALUES = TXCP_EventCode.values();

        public final int code;

        private TXCP_EventCode(int code) {
            this.code = code;
        }

        /**
         * Searches the cached VALUES array one by one and returns null for an unknown code, such
         * as 1.
         */
        public static TXCP_EventCode fromCode(int code) {
            for (TXCP_EventCode c : VALUES) {
                if (c.code == code) {
                    return c;
                }
            }
            return null;
        }

        /**
         * Same lookup, but returns defaultValue instead of null for an unknown code.
         */
        public static TXCP_EventCode fromCode(int code, TXCP_EventCode defaultValue) {
            TXCP_EventCode ret = fromCode(code);
            return ret != null ? ret : defaultValue;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Returns null for None and for unknown codes; the latter is also logged. A
     * PacketDecodingError from a subclass constructor passes straight to the caller.
     */
    public static TXCPE_Packet create(Decoder decoder) throws Packet.PacketDecodingError {
        final int code = decoder.uint8();

        TXCP_EventCode eventCode = TXCP_EventCode.fromCode(code);

        if (eventCode == null) {
            L.e("create invalid event code", code);
            return null;
        }

        switch (eventCode) {
        case None:
            return null;
        case ActivityStarted:
            return new TXCPE_ActivityStartedPacket(decoder);
        case ActivityEnded:
            return new TXCPE_ActivityEndedPacket(decoder);
        case SummariesPart:
            return new TXCPE_SummariesPartPacket(decoder);
        case ActivityPart:
            return new TXCPE_ActivityPartPacket(decoder);
        case DumpPart:
            return new TXCPE_DumpPartPacket(decoder);
        default:
            Logger.assert_(eventCode);
            return null;
        }
    }

    public TXCPE_Packet(int packetType) {
        super(packetType);
    }

}
