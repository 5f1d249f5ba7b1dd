/*
 * Defines the contract for reading and changing a Bolt's configuration. Int constant holders, most
 * with a toString helper, name the values used for map actions, tile-pack states, partitions,
 * battery, LED, backlight and sync state. Three enums tie numeric codes to configuration items and
 * report which device types accept each item. Callers register a Listener, issue the send...
 * requests and receive responses through the listener callbacks, while the get... methods read
 * state held by the implementation. BMapTilePackStatus is the immutable record handed to
 * onMapTilePackStatus and returned by getMapTilePackStatus, and its state field takes
 * BMapTilePackState values.
 */
package com.ralrevio.connector.capabilities.bolt;

import android.util.SparseArray;

import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.log.Log;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.crux.plan.CruxPlanId;
import com.ralrevio.crux.plan.CruxPlanManager;
import com.ralrevio.crux.product_specific.bolt.CruxBoltPrefs;
import com.ralrevio.crux.product_specific.bolt.CruxBoltType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Set;
import java.util.TimeZone;

import unnamed.StringHelpers;

/**
 * Configuration of a Bolt. When one of the BBoltCfg/BCompCfg items is set on the Bolt, the listener's matching
 * onXCfg callback is called with the cfg item, the new value and a timestamp (may be null).
 */
public interface BoltCfg extends Capability {

    /**
     * Map action codes run contiguously from 0 to 6, and toString maps each one back to its name.
     */
    class BMapAction {
        public static final int GET_ALL_STATUSES = 0;
        public static final int FINISHED_GET_ALL_STATUSES = 1;
        public static final int DOWNLOAD = 2;
        public static final int DELETE = 3;
        public static final int STATUS = 4;
        public static final int MAP_PACK_VERSION = 5;
        public static final int CANCEL_DOWNLOAD = 6;

        /**
         * Returns the constant's own name for 0 to 6; for example, 5 gives MAP_PACK_VERSION. Any
         * other value is passed to Log.assert_ and yields ERR, so callers never get null.
         */
        public static String toString(int value) {
            switch (value) {
                case GET_ALL_STATUSES: return "GET_ALL_STATUSES";
                
                case FINISHED_GET_ALL_STATUSES: return "FINISHED_GET_ALL_STATUSES";
                
                case DOWNLOAD: return "DOWNLOAD";
                
                case DELETE: return "DELETE";
                
                case STATUS: return "STATUS";
                
                case MAP_PACK_VERSION: return "MAP_PACK_VERSION";
                
                case CANCEL_DOWNLOAD: return "CANCEL_DOWNLOAD";
                
                default:
                    Log.assert_(value);
                    return "ERR";
            }
        }

        /**
         * Source-only annotation: the compiler discards it, so it cannot be read through
         * reflection at run time. The other Enum annotations in this interface behave the same
         * way.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface BMapActionEnum {}
    }

    /**
     * States held in BMapTilePackStatus.state. Codes 0 to 5 are contiguous, but the two REQUESTED_
     * states sit at 100 and 101, so a range check such as value <= LOADING does not cover every
     * valid state.
     */
    class BMapTilePackState {
        public static final int NONE = 0;
        public static final int SAVED = 1;
        public static final int FAILED = 2;
        public static final int DOWNLOADING = 3;
        public static final int QUEUED = 4;
        public static final int LOADING = 5;
        public static final int REQUESTED_DOWNLOAD = 100;
        public static final int REQUESTED_DELETE = 101;

        /**
         * The switch handles the gap between 5 and 100. A value such as 6 or 99 falls to the
         * default, goes to Log.assert_ and returns ERR.
         */
        public static String toString(int value) {
            switch (value) {

                case NONE:
                    return "NONE";

                case SAVED:
                    return "SAVED";

                case FAILED:
                    return "FAILED";

                case DOWNLOADING:
                    return "DOWNLOADING";

                case QUEUED:
                    return "QUEUED";

                case LOADING:
                    return "LOADING";

                case REQUESTED_DOWNLOAD:
                    return "REQUESTED_DOWNLOAD";

                case REQUESTED_DELETE:
                    return "REQUESTED_DELETE";

                default:
                    Log.assert_(value);
                    return "ERR";
            }
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface BMapTilePackStateEnum {}
    }

