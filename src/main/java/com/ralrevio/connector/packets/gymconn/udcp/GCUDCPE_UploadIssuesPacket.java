/*
 * Decodes the two indications that report issues found while an uploaded item was processed: a
 * single fetched issue, or the end of issue fetching. For UPLOAD_ISSUE_FETCHED the constructor
 * reads an issue index and passes every remaining byte to the nested UploadIssue, which parses it
 * as a standalone record. For UPLOAD_ISSUE_FETCHING_COMPLETE it reads one result byte. UploadIssue
 * maps the raw issue type through getFEUploadIssueTypeSimple, and it reads optional bounds whose
 * layout is chosen by an UploadIssueAdditionalInfoType code. The packet type field tells callers
 * which of the two shapes a packet holds.
 */
package com.ralrevio.connector.packets.gymconn.udcp;

import android.util.SparseArray;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.fitequip.FEUserDataControlPoint;
import com.ralrevio.connector.packets.Packet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * FIT Equip User Data Control Point - Item Upload Issues Packet
 */
public class GCUDCPE_UploadIssuesPacket extends GCUDCPE_Packet {

    /**
     * Values stored in mUploadIssuesPacketType. The fetch-complete byte is stored as it arrives
     * unless it equals ISSUE, and ISSUE itself is set only for a fetched issue.
     */
    static public class UploadIssuesPacketType {

        /** Upload has been completed successfully */
        public static final int COMPLETE_SUCCESS = 0;

        /** Upload has completed unsuccessfully */
        public static final int COMPLETE_FAIL = 1;

        /** Upload issue has been returned */
        public static final int ISSUE = 2;

        @Retention(RetentionPolicy.SOURCE)
        public @interface UploadIssuesPacketTypeEnum {
        }
    }

    /**
     * Codes for the byte that selects which bounds follow in an issue record; NULL means the byte
     * is present but no bounds follow it.
     */
    static public enum UploadIssueAdditionalInfoType {
        NULL(0x00),
        MIN_VAL(0x01),
        MAX_VAL(0x02),
        VAL_RANGE(0x03),
        MIN_LEN(0x04),
        MAX_LEN(0x05),
        LEN_RANGE(0x06);

        public final int code;

        /**
         * Built once from values() when the enum loads, so a raw byte can be mapped to its
         * constant without a switch on numbers.
         */
        public static SparseArray<UploadIssueAdditionalInfoType> CODE_LOOKUP;

        static {
            CODE_LOOKUP = new SparseArray<>();
            // Throws at class load if two constants share a code, so a byte can never match more
            // than one constant.
            for (UploadIssueAdditionalInfoType v : UploadIssueAdditionalInfoType.values()) {
                if (CODE_LOOKUP.indexOfKey(v.code) >= 0) {
                    throw new AssertionError("Non unique code " + v.code);
                } else {
                    CODE_LOOKUP.put(v.code, v);
                }
            }
        }

        private UploadIssueAdditionalInfoType(int code) {
            this.code = code;
        }

