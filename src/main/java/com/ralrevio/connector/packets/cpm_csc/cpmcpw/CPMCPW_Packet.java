package com.ralrevio.connector.packets.cpm_csc.cpmcpw;

import android.util.SparseArray;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.Packet;

public abstract class CPMCPW_Packet extends Packet {
    public static final Logger L = new Logger("CPMCPW_Packet");

    public CPMCPW_Packet(int packetType) {
        super(packetType);
    }

    /**
     * Reads the one-byte opcode and builds the matching packet. Unknown opcodes and opcodes with
     * no case here give null, so callers must check for it.
     */
    public static CPMCPW_Packet decode(Decoder decoder) throws PacketDecodingError {
        CPMCPW_OpCode opcode = CPMCPW_OpCode.fromCode(decoder.uint8());

        // Holds the bytes after the opcode for the packets that parse a raw array. The other
        // packets read from the decoder.
        byte[] remainingBytes = decoder.copyRemaining();

        switch (opcode) {
        case RESPONSE:
            // A response packet carries its own response code, so parsing passes to
            // CPMCPWR_Packet.
            return CPMCPWR_Packet.decode(decoder);

        // A bare mode opcode has no response code, so these packets are built as SUCCESS.
        case TRAINER_SET_STANDARD_MODE:
            return new CPMCPWR_SetModeStdPacket(CPMCPWR_Packet.CPMCPWR_RspCode.SUCCESS, decoder);
        case TRAINER_SET_ERG_MODE:
            return new CPMCPWR_SetModeErgPacket(CPMCPWR_Packet.CPMCPWR_RspCode.SUCCESS, decoder);
        case TRAINER_SET_SIM_MODE:
            return new CPMCPWR_SetModeSimPacket(CPMCPWR_Packet.CPMCPWR_RspCode.SUCCESS);
        case TRAINER_SET_FTP_MODE:
            return new CPMCPWR_SetModeFtpPacket(CPMCPWR_Packet.CPMCPWR_RspCode.SUCCESS, decoder);

        case TRAINER_SET_RESISTANCE_MODE:
            return new CPMCPWR_SetModeResPacket(CPMCPWR_Packet.CPMCPWR_RspCode.SUCCESS, decoder);

        case TRAINER_SPINDOWN_RESULT:
            return new CPMCPW_SpindownResultPacket(remainingBytes);

        case TRAINER_SET_CRR_ROLLING_RESISTANCE_COEF:
            return new CPMCPW_SetRollingResistancePacket(remainingBytes);

        case TRAINER_SET_GRADE:
            return new CPMCPW_SetGradePacket(remainingBytes);
        }

        // Codes that fromCode could not match arrive here as NULL and are treated the same way.
        L.e("create unrecognized op code", opcode);

        return null;

    }

    public static enum CPMCPW_OpCode {
        /**
         * CPM response.
         */
        RESPONSE((byte) 0x01),

        /**
         * Reserved.
         */
        RESERVED_02((byte) 0x02),

        /**
         * CPM factory calibration.
         */
        FACTORY_CALIBRATE((byte) 0x03),

        /**
         * CPM set slope.
         */
        SET_SLOPE((byte) 0x04),

        /**
         * CPM set temperature slope.
         */
        SET_TEMP_SLOPE((byte) 0x05),

        /**
         * CPM enable radio.
         */
        ENABLE_ANT_RADIO((byte) 0x06),

        /**
         * CPM assign device info.
         */
        ASSIGN_DEVICE_INFO((byte) 0x07),

        /**
         * CPM read temperature.
         */
        READ_TEMPERATURE((byte) 0x08),

        /**
         * CPM read factory calibration.
         */
        READ_CALIBRATION((byte) 0x09),

        /**
         * CPM read device info.
         */
        READ_DEVICE_INFO((byte) 0x0a),

        /**
         * CPM set device capabilities.
         */
        SET_DEVICE_CAPABILITIES((byte) 0x0B),

        /**
         * CPM read device capabilities.
         */
        READ_DEVICE_CAPABILITIES((byte) 0x0C),

        /**
         * Reserved.
         */
        RESERVED_20((byte) 0x20),

        /**
         * CPM read accelerometer.
         */
        READ_ACCELEROMETER((byte) 0x21),

        /**
         * CPM trainer set resistance mode.
         */
        TRAINER_SET_RESISTANCE_MODE((byte) 0x40),

        /**
         * CPM trainer set standard mode.
         */
        TRAINER_SET_STANDARD_MODE((byte) 0x41),

        /**
         * CPM trainer set ERG mode.
         */
        TRAINER_SET_ERG_MODE((byte) 0x42),

        /**
         * CPM trainer set SIM mode.
         */
        TRAINER_SET_SIM_MODE((byte) 0x43),