    /**
     * Partition codes start at 1, so 0 is not a valid partition and toString reports it as ERR.
     */
    class BPartitionType {
        public static final int APP_DATA_DIR = 1;
        public static final int MAPS_DIR = 2;

        public static String toString(int value) {
            switch (value) {

                case APP_DATA_DIR:
                    return "APP_DATA_DIR";

                case MAPS_DIR:
                    return "MAPS_DIR";

                default:
                    Log.assert_(value);
                    return "ERR";
            }
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface BPartitionTypeEnum {}
    }

    /**
     * Battery status codes, where 0 is UNKNOWN. There is no toString helper here, so logging
     * prints the raw int.
     */
    class BBatteryStatus {
        public static final int UNKNOWN = 0;
        /**
         * The bolt's battery is charging.
         */
        public static final int CHARGING = 1;

        /**
         * The bolt's battery is discharging.
         */
        public static final int DISCHARGING = 2;

        @Retention(RetentionPolicy.SOURCE)
        public @interface BBatteryStatusEnum {}
    }

    /**
     * Override codes 0 to 2 overlap numerically with the BLedMode codes below, where 0 is also
     * OFF, so an int alone does not say which set it came from.
     */
    class BLedModeOverride {
        public static final int OFF = 0;
        public static final int SEGMENTS_AHEAD_BEHIND = 1;
        public static final int PLANNED_WORKOUT = 2;

        @Retention(RetentionPolicy.SOURCE)
        public @interface BLedModeOverrideEnum {}
    }

    /**
     * Comparison modes 1 to 3 and zone modes 4 to 6 follow the same order in both groups: speed,
     * power, heart rate.
     */
    class BLedMode {
        public static final int OFF = 0;
        public static final int SPD_COMPARE = 1;
        public static final int PWR_COMPARE = 2;
        public static final int HR_COMPARE = 3;
        public static final int SPD_ZONE = 4;
        public static final int PWR_ZONE = 5;
        public static final int HR_ZONE = 6;

        @Retention(RetentionPolicy.SOURCE)
        public @interface BLedModeEnum {}
    }

    class BFirstRunState {
        public static final int NOT_DONE = 0;
        public static final int COMPLETE = 1;

        /**
         * Only an exact match with COMPLETE (1) counts. NOT_DONE and any unknown value, such as 2,
         * return false.
         */
        public static boolean isComplete(int value) {
            return COMPLETE == value;
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface BFirstRunStateEnum {}
    }

    /**
     * ON is 0, so an int left at its default of 0 reads as ON rather than OFF.
     */
    class BBacklightCfg {
        public static final int ON = 0;
        public static final int BUTTON = 1;
        public static final int OFF = 2;
        public static final int AUTO = 3;

        public static String toString(int value) {

            switch (value) {

                case ON:
                    return "ON";

                case BUTTON:
                    return "BUTTON";

                case OFF:
                    return "OFF";

                case AUTO:
                    return "AUTO";

                default:
                    // Unknown values are passed with an UNKNOWN_ prefix to
                    // StringHelpers.assertAndConcat, instead of returning the fixed ERR used by
                    // the other helpers.
                    return StringHelpers.assertAndConcat(new Object[]{value}, "UNKNOWN_", value);
            }
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface BBacklightCfgEnum {}
    }

