/*
 * Holds one device command as a command byte plus a payload, and serialises it into a checksummed
 * byte frame. The Command enum names the known operations. The constructor only null-checks the
 * name and does not store it; it keeps the byte and the payload, and toBytes requires the payload
 * to be set.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class EndexCommandFrame {

    public enum Command {
        NULL,
        GET_FIRMWARE_VERSION,
        RESET_ALL_COUNTERS,
        SET_EQUIPMENT_TYPE,
        SET_TORQUE,
        SET_SLOPE,
        SET_MOTOR_START,
        SET_MOTOR_PAUSE,
        GET_VARIABLE_RPM,
        GET_VARIABLE_DISTANCE,
        GET_VARIABLE_PULSE,
        GET_VARIABLE_SPEED,
        GET_VARIABLE_LEVEL,
        GET_VARIABLE_RESISTANCE,
        GET_VARIABLE_EQUIPMENT_STATUS,
        GET_VARIABLE_SLOPE
    }

    public EndexCommandFrame(Command name, byte command, byte[] payload) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.command = command;
        this.payload = payload;
    }

    /**
     * Builds the frame: command byte, payload, then an XOR checksum seeded with 0xFF.
     */
    public final byte[] toBytes() {
            if (this.payload == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            int byteCount = this.payload.length + 2;
            byte[] frame = new byte[byteCount];
            // For example, command 0x10 with payload {0x01} gives 0xFF^0x10 = 0xEF, then 0xEF^0x01
            // = 0xEE. The result is masked to a byte and written as the last of the length+2 frame
            // bytes.
            int checksum = 255 ^ this.command;
            frame[0] = this.command;
            int length = this.payload.length;
            for (int i = 0; i < length; i++) {
                frame[i + 1] = this.payload[i];
                checksum = this.payload[i] ^ checksum;
            }
            int checksumPos = byteCount - 1;
            frame[checksumPos] = (byte) (checksum & 255);
            return frame;

    }

    public final byte command;
    public byte[] payload;
}
