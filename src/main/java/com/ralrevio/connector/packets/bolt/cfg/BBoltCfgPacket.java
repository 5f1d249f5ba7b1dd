/*
 * Converts one device setting, named by a BoltCfg.BBoltCfg constant, between a typed Java value,
 * an entry in a CruxPrefs store keyed by the constant's numeric code, and a byte payload made of
 * that code followed by the encoded value. All four static methods sort the constants into the
 * same groups: booleans, unsigned 8-bit and 16-bit integers, time instants, a time period, a
 * float, strings, raw byte blobs and a list of 16-bit integers. decodeReqRspV1 reads the layout
 * that encodeReqRsp writes and wraps the result in an immutable packet. A new constant must be
 * added to the matching group in every switch, or it falls through to that switch's default.
 */
package com.ralrevio.connector.packets.bolt.cfg;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Log;
import com.ralrevio.connector.capabilities.bolt.BoltCfg;
import com.ralrevio.crux.utility.CruxPrefs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.StringHelpers;

/**
 * Each instance pairs one setting with its value and is tagged as PacketType.BBoltCfgPacketV1
 * through the superclass constructor.
 */
public class BBoltCfgPacket extends BCfgPacket {
	
	/**
	 * Tag passed to Log.e when decoding fails.
	 */
	public static final String TAG = "BBoltCfgPacket";
	
    /**
     * Reads the stored value for cfg using the getter of its group, so the runtime type of the
     * result depends on the constant: Boolean, a number, TimeInstant, TimePeriod, String, byte[]
     * or ArrayList. Returns null for an ungrouped constant and for any exception thrown while
     * reading.
     */
    public static Object decodeFromCruxPrefs(CruxPrefs prefs, BoltCfg.BBoltCfg cfg) {
        try {
            // The same code is the key that encodeToCruxPrefs writes under, so both methods
            // address one entry per setting.
            final int code = cfg.getCode();
            switch (cfg) {
            case SEGMENTS_ENABLED:
            case SEGMENTS_AUTO_PAGE_CHANGE:
            case SEGMENTS_NOTIF_ON_OTHER_PAGES:
            case SEGMENTS_LEDS:
            case SEGMENTS_MUTED:
            case ALERT_EMAIL:
            case ALERT_MSG:
            case ALERT_PHONE:
            case AUTO_UPLOAD_ENABLED:
            case BUZZ_MARIO:
            case BUZZ_NAV:
            case BUZZ_NOTIF:
            case BUZZ_WORKOUT:
            case FOLLOW_WITH_HEADING:
            case KICKR_MODE_OVERRIDE_ALLOWED:
            case MUTE:
            case TOP_LED_NAV:
            case TOP_LED_NOTIF:
            case TOP_LED_WORKOUT:
            case INCLUDE_ZERO_IN_AVG_CADENCE:
            case INCLUDE_ZERO_IN_AVG_POWER:
            case PLANS_NOTIF_ON_OTHER_PAGES:
            case PLANS_BUZZER:
            case PLANS_LEDS:
            case SEGMENTS_DURING_PLAN:
            case PLAN_AUTO_LAP_ON_INTERVAL:
            case ENABLE_OPTICAL_HR:
            case AUTO_UPDATE:
            case AUTO_SET_ENABLED:
            case AUTO_REROUTE:
            case GPS_POS_ASSIST_VALID:
                // Flag settings come back as whatever prefs.getBool returns for this key.
                return prefs.getBool(code);
            case UPGRADE_STATE:
            case UPGRADE_DOWNLOAD_PERCENT:
            case AUTO_LAP_CFG:
            case AUTO_SHUTDOWN_DURATION:
            case BACKLIGHT:
            case BACKLIGHT_DURATION_SEC:
            case BOLT_BATTERY:
            case BOLT_BATTERY_STATUS:
            case FIRST_RUN_STATE:
            case LED_MODE:
            case LED_MODE_OVERRIDE:
            case ZOOM_MIN_LEVEL:
            case USER_OUTDOOR_MODE:
            case WIFI_NW_COUNT:
            case THEME_COLOR:
            case GPS_OVERRIDE:
            case APP_PROFILE:
            case RUNNING_MODE:
            case PMS_SESSION_INDEX:
                // These settings are read as unsigned 8-bit values; encodeToCruxPrefs stores this
                // group with putInt8.
                return prefs.getUint8(code);
            case DND_END_TIME:
            case LAST_INTERACTION_TIME_SEC:
                // Read as a TimeInstant, the type encodeToCruxPrefs expects for this group.
                return prefs.getTimeInstant(code);
            case DND_INTERVAL:
                return prefs.getTimePeriod(code);
            case AUTO_LAP_DIST:
            case AUTO_LAP_TIME:
            case WORKOUT_TYPE:
            case PROFILE_ID:
            case POOL_LENGTH_CM:
            case PROFILE_ID_NEXT:
            case RACE_LENGTH:
            case TRACK_LENGTH:
                // Read as unsigned 16-bit values; the matching writer is putInt16.
                return prefs.getUint16(code);
            case AUTO_PAUSE_SPEED:
                return prefs.getFloat(code);
            case BOLTAPP_VERSION:
            case PROFILE_NAME:
            case SERIAL_NUMBER:
            case SPECIALIZED_AUTH_KEY:
            case SPECIALIZED_STAGING_URL:
                return prefs.getStr(code);
            case PAGE_DEFN:
            case DISPLAY_CFG:
            case WATCHFACE_CFG:
            case LOG_MASK:
            case RADAR_CFG:
            case PMS_CFG:
                // Blob settings are returned as raw bytes, with no parsing at this layer.
                return prefs.getBytes(code);
            case PROFILE_IDS: {
                // The list getter returns a Collection, while encodeToCruxPrefs and encodeReqRsp
                // cast the value to List.
                Collection<Integer> uint16List = prefs.getUint16List(code);
                // Copying into a new ArrayList gives callers a List independent of the collection
                // prefs returned; a null from prefs stays null.
                return uint16List != null ? new ArrayList<Integer>(uint16List) : null;
            }
            default:
                // Reached only by a constant missing from every group; it is reported and yields
                // null.
                Log.assert_(cfg);
                return null;
            }
        } catch (Exception e) {
        	// Any failure in a getter is logged and turned into null, so a caller cannot tell a
        	// failed read from an unmapped setting.
        	Log.e(TAG, "decodeFromCruxPrefs Exception", e);
        	e.printStackTrace();
        	return null;
        }
    }

