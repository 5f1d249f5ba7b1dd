package com.ralrevio.connector.packets.bolt.cfg;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.connector.capabilities.bolt.BoltCfg;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

/**
 * How the ELEMNT configuration packets carry times, dates, time zones and locales: times and
 * dates as UTC text ("yyyyMMddHHmmss", "yyyyMMdd", length-prefixed on the wire), a time zone as
 * its index among the sorted zone ids (uint16), a locale as its language tag, and the unit's time
 * info as seconds since 1970 (uint32), time zone index (uint16) and offset in seconds (sint16
 * minutes * 60).
 */
public class BCfgPacketUtils {

    public static final String FMT_TIME = "yyyyMMddHHmmss";
    public static final String FMT_DATE = "yyyyMMdd";

    private static final String[] ZONE_IDS = sortedZoneIds();

    private static String[] sortedZoneIds() {
        String[] ids = TimeZone.getAvailableIDs();
        Arrays.sort(ids);
        return ids;
    }

    private static SimpleDateFormat utcFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** Null when the text is not a time. */
    public static TimeInstant decodeTime_yyyyMMddHHmmss(String text) {
        return parse(FMT_TIME, text);
    }

    public static TimeInstant decodeTime_yyyyMMdd(String text) {
        return parse(FMT_DATE, text);
    }

    private static TimeInstant parse(String pattern, String text) {
        try {
            return TimeInstant.fromMs(utcFormat(pattern).parse(text).getTime());
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String encodeTime_yyyyMMddHHmmss(TimeInstant time) {
        return utcFormat(FMT_TIME).format(new java.util.Date(time.asMs()));
    }

    public static void encodeTime_yyyyMMddHHmmss(Encoder encoder, TimeInstant time) {
        encoder.stringWithLen(encodeTime_yyyyMMddHHmmss(time));
    }

    public static String encodeTime_yyyyMMdd(TimeInstant time) {
        return utcFormat(FMT_DATE).format(new java.util.Date(time.asMs()));
    }

    public static void encodeTime_yyyyMMdd(Encoder encoder, TimeInstant time) {
        encoder.stringWithLen(encodeTime_yyyyMMdd(time));
    }

    /** An index out of range gives UTC. */
    public static TimeZone getTimeZone(int index) {
        if (index < 0 || index >= ZONE_IDS.length) {
            return TimeZone.getTimeZone("UTC");
        }
        return TimeZone.getTimeZone(ZONE_IDS[index]);
    }

    /** -1 for a zone whose id is not among the available ones. */
    public static int getTimeZoneIndex(TimeZone timeZone) {
        int index = Arrays.binarySearch(ZONE_IDS, timeZone.getID());
        return index >= 0 ? index : -1;
    }

    public static Locale decodeLocale(String languageTag) {
        return Locale.forLanguageTag(languageTag);
    }

    public static String encodeLocale(Locale locale) {
        return locale.toLanguageTag();
    }

    public static void encodeLocale(Encoder encoder, Locale locale) {
        encoder.stringWithLen(encodeLocale(locale));
    }

    public static BoltCfg.BBoltTimeInfo decodeBBoltTimeInfo(Decoder decoder) {
        long seconds = decoder.uint32();
        int zoneIndex = decoder.uint16();
        int offsetMinutes = decoder.sint16();
        return new BBoltTimeInfoImplem(TimeInstant.fromMs(seconds * 1000), getTimeZone(zoneIndex), offsetMinutes * 60);
    }

    public static void encodeBBoltTimeInfo(Encoder encoder, BoltCfg.BBoltTimeInfo timeInfo) {
        encoder.uint32(timeInfo.getTime().asMs() / 1000);
        encoder.uint16(getTimeZoneIndex(timeInfo.getTimeZone()) & 0xFFFF);
        encoder.uint16((timeInfo.getTimeZoneOffsetSec() / 60) & 0xFFFF);
    }
}
