/*
 * Decodes the Shimano battery level and number of speeds page from fixed single-byte offsets: byte
 * 1 the remote switch input, bytes 2 and 3 the front and rear gear codes, byte 4 the battery level
 * and byte 5 the system status. Each gear code is also turned into a ShiftingFeatureStatus, and
 * getGearIndex uses that status to decide whether the code can be turned into a zero-based index.
 * The page-number byte 0 is not read here, since the factory has already dispatched on it.
 */
package com.ralrevio.connector.pages.shimano;

import com.dsi.ant.message.MessageUtils;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.GearSelection;

public class ANTDataPageShimBattSpeeds extends ANTDataPageShim {

    public enum SystemStatus {

        /**
         * Normal => 0
         */
        NORMAL(0),

        /**
         * Adjusting => 1
         */
        ADJUSTING(1),

        /**
         * Resetting => 2
         */
        RESETTING(2),

        INVALID(255);

        public final int mRawValue;

        SystemStatus(int rawValue) {
            mRawValue = rawValue;
        }

        private boolean equals(int rawValue) {
            return rawValue == mRawValue;
        }

        /**
         * Linear scan with INVALID as the fallback, so an unrecognised byte such as 7 becomes
         * INVALID, as does 255 itself.
         */
        public static SystemStatus fromRawValue(int rawValue) {
            for (SystemStatus s : VALUES) {
                if (s.equals(rawValue)) {
                    return s;
                }
            }
            return INVALID;
        }

        public int getRawValue() {
            return mRawValue;
        }

        public final static SystemStatus[] VALUES = SystemStatus.values();
    }

    public final RemoteSwitchInput mRemoteSwitchInput;
    /**
     * Raw byte kept alongside its status because getGearIndex needs both: the status to check
     * validity and the code to compute the index.
     */
    public final int mFrontGearCode;
    public final int mRearGearCode;
    public final ShiftingFeatureStatus mFrontGearStatus;
    public final ShiftingFeatureStatus mRearGearStatus;
    public final SystemStatus mSystemStatus;
    public final int mBatteryLevelPercent;

    /**
     * Battery Level and Number of Speeds #0
     */
    public ANTDataPageShimBattSpeeds(byte[] payload) {

        // Each field is one byte at a fixed offset; byte 0 is skipped.
        mRemoteSwitchInput = new RemoteSwitchInput((int) MessageUtils.numberFromBytes(payload, 1, 1));

        mFrontGearCode = (int) MessageUtils.numberFromBytes(payload, 2, 1);
        mFrontGearStatus = ShiftingFeatureStatus.fromRawValue(mFrontGearCode);

        mRearGearCode = (int) MessageUtils.numberFromBytes(payload, 3, 1);
        mRearGearStatus = ShiftingFeatureStatus.fromRawValue(mRearGearCode);

        // The range check is in a static helper so callers can read the battery level straight
        // from raw bytes without building a page.
        mBatteryLevelPercent = readBatteryLevel(payload);

        mSystemStatus = SystemStatus.fromRawValue((int) MessageUtils.numberFromBytes(payload, 5, 1));
    }

    /**
     * Reads byte 4 and maps anything outside 0–100 to 0, e.g. 0xFF reads as 255 and gives 0, while
     * 87 stays 87.
     */
    public static int readBatteryLevel(byte[] bytes) {
        final int batteryLevel = (int) MessageUtils.numberFromBytes(bytes, 4, 1);
        return (batteryLevel < 0 || batteryLevel > 100) ? 0 : batteryLevel;
    }

    @Override
    public ANTDataPageShimType getANTDataPageShimType() {
        return ANTDataPageShimType.BATTERY_LEVEL_AND_NUMBER_OF_SPEEDS;
    }

    public int getBatteryLevelPercent() {
        return mBatteryLevelPercent;
    }

    /**
     * Returns the gear index (0 indexed) of the specified gear type.
     * Returns -1 if the gear index is invalid.
     *
     * @param gearType The gear type to check.
     * @return The gear index or -1 if invalid.
     */
    public int getGearIndex(GearSelection.GearType gearType) {
        // A valid gear code counts from 1, so code 3 becomes index 2; an invalid status gives -1
        // without using the code.
        switch (gearType) {
            case FRONT:
                if (mFrontGearStatus != ShiftingFeatureStatus.VALID) {
                    return -1;
                } else {
                    return mFrontGearCode - 1;
                }
            case REAR:
                if (mRearGearStatus != ShiftingFeatureStatus.VALID) {
                    return -1;
                } else {
                    return mRearGearCode - 1;
                }
        }

        // Reached only when the type is neither FRONT nor REAR, since both cases return.
        Logger.assert_(gearType);
        return -1;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("ANTDataPageShimBattSpeeds [")
                .append("sys=").append(mSystemStatus)
                .append(" frontShift=").append(mFrontGearStatus)
                .append(" rearShift=").append(mRearGearStatus)
                .append(" frontSpd=").append(mFrontGearCode)
                .append(" rearSpd=").append(mRearGearCode)
                .append(" switchIn=").append(mRemoteSwitchInput)
                .append(" batt=").append(mBatteryLevelPercent)
                .append("]")
                .toString();
    }

}
