/*
 * Decodes one ANT+ battery status page in the constructor into final fields, which the getters
 * return unchanged. Only bytes 2 to 7 are read, so data needs at least 8 bytes or an
 * ArrayIndexOutOfBoundsException is thrown.
 */
package com.ralrevio.connector.pages.antplus;

import com.dsi.ant.plugins.antplus.pcc.defines.BatteryStatus;
import com.ralrevio.common.codecs.Decode;
import com.ralrevio.connector.pages.ANTDataPage;

/**
 * ANT+ common page 82, Battery Status. Byte 2: number of batteries (bits 0-3) and battery
 * identifier (bits 4-7); bytes 3-5: cumulative operating time in ticks; byte 6: fractional
 * voltage in 1/256 V; byte 7: coarse voltage (bits 0-3), status (bits 4-6) and tick resolution
 * (bit 7: 2 s, else 16 s).
 */
public class ANTDataPageCommonBattStatus extends ANTDataPage {

    public final int mNumberOfBatteries;
    public final int mIdentifier;
    public final int mCumulativeOperatingTimeResolutionSeconds;
    public final int mCumulativeOperatingTimeSeconds;
    public final double mBatteryVoltage;
    public final BatteryStatus mBatteryStatus;

    public ANTDataPageCommonBattStatus(byte[] data) {
        int batteryId = Decode.uint8(data[2]);
        mNumberOfBatteries = batteryId & 0x0F;
        mIdentifier = (batteryId >> 4) & 0x0F;
        int descriptive = Decode.uint8(data[7]);
        // Byte 7 is read before the time because its bit 7 sets the tick length: 2 s when set, 16
        // s when clear.
        mCumulativeOperatingTimeResolutionSeconds = (descriptive & 0x80) != 0 ? 2 : 16;
        // The tick count is three bytes, low byte first: 0x10 0x00 0x00 gives 16 ticks, so 32 s at
        // 2 s a tick or 256 s at 16 s. Even the largest count, 0xFFFFFF × 16 = 268435440, fits in
        // an int.
        int ticks = Decode.uint8(data[3]) | (Decode.uint8(data[4]) << 8) | (Decode.uint8(data[5]) << 16);
        mCumulativeOperatingTimeSeconds = ticks * mCumulativeOperatingTimeResolutionSeconds;
        // Whole volts come from the low nibble of byte 7 and the fraction from byte 6: a nibble of
        // 3 and a byte 6 of 128 give 3 + 128/256 = 3.5 V.
        mBatteryVoltage = (descriptive & 0x0F) + Decode.uint8(data[6]) / 256.0;
        mBatteryStatus = toBatteryStatus((descriptive >> 4) & 0x07);
    }

    /**
     * Status codes 0 and 6 fall through to UNKNOWN, and code 7 gives INVALID.
     */
    private static BatteryStatus toBatteryStatus(int code) {
        switch (code) {
            case 1:
                return BatteryStatus.NEW;
            case 2:
                return BatteryStatus.GOOD;
            case 3:
                return BatteryStatus.OK;
            case 4:
                return BatteryStatus.LOW;
            case 5:
                return BatteryStatus.CRITICAL;
            case 7:
                return BatteryStatus.INVALID;
            default:
                return BatteryStatus.UNKNOWN;
        }
    }

    public int getNumberOfBatteries() {
        return mNumberOfBatteries;
    }

    public int getIdentifier() {
        return mIdentifier;
    }

    public int getCumulativeOperatingTimeResolutionSeconds() {
        return mCumulativeOperatingTimeResolutionSeconds;
    }

    public int getCumulativeOperatingTimeSeconds() {
        return mCumulativeOperatingTimeSeconds;
    }

    public double getBatteryVoltage() {
        return mBatteryVoltage;
    }

    public BatteryStatus getBatteryStatus() {
        return mBatteryStatus;
    }
}
