/*
 * Lists manufacturers as enum constants, each with a numeric code and a display name used as its
 * key. Two lookups, by code and by key, are built when the class loads. A repeated code or key
 * throws AssertionError from the static block, so the class fails to initialise. This differs from
 * the battery status enum, which only logs duplicates. fromCode falls back to INVALID for an
 * unknown code, while fromKey returns null for an unknown key.
 */
package com.ralrevio.connector.conn.devices.ant;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import unnamed.StringHelpers;

/**
 * Valid ANT+ Manufacturers.
 */
public enum ANTPlusManufacturer {
    /**
     * The constants are not in code order. Both lookups are keyed, so order does not affect them,
     * but VALUES and ordinal() follow this declaration order.
     */
    ACE_SENSOR(43, "Ace Sensor Inc."),
    ACORN_PROJECTS_APS(79, "Acorn Projects ApS"),
    ACTIGRAPHCORP(5759, "ActiGraph"),
    ALATECH_TECHNOLOGY_LTD(58, "Alatech Technology Ltd."),
    ARCHINOETICS(34, "Archinoetics"),
    A_AND_D(21, "A&D"),
    BEURER(19, "Beurer"),
    BF1SYSTEMS(47, "bf1systems"),
    BKOOL(67, "Bkool"),
    BONTRAGER(81, "Bontrager"),
    BREAKAWAY(57, "Breakaway"),
    BRIM_BROTHERS(44, "Brim Brothers"),
    CARDIOSPORT(20, "Cardiosport"),
    CATEYE(68, "CatEye"),
    CICLOSPORT(77, "CicloSport"),
    CITIZEN_SYSTEMS(36, "Citizen Systems"),
    CLEAN_MOBILE(26, "Clean Mobile"),
    CONCEPT2(40, "Concept2"),
    DAYTON(4, "Dayton"),
    DEXCOM(31, "Dexcom"),
    DYNASTREAM(15, "Dynastream"),
    DYNASTREAM_OEM(13, "Dynastream OEM"),
    ECHOWELL(12, "Echowell"),
    ELITE(86, "Elite"),
    GARMIN(1, "Garmin"),
    GARMIN_FR405_ANTFS(2, "Garmin FR405"),
    GEONAUTE(61, "Geonaute"),
    GPULSE(25, "G.Pulse"),
    HMM(22, "HMM"),
    HOLUX(39, "Holux"),
    IBIKE(8, "iBike"),
    IDT(5, "IDT"),
    ID_BIKE(62, "IDbike"),
    IFOR_POWELL(54, "Alex Example"),
    LEMOND_FITNESS(30, "Lemond Fitness"),
    LIFEBEAM(80, "LifeBEAM"),
    MAGELLAN(37, "Magellan"),
    MAGURA(84, "Magura"),
    MAXWELL_GUIDER(55, "Maxwell Guider"),
    METALOGICS(50, "MetaLogics"),
    METRIGEAR(17, "MetriGear"),
    MIO_TECHNOLOGY_EUROPE(59, "Mio Technology"),
    MOXY(76, "Moxy"),
    NAUTILUS(14, "Nautilus"),
    NORTH_POLE_ENGINEERING(66, "North Pole Engineering"),
    OCTANE_FITNESS(33, "Octane Fitness"),
    ONE_GIANT_LEAP(42, "One Giant Leap"),
    OSYNCE(38, "o-synce"),
    PEAKSWARE(28, "Peaksware"),
    PEDAL_BRAIN(27, "Pedal Brain"),
    PERCEPTION_DIGITAL(46, "Perception Digital"),
    PERIPEDAL(72, "PeriPedal"),
    PHYSICAL_ENTERPRISES(65, "Physical Enterprises"),
    PIONEER(48, "Pioneer"),
    POWERBAHN(78, "POWERbahn"),
    QUARQ(7, "Quarq"),
    ROTOR(60, "Rotor"),
    SARIS(9, "Saris"),
    SAXONAR(29, "Saxonar"),
    SCOSCHE(83, "Scosche"),
    SEIKO_EPSON(52, "Seiko Epson"),
    SEIKO_EPSON_OEM(53, "Seiko Epson OEM"),
    SIGMASPORT(70, "SIGMA SPORT"),
    SPANTEC(49, "Spantec"),
    SPARK_HK(10, "Spark Technology Limited"),
    SPECIALIZED(63, "Specialized"),
    SRM(6, "SRM"),
    STAGES_CYCLING(69, "Stages Cycling"),
    STAR_TRAC(56, "Star Trac"),
    SUUNTO(23, "Suunto"),
    TANITA(11, "Tanita"),
    THE_HURT_BOX(35, "The Hurt Box"),
    THITA_ELEKTRONIK(24, "Thita Elektronik"),
    TIMEX(16, "Timex"),
    TOMTOM(71, "TomTom"),
    WAHOO_FITNESS(32, "Wahoo Fitness"),
    WATTBIKE(73, "Wattbike"),
    WELLGO(82, "Wellgo"),
    WOODWAY(85, "Woodway"),
    WTEK(64, "WTEK"),
    XELIC(18, "Xelic"),
    XPLOVA(45, "Xplova"),
    ZEPHYR(3, "Zephyr"),
    _4IIIIS(51, "4iiii Innovations"),
    NIELSEN_KELLERMAN(87, "Nielsen Kellerman"),
    DK_CITY(88, "DK City"),
    TACX(89, "TACX"),
    DIRECTION_TECHNOLOGY(90, "Direction Technology"),
    MAGTONIC(91, "Magtonic"),
    _1PARTCARBON(92, "1partCarbon"),
    INSIDE_RIDE_TECHNOLOGIES(93, "Inside Ride Technologies"),
    SOUND_OF_MOTION(94, "Sound of Motion"),
    STRYD(95, "Stryd"),
    ICG(96, "ICG"),
    MI_PULSE(97, "Mi Pulse"),
    BSX_ATHLETICS(98, "BSX Athletics"),
    LOOK(99, "Look"),
    /**
     * Codes from 257 to 265 appear here, so manufacturer codes do not fit in a single byte and are
     * held as int.
     */
    HEALTHANDLIFE(257, "Health and Life"),
    LEZYNE(258, "Lezyne"),
    SCRIBE_LABS(259, "Scribe Labs"),
    ZWIFT(260, "Zwift"),
    WATTEAM(261, "Watteam"),
    RECON(262, "Recon Instruments"),
    FAVERO_ELECTRONICS(263, "Favero Electronics"),
    DYNOVELO(264, "Dynovelo"),
    STRAVA(265, "Strava"),
    DEVELOPMENT(255, "Development"),
    GIANT(108, "Giant"),
    /**
     * INVALID is put into both maps like every other constant. fromCode(65535) therefore finds it
     * directly rather than through the fallback.
     */
    INVALID(65535, "");

