/*
 * Converts one sensor setting, identified by a BSensorCfg type and a sensor id, between a
 * BSensorCfgPacket object, the V1 request/response bytes and entries in a CruxPrefs store keyed by
 * the setting's code. All four static codecs switch on the same groups of types, so each type
 * keeps one value form: a length-prefixed string for DISPLAY_NAME, 16 bits for WHEEL_CIRC_MM,
 * CTF_OFFSET_HZ and CHARGE_COUNT, a boolean, raw bytes for the two gear settings, a float, 8 bits
 * for SENSOR_LOCATION and 32 bits for ODOMETER_M. The decoder reads a type code byte, a 16-bit
 * sensor id, then an optional value.
 */
package com.ralrevio.connector.packets.bolt.cfg;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.bolt.BoltCfg.BSensorCfg;
import com.ralrevio.crux.utility.CruxPrefs;

import unnamed.StringHelpers;

/**
 * Request/Rsp to set/get sensor specific config params.
 */
public class BSensorCfgPacket extends BCfgPacket {

    public static final Logger L = new Logger("BSensorCfgPacket");

    public final BSensorCfg type;

    public final int sensorId;

    /**
     * The boxed value, whose Java type follows from type, or null when the packet carried no bytes
     * after the sensor id.
     */
    public final Object value;

    public BSensorCfgPacket(BSensorCfg type, int sensorId, Object value) {
        super(PacketType.BSensorCfgPacket);
        this.type = type;
        this.sensorId = sensorId;
        this.value = value;
    }

    /**
     * Reads the stored value for cfg with the getter whose width matches the wire form of that
     * type; a type matched by no case goes to Log.assert_ and yields null.
     */
    public static Object decodeFromCruxPrefs(CruxPrefs cruxPrefs, BSensorCfg cfg) {

        final int cfgCode = cfg.getCode();
        switch (cfg) {

            case DISPLAY_NAME:
                return cruxPrefs.getStr(cfgCode);

            case WHEEL_CIRC_MM:
            case CTF_OFFSET_HZ:
            case CHARGE_COUNT:
                return cruxPrefs.getUint16(cfgCode);

            case WHEEL_CIRC_AUTO_CAL:
                return cruxPrefs.getBool(cfgCode);

            case FRONT_GEAR_CFG:
            case REAR_GEAR_CFG:
                return cruxPrefs.getBytes(cfgCode);

            case CRANK_LENGTH_M:
                return cruxPrefs.getFloat(cfgCode);

            case SENSOR_LOCATION:
                return cruxPrefs.getUint8(cfgCode);

            case ODOMETER_M:
                return cruxPrefs.getUint32(cfgCode);

            default:
                Log.assert_(cfg);
                return null;
        }
    }