    /**
     * Parses a payload laid out as one code byte followed by an optional value whose format
     * depends on the setting. For example, a one-byte payload holding only a known code yields a
     * packet with a null value, and the same code followed by two more bytes for PROFILE_ID yields
     * a packet whose value is the Integer read by uint16. Returns null for an unknown code or any
     * decode exception.
     */
    public static BBoltCfgPacket decodeReqRspV1(Decoder decoder) {
        try {
            final int boltCfgCode = decoder.uint8();
            final BoltCfg.BBoltCfg cfg;

            // fromCode returns null for a code with no constant; the packet is then dropped with a
            // log entry rather than built with a null setting.
            final BoltCfg.BBoltCfg rspCfg = BoltCfg.BBoltCfg.fromCode(boltCfgCode);
            if (rspCfg == null) {
            	Log.e(TAG, "decodeReqRsp failed to decode boltCfgCode", boltCfgCode);
            	return null;
            } else {
            	cfg = rspCfg;
            }
            
            Object value = null;
            // A payload holding only the code byte carries no value, which is the form
            // encodeReqRsp writes when its value is null.
            if (decoder.remaining() > 0) {
                switch (cfg) {
                case SEGMENTS_ENABLED:
                case SEGMENTS_AUTO_PAGE_CHANGE:
                case SEGMENTS_NOTIF_ON_OTHER_PAGES:
                case SEGMENTS_LEDS:
                case SEGMENTS_MUTED:
                case ALERT_EMAIL:
                case ALERT_MSG:
                case ALERT_PHONE:
                case AUTO_UPLOAD_ENABLED:
                case BUZZ_MARIO:
                case BUZZ_NAV:
                case BUZZ_NOTIF:
                case BUZZ_WORKOUT:
                case FOLLOW_WITH_HEADING:
                case KICKR_MODE_OVERRIDE_ALLOWED:
                case MUTE:
                case TOP_LED_NAV:
                case TOP_LED_NOTIF:
                case TOP_LED_WORKOUT:
                case INCLUDE_ZERO_IN_AVG_CADENCE:
                case INCLUDE_ZERO_IN_AVG_POWER:
                case PLANS_NOTIF_ON_OTHER_PAGES:
                case PLANS_BUZZER:
                case PLANS_LEDS:
                case SEGMENTS_DURING_PLAN:
                case PLAN_AUTO_LAP_ON_INTERVAL:
                case ENABLE_OPTICAL_HR:
                case AUTO_UPDATE:
                case AUTO_SET_ENABLED:
                case AUTO_REROUTE:
                case GPS_POS_ASSIST_VALID:
                    value = decoder.bool();
                    break;
                case UPGRADE_STATE:
                case UPGRADE_DOWNLOAD_PERCENT:
                case AUTO_LAP_CFG:
                case AUTO_SHUTDOWN_DURATION:
                case BACKLIGHT:
                case BACKLIGHT_DURATION_SEC:
                case BOLT_BATTERY:
                case BOLT_BATTERY_STATUS:
                case FIRST_RUN_STATE:
                case LED_MODE:
                case LED_MODE_OVERRIDE:
                case ZOOM_MIN_LEVEL:
                case USER_OUTDOOR_MODE:
                case WIFI_NW_COUNT:
                case THEME_COLOR:
                case GPS_OVERRIDE:
                case APP_PROFILE:
                case RUNNING_MODE:
                case PMS_SESSION_INDEX:
                    value = decoder.uint8();
                    break;
                case DND_END_TIME:
                case LAST_INTERACTION_TIME_SEC:
                    // Same group as the TimeInstant branch of the prefs methods, read here in the
                    // encoder's 32-bit seconds form.
                    value = decoder.timeInstantSec32();
                    break;
                case DND_INTERVAL:
                    // Read in the 24-bit form that encodeReqRsp writes with timePeriodSec24.
                    value = decoder.timePeriodSec24();
                    break;
                case AUTO_LAP_DIST:
                case AUTO_LAP_TIME:
                case WORKOUT_TYPE:
                case PROFILE_ID:
                case POOL_LENGTH_CM:
                case PROFILE_ID_NEXT:
                case RACE_LENGTH:
                case TRACK_LENGTH:
                    value = decoder.uint16();
                    break;
                case AUTO_PAUSE_SPEED:
                    value = decoder.float4();
                    break;
                case BOLTAPP_VERSION:
                case PROFILE_NAME:
                case SERIAL_NUMBER:
                case SPECIALIZED_AUTH_KEY:
                case SPECIALIZED_STAGING_URL:
                    // Strings carry their own length, matching encoder.stringWithLen on the
                    // writing side.
                    value = decoder.stringWithLen();
                    break;
                case PAGE_DEFN:
                case DISPLAY_CFG:
                case WATCHFACE_CFG:
                case LOG_MASK:
                case RADAR_CFG:
                case PMS_CFG:
                    // Blob values have no length prefix and take every remaining byte, so they
                    // must be the last item in the payload.
                    value = decoder.bytes(decoder.remaining());
                    break;
                case PROFILE_IDS:
                    // Copied into an ArrayList so the value has the List type that the encode
                    // methods cast to.
                    value = new ArrayList<Integer>(decoder.uint16_listWithLen());
                    break;
                // Unlike the prefs methods, an ungrouped setting is not reported here; the packet
                // is built with a null value.
                default:
                    break;
                }
            }
            
            // Bytes left over after a fixed-size value are not checked and are ignored.
            return new BBoltCfgPacket(cfg, value);
        } catch (Exception e) {
        	// Catches any decoding failure, such as a payload shorter than the value's format
        	// needs, and returns null instead of a partial packet.
        	Log.e(TAG, "decodeReqRsp Exception", e);
        	e.printStackTrace();
        	return null;
        }
    }
    