    /**
     * Bolt-side items, each bound to an int code. Declaration order differs from code order:
     * BACKLIGHT is 0 but is declared far down the list. Use code, getCode() and fromCode, never
     * ordinal(), to exchange items as numbers.
     */
    public static enum BBoltCfg {
        SEGMENTS_ENABLED(33),
        SEGMENTS_AUTO_PAGE_CHANGE(34),
        SEGMENTS_NOTIF_ON_OTHER_PAGES(35),
        SEGMENTS_LEDS(36),
        SEGMENTS_MUTED(37),
        UPGRADE_STATE(28),
        UPGRADE_DOWNLOAD_PERCENT(29),
        DND_END_TIME(30),
        DND_INTERVAL(31),
        AUTO_LAP_CFG(24),
        AUTO_LAP_DIST(25),
        AUTO_LAP_TIME(26),
        ALERT_EMAIL(15),
        ALERT_MSG(14),
        ALERT_PHONE(13),
        AUTO_PAUSE_SPEED(12),
        AUTO_SHUTDOWN_DURATION(17),
        AUTO_UPLOAD_ENABLED(1),
        BACKLIGHT(0),
        BACKLIGHT_DURATION_SEC(27),
        BOLT_BATTERY(2),
        BOLT_BATTERY_STATUS(74),
        BOLTAPP_VERSION(19),
        BUZZ_MARIO(11),
        BUZZ_NAV(10),
        BUZZ_NOTIF(9),
        BUZZ_WORKOUT(8),
        FIRST_RUN_STATE(23),
        FOLLOW_WITH_HEADING(32),
        KICKR_MODE_OVERRIDE_ALLOWED(20),
        LED_MODE(4),
        LED_MODE_OVERRIDE(21),
        MUTE(18),
        TOP_LED_NAV(7),
        TOP_LED_NOTIF(6),
        TOP_LED_WORKOUT(5),
        ZOOM_MIN_LEVEL(22),
        WORKOUT_TYPE(38),
        USER_OUTDOOR_MODE(39),
        PAGE_DEFN(41),
        WIFI_NW_COUNT(42),
        INCLUDE_ZERO_IN_AVG_CADENCE(43),
        INCLUDE_ZERO_IN_AVG_POWER(49),
        PLANS_NOTIF_ON_OTHER_PAGES(44),
        PLANS_BUZZER(45),
        PLANS_LEDS(46),
        SEGMENTS_DURING_PLAN(47),
        PLAN_AUTO_LAP_ON_INTERVAL(48),
        PROFILE_IDS(50),
        PROFILE_ID(51),
        PROFILE_NAME(52),
        DISPLAY_CFG(53),
        WATCHFACE_CFG(57),
        POOL_LENGTH_CM(58),
        THEME_COLOR(59),
        LOG_MASK(62),
        PROFILE_ID_NEXT(63),
        GPS_OVERRIDE(64),
        ENABLE_OPTICAL_HR(65),
        APP_PROFILE(66),
        RUNNING_MODE(67),
        RACE_LENGTH(68),
        TRACK_LENGTH(69),
        AUTO_UPDATE(56),
        LAST_INTERACTION_TIME_SEC(70),
        AUTO_SET_ENABLED(72),
        SERIAL_NUMBER(75),
        AUTO_REROUTE(76),
        RADAR_CFG(84),
        PMS_CFG(85),
        PMS_SESSION_INDEX(86),
        SPECIALIZED_AUTH_KEY(88),
        SPECIALIZED_STAGING_URL(89),
        GPS_POS_ASSIST_VALID(90);

        /**
         * Cached once because each values() call returns a new array. The static block below
         * iterates this copy.
         */
        public static final BBoltCfg[] VALUES = values();
        /**
         * Reverse index from code to constant, filled once in the static block.
         */
        public static SparseArray<BBoltCfg> CODE_LOOKUP = new SparseArray<>();
        public final int code;

        static {
            // Static initialisation runs in textual order, so the constants, VALUES and
            // CODE_LOOKUP already exist when this loop runs. Moving the block above those fields
            // would leave them unset. Each code is checked before insertion, so two constants
            // sharing a code fail class initialisation with an AssertionError instead of one
            // silently replacing the other.
            for (BBoltCfg value : VALUES) {
                if (CODE_LOOKUP.indexOfKey(value.code) >= 0)
                    throw new AssertionError("Non unique code");
                CODE_LOOKUP.put(value.code, value);
            }
        }

