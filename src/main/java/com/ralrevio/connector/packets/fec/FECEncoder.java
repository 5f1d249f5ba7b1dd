/*
 * Builds outgoing fitness-equipment control pages as byte arrays, with one static method per page.
 * Each method writes the page number first, matching the number in its name (e.g. 0x30 for 48),
 * fills reserved bytes mostly with 0xFF, and scales each value to an integer at the page's
 * resolution. A null argument, where one is allowed, is written as a fixed no-value marker
 * instead.
 */
package com.ralrevio.connector.packets.fec;

import com.ralrevio.common.codecs.Encoder;

import unnamed.StringHelpers;

public class FECEncoder {

    // Encode essential FEC commands
    public static byte[] encodeBasicResistance48(double resistance) {
        // Eight bytes; e.g. resistance 37.3 becomes round(74.6) = 75 in the last byte.
        return new Encoder()
                .uint8(0x30)
                .uint8(0xFF)
                .uint8(0xFF)
                .uint8(0xFF)
                .uint8(0xFF)
                .uint8(0xFF)
                .uint8(0xFF)
                .uint8_latch((int) Math.round(resistance * 2))  //resistance is encoded as Nx2 for resolution of 0.5%
                .toByteArray();
    }

    public static byte[] encodeCalibrationRequest1(boolean zeroOffset, boolean spinDown) {
        // Bit 7 requests spin-down and bit 6 requests zero-offset calibration, the same bits the
        // calibration packets decode; setting both gives 0xC0. The fields that follow are fixed
        // filler.
        Encoder encoder = StringHelpers.encodeUint8(0x01);
        int byte1 = 0x00;
        if (spinDown) {
            byte1 |= 0x80;
        }
        if (zeroOffset) {
            byte1 |= 0x40;
        }
        encoder.uint8(byte1);
        encoder.uint8(0x00);
        encoder.uint8(0xFF);
        encoder.uint16(0xFFFF);
        encoder.uint16(0xFFFF);
        return encoder.toByteArray();
    }

    public static byte[] encodeRequestDataPage70(int dataPageNumber) {
        return new Encoder()
                .uint8(0x46)
                .uint16(0xFFFF)     //Reserved
                .uint8(0xFF)
                .uint8(0xFF)
                .uint8(0x03)        // Bits 0 and 1 set
                .uint8_latch(dataPageNumber)
                .uint8(0x01)
                .toByteArray();
    }

    public static byte[] encodeTargetPower49(double targetPowerInW) {
        // Rounded, not truncated; e.g. 250.1 W becomes round(1000.4) = 1000.
        return new Encoder()
                .uint8(0x31)
                .uint8(0xFF)
                .uint8(0xFF)
                .uint8(0xFF)
                .uint8(0xFF)
                .uint8(0xFF)
                .uint16_latch((int) Math.round(targetPowerInW * 4.0))  // Resolution of 0.25W
                .toByteArray();
    }

    public static byte[] encodeTrackResistance51(Double simulatedGradePercentage,
            Double simulatedCrr) {
        Encoder encoder = new Encoder()
                .uint8(0x33)
                .uint8(0xFF)         //Reserved x4
                .uint8(0xFF)
                .uint8(0xFF)
                .uint8(0xFF);
        // Grade is offset by 200 and scaled by 100, then truncated; e.g. 5 becomes 20500 and -3.5
        // becomes 19650.
        if (simulatedGradePercentage != null) {
            encoder.uint16_latch((int) ((simulatedGradePercentage + 200) * 100));
        } else {
            encoder.uint16(0xFFFF);  //No change
        }
        // e.g. simulatedCrr 0.004 becomes 80.
        if (simulatedCrr != null) {
            encoder.uint8_latch((int) (simulatedCrr * 20000));
        } else {
            encoder.uint8(0xFF);
        }
        return encoder.toByteArray();
    }

    public static byte[] encodeUserConfiguration55(Double userWeightKg, Double bikeWeightKg,
            Double wheelDiameterM, Double rollingResistance,
            Double gearRatioRoundedTo2dp) {
        Encoder encoder = StringHelpers.encodeUint8(0x37);
        // User weight goes in steps of 0.01 kg and is truncated; e.g. 75.5 kg becomes 7550, and
        // null is written as 0.
        if (userWeightKg != null) {
            encoder.uint16_latch((int) (userWeightKg * 100));
        } else {
            encoder.uint16(0);
        }
        encoder.uint8(0xFF);
        int bikeWeightKgEncoded = 0x0F;

        if (bikeWeightKg != null) {
            // Bike weight is capped at 10 and truncated to whole kilograms, so 12.4 gives 10 and
            // 8.7 gives 8.
            bikeWeightKg = bikeWeightKg > 10.0 ? 10.0 : bikeWeightKg;  // Limit bike weight to a max of 10kg.
            bikeWeightKgEncoded = bikeWeightKg.intValue();
        }
        int wheelDiameterTimes10Encoded = 0xFFF;
        if (wheelDiameterM != null) {
            wheelDiameterTimes10Encoded = (int) (20 * wheelDiameterM);  //20 is the inverse of 0.05 encoding resolution
        }

        // Bike weight fills the low 4 bits and wheel diameter the bits above; e.g. 8 kg and 0.5 m
        // (encoded 10) give 8 | 160 = 0xA8.
        encoder.uint16_latch(bikeWeightKgEncoded | (wheelDiameterTimes10Encoded << 4));
        encoder.uint8(rollingResistance != null ? (int) (rollingResistance * 100) : 0x00);
        encoder.uint8_latch(gearRatioRoundedTo2dp != null ? (int) (gearRatioRoundedTo2dp / 0.03) : 0x00);    // encoded with resolution of 0.03
        return encoder.toByteArray();
    }

    public static byte[] encodeWindResistance50(Double windResistanceCoeff,
            Double windSpeedMs, Double draftingFactor) {
        Encoder encoder = new Encoder()
                .uint8(0x32)
                .uint8(0xFF)         // Reserved x4
                .uint8(0xFF)
                .uint8(0xFF)
                .uint8(0xFF);
        // e.g. a coefficient of 0.51 becomes 51.
        if (windResistanceCoeff != null) {
            encoder.uint8_latch((int) (windResistanceCoeff * 100));         //Resolution x 100
        } else {
            encoder.uint8(0xFF);
        }
        if (windSpeedMs != null) {
            // The fraction is dropped before the offset is added; e.g. -3.6 m/s becomes -3 + 127 =
            // 124.
            encoder.uint8_latch(windSpeedMs.intValue() + 127);                   //Offset of -127
        } else {
            encoder.uint8(0xFF);
        }
        if (draftingFactor != null) {
            encoder.uint8_latch((int) (draftingFactor * 100));               //Resolution x 100
        } else {
            encoder.uint8(0xFF);
        }
        return encoder.toByteArray();
    }

}