    /**
     * Stores value under cfg's code with the setter for its group. The value must already have the
     * runtime type of that group (Boolean, Integer, TimeInstant, TimePeriod, Float, String, byte[]
     * or List); this method catches nothing, so a wrong type surfaces as a ClassCastException to
     * the caller.
     */
    public static void encodeToCruxPrefs(CruxPrefs prefs, BoltCfg.BBoltCfg cfg, Object value) {
        final int code = cfg.getCode();
        switch (cfg) {
        case SEGMENTS_ENABLED:
        case SEGMENTS_AUTO_PAGE_CHANGE:
        case SEGMENTS_NOTIF_ON_OTHER_PAGES:
        case SEGMENTS_LEDS:
        case SEGMENTS_MUTED:
        case ALERT_EMAIL:
        case ALERT_MSG:
        case ALERT_PHONE:
        case AUTO_UPLOAD_ENABLED:
        case BUZZ_MARIO:
        case BUZZ_NAV:
        case BUZZ_NOTIF:
        case BUZZ_WORKOUT:
        case FOLLOW_WITH_HEADING:
        case KICKR_MODE_OVERRIDE_ALLOWED:
        case MUTE:
        case TOP_LED_NAV:
        case TOP_LED_NOTIF:
        case TOP_LED_WORKOUT:
        case INCLUDE_ZERO_IN_AVG_CADENCE:
        case INCLUDE_ZERO_IN_AVG_POWER:
        case PLANS_NOTIF_ON_OTHER_PAGES:
        case PLANS_BUZZER:
        case PLANS_LEDS:
        case SEGMENTS_DURING_PLAN:
        case PLAN_AUTO_LAP_ON_INTERVAL:
        case ENABLE_OPTICAL_HR:
        case AUTO_UPDATE:
        case AUTO_SET_ENABLED:
        case AUTO_REROUTE:
        case GPS_POS_ASSIST_VALID:
            prefs.putBool(code, (Boolean) value);
            break;
        case UPGRADE_STATE:
        case UPGRADE_DOWNLOAD_PERCENT:
        case AUTO_LAP_CFG:
        case AUTO_SHUTDOWN_DURATION:
        case BACKLIGHT:
        case BACKLIGHT_DURATION_SEC:
        case BOLT_BATTERY:
        case BOLT_BATTERY_STATUS:
        case FIRST_RUN_STATE:
        case LED_MODE:
        case LED_MODE_OVERRIDE:
        case ZOOM_MIN_LEVEL:
        case USER_OUTDOOR_MODE:
        case WIFI_NW_COUNT:
        case THEME_COLOR:
        case GPS_OVERRIDE:
        case APP_PROFILE:
        case RUNNING_MODE:
        case PMS_SESSION_INDEX:
            // The 8-bit group is passed as an Integer; decodeFromCruxPrefs reads the same key back
            // with getUint8.
            prefs.putInt8(code, (Integer)value);
            break;
        case DND_END_TIME:
        case LAST_INTERACTION_TIME_SEC:
            prefs.putTimeInstant(code, (TimeInstant) value);
            break;
        case DND_INTERVAL:
            prefs.putTimePeriod(code, (TimePeriod) value);
            break;
        case AUTO_LAP_DIST:
        case AUTO_LAP_TIME:
        case WORKOUT_TYPE:
        case PROFILE_ID:
        case POOL_LENGTH_CM:
        case PROFILE_ID_NEXT:
        case RACE_LENGTH:
        case TRACK_LENGTH:
            // The 16-bit group is passed as an Integer; decodeFromCruxPrefs reads it with
            // getUint16.
            prefs.putInt16(code, (Integer)value);
            break;
        case AUTO_PAUSE_SPEED:
            prefs.putFloat(code, (Float) value);
            break;
        case BOLTAPP_VERSION:
        case PROFILE_NAME:
        case SERIAL_NUMBER:
        case SPECIALIZED_AUTH_KEY:
        case SPECIALIZED_STAGING_URL:
            prefs.putStr(code, (String) value);
            break;
        case PAGE_DEFN:
        case DISPLAY_CFG:
        case WATCHFACE_CFG:
        case LOG_MASK:
        case RADAR_CFG:
        case PMS_CFG:
            prefs.putBytes(code, (byte []) value);
            break;
        case PROFILE_IDS:
            // The cast is unchecked, so the list elements are not verified as Integer at this
            // point.
            prefs.putUint16List(code,  (List<Integer>) value);
            break;
        default:
            // An ungrouped constant is reported and nothing is written.
            Log.assert_(cfg);
            break;
        }
    }
    
