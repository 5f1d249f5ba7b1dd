/*
 * Decodes one muscle oxygen measurement page into final fields. The constructor reads the payload
 * in order and turns the notification and capability bytes into enum sets with toNotificationSet
 * and toCapabilitySet. It then unpacks three bit fields from a four-byte block and classifies each
 * raw field with the reading-state helpers before scaling it. The nested enums give the bit
 * meanings those helpers rely on, and getANTDataPageMoxyType ties the page back to the MEASUREMENT
 * entry that ANTDataPageMoxy.create dispatches on.
 */
package com.ralrevio.connector.pages.antplus.muscleoxygen;

import com.dsi.ant.message.MessageUtils;
import com.ralrevio.common.codecs.Decode;
import com.ralrevio.common.codecs.Decoder;

import java.util.HashSet;
import java.util.Set;

/**
 * muscle oxygen measurement page.
 *
 */

public class ANTMoxyMeasurementPage extends ANTDataPageMoxy {

    /**
     * Each code is a bit position in the notifications byte rather than a mask, which is why
     * toNotificationSet looks up fromCode(i) for each set bit i.
     */
    public enum Notification {
        UTC_TIME_SET(0),
        UTC_TIME_REQUIRED(1),

        UNKNOWN(0xFFFF);

        public static final Notification VALUES[] = values();

        public final int mCode;

        Notification(int code) {
            mCode = code;
        }

        public int getCode() {
            return mCode;
        }

        /**
         * Any position other than 0 or 1 gives UNKNOWN.
         */
        public static Notification fromCode(int code) {
            for (Notification v : VALUES)
                if (v.getCode() == code)
                    return v;

            return UNKNOWN;
        }
    }

    /**
     * Codes are masks within the capabilities byte: bit 0 flags ANTFS, and bits 1 to 3 together
     * hold the measurement interval, stored as the interval number shifted left by one.
     */
    public enum Capability {
        ANTFS(0x01),

        /**
         * Interval numbers 1 to 4 become codes 2, 4, 6 and 8; an interval of 0 adds no capability,
         * and 5 to 7 decode to UNKNOWN.
         */
        MEASUREMENT_INTERVAL_4HZ(0x1 << 1),
        MEASUREMENT_INTERVAL_2HZ(0x2 << 1),
        MEASUREMENT_INTERVAL_1HZ(0x3 << 1),
        MEASUREMENT_INTERVAL_HALF_HZ(0x4 << 1),

        UNKNOWN(0xFFFF);

        public static final Capability VALUES[] = values();

        public final int mCode;

        Capability(int code) {
            mCode = code;
        }

        public int getCode() {
            return mCode;
        }

        public static Capability fromCode(int code) {
            for (Capability v : VALUES)
                if (v.getCode() == code)
                    return v;

            return UNKNOWN;
        }
    }

    /**
     * Classifies a raw field: the two largest raw values of a field are sentinels, and any other
     * value outside the valid range counts as INVALID.
     */
    public enum ReadingState {
        VALID,
        AMBIENT_LIGHT_TOO_HIGH,
        INVALID,
        ;
    }

    /**
     * The four hemoglobin bytes hold 12 + 10 + 10 = 32 bits: total concentration, then the
     * previous and current saturated percent, read at bit offsets 0, 12 and 22.
     */
    public final static int PAYLOAD_NUMBER_OF_HEMOGLOBIN_BYTES = 4;

    public final static int PAYLOAD_HEMOGLOBIN_CONCENTRATION_NUMBER_OF_BITS = 12;
    public final static int PAYLOAD_HEMOGLOBIN_PERCENT_NUMBER_OF_BITS = 10;

    public final static int CAPABILITY_MASK_ANTFS = 0x1;
    /**
     * 0x7 << 1 is 0x0E, which covers bits 1 to 3 for the interval.
     */
    public final static int CAPABILITY_MASK_MEASUREMENT_INTERVAL = 0x7 << 1;

