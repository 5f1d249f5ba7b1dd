/*
 * Converts one bolt component setting between three forms: the packet object, its V1 wire bytes
 * and its CruxPrefs entry. decodeReqRspV1 reads a one-byte setting code and, if bytes remain, a
 * value whose wire type is picked by a switch on the setting; encodeReqRspV1 writes the same
 * layout back. decodeFromCruxPrefs and encodeToCruxPrefs key a prefs entry by that same code and
 * convert the value to and from a stored string, number, flag or byte form. A packet with a null
 * value stands for a bare code with nothing after it. BCfgPacketUtils supplies the time, date,
 * time zone, locale and time info codecs that the wire and prefs paths share.
 */
package com.ralrevio.connector.packets.bolt.cfg;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.bolt.BoltCfg.BBoltTimeInfo;
import com.ralrevio.connector.capabilities.bolt.BoltCfg.BCompCfg;
import com.ralrevio.crux.utility.CruxPrefs;

import java.util.Locale;
import java.util.TimeZone;

import unnamed.StringHelpers;

/**
 * Packet carrying a single BCompCfg value, with an optional update time.
 */
public class BCompCfgPacket extends BCfgPacket
{
    /**
     * Shared by the decode path to report an unknown code, an undecodable value or an exception
     * just before it returns null.
     */
    public static final Logger L = new Logger("BCompCfgPacket");

    /**
     * The setting carried; each switch in this class uses it to choose the value's type and
     * layout.
     */
    public final BCompCfg mBCompCfg;

    /**
     * Runtime type depends on mBCompCfg: Integer for one- and two-byte numbers, Long for four-byte
     * targets, Boolean, Float, String, byte[], TimeInstant, TimeZone, Locale or BBoltTimeInfo.
     * Null when the packet holds only the code.
     */
    public final Object mValue;

    /**
     * The decoder sets this only for POWER_FTP and USER_PROFILE, and only when bytes follow the
     * value; otherwise it stays null.
     */
    public final TimeInstant mUpdateTime;

    /**
     * Stores the arguments without checking that value's type suits bCfg; a mismatch is not caught
     * here, and encodeReqRspV1 would throw on its cast.
     */
    public BCompCfgPacket(BCompCfg bCfg, Object value, TimeInstant updateTime)
    {
        super(PacketType.BCompCfgPacketV1);

        mBCompCfg = bCfg;
        mValue = value;
        mUpdateTime = updateTime;
    }

    public BCompCfg getCfgType()
    {
        return mBCompCfg;
    }

    public TimeInstant getUpdateTime()
    {
        return mUpdateTime;
    }

    public Object getValue()
    {
        return mValue;
    }

    /***********************************************************************************************
     * Static Methods
     **********************************************************************************************/