        private BBoltCfg(int code) {
            this.code = code;
        }

        /**
         * Constant-time lookup in CODE_LOOKUP. A code with no constant, such as 3 or 16, returns
         * null, so callers must handle null before switching on the result.
         */
        public static BBoltCfg fromCode(int code) {
            return CODE_LOOKUP.get(code);
        }

        /**
         * Allow-list for MINI. The listed items return true, and every other item falls to the
         * default and returns false without an assertion, so a new constant stays unsupported on
         * MINI until it is listed here.
         */
        private boolean isSupportedByMini() {
            switch (this) {
                case BOLT_BATTERY:
                case BOLTAPP_VERSION:
                case PAGE_DEFN:
                case DISPLAY_CFG:
                case DND_END_TIME:
                case DND_INTERVAL:
                case AUTO_LAP_CFG:
                case AUTO_LAP_DIST:
                case AUTO_LAP_TIME:
                case ALERT_EMAIL:
                case ALERT_MSG:
                case ALERT_PHONE:
                case AUTO_PAUSE_SPEED:
                case AUTO_SHUTDOWN_DURATION:
                    return true;
                default:
                    return false;
            }
        }

        public int getCode() {
            return code;
        }

        /**
         * ELEMNT, BOLT, RIVAL and ROAM accept every item, MINI defers to isSupportedByMini, and
         * any other device type goes to Log.assert_ and is reported unsupported. For example, MUTE
         * on MINI returns false, BOLT_BATTERY on MINI returns true, and MUTE on ROAM returns true.
         */
        public boolean isSupportedBy(int deviceType) {

            switch (deviceType) {
                case CruxBoltType.ELEMNT:
                case CruxBoltType.BOLT:
                case CruxBoltType.RIVAL:
                case CruxBoltType.ROAM:
                    return true;

                case CruxBoltType.MINI: // Mini
                    return isSupportedByMini();

                default:
                    Log.assert_(deviceType);
                    return false;
            }
        }
    }


    /**
     * Companion-side items, which carry a TimeInstant in onCompCfg_V1 and sendSetCompCfg_V1. As
     * with BBoltCfg, declaration order is not code order: HEIGHT_CM is 1 and DOB is 3.
     */
    public static enum BCompCfg {
        BOLT_TIME(23),
        BOLT_TIME_ZONE(24),
        BOLT_TIME_INFO(43),
        DOB(3),
        HEIGHT_CM(1),
        HR_BURN_RATE(19),
        HR_BURST_RATE(20),
        HR_MAX(13),
        HR_RESTING(8),
        HR_ZONE_1_CEIL(9),
        HR_ZONE_2_CEIL(10),
        HR_ZONE_3_CEIL(11),
        HR_ZONE_4_CEIL(12),
        LIFESTYLE(15),
        LOCALE(6),
        MALE(4),
        METRIC_SPEED_DISTANCE(5),
        METRIC_ELEVATION(35),
        METRIC_TEMPERATURE(36),
        METRIC_WEIGHT(37),
        PHONE_BATTERY(22),
        POWER_FTP(7),
        PWR_ZONE_1_CEIL(29),
        PWR_ZONE_2_CEIL(30),
        PWR_ZONE_3_CEIL(31),
        PWR_ZONE_4_CEIL(32),
        PWR_ZONE_5_CEIL(38),
        PWR_ZONE_6_CEIL(39),
        PWR_ZONE_7_CEIL(40),
        PWR_ZONE_COUNT(42),
        SPD_ZONE_1_CEIL(25),
        SPD_ZONE_2_CEIL(26),
        SPD_ZONE_3_CEIL(27),
        SPD_ZONE_4_CEIL(28),
        TIME_FMT(17),
        USER_PROFILE(34),
        LOG_LEVEL(44),
        WEIGHT_HG(2),
        FIRST_DAY_OF_WEEK(45),
        AUTO_UPLOAD_MASK(46),
        TARGET_DAILY_STEPS(47),
        TARGET_DAILY_DISTANCE(48),
        TARGET_DAILY_CALORIES(49),
        TARGET_WEEKLY_STEPS(50),
        TARGET_WEEKLY_DISTANCE(51),
        TARGET_WEEKLY_CALORIES(52),
        TARGET_WEEKLY_ACTIVE_TIME(53),
        LOCATION_LAT(55),
        LOCATION_LON(56),
        PAIRED_ELEMNT_CFG(57);