    /**
     * Builds the payload that decodeReqRspV1 parses: the setting's code as one unsigned byte, then
     * the value in its group's format. For example, ALERT_EMAIL with Boolean.TRUE gives the code
     * byte followed by what encoder.bool writes, while a null value gives only the code byte.
     */
    public static byte [] encodeReqRsp(BoltCfg.BBoltCfg cfg, Object value) {
        final Encoder encoder = StringHelpers.newEncoder(1);
        
        // The code always comes first so the receiver can pick the value format before reading
        // further.
        encoder.uint8(cfg.getCode());
        
        // A null value produces a one-byte payload, which decodeReqRspV1 turns into a packet with
        // a null value.
        if (value == null) {
            return encoder.toByteArray();
        }
        
        switch (cfg) {
        case SEGMENTS_ENABLED:
        case SEGMENTS_AUTO_PAGE_CHANGE:
        case SEGMENTS_NOTIF_ON_OTHER_PAGES:
        case SEGMENTS_LEDS:
        case SEGMENTS_MUTED:
        case ALERT_EMAIL:
        case ALERT_MSG:
        case ALERT_PHONE:
        case AUTO_UPLOAD_ENABLED:
        case BUZZ_MARIO:
        case BUZZ_NAV:
        case BUZZ_NOTIF:
        case BUZZ_WORKOUT:
        case FOLLOW_WITH_HEADING:
        case KICKR_MODE_OVERRIDE_ALLOWED:
        case MUTE:
        case TOP_LED_NAV:
        case TOP_LED_NOTIF:
        case TOP_LED_WORKOUT:
        case INCLUDE_ZERO_IN_AVG_CADENCE:
        case INCLUDE_ZERO_IN_AVG_POWER:
        case PLANS_NOTIF_ON_OTHER_PAGES:
        case PLANS_BUZZER:
        case PLANS_LEDS:
        case SEGMENTS_DURING_PLAN:
        case PLAN_AUTO_LAP_ON_INTERVAL:
        case ENABLE_OPTICAL_HR:
        case AUTO_UPDATE:
        case AUTO_SET_ENABLED:
        case AUTO_REROUTE:
        case GPS_POS_ASSIST_VALID:
            encoder.bool((Boolean) value);
            break;
        case UPGRADE_STATE:
        case UPGRADE_DOWNLOAD_PERCENT:
        case AUTO_LAP_CFG:
        case AUTO_SHUTDOWN_DURATION:
        case BACKLIGHT:
        case BACKLIGHT_DURATION_SEC:
        case BOLT_BATTERY:
        case BOLT_BATTERY_STATUS:
        case FIRST_RUN_STATE:
        case LED_MODE:
        case LED_MODE_OVERRIDE:
        case ZOOM_MIN_LEVEL:
        case USER_OUTDOOR_MODE:
        case WIFI_NW_COUNT:
        case THEME_COLOR:
        case GPS_OVERRIDE:
        case APP_PROFILE:
        case RUNNING_MODE:
        case PMS_SESSION_INDEX:
            encoder.uint8((Integer)value);
            break;
        case DND_END_TIME:
        case LAST_INTERACTION_TIME_SEC:
            encoder.timeInstantSec32((TimeInstant) value);
            break;
        case DND_INTERVAL:
            encoder.timePeriodSec24((TimePeriod) value);
            break;
        case AUTO_LAP_DIST:
        case AUTO_LAP_TIME:
        case WORKOUT_TYPE:
        case PROFILE_ID:
        case POOL_LENGTH_CM:
        case PROFILE_ID_NEXT:
        case RACE_LENGTH:
        case TRACK_LENGTH:
            encoder.uint16((Integer)value);
            break;
        case AUTO_PAUSE_SPEED:
            encoder.float4((Float)value);
            break;
        case BOLTAPP_VERSION:
        case PROFILE_NAME:
        case SERIAL_NUMBER:
        case SPECIALIZED_AUTH_KEY:
        case SPECIALIZED_STAGING_URL:
            encoder.stringWithLen((String) value);
            break;
        case PAGE_DEFN:
        case DISPLAY_CFG:
        case WATCHFACE_CFG:
        case LOG_MASK:
        case RADAR_CFG:
        case PMS_CFG:
            // Written with no length prefix, which is why decodeReqRspV1 reads these values as
            // everything left after the code byte.
            encoder.bytes((byte []) value);
            break;
        case PROFILE_IDS:
            // The list goes out with its own length, matching uint16_listWithLen on the reading
            // side.
            encoder.uint16_listWithLen((List<Integer>) value);
            break;
        default:
            // An ungrouped setting with a non-null value still yields just the code byte, read
            // back as a null value.
            break;
        }
        
        return encoder.toByteArray();
    }

    /**
     * The setting this packet describes; decodeReqRspV1 never builds a packet with a null here.
     */
    public final BoltCfg.BBoltCfg cfgType;
    /**
     * Holds the decoded value, whose runtime type follows the setting's group; it is null when the
     * payload carried only the code or when the setting is ungrouped.
     */
    public final Object value;
    
    public BBoltCfgPacket(BoltCfg.BBoltCfg cfg, Object value) {
        // The packet type is fixed, so every instance reports PacketType.BBoltCfgPacketV1 whatever
        // the setting.
        super(PacketType.BBoltCfgPacketV1);
        this.cfgType = cfg;
        this.value = value;
    }

    public BoltCfg.BBoltCfg getCfgType() {
        return cfgType;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Prints the setting and value for logs; a null value prints as null.
     */
    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("BBoltCfgPacket [")
                .append(cfgType)
                .append(" ")
                .append(value)
                .append("]")
                .toString();
    }
}