        /**
         * CPM trainer set rolling resistance coefficient.
         */
        TRAINER_SET_CRR_ROLLING_RESISTANCE_COEF((byte) 0x44),

        /**
         * CPM trainer set wind resistance.
         */
        TRAINER_SET_C((byte) 0x45),

        /**
         * CPM trainer set grade.
         */
        TRAINER_SET_GRADE((byte) 0x46),
        /**
         * CPM trainer set wind speed.
         */
        TRAINER_SET_WIND_SPEED((byte) 0x47),

        /**
         * CPM trainer set the wheel circumference.
         */
        TRAINER_SET_WHEEL_CIRCUMFERENCE((byte) 0x48),

        /**
         * CPM trainer initiate a spin-down.
         */
        TRAINER_INIT_SPINDOWN((byte) 0x49),

        /**
         * CPM trainer read mode.
         */
        TRAINER_READ_MODE((byte) 0x4a),

        /**
         * CPM trainer set FTP mode.
         */
        TRAINER_SET_FTP_MODE((byte) 0x4b),

        /**
         * CPM trainer connect ANT sensor.
         */
        TRAINER_CONNECT_ANT_SENSOR((byte) 0x4f),

        /**
         * CPM trainer test op.
         */
        TRAINER_TEST_OP((byte) 0x50),

        /**
         * CPM trainer set control passcode.
         */
        TRAINER_SET_CONTROL_PASSCODE((byte) 0x51),

        /**
         * CPM trainer reset control passcode.
         */
        TRAINER_RESET_CONTROL_PASSCODE((byte) 0x52),

        /**
         * CPM trainer enable control.
         */
        TRAINER_ENABLE_CONTROL((byte) 0x53),

        /**
         * CPM trainer set feature enabled state.
         */
        TRAINER_SET_FEATURE_ENABLED_STATE((byte) 0x54),

        /**
         * CPM trainer read feature enabled state.
         */
        TRAINER_READ_FEATURE_ENABLED_STATE((byte) 0x55),

        /**
         * CPM trainer spindown results.
         */
        TRAINER_SPINDOWN_RESULT((byte) 0x5a),

        /**
         * CPM trainer set brake strength factor.
         */
        TRAINER_SET_BRAKE_STRENGTH_FACTOR((byte) 0x5b),

        /**
         * CPM trainer initialize brake on spindown
         */
        TRAINER_INIT_BRAKE_ON_SPINDOWN((byte) 0x5c),

        /**
         * CPM trainer read brake strength factor
         */
        TRAINER_READ_BRAKE_STRENGTH_FACTOR((byte) 0x5d),

        /**
         * CPM trainer read calibration capabilities
         */
        TRAINER_READ_CALIBRATION_CAPABILITIES((byte) 0x5e),

        /**
         * CPM trainer read model brake strength
         */
        TRAINER_READ_MODEL_BRAKE_STRENGTH((byte) 0x5f),

        /**
         * CPM set drive circumference.
         */
        KURT_SET_DRIVE_CIRCUMFERENCE((byte) 0x80),

        /**
         * CPM set spindown parameters.
         */
        KURT_SET_SPINDOWN_PARAMS((byte) 0x81),

        /**
         * CPM set drag parameters.
         */
        KURT_SET_DRAG_PARAMS((byte) 0x82),

        /**
         * CPM set moment of inertia
         */
        KURT_SET_MOMENT_OF_INERTIA((byte) 0x83),

        /**
         * CPM spin down result.
         */
        KURT_SPINDOWN_RESULT((byte) 0x8a),

        /**
         * NULL.
         */
        NULL((byte) 0xff);

        public final byte code;

        /**
         * Keys are the signed byte values from getCode(), so codes 0x80 and above are stored as
         * -128..-1. If two constants shared a code, the later one would win.
         */
        public static SparseArray<CPMCPW_OpCode> CODE_LOOKUP = new SparseArray<CPMCPW_OpCode>();

        public static final CPMCPW_OpCode[] VALUES = values();

        static {
            // This block must come after CODE_LOOKUP and VALUES. Static initialisers run in source
            // order, so moving it up would hit null fields.
            for (CPMCPW_OpCode value : VALUES) {
                CODE_LOOKUP.put(value.getCode(), value);
            }
        }

        private CPMCPW_OpCode(int code) {
            this.code = (byte) code;
        }

        /**
         * Never returns null. An unmatched code gives NULL (0xff).
         */
        public static CPMCPW_OpCode fromCode(int code) {
            CPMCPW_OpCode command = CODE_LOOKUP.get(code);
            return (command != null) ? command : NULL;
        }

        public byte getCode() {
            return code;
        }
    }

}