    /**
     * The sentinels are the two largest 12-bit values; 4001 to 4093 match neither a sentinel nor
     * the valid range and so read as INVALID.
     */
    public final static int PAYLOAD_TOTAL_HEMOGLOBIN_CONCENTRATION_AMBIENT_LIGHT_TOO_HIGH = 4094; // 0xFFE
    public final static int PAYLOAD_TOTAL_HEMOGLOBIN_CONCENTRATION_INVALID = 4095; // 0xFFF
    public final static int PAYLOAD_TOTAL_HEMOGLOBIN_CONCENTRATION_VALID_MIN = 0;
    public final static int PAYLOAD_TOTAL_HEMOGLOBIN_CONCENTRATION_VALID_MAX = 4000;
    /**
     * A raw value of 1234 scales to about 12.34 grams per decilitre.
     */
    public final static double PAYLOAD_TOTAL_HEMOGLOBIN_CONCENTRATION_SCALE = 0.01;

    /**
     * The 10-bit percent fields use the same scheme: 1022 and 1023 are the two largest values,
     * 1001 to 1021 read as INVALID, and a raw 655 scales to 65.5 percent.
     */
    public final static int PAYLOAD_SATURATED_HEMOGLOBIN_PERCENT_AMBIENT_LIGHT_TOO_HIGH = 1022; // 0x3FE
    public final static int PAYLOAD_SATURATED_HEMOGLOBIN_PERCENT_INVALID = 1023; // 0x3FF
    public final static int PAYLOAD_SATURATED_HEMOGLOBIN_PERCENT_VALID_MIN = 0;
    public final static int PAYLOAD_SATURATED_HEMOGLOBIN_PERCENT_VALID_MAX = 1000;
    public final static double PAYLOAD_SATURATED_HEMOGLOBIN_PERCENT_SCALE = 0.1;


    public final int mEventCount; /** 0-255 (rollover), preset by sensor */

    public final Set<Notification> mNotifications;

    public final Set<Capability> mCapabilities;

    public final double mTotalHemoglobinConcentration; /** grams/decilitre 0.01, preset by sensor */

    public final ReadingState mTotalHemoglobinConcentrationReadingState; /** reflects ambient light being too high for valid reading */

    public final double mPreviousSaturatedHemoglobinPercent; /** percent (0 - 100.0) 0.1, calculate by sensor */

    public final ReadingState mPreviousSaturatedHemoglobinPercentReadingState; /** reflects ambient light being too high for valid reading */

    public final double mCurrentSaturatedHemoglobinPercent; /** percent (0 - 100.0) 0.1, calculate by sensor */

    public final ReadingState mCurrentSaturatedHemoglobinPercentReadingState; /** reflects ambient light being too high for valid reading */

    /**
     * Tests bits 0 through 8 of the field; the set holds each enum only once, so any number of set
     * bits above bit 1 collapse into a single UNKNOWN. Example: 0x01 gives {UTC_TIME_SET}, 0x05
     * gives {UTC_TIME_SET, UNKNOWN}, and 0 gives an empty set.
     */
    public static Set<Notification> toNotificationSet(int notificationsField) {
        Set<Notification> notifications = new HashSet<Notification>();

        for (int i = 0; i <= 8; i++) {
            if ((1 << i & notificationsField) > 0) {
                notifications.add(Notification.fromCode(i));
            }
        }

        return notifications;
    }

    /**
     * Decodes the two sub-fields separately so that ANTFS and an interval can appear together.
     * Example: 0x05 has bit 0 set, giving ANTFS, and 0x05 & 0x0E = 0x04, giving
     * MEASUREMENT_INTERVAL_2HZ; a field of 0 gives an empty set.
     */
    public static Set<Capability> toCapabilitySet(int capabilitiesField) {
        Set<Capability> caps = new HashSet<Capability>();

        int c;

        c = capabilitiesField & CAPABILITY_MASK_ANTFS;
        if (c > 0)
            caps.add(Capability.fromCode(c));

        // The masked value keeps its shift, so it compares directly against the shifted Capability
        // codes without being shifted back.
        c = capabilitiesField & CAPABILITY_MASK_MEASUREMENT_INTERVAL;
        if (c > 0)
            caps.add(Capability.fromCode(c));

        return caps;
    }

