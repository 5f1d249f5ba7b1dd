/*
 * Holds the event-code constants for user data control point indications and the factory that
 * turns an indication into a packet object. create reads the leading unsigned byte as the event
 * code. It then hands the same decoder, now past that byte, to the subclass for that code, and
 * passes the code along when one class serves several codes. Each subclass constructor reads the
 * fields that follow.
 */
package com.ralrevio.connector.packets.gymconn.udcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.Packet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** GATT FIT Equip User Data Control Point Event Code */
abstract public class GCUDCPE_Packet extends GCUDCP_Packet {

    /**
     * Plain int constants rather than an enum, so a decoded byte can be switched on directly;
     * toString maps each constant back to its name for messages.
     */
    static public class GCUDCP_EventCode {

        public static final int NONE = 0;

        public static final int UPLOAD_ERROR = 11;

        public static final int UPLOAD_PROCESSING_FINISHED = 12;

        public static final int UPLOAD_ITEM_PROCESSING_PROGRESS = 13;

        public static final int USER_INFO_IN_EFFECT_EVENT = 1;

        public static final int UPLOAD_ISSUE_FETCHED = 41;

        public static final int UPLOAD_ISSUE_FETCHING_COMPLETE = 42;

        @Retention(RetentionPolicy.SOURCE)
        public @interface GCUDCP_EventCodeEnum { }

        static public String toString(int eventCode) {
            switch (eventCode) {
            case NONE:
                return "NONE";

            case UPLOAD_ERROR:
                return "UPLOAD_ERROR";

            case UPLOAD_PROCESSING_FINISHED:
                return "UPLOAD_PROCESSING_FINISHED";

            case UPLOAD_ITEM_PROCESSING_PROGRESS:
                return "UPLOAD_ITEM_PROCESSING_PROGRESS";

            case USER_INFO_IN_EFFECT_EVENT:
                return "USER_INFO_IN_EFFECT_EVENT";

            case UPLOAD_ISSUE_FETCHED:
                return "UPLOAD_ISSUE_FETCHED";

            case UPLOAD_ISSUE_FETCHING_COMPLETE:
                return "UPLOAD_ISSUE_FETCHING_COMPLETE";

            // A code with no constant is reported through Logger.assert_ and gets an empty name.
            default:
                Logger.assert_(eventCode);
                return "";

            }
        }
    }

    public GCUDCPE_Packet(int packetType) {
        super(packetType);
    }

    static public GCUDCPE_Packet create(Decoder decoder) throws Packet.PacketDecodingError {
        // The event code is the first byte, and every byte after it belongs to the subclass chosen
        // below.
        int tmpEventCode = decoder.uint8();

        switch (tmpEventCode) {
        case GCUDCP_EventCode.NONE:
            throw new Packet.PacketDecodingError("GCUDCPE_Packet unexpected eventCode " + tmpEventCode);

        case GCUDCP_EventCode.USER_INFO_IN_EFFECT_EVENT:
            return new GCUDCPE_UserInfoInEffectPacket(decoder);

        case GCUDCP_EventCode.UPLOAD_ISSUE_FETCHED:
        case GCUDCP_EventCode.UPLOAD_ISSUE_FETCHING_COMPLETE:
            return new GCUDCPE_UploadIssuesPacket(decoder, tmpEventCode);

        case GCUDCP_EventCode.UPLOAD_ERROR:
        case GCUDCP_EventCode.UPLOAD_PROCESSING_FINISHED:
        case GCUDCP_EventCode.UPLOAD_ITEM_PROCESSING_PROGRESS:
            return new GCUDCPE_ItemUploadPacket(decoder, tmpEventCode);

        // A code with no case here raises AssertionError, not PacketDecodingError, so a caller
        // that catches only decoding errors does not stop it; the message comes from toString,
        // which gives an empty name for such a code.
        default:
            throw new AssertionError(GCUDCP_EventCode.toString(tmpEventCode));

        }
    }
}