        public static final BCompCfg[] VALUES = values();
        public static SparseArray<BCompCfg> CODE_LOOKUP = new SparseArray<>();
        public final int code;

        static {
            // Same uniqueness check as BBoltCfg, but the error message includes the clashing code,
            // which shows which pair collided.
            for (BCompCfg value : VALUES) {
                if (CODE_LOOKUP.indexOfKey(value.code) >= 0)
                    throw new AssertionError("Non unique code " + value.code);
                CODE_LOOKUP.put(value.code, value);
            }
        }

        /**
         * Returns null for codes no item uses, such as 14 or 54.
         */
        public static BCompCfg fromCode(int code) {
            return CODE_LOOKUP.get(code);
        }

        private BCompCfg(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Is the cfg element modifiable?
         */
        public boolean isElemntModifiable() {
            // True for exactly three items. Every other item reports false.
            return this == POWER_FTP || this == USER_PROFILE || this == LOG_LEVEL;
        }

        /**
         * Unlike the BBoltCfg version, every current constant appears in one of the three groups.
         * The asserting default is therefore reached only by a constant with no case here, so new
         * constants should be listed explicitly.
         */
        private boolean isSupportedByMini() {
            switch (this) {

                // These are exactly the three items isElemntModifiable accepts, and all of them
                // are unsupported on MINI.
                case POWER_FTP:
                case USER_PROFILE:
                case LOG_LEVEL:
                    return false;

                case BOLT_TIME_INFO:
                case DOB:
                case HEIGHT_CM:
                case HR_MAX:
                case HR_RESTING:
                case HR_ZONE_1_CEIL:
                case HR_ZONE_2_CEIL:
                case HR_ZONE_3_CEIL:
                case HR_ZONE_4_CEIL:
                case LOCALE:
                case MALE:
                case METRIC_ELEVATION:
                case METRIC_SPEED_DISTANCE:
                case METRIC_TEMPERATURE:
                case METRIC_WEIGHT:
                case TIME_FMT:
                case WEIGHT_HG:
                    return true;

                case AUTO_UPLOAD_MASK:
                case BOLT_TIME:
                case BOLT_TIME_ZONE:
                case FIRST_DAY_OF_WEEK:
                case HR_BURN_RATE:
                case HR_BURST_RATE:
                case LIFESTYLE:
                case PHONE_BATTERY:
                case PWR_ZONE_1_CEIL:
                case PWR_ZONE_2_CEIL:
                case PWR_ZONE_3_CEIL:
                case PWR_ZONE_4_CEIL:
                case PWR_ZONE_5_CEIL:
                case PWR_ZONE_6_CEIL:
                case PWR_ZONE_7_CEIL:
                case PWR_ZONE_COUNT:
                case SPD_ZONE_1_CEIL:
                case SPD_ZONE_2_CEIL:
                case SPD_ZONE_3_CEIL:
                case SPD_ZONE_4_CEIL:
                case TARGET_DAILY_STEPS:
                case TARGET_DAILY_DISTANCE:
                case TARGET_DAILY_CALORIES:
                case TARGET_WEEKLY_STEPS:
                case TARGET_WEEKLY_DISTANCE:
                case TARGET_WEEKLY_CALORIES:
                case TARGET_WEEKLY_ACTIVE_TIME:
                case LOCATION_LAT:
                case LOCATION_LON:
                case PAIRED_ELEMNT_CFG:
                    return false;

                default:
                    Log.assert_(this);
                    return false;
            }
        }

        /**
         * Same device-type rule as BBoltCfg.isSupportedBy. For MINI, DOB gives true while
         * BOLT_TIME gives false.
         */
        public boolean isSupportedBy(int deviceType) {

            switch (deviceType) {
                case CruxBoltType.ELEMNT:
                case CruxBoltType.BOLT:
                case CruxBoltType.RIVAL:
                case CruxBoltType.ROAM:
                    return true;

                case CruxBoltType.MINI: // Mini
                    return isSupportedByMini();

                default:
                    Log.assert_(deviceType);
                    return false;
            }
        }
    }

