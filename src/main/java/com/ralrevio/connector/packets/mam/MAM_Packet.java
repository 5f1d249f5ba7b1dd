package com.ralrevio.connector.packets.mam;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.ActivityType;
import com.ralrevio.connector.packets.Packet;

import unnamed.StringHelpers;

/**
 * bitfield :
 * - bit 0 : MAM info is present
 * - bit 1 : Motion count info is present
 * - bit 2 : Motion count is 8 bit (instead of default 16 bit)
 * - bit 3 : Tap detect event counter is present
 * - bit 4 : Reserved
 * - bit 5 : Reserved
 * - bit 6 : Reserved
 * - bit 7 : Reserved
 *
 * The motion count is a 16 bit unsigned value (or 8 bit when
 * bit 2 in above flag is set) that rolls over at 0xFFFF (or 0xFF
 * for 8 bit). The last motion event time is in units of
 * 1024ths of seconds, in a 16 bit unsigned format.
 * Both are present when bit 1 is set.
 */
public class MAM_Packet extends Packet {

    public static final String TAG = "MAM_Packet";
    public static final Logger L = new Logger(TAG);

    public final ActivityType activityType;

    public final boolean hasMotionCountInfo;
    public final int motionCount;
    public final int motionCountRollover;
    public final int lastMotionEventTime_1024s;
    public final boolean hasTapDetectEventCounter;
    public final int tapDetectEventCounter;

    public final MAM_ActivityInfo activityInfo;

    /**
     * Wire order is: flags byte, activity type byte, optional length byte, motion count and last
     * event time, tap counter, reserved fields, then the activity section. Each optional read
     * happens only when its bit is set, so the decoder reaches the activity section at the right
     * offset.
     */
    public MAM_Packet(Decoder decoder) {
        super(PacketType.MAM_Packet);

        int info = decoder.uint8();
        boolean reports_activityInfo = (info & 0x01) > 0;
        hasMotionCountInfo = (info & 0x02) > 0;
        final boolean motionCount8bit = (info & 0x04) > 0;
        hasTapDetectEventCounter = (info & 0x08) > 0;
        final boolean reports_RESERVED1 = (info & 0x10) > 0;
        final boolean reports_RESERVED2 = (info & 0x20) > 0;
        final boolean reports_RESERVED3 = (info & 0x40) > 0;
        final boolean reports_RESERVED4 = (info & 0x80) > 0;

        activityType = ActivityType.fromCode(decoder.uint8());

        // The length byte is discarded. The activity section's size follows from that section's
        // own flags byte.
        if (reports_activityInfo) {
            // the activity info byte count is read and ignored
            decoder.uint8();
        }

        if (hasMotionCountInfo) {
            // Bit 2 only matters when bit 1 is set. motionCountRollover records the last value
            // before the count wraps to 0.
            if (motionCount8bit) {
                motionCount = decoder.uint8();
                motionCountRollover = 0xFF;
            } else {
                motionCount = decoder.uint16();
                motionCountRollover = 0xFFFF;
            }
            // Unsigned 16-bit in 1/1024 s, so it wraps about every 64 s (65536 / 1024). For
            // example, 2048 means 2.0 s.
            lastMotionEventTime_1024s = decoder.uint16();
        } else {
            // -1 marks all three as absent. Check hasMotionCountInfo rather than the values.
            motionCount = -1;
            lastMotionEventTime_1024s = -1;
            motionCountRollover = -1;
        }

        if (hasTapDetectEventCounter) {
            tapDetectEventCounter = decoder.uint8();
        } else {
            tapDetectEventCounter = -1;
        }

        // reserved fields are skipped
        if (reports_RESERVED1) {
            decoder.uint8();
        }
        if (reports_RESERVED2) {
            decoder.uint8();
        }
        if (reports_RESERVED3) {
            decoder.uint16();
        }
        if (reports_RESERVED4) {
            decoder.uint16();
        }

        MAM_ActivityInfo activityInfo_ = null;

        // NONE, SWIMMING, RUNNING_FILTERED and any unlisted type leave activityInfo null. Any
        // bytes of their section stay unread.
        switch (activityType) {
            case NONE:
                L.e("Unexpected activityType", activityType);
                break;

            case CYCLING:
            case INDOOR_CYCLING: {
                activityInfo_ = new MAM_CyclingInfo(activityType, decoder);
                break;
            }

            case RUNNING: {
                activityInfo_ = new MAM_RunningInfo(activityType, decoder);
                break;
            }

            case ELLIPTICAL: {
                activityInfo_ = new MAM_EllipticalInfo(activityType, decoder);
                break;
            }

            case SWIMMING:
            case RUNNING_FILTERED:
                L.e("Unsupported activityType", activityType);
                break;

            case X_COUNTING:
                activityInfo_ = new MAM_XCountInfo(activityType, decoder);
                break;

            default:
                break;
        }

        activityInfo = activityInfo_;
    }

    public MAM_ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public ActivityType getActivityType() {
        return activityType;
    }

    public int getLastMotionEventTime_1024s() {
        return lastMotionEventTime_1024s;
    }

    public int getMotionCount() {
        return motionCount;
    }

    public int getMotionCountRollover() {
        return motionCountRollover;
    }

    public int getTapDetectEventCounter() {
        return tapDetectEventCounter;
    }

    public boolean hasMotionCountInfo() {
        return hasMotionCountInfo;
    }

    public boolean hasTapDetectEventCounter() {
        return hasTapDetectEventCounter;
    }

    @Override
    public String toString() {
        return StringHelpers.appendIntString(StringHelpers.newBuilderOf("MAM_Packet [")
                .append("activityInfo=").append(activityInfo)
                .append(", ").append("lastMotionEventTime=").append(lastMotionEventTime_1024s)
                .append(", ").append("motionCount=").append(motionCount)
                .append(", ").append("tapDetectEventCounter="), tapDetectEventCounter, "]");
    }


}