    /**
     * Returns null, never throws, when the type code is unknown or reading fails, so callers must
     * check for null.
     */
    public static BSensorCfgPacket decodeReqRspV1(Decoder decoder) {

        try {
            final Object value;
            final int sensorCfgCode = decoder.uint8();
            final BSensorCfg sensorCfg = BSensorCfg.fromCode(sensorCfgCode);

            if (sensorCfg == null) {
                L.e("decodeReqRspV1 failed to decode sensorCfgCode", sensorCfgCode);
                return null;
            }

            final int sensorId = decoder.uint16();

            // Nothing after the sensor id gives a null value, which is what encodeReqRspV1 writes
            // for a null value.
            if (decoder.remaining() > 0) {
                switch (sensorCfg) {

                    case DISPLAY_NAME:
                        value = decoder.stringWithLen();
                        break;

                    case WHEEL_CIRC_MM:
                    case CTF_OFFSET_HZ:
                    case CHARGE_COUNT:
                        value = decoder.uint16();
                        break;

                    case WHEEL_CIRC_AUTO_CAL:
                        value = decoder.bool();
                        break;

                    case FRONT_GEAR_CFG:
                    case REAR_GEAR_CFG:
                        // Gear settings take every byte left, so they must be the last field of
                        // the packet.
                        value = decoder.bytes(decoder.remaining());
                        break;

                    case CRANK_LENGTH_M:
                        value = decoder.float4();
                        break;

                    case SENSOR_LOCATION:
                        value = decoder.uint8();
                        break;

                    case ODOMETER_M:
                        value = decoder.uint32();
                        break;

                    // Types with no case here still give a packet, with a null value, and the
                    // remaining bytes are left unread.
                    default:
                        value = null;
                        break;
                }

                return new BSensorCfgPacket(sensorCfg, sensorId, value);
            } else {
                return new BSensorCfgPacket(sensorCfg, sensorId, null);
            }
        } catch (Exception e) {
            L.e("decodeReqRspV1 Exception", e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The casts need value boxed as the type expects: String, Integer, Boolean, byte[], Float,
     * Integer, Long; any other box throws ClassCastException, and null throws NullPointerException
     * for the primitive casts.
     */
    public static void encodeToCruxPrefs(CruxPrefs cruxPrefs, BSensorCfg cfg, Object value) {

        final int cfgCode = cfg.getCode();
        switch (cfg) {
            case DISPLAY_NAME:
                cruxPrefs.putStr(cfgCode, (String) value);
                break;

            case WHEEL_CIRC_MM:
            case CTF_OFFSET_HZ:
            case CHARGE_COUNT:
                cruxPrefs.putInt16(cfgCode, (int) value);
                break;

            case WHEEL_CIRC_AUTO_CAL:
                cruxPrefs.putBool(cfgCode, (boolean) value);
                break;

            case FRONT_GEAR_CFG:
            case REAR_GEAR_CFG:
                cruxPrefs.putBytes(cfgCode, (byte[]) value);
                break;

            case CRANK_LENGTH_M:
                cruxPrefs.putFloat(cfgCode, (float) value);
                break;

            case SENSOR_LOCATION:
                cruxPrefs.putInt8(cfgCode, (int) value);
                break;

            case ODOMETER_M:
                // An odometer value must be a Long: an Integer such as 1200 throws
                // ClassCastException here even though it fits in 32 bits.
                cruxPrefs.putInt32(cfgCode, (long) value);
                break;

            default:
                Log.assert_(cfg);
                break;
        }
    }

    /**
     * Writes the type code and sensor id, then the value in the same form decodeReqRspV1 reads for
     * that type.
     */
    public static byte[] encodeReqRspV1(BSensorCfg cfg, int sensorId, Object value) {

        final Encoder encoder = StringHelpers.encodeUint8(2);
        encoder.uint8(cfg.getCode());
        encoder.uint16(sensorId);

        // A null value gives only the code and sensor id, which decodes back to a packet with a
        // null value.
        if (value == null) {
            return encoder.toByteArray();
        }

        switch (cfg) {

            case DISPLAY_NAME:
                String st = (String) value;
                // Names longer than 13 characters are cut, e.g. "Left Crank Power" (16) is sent as
                // "Left Crank Po".
                if (st.length() > 13) {
                    st = st.substring(0, 13);
                }
                encoder.stringWithLen(st);
                break;

            case WHEEL_CIRC_MM:
            case CTF_OFFSET_HZ:
            case CHARGE_COUNT:
                encoder.uint16((int) value);
                break;

            case WHEEL_CIRC_AUTO_CAL:
                encoder.bool((boolean) value);
                break;

            case FRONT_GEAR_CFG:
            case REAR_GEAR_CFG:
                encoder.bytes((byte[]) value);
                break;

            case CRANK_LENGTH_M:
                encoder.float4((float) value);
                break;

            case SENSOR_LOCATION:
                encoder.uint8((int) value);
                break;

            case ODOMETER_M:
                encoder.uint32((long) value);
                break;

            // Unlisted types add no value bytes, so their packet decodes as having no value.
            default:
                break;
        }

        return encoder.toByteArray();
    }

    public BSensorCfg getCfgType() {
        return type;
    }

    public int getSensorId() {
        return sensorId;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        // The text shows type and value only; sensorId is not included.
        return StringHelpers.newBuilderOf("BSensorCfgPacket [").append(type)
                .append(" ")
                .append(value)
                .append("]")
                .toString();
    }
}
