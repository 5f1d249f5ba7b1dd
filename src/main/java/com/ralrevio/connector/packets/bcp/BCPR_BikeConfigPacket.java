/*
 * Builds request byte arrays for reading and writing a bike's configuration, and decodes the
 * configuration response. Each request starts with an opcode byte, 1 for get and 2 for set. The
 * next byte is a field byte whose low bits pick the field: 1 for shifting type, 2 for front gears,
 * 4 for rear gears, and 0 for brake location. On set requests, its 128 bit carries brake location
 * 0. Set builders log an error and return null when passed a brake location or shifting type of
 * 255. The constructor reads the same bitmap layout back, and getEventType turns the opcode plus
 * the base response result into an event number.
 */
package com.ralrevio.connector.packets.bcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Log;
import com.ralrevio.crux.data_types.CruxBikeGearCfg;
import com.ralrevio.crux.product_specific.kickr_bike.CruxKickrBikeBrakeLocation;
import com.ralrevio.crux.product_specific.kickr_bike.CruxKickrBikeShiftingCfgType;

public class BCPR_BikeConfigPacket extends BCPR_Packet {

    public static final String TAG = "BCPR_BikeConfigPacket";

    /**
     * Get request: opcode 1 followed by selector 0, the brake location field.
     */
    public static byte[] encodeGetBrakeLocation() {
        Encoder encoder = new Encoder();
        encoder.uint8(1);
        encoder.uint8_latch(0);
        return encoder.toByteArray();
    }

    // Set requests start with opcode 2; brake location 0 sets the high bit of the field byte
    public static byte[] encodeSetBrakeLocation(int brakeLocation) {
        Encoder encoder = new Encoder();
        encoder.uint8(2);
        switch (brakeLocation) {
            case 0:
                encoder.uint8(128);
                break;
            case 1:
                encoder.uint8(0);
                break;
            case 255:
                Log.e(TAG, "encodeSetBrakeLocation location is unknown");
                return null;
        }
        return encoder.toByteArray();
    }

    /**
     * Get request for the front gear field, selector 2, matching bit 2 of the response bitmap.
     */
    public static byte[] encodeGetGearCfgFront() {
        Encoder encoder = new Encoder();
        encoder.uint8(1);
        encoder.uint8_latch(2);
        return encoder.toByteArray();
    }

    /**
     * The field byte is 2, or 130 when brake location is 0 (128 + 2). Each cog tooth count
     * follows, then zero bytes pad the list to three entries, so two cogs give tooth, tooth, 0. A
     * cog count of three or more adds no padding.
     */
    public static byte[] encodeSetGearCfgFront(CruxBikeGearCfg gears, int brakeLocation) {
        Encoder encoder = new Encoder();
        encoder.uint8(2);
        switch (brakeLocation) {
            case 0:
                encoder.uint8(130);
                break;
            case 255:
                Log.e(TAG, "encodeSetGearCfgFront location is unknown");
                return null;
            default:
                encoder.uint8(2);
                break;
        }
        final int cogCount = gears.getCogCount();
        for (int i = 0; i < cogCount; i++) {
            int cogToothCount = gears.getCogToothCount(i);
            encoder.uint8_latch(cogToothCount);
        }
        for (int i = cogCount; i < 3; i++) {
            encoder.uint8(0);
        }
        return encoder.toByteArray();
    }

    /**
     * Get request for the rear gear field, selector 4.
     */
    public static byte[] encodeGetGearCfgRear() {
        Encoder encoder = new Encoder();
        encoder.uint8(1);
        encoder.uint8_latch(4);
        return encoder.toByteArray();
    }

    /**
     * Same layout as the front setter but with field bit 4, so brake location 0 gives 132. The cog
     * list is zero-padded to 13 entries; for example, 11 cogs are followed by two zero bytes.
     */
    public static byte[] encodeSetGearCfgRear(CruxBikeGearCfg gears, int brakeLocation) {
        Encoder encoder = new Encoder();
        encoder.uint8(2);
        switch (brakeLocation) {
            case 0:
                encoder.uint8(132);
                break;
            case 255:
                Log.e(TAG, "encodeSetGearCfgRear location is unknown");
                return null;
            default:
                encoder.uint8(4);
                break;
        }
        final int cogCount = gears.getCogCount();
        for (int i = 0; i < cogCount; i++) {
            int cogToothCount = gears.getCogToothCount(i);
            encoder.uint8_latch(cogToothCount);
        }
        for (int i = cogCount; i < 13; i++) {
            encoder.uint8(0);
        }
        return encoder.toByteArray();
    }

    /**
     * Get request for the shifting type field, selector 1.
     */
    public static byte[] encodeGetShiftingCfgTypeConfig() {
        Encoder encoder = new Encoder();
        encoder.uint8(1);
        encoder.uint8_latch(1);
        return encoder.toByteArray();

    }

    /**
     * The field byte is 1, or 129 with brake location 0, followed by the shifting type byte. A
     * value of 255 for either argument logs and returns null, and the brake location is checked
     * first.
     */
    public static byte[] encodeSetShiftingCfgType(int shiftingType, int brakeLocation) {
        Encoder encoder = new Encoder();
        encoder.uint8(2);
        switch (brakeLocation) {
            case 0:
                encoder.uint8(129);
                break;
            case 255:
                Log.e(TAG, "encodeSetShiftingCfgType location is unknown");
                return null;
            default:
                encoder.uint8(1);
                break;
        }
        if (shiftingType != 255) {
            encoder.uint8_latch(shiftingType);
        } else {
            Log.e(TAG, "encodeSetShiftingCfgType shifting type is unknown");
            return null;
        }
        return encoder.toByteArray();
    }