    /**
     * Per-sensor items. Unlike the two enums above, there is no lookup table and no uniqueness
     * check, so a repeated code would go unnoticed and fromCode would return the first declared
     * match.
     */
    public static enum BSensorCfg {
        DISPLAY_NAME(1),
        WHEEL_CIRC_MM(0),
        WHEEL_CIRC_AUTO_CAL(2),
        FRONT_GEAR_CFG(3),
        REAR_GEAR_CFG(4),
        CRANK_LENGTH_M(5),
        SENSOR_LOCATION(6),
        CTF_OFFSET_HZ(7),
        ODOMETER_M(9),
        CHARGE_COUNT(10);

        public static final BSensorCfg[] VALUES = values();

        public int getCode() {
            return code;
        }

        /**
         * Linear scan over the ten values. A code with no item, such as 8, returns null.
         */
        public static BSensorCfg fromCode(int code) {
            for (BSensorCfg snsrCfgItm : VALUES) {
                if (snsrCfgItm.code == code) {
                    return snsrCfgItm;
                }
            }
            return null;
        }

        public final int code;

        private BSensorCfg(int code) {
            this.code = code;
        }

    }

    /**
     * Groups a time instant with a zone and an offset in seconds, so the three can be read
     * together.
     */
    public interface BBoltTimeInfo {
        TimeInstant getTime();

        TimeZone getTimeZone();

        int getTimeZoneOffsetSec();
    }

    /**
     * Listener for the asynchronous responses from the Bolt.
     */
    public interface Listener {
        /**
         * The previous status is passed alongside the new one, so a listener can spot a transition
         * such as DOWNLOADING to SAVED by comparing getState() values.
         */
        void onMapTilePackStatus(BMapTilePackStatus bMapTilePackStatus, BMapTilePackStatus prevBMapTilePackStatus);

        void onMapPackVersion(int version);

        void onDisplayCfgResetRsp(int reqId);

        void onSetDisplayCfgRsp_V1(int reqId, int result);

        void onCruxDisplayCfg_V1(int reqId, byte[] data);

        void onSetRouteInfoRsp(int reqId, int returnCode);

        void onRouteInfo(int reqId, byte[] data);

        /**
         * The int is one of the BMapTilePackSyncState codes.
         */
        void onMapTileSyncStateChanged(int bMapTilePackSyncState);

        /**
         * Sizes are in bytes, matching the units named by getFreeSpaceBytes and
         * getTotalSpaceBytes.
         */
        void onPartitionInfoRsp(int reqId, long freeSpace, long totalSpace);

        void onUpgradeActionRsp(int action, boolean isValid);

        // ========================================

        void onPlanId(int reqId, CruxPlanId planId);

        void onSetPlanIdRsp(int reqId, CruxPlanManager.CruxPlanManagerSelectPlanResult result);

        // ========================================

        void onCruxBoltPrefs_V2(int reqId, CruxBoltPrefs prefs);

        void onCruxBoltPrefsRsp_V2(int reqId, int returnCode);

        // ========================================
        // Cfg Items: See BBoltCfg and BCompCfg enums

        void onBoltCfg_V1(BBoltCfg cfg, Object data);

        void onCompCfg_V1(BCompCfg cfg, Object data, TimeInstant ts);

        void onSensorCfg_V1(BSensorCfg cfg, int value, Object data);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // STATE
    //////////////////////////////////////////////////////////////////////////////////////////

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    /**
     * partition takes a BPartitionType code. The return type is a boxed Long, and unboxing a null
     * into a long throws NullPointerException.
     */
    public Long getFreeSpaceBytes(int partition);