    /**
     * Checks the two sentinels first, then the range from VALID_MIN to VALID_MAX via
     * MessageUtils.inRange; a value that passes neither, such as 4050, is INVALID.
     */
    public static ReadingState toTotalHemoglobinConcentrationReadingState(int totalHemoglobinConcentrationInt) {
        switch (totalHemoglobinConcentrationInt) {
            case PAYLOAD_TOTAL_HEMOGLOBIN_CONCENTRATION_INVALID:
                return ReadingState.INVALID;

            case PAYLOAD_TOTAL_HEMOGLOBIN_CONCENTRATION_AMBIENT_LIGHT_TOO_HIGH:
                return ReadingState.AMBIENT_LIGHT_TOO_HIGH;

            default:
                if (MessageUtils.inRange(totalHemoglobinConcentrationInt,
                                         PAYLOAD_TOTAL_HEMOGLOBIN_CONCENTRATION_VALID_MIN,
                                         PAYLOAD_TOTAL_HEMOGLOBIN_CONCENTRATION_VALID_MAX)) {
                    return ReadingState.VALID;
                }
                else
                {
                    return ReadingState.INVALID;
                }
        }
    }

    /**
     * Uses the same order of checks for a 10-bit percent field: 1023 gives INVALID, 1022 gives
     * AMBIENT_LIGHT_TOO_HIGH, values from 0 to 1000 give VALID, and a value such as 1010 gives
     * INVALID.
     */
    public static ReadingState toSaturatedHemoglobinPercentReadingState(int saturatedHemoglobinPercent) {
        switch (saturatedHemoglobinPercent) {
            case PAYLOAD_SATURATED_HEMOGLOBIN_PERCENT_INVALID:
                return ReadingState.INVALID;

            case PAYLOAD_SATURATED_HEMOGLOBIN_PERCENT_AMBIENT_LIGHT_TOO_HIGH:
                return ReadingState.AMBIENT_LIGHT_TOO_HIGH;

            default:
                if (MessageUtils.inRange(saturatedHemoglobinPercent,
                                         PAYLOAD_SATURATED_HEMOGLOBIN_PERCENT_VALID_MIN,
                                         PAYLOAD_SATURATED_HEMOGLOBIN_PERCENT_VALID_MAX)) {
                    return ReadingState.VALID;
                }
                else
                {
                    return ReadingState.INVALID;
                }
        }
    }

