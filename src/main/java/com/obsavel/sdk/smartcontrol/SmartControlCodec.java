/*
 * Unmasks and parses trainer packets into ConfigData and PowerData. Each parser first checks the
 * API key through AuthClient and rejects short packets. It then runs decodeBytes, which rewrites
 * the caller's array in place, and reads big-endian fields at fixed offsets. The crc helpers here
 * drive this unmasking and also the masking in SmartControlCommands.
 */
package com.obsavel.sdk.smartcontrol;

import com.obsavel.sdk.AuthClient;
import com.obsavel.sdk.exceptions.APIKeyException;
import com.obsavel.sdk.exceptions.InvalidDataException;

public final class SmartControlCodec {
    /**
     * Divisor that turns raw fixed-point counts into real values, so a spindown count of 25000
     * becomes 2.5.
     */
    public static double scaleFactor = 10000.0;
    public static double speedConstant = 0.00016964600329384883;
    public static int[] crcTable = {0, 145, 227, 114, 7, 150, 228, 117, 14, 159, 237, 124, 9, 152, 234, 123, 28, 141, 255, 110,
            27, 138, 248, 105, 18, 131, 241, 96, 21, 132, 246, 103, 56, 169, 219, 74, 63, 174, 220, 77, 54, 167, 213,
            68, 49, 160, 210, 67, 36, 181, 199, 86, 35, 178, 192, 81, 42, 187, 201, 88, 45, 188, 206, 95, 112, 225, 147,
            2, 119, 230, 148, 5, 126, 239, 157, 12, 121, 232, 154, 11, 108, 253, 143, 30, 107, 250, 136, 25, 98, 243,
            129, 16, 101, 244, 134, 23, 72, 217, 171, 58, 79, 222, 172, 61, 70, 215, 165, 52, 65, 208, 162, 51, 84, 197,
            183, 38, 83, 194, 176, 33, 90, 203, 185, 40, 93, 204, 190, 47, 224, 113, 3, 146, 231, 118, 4, 149, 238, 127,
            13, 156, 233, 120, 10, 155, 252, 109, 31, 142, 251, 106, 24, 137, 242, 99, 17, 128, 245, 100, 22, 135, 216,
            73, 59, 170, 223, 78, 60, 173, 214, 71, 53, 164, 209, 64, 50, 163, 196, 85, 39, 182, 195, 82, 32, 177, 202,
            91, 41, 184, 205, 92, 46, 191, 144, 1, 115, 226, 151, 6, 116, 229, 158, 15, 125, 236, 153, 8, 122, 235, 140,
            29, 111, 254, 139, 26, 104, 249, 130, 19, 97, 240, 133, 20, 102, 247, 168, 57, 75, 218, 175, 62, 76, 221,
            166, 55, 69, 212, 161, 48, 66, 211, 180, 37, 87, 198, 179, 34, 80, 193, 186, 43, 89, 200, 189, 44, 94, 207};

    /**
     * Advances a running CRC by one byte. Both h and d must lie in 0 to 255, or the table lookup
     * goes out of bounds.
     */
    public static int crcStep(int h, int d) {
        h = crcTable[h ^ d];
        return h;

    }

    /**
     * Folds each byte, taken as unsigned, into the CRC starting from h. An empty array returns h
     * unchanged.
     */
    public static int crcOfBytes(int h, byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            h = crcTable[h ^ (bytes[i] & 0xFF)];
        }
        return h;
    }

    public static ConfigData parseConfigData(byte[] data) throws APIKeyException, InvalidDataException {
        AuthClient.INSTANCE.validateKey();

        // Thirteen bytes cover offsets 0 to 11 read below, plus the trailing seed byte that
        // decodeBytes consumes.
        if (data.length < 13) {
            throw new InvalidDataException("Invalid Config Data");
        }
        data = decodeBytes(data);
        ConfigData configData = new ConfigData();
        configData.calibrationState = ConfigData.CalibrationState.fromInt(data[7] & 0xFF);
        // Offsets 8 to 11 form a big-endian 32-bit count.
        int spintime = ((data[8] & 0xFF) << 24) | ((data[9] & 0xFF) << 16) | ((data[10] & 0xFF) << 8) | (data[11] & 0xFF);
        configData.spindownTime = spintime / scaleFactor;

        return configData;
    }

    public static PowerData parseSmartControlData(byte[] durtyData, byte[] deviceID) throws APIKeyException, InvalidDataException {
        AuthClient.INSTANCE.validateKey();

        // Fourteen bytes cover the cadence at offset 12 plus the trailing seed byte.
        if (durtyData.length < 14) {
            throw new InvalidDataException("Invalid Smart Control Data");
        }

        byte[] bytes = decodeBytes(durtyData);

        PowerData smartControlData = new PowerData();

        smartControlData.mode = PowerData.ControlMode.fromInt(bytes[0] & 0xFF);
        smartControlData.targetResistance = (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF);
        smartControlData.power = (bytes[3] & 0xFF) << 8 | (bytes[4] & 0xFF);

        int speed = (bytes[5] & 0xFF) << 8 | (bytes[6] & 0xFF);
        double velo;
        // Longer packets carry speed directly, in thousandths, at offsets 13 to 16, so 25500 gives
        // 25.5.
        if (bytes.length >= 18) {
            velo = (((bytes[13] & 0xFF) << 24) | ((bytes[14] & 0xFF) << 16) | ((bytes[15] & 0xFF) << 8) | (bytes[16] & 0xFF)) / 1000.0;
        } else if (speed != 0 && speed != 65535) {
            double seconds_per_km = speed / (scaleFactor * 3600);
            velo = speedConstant / seconds_per_km;
        } else {
            velo = 0;
        }
        smartControlData.speedKPH = velo;
        smartControlData.cadenceRPM = (bytes[12] & 0xFF);

        AuthClient.INSTANCE.markDevice("Control v1", AuthClient.toHex(deviceID));
        return smartControlData;

    }

    // Unmasks every byte but the last in place, using the running CRC seeded from the trailing byte.
    public static byte[] decodeBytes(byte[] bytes) {
        int newCRC, oldCRC;
        newCRC = bytes[bytes.length - 1] & 0xFF;
        oldCRC = crcTable[newCRC ^ 0x42];
        for (int i = 0; i < bytes.length - 1; i++) {
            bytes[i] ^= oldCRC;
            newCRC = bytes[i] & 0xFF;
            oldCRC = crcTable[oldCRC ^ newCRC];
        }
        return bytes;
    }
}
