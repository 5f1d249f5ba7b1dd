/*
 * Decodes the ACTIVITY_ENDED event body: a 32-bit begin time, then a close-reason byte and a
 * save-state byte. Both codes must map to known enum values, or decoding throws. The result is
 * immutable and exposed through getters.
 */
package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.connector.capabilities.ActivityDownload;
import com.ralrevio.connector.packets.Packet;

/**
 * Incoming ACTIVITY_ENDED TXCP notification packet.<br>
 * <ul>
 * <li>[1Byte] TXCP_EventCode = ActivityEnded</li>
 * <li>[4Byte] begin time in seconds since the reference time</li>
 * <li>[1Byte] activity close reason</li>
 * <li>[1Byte] activity save state</li>
 * </ul>
 */
public class TXCPE_ActivityEndedPacket extends TXCPE_Packet {

    public final TimeInstant mStartTime;

    public final ActivityDownload.ActivityCloseReason mActivityCloseReason;

    public final ActivityDownload.ActivitySaveState mActivitySaveState;

    /**
     * The caller has already consumed the event-code byte, so the decoder starts at the begin
     * time. All three fields are read before any validation, so even a rejected packet advances
     * the decoder by 6 bytes.
     */
    public TXCPE_ActivityEndedPacket(Decoder decoder) throws Packet.PacketDecodingError {
        super(PacketType.TXCPE_ActivityEndedPacket);

        final long startTimeInt = decoder.uint32();

        final int activityCloseReasonCode = decoder.uint8();
        final ActivityDownload.ActivityCloseReason activityCloseReason = ActivityDownload.ActivityCloseReason
                .fromCode(activityCloseReasonCode);

        final int activitySaveStateCode = decoder.uint8();
        final ActivityDownload.ActivitySaveState activitySaveState = ActivityDownload.ActivitySaveState
                .fromCode(activitySaveStateCode);

        // An unknown code makes fromCode return null. The error message prints both results, so
        // the failing one shows as "null".
        if ((activityCloseReason == null) || (activitySaveState == null)) {
            throw new Packet.PacketDecodingError(activityCloseReason + " " + activitySaveState);
        }

        // Converts only after both codes are valid, so an instance never holds a null reason or
        // state.
        mStartTime = TimeInstant.fromSecondsSinceRef(startTimeInt);
        mActivityCloseReason = activityCloseReason;
        mActivitySaveState = activitySaveState;
    }

    public ActivityDownload.ActivityCloseReason getActivityCloseReason() {
        return mActivityCloseReason;
    }

    public ActivityDownload.ActivitySaveState getActivitySaveState() {
        return mActivitySaveState;
    }

    public TimeInstant getStartTime() {
        return mStartTime;
    }

    @Override
    public String toString() {
        return "TXCPE_ActivityEndedPacket [time=" + mStartTime + " reason=" + mActivityCloseReason + " state="
                + mActivitySaveState + "]";
    }

}
