/*
 * Decodes the calibration response page from a Decoder in wire order: mode flags, a skipped spare
 * byte, temperature, zero offset and spin-down time; encode builds the matching request through
 * FECEncoder. The flag bits match the ones set by FECEncoder.encodeCalibrationRequest1. Each value
 * stays null when its raw field is all ones. Zero offset and spin-down time are also dropped
 * unless their mode flag is set.
 */
package com.ralrevio.connector.packets.fec;

import com.ralrevio.common.codecs.Decoder;

public class FECCalibrationRequestResponsePacket extends FECPacket {
    public boolean mZeroOffsetCalibration = false;
    public boolean mSpinDownCalibration = false;
    public Double mTemperature;
    public Double mZeroOffset;
    public Double mSpinDownTimeMS;   //in mills

    public static byte[] encode (boolean zeroOffsetCalibration, boolean spinDown) {
        return FECEncoder.encodeCalibrationRequest1(zeroOffsetCalibration,spinDown);
    }

    public FECCalibrationRequestResponsePacket(Decoder decoder) {
        super(PacketType.FECCalibrationRequestResponsePacket);

        int byte0 = decoder.uint8();
        if ((byte0 & 0x40) == 0x40) {  //0x40 bit set
            mZeroOffsetCalibration = true;
        }
        if ((byte0 & 0x80) == 0x80) {  //0x80 bit set
            mSpinDownCalibration = true;
        }

        // Read and discarded so that the temperature is taken from the right byte.
        decoder.uint8(); //Spare

        double tempTemperature = decoder.uint8();  // temperature (0.5 deg C resolution, offset of -25 deg C)
        if (tempTemperature != 0xFF) {
            // e.g. raw 70 gives 70 / 2 - 25 = 10.0 degrees C; raw 0xFF leaves mTemperature null.
            mTemperature = (tempTemperature / 2.0) - 25.0;
        }

        double tempZeroOffset = decoder.uint16(); // zero offset
        if ((mZeroOffsetCalibration) && (tempZeroOffset != 0xFFFF)) {
            // Kept raw, without scaling, as mSpinDownTimeMS is below.
            mZeroOffset = tempZeroOffset;
        }

        double tempSpinDown = decoder.uint16(); // spin down time
        if ((mSpinDownCalibration) && (tempSpinDown != 0xFFFF)) {
            mSpinDownTimeMS = tempSpinDown;
        }

    }

    public Double getSpinDownTime() {
        return mSpinDownTimeMS;
    }

    public Double getTemperature() {
        return mTemperature;
    }

    public Double getZeroOffset() {
        return mZeroOffset;
    }

    public boolean isSpinDownCalibration() {
        return mSpinDownCalibration;
    }

    public boolean isZeroOffsetCalibration() {
        return mZeroOffsetCalibration;
    }

    @Override
    public String toString() {
        return "FECCalibrationRequestResponsePacket [" +
               "Zero Offset Calib: " + mZeroOffsetCalibration +
               ", Spin Down Calib: " + mSpinDownCalibration +
               ", Temp (degC): " + mTemperature +
               ", Zero Offset: " + mZeroOffset +
               ", Spin Down Time (ms): " + mSpinDownTimeMS + "]";
    }

}