    /**
     * Reads the payload through one Decoder in a fixed sequence: page number, event count,
     * notifications, capabilities, then the four hemoglobin bytes, eight bytes in all. Each read
     * depends on the one before it, so the order must not change.
     */
    public ANTMoxyMeasurementPage(byte[] payload) {
        Decoder decoder = new Decoder(payload);

        // The page number is read only to advance past it; create has already used it to choose
        // this class.
        decoder.uint8(); // muscle oxygen page number
        mEventCount = decoder.uint8();
        mNotifications = toNotificationSet(decoder.uint8());
        mCapabilities = toCapabilitySet(decoder.uint8());

        // The three hemoglobin values are bit-packed across these four bytes, so
        // Decode.unsignedBits slices them out instead of reading them byte by byte.
        byte havesmeHemoglobinBytes[] = decoder.bytes(PAYLOAD_NUMBER_OF_HEMOGLOBIN_BYTES);
        int totalHemoglobinConcentrationInt = (int) Decode.unsignedBits(havesmeHemoglobinBytes,
                                                                        0,
                                                                        PAYLOAD_HEMOGLOBIN_CONCENTRATION_NUMBER_OF_BITS);
        int previousSaturatedHemoglobinPercentInt = (int) Decode.unsignedBits(havesmeHemoglobinBytes,
                                                                              PAYLOAD_HEMOGLOBIN_CONCENTRATION_NUMBER_OF_BITS,
                                                                              PAYLOAD_HEMOGLOBIN_PERCENT_NUMBER_OF_BITS);
        // The current percent starts after the concentration and previous-percent fields, at bit
        // 12 + 10 = 22, and runs through bit 31.
        int currentSaturatedHemoglobinPercentInt = (int) Decode.unsignedBits(havesmeHemoglobinBytes,
                                                                             PAYLOAD_HEMOGLOBIN_CONCENTRATION_NUMBER_OF_BITS +
                                                                             PAYLOAD_HEMOGLOBIN_PERCENT_NUMBER_OF_BITS,
                                                                             PAYLOAD_HEMOGLOBIN_PERCENT_NUMBER_OF_BITS);


        // The state comes from the raw integer, but the scaled value is computed for every raw
        // value, so a sentinel still yields a number: raw 4094 becomes about 40.94 with state
        // AMBIENT_LIGHT_TOO_HIGH, and only the state tells it apart from a reading.
        mTotalHemoglobinConcentrationReadingState = toTotalHemoglobinConcentrationReadingState(totalHemoglobinConcentrationInt);
        mTotalHemoglobinConcentration = totalHemoglobinConcentrationInt * PAYLOAD_TOTAL_HEMOGLOBIN_CONCENTRATION_SCALE;

        // A raw 1023 here becomes about 102.3 with state INVALID, which is above the 0 to 100
        // range that a valid reading can reach.
        mPreviousSaturatedHemoglobinPercentReadingState = toSaturatedHemoglobinPercentReadingState(previousSaturatedHemoglobinPercentInt);
        mPreviousSaturatedHemoglobinPercent = previousSaturatedHemoglobinPercentInt * PAYLOAD_SATURATED_HEMOGLOBIN_PERCENT_SCALE;

        mCurrentSaturatedHemoglobinPercentReadingState = toSaturatedHemoglobinPercentReadingState(currentSaturatedHemoglobinPercentInt);
        mCurrentSaturatedHemoglobinPercent = currentSaturatedHemoglobinPercentInt * PAYLOAD_SATURATED_HEMOGLOBIN_PERCENT_SCALE;
    }

    /** @return Service specific notifications to the host. */
    public Set<Notification> getNotifications() {
        return mNotifications;
    }

    /** @return A calculated value for the toal balance of hemoglobin in the muscle in grams/decilitre. */
    public double getTotalHemoglobinConcentration() {
        return mTotalHemoglobinConcentration;
    }

    /** @return Reports any error flags associated with the last measurement value. */
    public ReadingState getTotalHemoglobinConcentrationReadingState() {
        return mTotalHemoglobinConcentrationReadingState;
    }

    /** @return A calculated value for the balance of hemoglobin in the muscle that is saturated with oxygen (as a percent 0 - 100.0). */
    public double getPreviousSaturatedHemoglobinPercent() {
        return mPreviousSaturatedHemoglobinPercent;
    }

    /** @return Reports any error flags associated with the last measurement value. */
    public ReadingState getPreviousSaturatedHemoglobinPercentReadingState() {
        return mPreviousSaturatedHemoglobinPercentReadingState;
    }

    /** @return A calculated value for the balance of hemoglobin in the muscle that is saturated with oxygen (as a percent 0 - 100.0). */
    public double getCurrentSaturatedHemoglobinPercent() {
        return mCurrentSaturatedHemoglobinPercent;
    }

    /** @return Reports any error flags associated with the last measurement value. */
    public ReadingState getCurrentSaturatedHemoglobinPercentReadingState() {
        return mCurrentSaturatedHemoglobinPercentReadingState;
    }

    /** @return Service specific capabilities supported by the ANT+. */
    public Set<Capability> getCapabilities() {
        return mCapabilities;
    }

    /**
     * Matches the MEASUREMENT case that ANTDataPageMoxy.create uses to build this class.
     */
    @Override
    public ANTMoxyPageType getANTDataPageMoxyType() {
        return ANTMoxyPageType.MEASUREMENT;
    }

    /**
     * Shows only the total concentration and the current percent; the event count, the sets, the
     * previous percent and all reading states are left out.
     */
    @Override
    public String toString() {
        return "ANTMoxyMeasurementPage{" +
               " totHemoConc=" + mTotalHemoglobinConcentration +
               " currentSatHemo=" + mCurrentSaturatedHemoglobinPercent +
               '}';
    }

}