    public Long getTotalSpaceBytes(int partition);

    /**
     * @return the ids of the map tile packs that are active on the Bolt
     */
    public Set<Long> getActiveMapTilePackIds();

    /**
     * Returns one of the BMapTilePackSyncState codes.
     */
    public int getMapTilePackSyncState();

    /**
     * Get the map tile status from this bolt.
     * @param tilePackId MapTile id to query.
     */
    public BMapTilePackStatus getMapTilePackStatus(long tilePackId);

    /** Last known value of the given Bolt cfg item */
    public Object getBoltCfg(BBoltCfg boltCfg);

    /** Last known value of the given companion cfg item */
    public Object getCompCfg(BCompCfg compCfg);

    /**
     * Boxed Integer, so unboxing a null result throws NullPointerException.
     */
    public Integer getMapPackVersion();

    //////////////////////////////////////////////////////////////////////////////////////////
    // ACTIONS
    //////////////////////////////////////////////////////////////////////////////////////////

    public boolean sendGetAppCfg_V2(int reqId);

    public boolean sendSetCruxBoltPrefs_V2(int reqId, CruxBoltPrefs cruxBoltPrefs);

    public boolean sendGetBoltCfg_V1(BBoltCfg boltCfg);

    /**
     * cfgValue is typed Object. Its expected type depends on the item and is not checked by this
     * signature.
     */
    public boolean sendSetBoltCfg_V1(BBoltCfg boltCfg, Object cfgValue);

    public boolean sendGetCompCfg_V1(BCompCfg compCfg);

    public boolean sendSetCompCfg_V1(BCompCfg compCfg, Object cfgValue, TimeInstant ts);

    public boolean sendGetSensorCfg_V1(BSensorCfg sensorCfg, int anyt);

    public boolean sendSetSensorCfg_V1(int reqId, BSensorCfg sensorCfg, Object cfgValue);

    /**
     * Takes a raw int code rather than a BSensorCfg, so a code that has no enum item can still be
     * requested.
     */
    public boolean sendGetSensorCfg_V2(int reqId, int code);

    public boolean sendGetDisplayCfg_V1(int reqId);

    public boolean sendSetDisplayCfg_V1(int reqId, byte[] cfgData);

    public boolean sendDisplayCfgReset();

    boolean sendGetRouteInfo(int reqId);

    boolean sendSetRouteInfo(int reqId, byte[] data);

    /**
     * Supplies an int suitable for the reqId parameters of the request methods.
     */
    public int getNextRequestId();

    /**
     * Syncs the local, onBoard mapFiles database.
     */
    boolean sendStartMapTilePackSync();

    /**
     * Request the Bolt to download a MapFile.
     */
    boolean sendDownloadMapTilePack(long id);

    /**
     * Delete mapFile from Bolt's FS.
     */
    boolean sendDeleteMapTilePack(long id);

    /**
     * Get the bolt's mapPackVersion.
     */
    boolean sendGetMapPackVersion();

    /**
     * Get the byte size and available space from the Bolt for the BPartitionType (See BPartitionTypeEnum)
     */
    public boolean sendGetPartitionInfo(int partition);

    boolean sendGetPlanId(int reqId);

    boolean sendSetPlanId(int reqId, CruxPlanId planId);

    boolean sendGetRoutes_V2(int reqId, long rteIdCode);

    boolean sendGetPois_V2(int reqId, long poiIdCodes);

    public boolean sendUpgradeAction(int action);

    //////////////////////////////////////////////////////////////////////////////////////////
    // UTILITY CLASSES
    //////////////////////////////////////////////////////////////////////////////////////////

    class BMapTilePackStatus {
        /**
         * All fields are final and public, so the getters and direct field reads always return the
         * values fixed at construction.
         */
        public final long tilePackId;
        public final int state;
        /**
         * Printed with a % sign by toString. As a signed byte it holds -128 to 127.
         */
        public final byte progress;
        public final int version;
        /**
         * Null when the size on disk is not known, which toString prints as -1.
         */
        public final Long sizeOnDiskBytes;
        