    /**
     * Deserialise a BCompCfgPacket from bytes sent by the bolt.
     * 
     * @return null if malformed
     */
    public static BCompCfgPacket decodeReqRspV1(Decoder decoder)
    {
        try
        {
            // The first byte is the setting code; a code fromCode cannot map is logged and the
            // whole packet rejected, since the value layout cannot be known without it.
            final int bCompCfgCode = decoder.uint8();
            final BCompCfg bCompCfg = BCompCfg.fromCode(bCompCfgCode);

            if (bCompCfg == null)
            {
                L.e("decodeReqRsp failed to decode", bCompCfgCode);
                return null;
            }

            // With nothing after the code the else branch builds a packet with null value and
            // time; for example a single HR_MAX code byte decodes to an HR_MAX packet with no
            // value.
            if (decoder.remaining() > 0)
            {
                Object value = null;
                TimeInstant updateTime = null;
                // Each case must read exactly the layout encodeReqRspV1 writes for the same
                // setting; a setting with no case leaves value null and is rejected after the
                // switch.
                switch (bCompCfg)
                {
                case BOLT_TIME:
                    // The time arrives as a length-prefixed string in yyyyMMddHHmmss form and is
                    // parsed into a TimeInstant.
                    value = BCfgPacketUtils.decodeTime_yyyyMMddHHmmss(decoder.stringWithLen());
                    break;

                case BOLT_TIME_ZONE:
                    // The zone travels as a 16-bit index that getTimeZone maps back to a TimeZone,
                    // the inverse of getTimeZoneIndex on the encode side.
                    value = BCfgPacketUtils.getTimeZone(decoder.uint16());
                    break;

                case BOLT_TIME_INFO:
                    // Time info reads its own fields straight from the decoder rather than from a
                    // length-prefixed block.
                    value = BCfgPacketUtils.decodeBBoltTimeInfo(decoder);
                    break;

                case DOB:
                    value = BCfgPacketUtils.decodeTime_yyyyMMdd(decoder.stringWithLen());
                    break;

                case HEIGHT_CM:
                case HR_BURN_RATE:
                case HR_BURST_RATE:
                case HR_MAX:
                case HR_RESTING:
                case HR_ZONE_1_CEIL:
                case HR_ZONE_2_CEIL:
                case HR_ZONE_3_CEIL:
                case HR_ZONE_4_CEIL:
                case LIFESTYLE:
                case PHONE_BATTERY:
                case PWR_ZONE_COUNT:
                case LOG_LEVEL:
                case FIRST_DAY_OF_WEEK:
                    // Read as an unsigned byte and boxed as Integer, so the value lies in 0..255.
                    value = decoder.uint8();
                    break;

                case LOCALE:
                    value = BCfgPacketUtils.decodeLocale(decoder.stringWithLen());
                    break;

                case MALE:
                case METRIC_SPEED_DISTANCE:
                case METRIC_ELEVATION:
                case METRIC_TEMPERATURE:
                case METRIC_WEIGHT:
                    value = decoder.bool();
                    break;

                case POWER_FTP:
                    // Example: the code, two value bytes and then a timeInstantSec32 field give
                    // both value and updateTime; the code and two value bytes alone leave
                    // updateTime null.
                    int powerFtp = decoder.uint16();

                    // An update time may follow the value
                    if (decoder.remaining() > 0)
                    {
                        value = powerFtp;
                        updateTime = decoder.timeInstantSec32();
                    }
                    else
                    {
                        value = powerFtp;
                    }
                    break;

                case PWR_ZONE_1_CEIL:
                case PWR_ZONE_2_CEIL:
                case PWR_ZONE_3_CEIL:
                case PWR_ZONE_4_CEIL:
                case PWR_ZONE_5_CEIL:
                case PWR_ZONE_6_CEIL:
                case PWR_ZONE_7_CEIL:
                case WEIGHT_HG:
                case TARGET_DAILY_CALORIES:
                case TARGET_WEEKLY_CALORIES:
                case TARGET_WEEKLY_ACTIVE_TIME:
                    // Unsigned 16-bit, boxed as Integer in 0..65535, matching the Integer cast on
                    // the encode side.
                    value = decoder.uint16();
                    break;

                case SPD_ZONE_1_CEIL:
                case SPD_ZONE_2_CEIL:
                case SPD_ZONE_3_CEIL:
                case SPD_ZONE_4_CEIL:
                case LOCATION_LAT:
                case LOCATION_LON:
                    // Four-byte float, boxed as Float to match the encoder's cast.
                    value = decoder.float4();
                    break;

                case TIME_FMT:
                    value = decoder.stringWithLen();
                    break;

                case USER_PROFILE:
                    // Same optional trailing update time as POWER_FTP, after a one-byte value.
                    int userProfile = decoder.uint8();

                    // An update time may follow the value
                    if (decoder.remaining() > 0)
                    {
                        value = userProfile;
                        updateTime = decoder.timeInstantSec32();
                    }
                    else
                    {
                        value = userProfile;
                    }
                    break;

                case AUTO_UPLOAD_MASK:
                case PAIRED_ELEMNT_CFG:
                    // Consumes every remaining byte, so these raw values must end the packet;
                    // there is no length prefix to stop at.
                    value = decoder.bytes(decoder.remaining());
                    break;

                case TARGET_DAILY_STEPS:
                case TARGET_DAILY_DISTANCE:
                case TARGET_WEEKLY_STEPS:
                case TARGET_WEEKLY_DISTANCE:
                    // Read as Long so a full unsigned 32-bit value fits, matching the Long cast in
                    // encodeReqRspV1.
                    value = decoder.uint32();
                    break;
                } // switch

                // Null here means the setting had no case or a BCfgPacketUtils helper gave no
                // result; both are treated as a malformed packet.
                if (value != null)
                {
                    return new BCompCfgPacket(bCompCfg, value, updateTime);
                }
                else
                {
                    L.e("decodeReqRsp failed to decode value");
                    return null;
                }
            }
            else
            {
                return new BCompCfgPacket(bCompCfg, null, null);
            }
        }
        catch (Exception e)
        {
            // Any exception from the decoder or the helpers, such as reading past the end, becomes
            // a null result, so callers see it the same way as an unknown code.
            L.e("decodeReqRsp Exception", e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Encode a BCompCfgPacket for sending to the bolt.
     */
    public static byte[] encodeReqRspV1(BCompCfg bCompCfg, Object value, TimeInstant updateTime)
    {
        final Encoder encoder = StringHelpers.encodeUint8(0);

        // The setting code goes first, so decodeReqRspV1 can pick the value layout from it.
        encoder.uint8(bCompCfg.getCode());

        // Writing only the code mirrors the decoder's empty case: decodeReqRspV1 reads these bytes
        // back as a packet with a null value.
        if (value == null)
        {
            // No value: only the cfg code is sent
            return encoder.toByteArray();
        }

        // Each case casts value to the type its decoder produces; a value of another type throws
        // ClassCastException, and a setting with no case writes only the code.
        switch (bCompCfg)
        {
        case BOLT_TIME:
            BCfgPacketUtils.encodeTime_yyyyMMddHHmmss(encoder, (TimeInstant) value);
            break;

        case BOLT_TIME_ZONE:
            // The TimeZone is reduced to its 16-bit index, which the decoder maps back with
            // getTimeZone.
            encoder.uint16(BCfgPacketUtils.getTimeZoneIndex((TimeZone) value));
            break;

        case BOLT_TIME_INFO:
            BCfgPacketUtils.encodeBBoltTimeInfo(encoder, (BBoltTimeInfo) value);
            break;

        case DOB:
            BCfgPacketUtils.encodeTime_yyyyMMdd(encoder, (TimeInstant) value);
            break;

        case HEIGHT_CM:
        case HR_BURN_RATE:
        case HR_BURST_RATE:
        case HR_MAX:
        case HR_RESTING:
        case HR_ZONE_1_CEIL:
        case HR_ZONE_2_CEIL:
        case HR_ZONE_3_CEIL:
        case HR_ZONE_4_CEIL:
        case LIFESTYLE:
        case PHONE_BATTERY:
        case PWR_ZONE_COUNT:
        case FIRST_DAY_OF_WEEK:
            encoder.uint8((Integer) value);
            break;

        case LOCALE:
            BCfgPacketUtils.encodeLocale(encoder, (Locale) value);
            break;

        case MALE:
        case METRIC_SPEED_DISTANCE:
        case METRIC_ELEVATION:
        case METRIC_TEMPERATURE:
        case METRIC_WEIGHT:
            encoder.bool((Boolean) value);
            break;

        case POWER_FTP:
            encoder.uint16((Integer) value);
            // The update time is appended only when given, matching the decoder's check for
            // trailing bytes after the value.
            if (updateTime != null)
            {
                encoder.timeInstantSec32(updateTime);
            }
            break;

        case PWR_ZONE_1_CEIL:
        case PWR_ZONE_2_CEIL:
        case PWR_ZONE_3_CEIL:
        case PWR_ZONE_4_CEIL:
        case PWR_ZONE_5_CEIL:
        case PWR_ZONE_6_CEIL:
        case PWR_ZONE_7_CEIL:
        case WEIGHT_HG:
        case TARGET_DAILY_CALORIES:
        case TARGET_WEEKLY_CALORIES:
        case TARGET_WEEKLY_ACTIVE_TIME:
            encoder.uint16((Integer) value);
            break;

        case SPD_ZONE_1_CEIL:
        case SPD_ZONE_2_CEIL:
        case SPD_ZONE_3_CEIL:
        case SPD_ZONE_4_CEIL:
        case LOCATION_LAT:
        case LOCATION_LON:
            encoder.float4((Float) value);
            break;

        case TIME_FMT:
            encoder.stringWithLen((String) value);
            break;

        case USER_PROFILE:
        case LOG_LEVEL:
            encoder.uint8((Integer) value);
            if (updateTime != null)
            {
                encoder.timeInstantSec32(updateTime);
            }
            break;

        case AUTO_UPLOAD_MASK:
        case PAIRED_ELEMNT_CFG:
            // Raw bytes with no length prefix; the decoder recovers them by taking everything left
            // in the packet.
            encoder.bytes((byte[]) value);
            break;

        case TARGET_DAILY_STEPS:
        case TARGET_DAILY_DISTANCE:
        case TARGET_WEEKLY_STEPS:
        case TARGET_WEEKLY_DISTANCE:
            // Unboxed from Long and written as four bytes, which holds values beyond the Integer
            // range.
            encoder.uint32((Long) value);
            break;
        }

        return encoder.toByteArray();
    }

    /**
     * Decode the BCompCfg property value from CruxPrefs
     * 
     * @return null if missing
     */
    public static Object decodeFromCruxPrefs(CruxPrefs prefs, BCompCfg bCompCfg)
    {
        // The setting's wire code doubles as its prefs key, so each setting has one stored entry.
        final int code = bCompCfg.getCode();
        switch (bCompCfg)
        {
        case BOLT_TIME:
            final String timeStr = prefs.getStr(code);
            // A missing entry returns null before parsing; a present one is parsed with the same
            // yyyyMMddHHmmss helper as the wire path.
            return (timeStr == null) ? null : BCfgPacketUtils.decodeTime_yyyyMMddHHmmss(timeStr);

        case BOLT_TIME_ZONE:
            final Integer timeZoneIndex = prefs.getUint16(code);
            // The zone is stored as its 16-bit index and mapped back with getTimeZone, as on the
            // wire.
            return (timeZoneIndex == null) ? null : BCfgPacketUtils.getTimeZone(timeZoneIndex);

        case BOLT_TIME_INFO:
            final byte[] timeInfoB = prefs.getBytes(code);
            if (timeInfoB == null)
            {
                return null;
            }
            else
            {
                // The stored bytes are the wire encoding of time info, written by
                // encodeToCruxPrefs, so they are read from a fresh Decoder at offset zero.
                return BCfgPacketUtils.decodeBBoltTimeInfo(new Decoder(timeInfoB));
            }

        case DOB:
            final String dateStr = prefs.getStr(code);
            return (dateStr == null) ? null : BCfgPacketUtils.decodeTime_yyyyMMdd(dateStr);

        case HEIGHT_CM:
        case HR_BURN_RATE:
        case HR_BURST_RATE:
        case HR_MAX:
        case HR_RESTING:
        case HR_ZONE_1_CEIL:
        case HR_ZONE_2_CEIL:
        case HR_ZONE_3_CEIL:
        case HR_ZONE_4_CEIL:
        case PHONE_BATTERY:
        case PWR_ZONE_COUNT:
        case USER_PROFILE:
        case LOG_LEVEL:
        case FIRST_DAY_OF_WEEK:
            // No default is passed here, so what a missing entry yields is up to getUint8.
            return prefs.getUint8(code);

        case LIFESTYLE:
            return prefs.getUint8(code, 0xFFFF);

        case LOCALE:
            final String localeStr = prefs.getStr(code);
            return (localeStr == null) ? null : BCfgPacketUtils.decodeLocale(localeStr);

        case MALE:
        case METRIC_SPEED_DISTANCE:
        case METRIC_ELEVATION:
        case METRIC_TEMPERATURE:
        case METRIC_WEIGHT:
            // A missing flag reads as false, so callers cannot tell an unset flag from one stored
            // as false.
            return prefs.getBool(code, false);

        case POWER_FTP:
        case PWR_ZONE_1_CEIL:
        case PWR_ZONE_2_CEIL:
        case PWR_ZONE_3_CEIL:
        case PWR_ZONE_4_CEIL:
        case PWR_ZONE_5_CEIL:
        case PWR_ZONE_6_CEIL:
        case PWR_ZONE_7_CEIL:
        case WEIGHT_HG:
        case TARGET_DAILY_CALORIES:
        case TARGET_WEEKLY_CALORIES:
        case TARGET_WEEKLY_ACTIVE_TIME:
            return prefs.getUint16(code);

        case SPD_ZONE_1_CEIL:
        case SPD_ZONE_2_CEIL:
        case SPD_ZONE_3_CEIL:
        case SPD_ZONE_4_CEIL:
            // Missing speed ceilings read as 0f rather than null.
            return prefs.getFloat(code, 0f);

        case TIME_FMT:
            return prefs.getStr(code);

        case AUTO_UPLOAD_MASK:
        case PAIRED_ELEMNT_CFG:
            return prefs.getBytes(code);

        case TARGET_DAILY_STEPS:
        case TARGET_DAILY_DISTANCE:
        case TARGET_WEEKLY_STEPS:
        case TARGET_WEEKLY_DISTANCE:
            return prefs.getUint32(code);

        case LOCATION_LAT:
        case LOCATION_LON:
            // Missing coordinates read as Float.MAX_VALUE, a value outside any real latitude or
            // longitude, rather than null.
            return prefs.getFloat(code, Float.MAX_VALUE);
        }

        // Every case returns, so this point is reached only for a setting with no case; it is
        // asserted and null returned.
        Log.assert_(bCompCfg);
        return null;
    }

    /**
     * Encode the BCompCfg property into CruxPrefs
     */
    public static void encodeToCruxPrefs(CruxPrefs prefs, BCompCfg bCompCfg, Object value)
    {
        // Uses the same code-as-key rule as decodeFromCruxPrefs, so a value written here is read
        // back under the same entry.
        final int code = bCompCfg.getCode();
        switch (bCompCfg)
        {
        case BOLT_TIME:
            // Stored as the yyyyMMddHHmmss string so decodeFromCruxPrefs can parse it back with
            // the matching helper.
            prefs.putStr(code, BCfgPacketUtils.encodeTime_yyyyMMddHHmmss((TimeInstant) value));
            return;

        case BOLT_TIME_ZONE:
            prefs.putInt16(code, BCfgPacketUtils.getTimeZoneIndex((TimeZone) value));
            return;

        case BOLT_TIME_INFO:
        {
            // A fresh Encoder keeps the stored bytes to the time info alone, which the reader then
            // decodes from the start.
            final Encoder encoder = new Encoder();
            BCfgPacketUtils.encodeBBoltTimeInfo(encoder, (BBoltTimeInfo) value);
            prefs.putBytes(code, encoder.toByteArray());
            return;
        }

        case DOB:
            prefs.putStr(code, BCfgPacketUtils.encodeTime_yyyyMMdd((TimeInstant) value));
            return;

        case HEIGHT_CM:
        case HR_BURN_RATE:
        case HR_BURST_RATE:
        case HR_MAX:
        case HR_RESTING:
        case HR_ZONE_1_CEIL:
        case HR_ZONE_2_CEIL:
        case HR_ZONE_3_CEIL:
        case HR_ZONE_4_CEIL:
        case LIFESTYLE:
        case PHONE_BATTERY:
        case PWR_ZONE_COUNT:
        case USER_PROFILE:
        case LOG_LEVEL:
        case FIRST_DAY_OF_WEEK:
            prefs.putInt8(code, (Integer) value);
            return;

        case LOCALE:
            // Stored as the string encodeLocale produces, which decodeLocale turns back into a
            // Locale on read.
            prefs.putStr(code, BCfgPacketUtils.encodeLocale((Locale) value));
            return;

        case MALE:
        case METRIC_SPEED_DISTANCE:
        case METRIC_ELEVATION:
        case METRIC_TEMPERATURE:
        case METRIC_WEIGHT:
            prefs.putBool(code, (Boolean) value);
            return;

        case POWER_FTP:
        case PWR_ZONE_1_CEIL:
        case PWR_ZONE_2_CEIL:
        case PWR_ZONE_3_CEIL:
        case PWR_ZONE_4_CEIL:
        case PWR_ZONE_5_CEIL:
        case PWR_ZONE_6_CEIL:
        case PWR_ZONE_7_CEIL:
        case WEIGHT_HG:
        case TARGET_DAILY_CALORIES:
        case TARGET_WEEKLY_CALORIES:
        case TARGET_WEEKLY_ACTIVE_TIME:
            // Only the value is stored for POWER_FTP; the packet's update time has no prefs entry.
            prefs.putInt16(code, (Integer) value);
            return;

        case SPD_ZONE_1_CEIL:
        case SPD_ZONE_2_CEIL:
        case SPD_ZONE_3_CEIL:
        case SPD_ZONE_4_CEIL:
        case LOCATION_LAT:
        case LOCATION_LON:
            prefs.putFloat(code, (Float) value);
            return;

        case TIME_FMT:
            prefs.putStr(code, (String) value);
            return;

        case AUTO_UPLOAD_MASK:
        case PAIRED_ELEMNT_CFG:
            prefs.putBytes(code, (byte[]) value);
            return;

        case TARGET_DAILY_STEPS:
        case TARGET_DAILY_DISTANCE:
        case TARGET_WEEKLY_STEPS:
        case TARGET_WEEKLY_DISTANCE:
            // The Long is written to a 32-bit slot, which decodeFromCruxPrefs reads back with
            // getUint32.
            prefs.putInt32(code, (Long) value);
            return;
        }

        // Every case returns, so this assert is reached only for a setting with no case, and
        // nothing is stored.
        Log.assert_(bCompCfg);
    }

    @Override
    public String toString()
    {
        // Lists setting, value and update time in that order, separated by spaces, with null
        // printed for an absent value or time.
        final StringBuilder sb = StringHelpers.newBuilderOf("BCompCfgPacket [");
        sb.append(mBCompCfg);
        sb.append(" ").append(mValue);
        sb.append(" ").append(mUpdateTime);
        sb.append("]");
        return sb.toString();
    }

}
