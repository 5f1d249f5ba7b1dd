/*
 * Base of every decoded TXCP response and the factory that builds one from raw bytes. create reads
 * the op code byte, then the response code byte, and maps the latter to a TXCP_RspCode. It then
 * dispatches on the op code to the matching subclass, which reads the rest of the body from the
 * same decoder. Each subclass keeps the response code here, and success() tells it whether a
 * result body follows.
 */
package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.Packet;

/**
 * Base class of decoded TXCP response packets.
 */
public abstract class TXCPR_Packet extends TXCP_Packet {

    /**
     * Shared logger; subclasses that declare their own L hide this one.
     */
    public static final Logger L = new Logger("TXCPR_Packet");

    /**
     * Response codes as sent in the second byte of every reply; only Success (0x01) counts as
     * success.
     */
    public enum TXCP_RspCode {
        Success(0x01),
        OpCodeNotSupported(0x02),
        InvalidParameter(0x03),
        OperationFailed(0x04),
        BusyPerformingOperation(0x05);

        /**
         * Cached copy of values(), so lookups don't allocate a fresh array on each call.
         */
        public static final TXCP_RspCode[] VALUES = TXCP_RspCode.values();

        public final int code;

        private TXCP_RspCode(int code) {
            this.code = code;
        }

        /**
         * Falls back to def when the code isn't listed, e.g. fromCode(0x09, OperationFailed)
         * returns OperationFailed.
         */
        public static TXCP_RspCode fromCode(int code, TXCP_RspCode def) {
            TXCP_RspCode value = fromCode(code);
            if (value != null)
                return value;
            return def;
        }

        /**
         * Linear search over the five values; returns null for any code not listed, such as 0x00.
         */
        public static TXCP_RspCode fromCode(int code) {
            for (TXCP_RspCode value : VALUES) {
                if (value.code == code) {
                    return value;
                }
            }
            return null;
        }

        public int getCode() {
            return code;
        }

        public boolean success() {
            return this == TXCP_RspCode.Success;
        }
    }

    /**
     * Returns null for an unknown response code or op code. A subclass may also return null or
     * throw PacketDecodingError for a bad body.
     */
    public static TXCPR_Packet create(Decoder decoder) throws Packet.PacketDecodingError {
        // The op code comes first in the reply, so it must be read before the response code.
        int code = decoder.uint8();
        int rspCodeCode = decoder.uint8();
        final TXCP_RspCode rspCode = TXCP_RspCode.fromCode(rspCodeCode);

        // An unknown response code stops decoding before any body is read, so no subclass is built
        // with a null code.
        if (rspCode == null) {
            L.e("create invalid rsp code", rspCodeCode);
            return null;
        }

        // Some op codes go through a static decodeRsp, which may reject the body and return null;
        // the others use a constructor that reads the body directly.
        switch (code) {
            case TXCP_OpCode.GetDeviceTime:
                return new TXCPR_GetDeviceTimePacket(rspCode, decoder);

            case TXCP_OpCode.SetDeviceTime:
                return new TXCPR_SetDeviceTimePacket(rspCode, decoder);

            case TXCP_OpCode.GetActivityType:
                return TXCPR_GetActivityTypePacket.decodeRsp(rspCode, decoder);

            case TXCP_OpCode.SetActivityType:
                return TXCPR_SetActivityTypePacket.decodeRsp(rspCode, decoder);

            case TXCP_OpCode.Vibrate:
                return new TXCPR_VibratePacket(rspCode, decoder);

            case TXCP_OpCode.GetActivityCalibration:
                return TXCPR_GetActivityCalibrationPacket.decodeRsp(rspCode, decoder);

            case TXCP_OpCode.SetActivityCalibration:
                return TXCPR_SetActivityCalibrationPacket.decodeRsp(rspCode, decoder);

            case TXCP_OpCode.ResetActivityCalibration:
                return TXCPR_ResetActivityCalibrationPacket.decodeRsp(rspCode, decoder);

            case TXCP_OpCode.GetCurrentSummary:
                return new TXCPR_GetCurrentSummaryPacket(rspCode, decoder);

            case TXCP_OpCode.StopActivity:
                return new TXCPR_StopActivityPacket(rspCode, decoder);

            case TXCP_OpCode.EraseActivities:
                return new TXCPR_EraseActivitiesPacket(rspCode, decoder);

            case TXCP_OpCode.GetAppConfig:
                return new TXCPR_GetAppConfigPacket(rspCode, decoder);

            case TXCP_OpCode.SetAppConfig:
                return new TXCPR_SetAppConfigPacket(rspCode, decoder);

            case TXCP_OpCode.ResetAppConfig:
                return new TXCPR_ResetAppConfigPacket(rspCode, decoder);

            case TXCP_OpCode.GetSummaries:
                return new TXCPR_GetSummariesPacket(rspCode, decoder);

            case TXCP_OpCode.GetActivity:
                return new TXCPR_GetActivityPacket(rspCode, decoder);

            case TXCP_OpCode.GetDump:
                return new TXCPR_GetDumpPacket(rspCode, decoder);

            case TXCP_OpCode.AbortOperation:
                return new TXCPR_AbortOperationPacket(rspCode, decoder);

            // An op code not handled here is reported through Logger.assert_ and yields null.
            default:
                Logger.assert_(code);
                return null;
        }
    }

    /**
     * Never null for packets built by create, since create rejects unknown codes first.
     */
    public final TXCP_RspCode rspCode;

    public TXCPR_Packet(int packetType, TXCP_RspCode rspCode) {
        super(packetType);
        this.rspCode = rspCode;
    }

    public TXCP_RspCode getRspCode() {
        return rspCode;
    }

    /**
     * Throws NullPointerException if a subclass was constructed directly with a null rspCode.
     */
    public boolean success() {
        return rspCode.success();
    }

}
