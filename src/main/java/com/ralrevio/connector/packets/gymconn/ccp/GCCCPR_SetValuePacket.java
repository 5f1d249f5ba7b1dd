/*
 * Builds the byte payloads for control commands that set a target value, and models the response
 * that reports which value was set. Each static encoder writes the one-byte opcode first, then the
 * value as fixed-width integers scaled so that fractional inputs survive as whole numbers. On
 * decoding, the constructor turns the protocol's setting type into the equipment-level
 * FEControlValueType through getFEValueType and rejects any type that has no counterpart. The
 * resulting packet keeps only that value type.
 */
package com.ralrevio.connector.packets.gymconn.ccp;

import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.datatypes.Speed;
import com.ralrevio.connector.capabilities.fitequip.FEControl.FEControlValueType;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.gymconn.ccp.GCCCP_Packet.GCCCP_OpCode;
import com.ralrevio.connector.packets.gymconn.ccp.GCCCP_Packet.GCCCP_OpCode.GCCCP_OpCodeEnum;

import unnamed.StringHelpers;

public class GCCCPR_SetValuePacket extends GCCCPR_Packet {

    /**
     * Never null after construction, because the constructor throws before assigning when no
     * mapping exists.
     */
    public final FEControlValueType mFEValueType;

    public GCCCPR_SetValuePacket(@GCCCP_OpCodeEnum int opCode, GCControl.GCSettingControlType settingControlType) throws Packet.PacketDecodingError {
        super(PacketType.GCCCPR_SetValuePacket, opCode);

        // The opcode only goes to the superclass; the reported value type comes from
        // settingControlType alone.
        FEControlValueType feValueType = getFEValueType(settingControlType);

        if (feValueType == null) {
            throw new Packet.PacketDecodingError("Invalid settingControlType " + settingControlType);
        } else {
            mFEValueType = feValueType;
        }
    }

    /**
     * Inclination is sent in hundredths of a percent, with the cast truncating toward zero: 2.5
     * becomes 250, and 2.567 becomes 256.
     */
    public static byte[] encodeSetIncline(double inclinationPercent) {
        Encoder data = StringHelpers.encodeUint8(GCCCP_OpCode.SET_INCLINATION_SETTING);
        data.uint16_latch((int) (inclinationPercent * 100));
        return data.toByteArray();
    }

    /**
     * Rolling resistance is scaled by 10 and wind speed by 100, both as unsigned 16-bit values, so
     * 12.5 km/h becomes 1250.
     */
    public static byte[] encodeSetIndoorBikeSimulationConstants(double crr, double maxWindSpeedKph) {
        Encoder data = StringHelpers.encodeUint8(GCCCP_OpCode.SET_INDOOR_BIKE_SIM_CONSTANTS);
        data.uint16_latch((int) (crr * 10));
        data.uint16_latch((int) (maxWindSpeedKph * 100));
        return data.toByteArray();
    }

    /**
     * Wind speed and weight are signed 16-bit values, so a head or tail wind keeps its sign; wind
     * is in thousandths (2.5 km/h gives 2500) and weight in hundredths (75.5 kg gives 7550). The
     * two coefficients each take one unsigned byte, scaled by 10000 and 100.
     */
    public static byte[] encodeSetIndoorBikeSimulationSettings(double windSpeedKph, double weightKg, double dragCoeff, double eqpRollingCoeff) {
        Encoder data = StringHelpers.encodeUint8(GCCCP_OpCode.SET_INDOOR_BIKE_SIM_SETTINGS);
        data.sint16_latch((int) (windSpeedKph * 1000));
        data.sint16_latch((int) (weightKg * 100));
        data.uint8_latch((int) (dragCoeff * 10000));
        data.uint8_latch((int) (eqpRollingCoeff * 100));
        return data.toByteArray();
    }

    /**
     * @param level the resistance level. (this is sent as uint16 scaled by 100)
     */
    public static byte[] encodeSetResistance(int level) {
        Encoder data = StringHelpers.encodeUint8(GCCCP_OpCode.SET_RESISTANCE_LEVEL);
        // Level 5 is written as 500; the multiply is done in int before the 16-bit write.
        data.uint16_latch(level * 100);
        return data.toByteArray();
    }

    public static byte[] encodeSetSpeed(double speedMPS) {
        Encoder data = StringHelpers.encodeUint8(GCCCP_OpCode.SET_SPEED_SETTING);
        // Meters per second are converted to km/h first, and the result is written in hundredths
        // of a km/h with truncation.
        data.uint16_latch((int) (Speed.mps_to_kph(speedMPS) * 100));
        return data.toByteArray();
    }

    public static byte[] encodeSetTargetHR(int targetHrBPM) {
        Encoder data = new Encoder();
        data.uint8(GCCCP_OpCode.SET_TARGET_HEART_RATE);
        // The heart rate takes a single unsigned byte after the opcode.
        data.uint8_latch(targetHrBPM);
        return data.toByteArray();
    }

    public static byte[] encodeSetTargetPower(int targetPowerW) {
        Encoder data = new Encoder();
        data.uint8(GCCCP_OpCode.SET_TARGET_POWER);
        // Power is signed 16-bit, so negative targets are encoded as they are.
        data.sint16_latch(targetPowerW);
        return data.toByteArray();
    }

    public FEControlValueType getFEValueType() {
        return mFEValueType;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelpers.newBuilderOf("GCCCPR_SetValuePacket [").append(mFEValueType);
        return sb.append(']').toString();
    }
    
    /**
     * Switching on a null enum throws NullPointerException, so callers must pass a value. All
     * seven GCSettingControlType constants have a case, so the null result is reached only if a
     * constant is added without one; the constructor turns that null into a decoding error.
     */
    public static FEControlValueType getFEValueType(GCControl.GCSettingControlType settingControlType) {
        switch (settingControlType) {
            case SPEED:
                return FEControlValueType.SPEED;

            case INCLINATION:
                return FEControlValueType.INCLINATION;

            case RESISTANCE:
                return FEControlValueType.RESISTANCE;

            case TARGET_POWER:
                return FEControlValueType.TARGET_POWER;

            case TARGET_HR:
                return FEControlValueType.TARGET_HR;

            case INDOOR_BIKE_SIM_SETTINGS:
                return FEControlValueType.INDOOR_BIKE_SIM_SETTINGS;

            case INDOOR_BIKE_SIM_CONSTANTS:
                return FEControlValueType.INDOOR_BIKE_SIM_CONSTANTS;
        }
        
        return null;
    }
}