        /**
         * The parameter order (tilePackId, state, version, progress, size) differs from the field
         * order. Small int literals fit either slot, so swapping version and progress at a call
         * site can compile unnoticed.
         */
        public BMapTilePackStatus(long tilePackId, int state, int version, byte progress, Long sizeOnDiskBytes) {
            this.tilePackId = tilePackId;
            this.state = state;
            this.progress = progress;
            this.version = version;
            this.sizeOnDiskBytes = sizeOnDiskBytes;
        }
        
        /**
         * Progress of downloading the associated Map file.
         */
        public byte getProgress() {
            return progress;
        }
        
        /** 
         * @return Size on Bolt disk in bytes, null if not known.
         */
        public Long getSizeOnDiskBytes() {
            return sizeOnDiskBytes;
        }
        
        /**
         * @return See {@link BMapTilePackState}
         */
        public int getState() {
            return state;
        }

        public long getTilePackId() {
            return tilePackId;
        }

        public int getVersion() {
            return version;
        }
        
        /**
         * FAILED, DOWNLOADING, QUEUED and LOADING count as active, while NONE, SAVED and both
         * REQUESTED_ states do not. A failed pack therefore stays active until its state changes,
         * but a merely requested one is not yet active. Unknown states go to Log.assert_ and
         * return false.
         */
        public boolean isActive() {
            switch (state) {
                
                case BMapTilePackState.NONE:
                case BMapTilePackState.SAVED:
                case BMapTilePackState.REQUESTED_DOWNLOAD:
                case BMapTilePackState.REQUESTED_DELETE:
                    return false;
                    
                case BMapTilePackState.FAILED:
                case BMapTilePackState.DOWNLOADING:
                case BMapTilePackState.QUEUED:
                case BMapTilePackState.LOADING:
                    return true;
                    
                default:
                    Log.assert_(state);
                    return false;
            }
        }

        /**
         * Only SAVED counts. A pack that is downloading, queued or loading returns false.
         */
        public boolean isSaved() {
            return state == BMapTilePackState.SAVED;
        }

        @Override
        public String toString() {
            // Kilobytes use integer division by 1000, not 1024, so 2,500,999 bytes prints as 2500.
            long sizeOnDiskKb = sizeOnDiskBytes != null ? sizeOnDiskBytes/1000 : -1;
            // The state is printed by name through BMapTilePackState.toString, so an unknown state
            // shows as ERR.
            return StringHelpers.newBuilderOf("BMapTilePackStatus [id=")
                    .append(tilePackId).append(" ")
                    .append(BMapTilePackState.toString(state))
                    .append(" version=").append(version)
                    .append(" progress=").append(progress).append("%")
                    .append(" sizeOnDiskKb=").append(sizeOnDiskKb).append("]")
                    .toString();
        }
    }

    /**
     * Codes used as the sync state in onMapTileSyncStateChanged and getMapTilePackSyncState.
     */
    public static class BMapTilePackSyncState {
        /** The onBoard MapPackDb is not synced */
        public static final int NOT_SYNCED = 0; 
        
        /** The onBoard MapPackDb sync is in-progress */
        public static final int SYNC_IN_PROGRESS = 1; 
        
        /** The onBoard MapPackDb has been synced */
        public static final int SYNCED = 2; 
        
        @Retention(RetentionPolicy.SOURCE)
        public @interface BMapTilePackSyncStateEnum {}
        
        /**
         * The switch has no default. Valid codes return inside it, and any other value, such as 3,
         * falls through to the assertion below and returns ERR.
         */
        public static String toString(int value) {
            switch (value) {
                case NOT_SYNCED: return "NOT_SYNCED";
                case SYNC_IN_PROGRESS: return "SYNC_IN_PROGRESS";
                case SYNCED: return "SYNCED";
            }
            
            Log.assert_(value);
            return "ERR";
        }
    }

}
