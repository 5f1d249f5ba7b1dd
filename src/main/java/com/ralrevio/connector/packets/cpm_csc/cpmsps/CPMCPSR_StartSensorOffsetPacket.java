package com.ralrevio.connector.packets.cpm_csc.cpmsps;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.capabilities.ManualZeroCalibration;

/**
 * Start sensor torque offset calibration response. 
 * 
 * <pre>
 *     [1 byte]  Op Code
 *     [2 bytes] Torque Offset
 * 
 *     Optional:
 *     [3 byte] WF BT Custom CPM Message Version/Company ID - Matches the numbering from the BT Company ID list 
 *     [2 bytes] Cal Strain Ticks 
 *     [1 byte] Cal Temperature in C
 * </pre>
 */
@SuppressWarnings("WeakerAccess")
public class CPMCPSR_StartSensorOffsetPacket
        extends CPMCPSR_Packet
        implements ManualZeroCalibration.ManualZeroCalibrationResult {
    
    public static final int WF_BT_COMPANY_ID_WAHOO = 0x01FC; // 508
    
    public static final int WF_BT_COMPANY_ID_STAGES = 0x01BA; // 442
    
    public final int torqueOffset;
    public final int strainTicks;
    /**
     * All three values are unsigned on the wire, so -1 never matches a real reading and can mark a
     * field as absent.
     */
    public final int temperatureDegC;

    public CPMCPSR_StartSensorOffsetPacket(int rspCode, Decoder parameters) {
        super(PacketType.CPMCPSR_StartSensorOffsetPacket, rspCode);
        
        // The layout is chosen from the remaining length before anything is read. Any length other
        // than four is read as offset first (if at least two bytes remain), then the optional fields.
        if (parameters.remaining() == 4) {
        	// A four byte payload carries no torque offset: one skipped byte,
        	// the strain ticks and a one byte temperature.
        	parameters.uint8(); // skipped
            strainTicks = parameters.uint16();
            temperatureDegC = parameters.uint8();
            // This layout has no torque offset, so -1 marks it as absent.
            torqueOffset = -1;
        } else if (parameters.remaining() < 2) {
            // Too short to hold a torque offset, so all three values are absent.
            torqueOffset = -1;
            strainTicks = -1;
            temperatureDegC = -1;
        } else {
        	torqueOffset = parameters.uint16();
            // The extra fields are optional. If nothing follows the offset, ticks and temperature
            // both stay -1.
            if (parameters.remaining() > 0) {
                // These two reads take up the three-byte version/company field: two bytes of
                // company id, then one byte that is skipped.
                int companyId = parameters.uint16();
                parameters.uint8(); // skip msg string
                
                // Ticks and temperature are read only for these two company ids. For any other id
                // the remaining bytes are left unread.
                if (companyId == WF_BT_COMPANY_ID_WAHOO || companyId == WF_BT_COMPANY_ID_STAGES) {
                    strainTicks = parameters.uint16();
                    temperatureDegC = parameters.uint8();
                } else {
                    strainTicks = -1;
                    temperatureDegC = -1;
                }
            } else {
                strainTicks = -1;
                temperatureDegC = -1;
            }
        }
    }
    
    /**
     * @return message to start sensor torque offset calibration.
     */
    public static byte[] encodeRequest() {
        return new byte[] {CPMCPS_Packet.CPMCPS_OpCode.START_SENSOR_OFFSET_COMPENSATION.getCode()};
    }
    
    /**
     * @return strain ticks, or -1 if not present
     */
    @Override
    public int getStrainTicks() {
        return strainTicks;
    }
    
    /**
     * Use with {@link #getStrainTicks}
     * @return temperature in degrees C, or -1 if not present
     */
    @Override
    public int getTemperatureDegC() {
        return temperatureDegC;
    }

    /* (non-Javadoc)
     * @see com.ralrevio.connector.capabilities.ManualZeroCalibration.ManualZeroCalibrationResult#getTorqueOffset()
     */
    @Override
    public int getTorqueOffset() {
        return torqueOffset;
    }

    @Override
    public String toString() {
        return "CPMCPSR_StartSensorOffsetPacket [strainTicks=" + strainTicks + ", temperatureDegC=" + temperatureDegC + ", getRspCode()=" + getRspCode() + "]";
    }
}