        /**
         * Returns null for any code that has no constant, for example 0x07; the issue decoder
         * turns that null into a PacketDecodingError.
         */
        public static UploadIssueAdditionalInfoType fromCode(int code) {
            return CODE_LOOKUP.get(code);
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Groups raw issue types into the classes 0 to 3 by range; for example 0x16 and 0x34 both give
     * 3, and 0x0C gives 2. A type outside every case is reported through Logger.assert_ and falls
     * back to 0, the same result as type 0x00, so the two cannot be told apart from the returned
     * value.
     */
    public static int getFEUploadIssueTypeSimple(int uploadIssueType) {
        switch (uploadIssueType) {

        case 0x00:
            return 0;

        case 0x01:
        case 0x02:
            return 1;

        case 0x0B:
        case 0x0C:
        case 0x0D:
            return 2;

        case 0x15:
        case 0x16:
        case 0x17:
        case 0x18:
            return 3;

        case 0x1F:
        case 0x20:
        case 0x21:
        case 0x22:
        case 0x23:
        case 0x24:
        case 0x25:
        case 0x26:
        case 0x27:
        case 0x28:
            return 3;

        case 0x33:
        case 0x34:
        case 0x35:
            return 3;

        default:
            Logger.assert_(uploadIssueType);
            return 0;

        }
    }

    /**
     * Parses one issue record through its own Decoder, so remaining() here counts only the
     * record's bytes. The layout is a 2-byte data index, a 1-byte length, a 1-byte issue type and
     * a 1-byte level, followed by an optional bounds section.
     */
    static public class UploadIssue implements FEUserDataControlPoint.FEUploadItemIssue {
        public final int issueLocationDataIndex;
        public final int issueLocationDataLength;
        public final int uploadIssueType;
        public final int uploadIssueTypeSimple;
        public final int issueLevel;
        public final Integer additionalInfoMinimumValue;
        public final Integer additionalInfoMaximumValue;
        public final Integer additionalInfoMinimumLength;
        public final Integer additionalInfoMaximumLength;

        public UploadIssue(byte[] rawEquipmentIssue) throws Packet.PacketDecodingError {
            Decoder decoder = new Decoder(rawEquipmentIssue);

            // mIssueLocationDataIndex
            issueLocationDataIndex = decoder.uint16();

            // mIssueSize
            issueLocationDataLength = decoder.uint8();

            // mUploadIssueType
            uploadIssueType = decoder.uint8();
            // Derived once at decode time, so the getter returns the stored class and does no
            // mapping later.
            uploadIssueTypeSimple = getFEUploadIssueTypeSimple(uploadIssueType);

            // mIssueLevel
            issueLevel = decoder.uint8();

            // Null rather than a number marks a bound the record does not carry, and the boxed
            // Integer fields keep that distinction for callers.
            Integer minVal = null;
            Integer maxVal = null;
            Integer minLen = null;
            Integer maxLen = null;

            // A record that ends right after the level byte has no bounds section, so all four
            // bounds stay null.
            if (decoder.remaining() > 0) {
                int rawIssueAdditionalInfoType = decoder.uint8();
                UploadIssueAdditionalInfoType issueAdditionalInfoType =
                        UploadIssueAdditionalInfoType.fromCode(rawIssueAdditionalInfoType);

                if (issueAdditionalInfoType == null) {
                    throw new Packet.PacketDecodingError(
                            "GCUDCPE_UploadIssuesPacket incorrect additionalInfo " +
                                    rawIssueAdditionalInfoType);
                }

                // Value bounds are 4-byte unsigned and divided by 1000 with integer division, so
                // 2999 becomes 2, and the largest raw value 4294967295 becomes 4294967, which fits
                // in an int. Length bounds are 2-byte unsigned and kept as read. The range types
                // read the minimum before the maximum.
                switch (issueAdditionalInfoType) {
                case NULL:
                    break;
                case MIN_VAL:
                    minVal = (int) (decoder.uint32() / 1000L);
                    break;
                case MAX_VAL:
                    maxVal = (int) (decoder.uint32() / 1000L);
                    break;
                case VAL_RANGE:
                    minVal = (int) (decoder.uint32() / 1000L);
                    maxVal = (int) (decoder.uint32() / 1000L);
                    break;
                case MIN_LEN:
                    minLen = decoder.uint16();
                    break;
                case MAX_LEN:
                    maxLen = decoder.uint16();
                    break;
                case LEN_RANGE:
                    minLen = decoder.uint16();
                    maxLen = decoder.uint16();
                    break;
                }
            }

            additionalInfoMinimumValue = minVal;
            additionalInfoMaximumValue = maxVal;
            additionalInfoMinimumLength = minLen;
            additionalInfoMaximumLength = maxLen;
        }

        @Override
        public Integer getAdditionalInfoMaximumLength() {
            return additionalInfoMaximumLength;
        }

        @Override
        public Integer getAdditionalInfoMaximumValue() {
            return additionalInfoMaximumValue;
        }

        @Override
        public Integer getAdditionalInfoMinimumLength() {
            return additionalInfoMinimumLength;
        }

        @Override
        public Integer getAdditionalInfoMinimumValue() {
            return additionalInfoMinimumValue;
        }

        @Override
        public int getIssueLevel() {
            return issueLevel;
        }

        @Override
        public int getIssueLocationDataIndex() {
            return issueLocationDataIndex;
        }

        @Override
        public int getIssueLocationDataLength() {
            return issueLocationDataLength;
        }

        @Override
        public int getUploadIssueType() {
            return uploadIssueType;
        }

        @Override
        public int getUploadIssueTypeSimple() {
            return uploadIssueTypeSimple;
        }
    }

    /**
     * The same event code that create dispatched on; only the two issue codes get past the
     * constructor's checks.
     */
    public final int eventCode;

    /**
     * Issue index of a fetched issue; it stays -1 for the fetch-complete event.
     */
    public final int mIssueIndex;

    public final int mUploadIssuesPacketType;

    /**
     * Null for the fetch-complete event, which carries only the result byte.
     */
    public final FEUserDataControlPoint.FEUploadItemIssue mFEUploadItemIssue;

    public GCUDCPE_UploadIssuesPacket(Decoder decoder,
                                      int eventCode)
            throws Packet.PacketDecodingError {
        super(PacketType.GCUDCPE_UploadIssuesPacket);
        this.eventCode = eventCode;

        // The event code is checked before any byte is read, so a rejected code leaves the decoder
        // where it was.
        switch (eventCode) {
        case GCUDCP_EventCode.NONE:
        case GCUDCP_EventCode.USER_INFO_IN_EFFECT_EVENT:
            throw new Packet.PacketDecodingError("GCUDCPE_UploadIssuesPacket unexpected eventCode " +
                                                  eventCode);

        case GCUDCP_EventCode.UPLOAD_ISSUE_FETCHED:
        case GCUDCP_EventCode.UPLOAD_ISSUE_FETCHING_COMPLETE:
            break;

        case GCUDCP_EventCode.UPLOAD_ERROR:
        case GCUDCP_EventCode.UPLOAD_PROCESSING_FINISHED:
        case GCUDCP_EventCode.UPLOAD_ITEM_PROCESSING_PROGRESS:
            throw new Packet.PacketDecodingError("GCUDCPE_UploadIssuesPacket unexpected eventCode " +
                                                  eventCode);
        }

        // Boxed so that null can flag an event code that matched neither decoding case below; such
        // a code passes every check above and is rejected at the null test.
        Integer tmpUploadIssuesPacketType = null;
        int tmpIssueInd = -1;
        FEUserDataControlPoint.FEUploadItemIssue tmpFEUploadItemIssue = null;

        switch (eventCode) {

        case GCUDCP_EventCode.UPLOAD_ISSUE_FETCHING_COMPLETE:
            // mFetchErrorCode
            int mFetchErrorCode = decoder.uint8();

            // A fetch-complete byte equal to ISSUE would make the packet look like a fetched
            // issue, so it is refused; any other value, including 0, 1 or higher, is stored as the
            // packet type.
            if (mFetchErrorCode == UploadIssuesPacketType.ISSUE) {
                throw new Packet.PacketDecodingError(
                        "GCUDCPE_UploadIssuesPacket invalid fetchErrorCode " + mFetchErrorCode);
            }

            tmpUploadIssuesPacketType = mFetchErrorCode;
            break;

        case GCUDCP_EventCode.UPLOAD_ISSUE_FETCHED:
            // mIssueInd
            tmpIssueInd = decoder.uint8();

            // mFEUploadItemIssue
            byte[] rawEquipmentIssue = decoder.copyRemaining();
            // All the bytes after the index form the issue record, so the record has to be the
            // last thing in the indication.
            tmpFEUploadItemIssue = new UploadIssue(rawEquipmentIssue);

            tmpUploadIssuesPacketType = UploadIssuesPacketType.ISSUE;
            break;
        }

        if (tmpUploadIssuesPacketType == null) {
            throw new Packet.PacketDecodingError(
                    "GCUDCPE_UploadIssuesPacket invalid UploadIssuesPacketTypeEnum");
        }

        this.mIssueIndex = tmpIssueInd;
        this.mUploadIssuesPacketType = tmpUploadIssuesPacketType;
        this.mFEUploadItemIssue = tmpFEUploadItemIssue;
    }

    public int getEventCode() {
        return eventCode;
    }

    public int getIssueIndex() {
        return mIssueIndex;
    }

    public int getUploadIssuesPacketType() {
        return mUploadIssuesPacketType;
    }

    public FEUserDataControlPoint.FEUploadItemIssue getUploadItemIssue() {
        return mFEUploadItemIssue;
    }

    @Override
    public String toString() {
        return "GCUDCPE_UploadIssuesPacket []";
    }
}
