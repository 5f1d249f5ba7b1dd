/*
 * Decodes the ANT+ shift system status page into current and total gear counts for the front and
 * rear. The constructor takes a per-thread Decoder from DECODERS, resets it to the payload, skips
 * bytes 0–2, and splits bytes 3 and 4 into 3-bit front and 5-bit rear fields. The getters then
 * pick the front or rear value for a given GearSelection.GearType, and getCurrentGear turns the
 * all-ones error codes into a single sentinel.
 */
package com.ralrevio.connector.pages.antplus.shifting;

import com.dsi.ant.message.MessageUtils;
import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.GearSelection;

/**
 * Data Page #1 – Shift System Status
 */
public class ANTDataPageShiftingSystemStatus extends ANTDataPageShifting {

    /**
     * Returned by getTotalNumberOfGears when the gear type matches neither FRONT nor REAR.
     */
    public static final int GEAR_COUNT_ERROR = 0;

    /**
     * Single sentinel that getCurrentGear returns for either error code below, so callers need
     * only one check.
     */
    public static final int CURRENT_GEAR_ERROR = -1;

    /**
     * All three bits of the front field set (0b111), which the page uses to flag a front error.
     */
    public static final int CURRENT_GEAR_ERROR_FRONT = 7;

    /**
     * All five bits of the rear field set (0b11111), which the page uses to flag a rear error.
     */
    public static final int CURRENT_GEAR_ERROR_REAR = 31;

    public final int mTotalGearsRear;
    public final int mCurrentGearRear;

    public final int mTotalGearsFront;
    public final int mCurrentGearFront;

    /**
     * byte[0] Page Number                    = 1
     * byte[3][7:5] Current Front Gear Position     0x7 = Error
     * byte[3][4:0] Current Rear Gear Position      0x1F = Error
     * byte[4][7:5] Total Number of Front Positions
     * byte[4][4:0] Total Number of Rear Positions
     *
     * @param pageType the page type
     * @param payload the raw page bytes
     */
    public ANTDataPageShiftingSystemStatus(ANTDataPageShiftingType pageType, byte[] payload) {
        super(pageType);

        // The decoder is shared by every page built on this thread, so it must be reset to this
        // payload before any read, or it would continue from the previous payload's position.
        final Decoder decoder = DECODERS.get();
        decoder.reset(payload);

        decoder.uint8();    // page num
        decoder.uint8();
        decoder.uint8();

        // Byte 3 packs both current gears, e.g. 0x45 (0100 0101) gives rear 5 from the low bits
        // and front 2 from the top three.
        int d = decoder.uint8();
        mCurrentGearRear = MessageUtils.numberFromBits(d, 0x1F, 0);
        mCurrentGearFront = MessageUtils.numberFromBits(d, 0xE0, 5);

        d = decoder.uint8();
        mTotalGearsRear = MessageUtils.numberFromBits(d, 0x1F, 0);
        mTotalGearsFront = MessageUtils.numberFromBits(d, 0xE0, 5);
    }

    /**
     * Returns the constant type whatever was passed to the constructor.
     */
    @Override
    public ANTDataPageShiftingType getPageType() {
        return ANTDataPageShiftingType.SHIFT_SYSTEM_STATUS;
    }

    public int getTotalNumberOfGears(GearSelection.GearType gearType) {
        switch (gearType) {
            case FRONT:
                return mTotalGearsFront;
            case REAR:
                return mTotalGearsRear;
            default:
                Logger.assert_(gearType);
                return GEAR_COUNT_ERROR;
        }
    }

    /**
     * Raw values are returned unchanged except the error codes, e.g. a rear field of 31 yields -1
     * while 30 yields 30.
     */
    public int getCurrentGear(GearSelection.GearType gearType) {
        switch (gearType) {
            case FRONT:
                return (mCurrentGearFront != CURRENT_GEAR_ERROR_FRONT) ? mCurrentGearFront : CURRENT_GEAR_ERROR;
            case REAR:
                return (mCurrentGearRear != CURRENT_GEAR_ERROR_REAR) ? mCurrentGearRear : CURRENT_GEAR_ERROR;
            default:
                Logger.assert_(gearType);
                return CURRENT_GEAR_ERROR;
        }
    }

    /**
     * One Decoder per thread, created with an empty buffer and reused so each page construction
     * avoids allocating one.
     */
    public static final ThreadLocal<Decoder> DECODERS = new ThreadLocal<Decoder>() {
        @Override
        public Decoder initialValue() {
            return new Decoder(new byte[0]);
        }
    };

}