    /**
     * VALUES is cached once, because values() returns a fresh copy of the array on each call.
     */
    public final static ANTPlusManufacturer[] VALUES = ANTPlusManufacturer.values();

    public static SparseArray<ANTPlusManufacturer> CODE_LOOKUP = new SparseArray<>();
    /**
     * Keys are the display names, matched exactly and case-sensitively by HashMap.
     */
    public static Map<String, ANTPlusManufacturer> KEY_LOOKUP = new HashMap<>();

    static {
        for (ANTPlusManufacturer manufacturer : VALUES) {
            // The check comes before the put, so a duplicate stops loading before it can overwrite
            // the first constant's entry. A throw from a static initialiser surfaces as
            // ExceptionInInitializerError, and later uses of the class then fail with
            // NoClassDefFoundError.
            if (CODE_LOOKUP.indexOfKey(manufacturer.code) >= 0)
                throw new AssertionError(StringHelpers.newBuilderOf("Non unique code ").append(manufacturer.code).toString());
            CODE_LOOKUP.put(manufacturer.code, manufacturer);

            // HashMap.put returns the value it replaced, so a non-null result means two constants
            // share a display name.
            if (KEY_LOOKUP.put(manufacturer.key, manufacturer) != null)
                throw new AssertionError("Non unique key");
        }
    }

    /**
     * This is the numeric manufacturer code, the key of CODE_LOOKUP.
     */
    public final int code;
    /**
     * This is the display name, the key of KEY_LOOKUP, and it must be unique across constants.
     */
    public final String key;

    private ANTPlusManufacturer(int code, String key) {
        this.code = code;
        this.key = key;
    }

    public int getCode() {
        return code;
    }

    public String getKey() {
        return key;
    }

    /**
     * @param code int
     * @return Manufacturer
     */
    public static ANTPlusManufacturer fromCode(int code) {
        // A listed code returns its constant. fromCode(100), a code no constant uses, finds no
        // entry and returns INVALID, so the result is never null.
        ANTPlusManufacturer type = CODE_LOOKUP.get(code);
        if (type != null) return type;

        return INVALID;
    }

    public static ANTPlusManufacturer fromKey(String key) {
        // Unlike fromCode, this returns null for a name with no exact match. A value taken from
        // getKey() always maps back to its own constant.
        return KEY_LOOKUP.get(key);
    }
}
