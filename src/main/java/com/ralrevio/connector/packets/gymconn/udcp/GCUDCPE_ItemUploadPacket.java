/*
 * Decodes the body of an item-upload event indication after GCUDCPE_Packet.create has already read
 * its event code byte. The constructor first rejects the four event codes that other packet
 * classes handle. It then reads only the bytes that belong to the given code and leaves every
 * other field at its default, and the getters return these final fields as decoded.
 */
package com.ralrevio.connector.packets.gymconn.udcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.Packet;

/**
 * FIT Equip User Data Control Point - Item Upload Control Point - Indication Response Packet
 */
public class GCUDCPE_ItemUploadPacket extends GCUDCPE_Packet {

    /**
     * Event code passed in by the caller; it decides which of the fields below hold decoded data
     * and which keep their defaults.
     */
    public final int eventCode;

    public final int errorCode;

    public final int numFatalIssues;

    public final int numWarningIssues;

    public final int uploadProgress;

    public GCUDCPE_ItemUploadPacket(Decoder decoder, int eventCode)
            throws Packet.PacketDecodingError {
        super(PacketType.GCUDCPE_ItemUploadPacket);
        this.eventCode = eventCode;
        switch (eventCode) {
        case GCUDCP_EventCode.NONE:
        case GCUDCP_EventCode.USER_INFO_IN_EFFECT_EVENT:
        case GCUDCP_EventCode.UPLOAD_ISSUE_FETCHED:
        case GCUDCP_EventCode.UPLOAD_ISSUE_FETCHING_COMPLETE:
            throw new Packet.PacketDecodingError("GCUDCPE_ItemUploadPacket unexpected opCode " + this.eventCode);
        }

        // Defaults for fields the event does not carry: error 0, and -1 for both counts and
        // progress; an UPLOAD_ERROR event, for example, leaves uploadProgress at -1.
        int tmpErrorCode = 0;
        int tmpNumFatalIssues = -1;
        int tmpNumWarningIssues = -1;
        int tmpUploadProgress = -1;

        // An event code not listed here and not rejected above reads no bytes, so all four fields
        // keep their defaults.
        switch (eventCode) {

        case GCUDCP_EventCode.UPLOAD_ERROR:
            // mUploadErrorCode
            tmpErrorCode = decoder.uint8();
            break;

        // Two consecutive unsigned bytes with the fatal count first, so each count lies between 0
        // and 255.
        case GCUDCP_EventCode.UPLOAD_PROCESSING_FINISHED:
            // mNumFatalIssues
            tmpNumFatalIssues = decoder.uint8();

            // mNumWarningIssues
            tmpNumWarningIssues = decoder.uint8();

            break;

        case GCUDCP_EventCode.UPLOAD_ITEM_PROCESSING_PROGRESS:
            // mUploadItemProcessingProgress
            tmpUploadProgress = decoder.uint8();
            break;
        }

        this.errorCode = tmpErrorCode;
        this.numFatalIssues = tmpNumFatalIssues;
        this.numWarningIssues = tmpNumWarningIssues;
        this.uploadProgress = tmpUploadProgress;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getEventCode() {
        return eventCode;
    }

    public int getNumFatalIssues() {
        return numFatalIssues;
    }

    public int getNumWarningIssues() {
        return numWarningIssues;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    @Override
    public String toString() {
        return "GCUDCPE_ItemUploadPacket []";
    }
}