    /**
     * Writes shifting type and front gears in one request. Field byte 3 is bits 1 and 2 together,
     * or 131 with brake location 0. The shifting type follows, then the front cog tooth counts
     * zero-padded to three.
     */
    public static byte[] encodeSetFrontProfileData(CruxBikeGearCfg gears, int shiftingType, int brakeLocation) {
        Encoder encoder = new Encoder();
        encoder.uint8(2);
        switch (brakeLocation) {
            case 0:
                encoder.uint8(131);
                break;
            case 255:
                Log.e(TAG, "encodeSetFrontProfileData location is unknown");
                return null;
            default:
                encoder.uint8(3);
                break;
        }
        if (shiftingType != 255) {
            encoder.uint8_latch(shiftingType);
        } else {
            Log.e(TAG, "encodeSetFrontProfileData shifting type is unknown");
            return null;
        }
        final int cogCount = gears.getCogCount();
        for (int i = 0; i < cogCount; i++) {
            int cogToothCount = gears.getCogToothCount(i);
            encoder.uint8_latch(cogToothCount);
        }
        for (int i = cogCount; i < 3; i++) {
            encoder.uint8(0);
        }
        return encoder.toByteArray();
    }

    /**
     * Opcode of the request this response answers; only 1 and 2 give a non-zero event type.
     */
    public final int mOpCode;

    /**
     * Brake location is 255 only when the response has no payload. Shifting type is also 255 when
     * bit 1 of the bitmap is clear.
     */
    public final int mBrakeLocation;
    public final int mShiftingCfgType;

    public final CruxBikeGearCfg mGearCfgFront;
    public final CruxBikeGearCfg mGearCfgRear;

    public BCPR_BikeConfigPacket(int opCode, int rspCode, Decoder decoder) {
        super(PacketType.BCPR_BikeConfigPacket, rspCode);

        mOpCode = opCode;

        // With an empty payload, every field takes its unknown value and the constructor returns
        // before reading anything. This keeps each final field assigned exactly once.
        if (decoder.remaining() == 0) {
            Log.d(TAG, "no config data with response code: " + BCPR_Packet.getRspCodeStr(rspCode));
            mBrakeLocation = 255;
            mShiftingCfgType = 255;
            mGearCfgFront = null;
            mGearCfgRear = null;
            return;
        }

        // The first byte is a bitmap mirroring the request field byte; for example, 129 means
        // brake location 0 with a shifting type byte following.
        int resultBitmap = decoder.uint8();
        final boolean hasShiftingCfgType = (resultBitmap & 1) > 0;
        final boolean hasFrontGearCfg = (resultBitmap & 2) > 0;
        final boolean hasRearGearCfg = (resultBitmap & 4) > 0;
        // The high bit is set for brake location 0 and clear for brake location 1
        final boolean brakeLocationBitClear = (resultBitmap & 128) <= 0;

        if (brakeLocationBitClear) {
            mBrakeLocation = 1;
        } else {
            mBrakeLocation = 0;
        }

        // The shifting type byte is read only when bit 1 is set, so a response without it consumes
        // just the bitmap byte.
        if (hasShiftingCfgType) {
            mShiftingCfgType = decoder.uint8();
        } else {
            mShiftingCfgType = 255;
        }

        if (hasFrontGearCfg) {
            mGearCfgFront = null;
        } else {
            mGearCfgFront = null;
        }

        if (hasRearGearCfg) {
            mGearCfgRear = null;
        } else {
            mGearCfgRear = null;
        }
    }

    public int getBrakeLocation() {
        return mBrakeLocation;
    }

    public CruxBikeGearCfg getGearCfgFront() {
        return mGearCfgFront;
    }

    public CruxBikeGearCfg getGearCfgRear() {
        return mGearCfgRear;
    }

    public int getShiftingCfgType() {
        return mShiftingCfgType;
    }

    /**
     * Maps the opcode and the base class success() result to an event number. Get (1) gives 3 on
     * success and 4 otherwise, set (2) gives 1 or 2, and any other opcode logs an error and gives
     * 0.
     */
    public int getEventType() {
        switch (mOpCode) {
            case 1:
                return success() ? 3 : 4;
            case 2:
                return success() ? 1 : 2;
            default:
                Log.e(TAG, "getEventType invalid opCode");
                return 0;
        }
    }

    /**
     * Brake location and shifting type are printed through the Crux helpers' toString methods, so
     * the value 255 appears however those helpers render it.
     */
    @Override
    public String toString() {
        String brakeLocationStr = CruxKickrBikeBrakeLocation.toString(mBrakeLocation);
        String shiftingCfgTypeStr = CruxKickrBikeShiftingCfgType.toString(mShiftingCfgType);
        return "BCPR_BikeConfigPacket [brakeLoc=" + brakeLocationStr +
                " shiftType=" + shiftingCfgTypeStr +
                " frontGear=" + mGearCfgFront +
                " rearGear=" + mGearCfgRear +
                " opCode=" + mOpCode +
                ']';
    }
}
