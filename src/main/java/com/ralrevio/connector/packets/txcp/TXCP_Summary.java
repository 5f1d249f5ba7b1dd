/*
 * Decodes an activity summary from a Decoder positioned at its first field, in one of three
 * layouts chosen by Variant. The two static factories map a format number to a Variant and turn a
 * PacketDecodingError into null. The constructor reads start time, duration, a skipped 16-bit
 * field and the activity type, then average heart rate and motion count for the layouts that carry
 * them. The getters return the decoded fields unchanged.
 */
package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.datatypes.Rate;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.ActivityDownload;
import com.ralrevio.connector.capabilities.ActivityType;
import com.ralrevio.connector.packets.Packet;

/**
 * TXCP activity summary
 */
public class TXCP_Summary
      implements ActivityDownload.ActivitySummary {

    /**
     * SESSION_SUMMARY_0 and CURRENT_SESSION_1 read 14 bytes; CURRENT_SESSION_0 reads 10 and has no
     * heart rate or motion count.
     */
    public static enum Variant {
        SESSION_SUMMARY_0,
        CURRENT_SESSION_0,
        CURRENT_SESSION_1
    }

    /**
     * Only format 0 is accepted; any other format goes through Logger.assert_ and returns null.
     */
    public static TXCP_Summary decodeSessionSummaryInfo(int type,Decoder decoder) {
        switch (type) {
            case 0:
                try {
                    return new TXCP_Summary(Variant.SESSION_SUMMARY_0,decoder);
                } catch (Packet.PacketDecodingError e) {
                    e.printStackTrace();
                    return null;
                }
            default:
                Logger.assert_("Unexpected session summary format " + type);
                return null;
        }
    }

    /**
     * Formats 0 and 1 are accepted; any other returns null without logging.
     */
    public static TXCP_Summary decodeCurrentSessionInfo(int type, Decoder decoder) {
        switch (type) {
            case 0:
                try {
                    return new TXCP_Summary(Variant.CURRENT_SESSION_0,decoder);
                } catch (Packet.PacketDecodingError e) {
                    e.printStackTrace();
                    return null;
                }
            case 1:
                try {
                    return new TXCP_Summary(Variant.CURRENT_SESSION_1,decoder);
                } catch (Packet.PacketDecodingError e) {
                    e.printStackTrace();
                    return null;
                }
            default:
                return null;
        }
    }

    public final ActivityType mActivityType;
    public final TimeInstant  mStartTime;
    public final TimePeriod   mDuration;
    public final Rate mAvgHeartrate;
    public final int          mMotionCount;

    public TXCP_Summary(Variant variant, Decoder decoder)
            throws Packet.PacketDecodingError {
        // Fields are read in this fixed order, each call advancing the shared decoder: 4-byte
        // start seconds, 3-byte duration seconds, 2 ignored bytes, then 1 activity type byte.
        mStartTime     = TimeInstant.fromSecondsSinceRef(decoder.uint32());
        mDuration      = TimePeriod.fromSeconds(decoder.uint24());
        decoder.uint16();   // skipped, not used
        final int type = decoder.uint8();
        final ActivityType activityType = ActivityType.fromCode(type);
        // An unrecognised activity code falls back to RUNNING instead of failing.
        mActivityType = (activityType != null) ? activityType
                : ActivityType.RUNNING;
        if (variant == Variant.SESSION_SUMMARY_0 || variant == Variant.CURRENT_SESSION_1) {
            mAvgHeartrate = Rate.fromEventsPerMinute(decoder.uint8());
            mMotionCount  = decoder.uint24();
        } else if (variant == Variant.CURRENT_SESSION_0) {
            // Without these fields getAvgHeartrate returns null and getMotionCount returns -1, so
            // callers must check these before use.
            mAvgHeartrate = null;
            mMotionCount  = -1;
        } else {
            // Reached only for a null variant or a constant that has no branch here; both
            // factories catch this error and return null.
            throw new Packet.PacketDecodingError("Unexpected enum constant " + variant);
        }
    }

    @Override
    public ActivityType getActivityType() {
        return mActivityType;
    }

    @Override
    public Rate getAvgHeartrate() {
        return mAvgHeartrate;
    }

    @Override
    public TimePeriod getDuration() {
        return mDuration;
    }

    @Override
    public int getMotionCount() {
        return mMotionCount;
    }

    @Override
    public TimeInstant getStartTime() {
        return mStartTime;
    }

    @Override
    public String toString() {
        return "TXCP_Summary [activityType=" + mActivityType + ", startTime=" + mStartTime + ", duration=" + mDuration
               + ", avgHeartrate=" + mAvgHeartrate + ", motionCount=" + mMotionCount + "]";
    }
}
