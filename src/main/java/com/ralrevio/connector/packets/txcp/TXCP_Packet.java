/*
 * Dispatches incoming TXCP packets by type. create reads a one-byte type code, maps it through
 * TXCP_TypeCode, and hands the same decoder, now past that byte, to the event or response packet
 * factory. TXCP_OpCode holds the operation codes as plain int constants, and TXCP_TypeCode holds
 * the two packet type codes.
 */
package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.Packet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class TXCP_Packet
      extends Packet {
    public static final Logger L = new Logger("TXCP_Packet");

    /**
     * TXCP Packet operation codes.
     */
    public static class TXCP_OpCode {
        /**
         * Marker annotation with no members and source retention, so it is not kept in compiled
         * classes.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface TXCP_OpCodeEnum {
        }

        public static final int GetDeviceTime = 0x0001;
        public static final int SetDeviceTime = 0x0002;

        public static final int GetActivityType = 0x000B;
        public static final int SetActivityType = 0x000C;

        public static final int GetActivityCalibration = 0x0015;
        public static final int SetActivityCalibration = 0x0016;
        public static final int ResetActivityCalibration = 0x0017;

        public static final int GetCurrentSummary = 0x001F;
        public static final int StopActivity = 0x0020;
        public static final int EraseActivities = 0x0021;
        public static final int GetSummaries = 0x0029;
        public static final int GetActivity = 0x002A;

        public static final int Vibrate = 0x003D;

        public static final int GetAppConfig = 0x0033;
        public static final int SetAppConfig = 0x0034;

        public static final int GetDump = 0x0047;
        public static final int ResetAppConfig = 0x0035;

        public static final int AbortOperation = 0x00FC; //252
    }

    public static enum TXCP_TypeCode {
        EventPacket(0xFD),
        ResponsePacket(0xFE);

        /**
         * values() allocates a new array on each call, so it is cached once for fromCode's
         * lookups.
         */
        public final static TXCP_TypeCode[] VALUES = TXCP_TypeCode.values();

        public final int code;

        TXCP_TypeCode(int code) {
            this.code = code;
        }

        /**
         * Linear scan over the two constants; any code other than 0xFD or 0xFE yields null rather
         * than an exception.
         */
        public static TXCP_TypeCode fromCode(int code) {
            for (TXCP_TypeCode txcpTypeCode : VALUES) {
                if (txcpTypeCode.code == code) {
                    return txcpTypeCode;
                }
            }
            return null;
        }

        public int getCode() {
            return code;
        }
    }

    public static TXCP_Packet create(Decoder decoder)
            throws PacketDecodingError {
        final int typeCode = decoder.uint8();
        final TXCP_TypeCode type = TXCP_TypeCode.fromCode(typeCode);
        // An unknown type byte returns null instead of throwing PacketDecodingError, and that byte
        // has already been consumed from the decoder.
        if (type == null) {
            L.e("create invalid type code", typeCode);
            return null;
        }

        switch (type) {
            case EventPacket:
                return TXCPE_Packet.create(decoder);
            case ResponsePacket:
                return TXCPR_Packet.create(decoder);
        }

        // Reached only if TXCP_TypeCode gains a constant without a matching case above.
        Logger.assert_(type);
        return null;
    }

    public TXCP_Packet(int packetType) {
        super(packetType);
    }
}
