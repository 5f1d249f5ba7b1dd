/*
 * Decodes a calibration-in-progress page from a Decoder, reading its fields strictly in wire
 * order: mode flags, condition byte, temperature, target speed and target spin-down time. Each
 * read consumes bytes, so reordering the reads shifts every later field. Numeric fields stay null
 * when the raw value is the all-ones sentinel. The spin-down time is also left null unless
 * spin-down calibration is flagged.
 */
package com.ralrevio.connector.packets.fec;

import com.ralrevio.common.codecs.Decoder;

public class FECCalibrationInProgressPacket extends FECPacket {
    public boolean mZeroOffsetCalibration = false;
    public boolean mSpinDownCalibration = false;
    public Double mTemperature;
    public FECCalibrationTemperatureCondition mTempCondition;
    public FECCalibrationSpeedCondition mSpeedCondition;
    public Double mTargetSpeed;        // in m/s
    public Double mTargetSpinDownTimeMS;   //in mills

    /**
     * Decodes the calibration-in-progress data page.
     */
    public FECCalibrationInProgressPacket(Decoder decoder) {
        super(PacketType.FECCalibrationInProgressPacket);

        // Bit 6 (0x40) flags zero-offset calibration and bit 7 (0x80) flags spin-down calibration;
        // both may be set at once.
        int byte0 = decoder.uint8();
        if ((byte0 & 0x40) == 0x40) {  //0x40 bit set
            mZeroOffsetCalibration = true;
        }
        if ((byte0 & 0x80) == 0x80) {  //0x80 bit set
            mSpinDownCalibration = true;
        }

        // Only the high nibble is kept: bits 4-5 give the temperature condition and bits 6-7 the
        // speed condition; e.g. 0x90 gives temperature 1 (TOO_LOW) and speed 2 (OK). Speed code 3
        // has no constant, so mSpeedCondition can be null.
        int byte1 = decoder.uint8() & 0xF0;
        mTempCondition = FECCalibrationTemperatureCondition.fromCode((byte1 >> 4) & 0x03);
        mSpeedCondition = FECCalibrationSpeedCondition.fromCode((byte1 >> 6) & 0x03);

        // Temperature
        double tempTemperature = decoder.uint8();  // temperature (0.5 deg C resolution, offset of -25 deg C)
        if (tempTemperature != 0xFF) {
            // e.g. raw 90 gives 90 / 2 - 25 = 20.0 degrees C.
            mTemperature = (tempTemperature / 2.0) - 25.0;
        }

        double tempTargetSpeed = decoder.uint16(); // target speed (0.001 m/s resolution)
        if (tempTargetSpeed != 0xFFFF) {
            // e.g. raw 8333 gives 8.333 m/s.
            mTargetSpeed = tempTargetSpeed / 1000.0;
        }

        double tempAutozero = decoder.uint16(); // target spin down time, only used for spin down calibration
        if ((mSpinDownCalibration) && (tempAutozero != 0xFFFF)) {
            // Stored as the raw value, without scaling.
            mTargetSpinDownTimeMS = tempAutozero;
        }
    }

    public FECCalibrationSpeedCondition getSpeedCondition() {
        return mSpeedCondition;
    }

    public Double getTargetSpeed() {
        return mTargetSpeed;
    }

    public Double getTargetSpinDownTime() {
        return mTargetSpinDownTimeMS;
    }

    public Double getTemperature() {
        return mTemperature;
    }

    public FECCalibrationTemperatureCondition getTemperatureCondition() {
        return mTempCondition;
    }

    public boolean isSpinDownCalibration() {
        return mSpinDownCalibration;
    }

    public boolean isZeroOffsetCalibration() {
        return mZeroOffsetCalibration;
    }

    @Override
    public String toString() {
        return "FECCalibrationInProgressPacket [" +
               "Zero Offset Calib: " + mZeroOffsetCalibration +
               ", Spin Down Calib: " + mSpinDownCalibration +
               ", Temp (degC): " + mTemperature +
               ", Temp Condition: " + mTempCondition +
               ", Speed Condition: " + mSpeedCondition +
               ", Target Speed (m/s): " + mTargetSpeed +
               ", Target Spin Down Time (ms): " + mTargetSpinDownTimeMS + "]";
    }

}
