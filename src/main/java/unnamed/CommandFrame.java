/*
 * Builds byte frames for a command: the device byte, the header and two parameter bytes, then the
 * payload bytes, then a one-byte checksum. The payload length chooses the layout in buildFrame.
 * The Command2 value and flag are only stored and never read by buildFrame.
 */
package unnamed;

public class CommandFrame {
    /**
     * Counting from NULL as 0, each numbered comment matches the constant's ordinal().
     */
    public enum Command2 {
        NULL,
        /* 1 */ SEND_CONNECT,
        /* 2 */ SEND_RESET,
        /* 3 */ SEND_STOP,
        /* 4 */ SEND_START,
        /* 5 */ SEND_GET_DATA,
        /* 6 */ SEND_GET_MAX_LOAD,
        /* 7 */ SEND_SET_RESISTANCE,
        /* 8 */ DKN_SEND_CONNECT,
        /* 9 */ SEND_SPORT_MODE,
        /* 10 */ SEND_LOADING_STATUS,
        /* 11 */ SEND_IROUTE_INFO,
        /* 12*/ SEND_SPORT_SET_DATA,
        /* 13*/ SEND_GET_PULSE,
        /* 14 */ RESPONSE_CONNECT,
        /* 15 */ RESPONSE_SPECIAL,
        /* 16 */ RESPONSE_GET_DATA,
        /* 17 */ RESPONSE_GET_MAX_LOAD,
        /* 18 */ RESPONSE_SET_KEY_COMMAND_RESPONSE,
        /* 19 */ RESPONSE_SET_RESISTANCE_RESPONSE,
        /* 20 */ DKN_RESPONSE_CONNECT,
        /* 21 */ RESPONSE_STOP,
        /* 22 */ RESPONSE_RESET,
        /* 23 */ RESPONSE_SPORT_MODE,
        /* 24 */ RESPONSE_LOADING_STATUS,
        /* 25 */ RESPONSE_IROUTE_INFO,
        /* 26 */ RESPONSE_SPORT_SET_DATA,
        /* 27 */ RESPONSE_GET_PULSE,
        /* 28 */ ERROR_E2,
        /* 29 */ ERROR_E5,
        /* 30 */ ERROR_ID,
        /* 31 */ RESPONSE_FINISH_DATA
        ;

    }

    public byte flag;

    public Command2 command;
    public byte header;
    public byte[] payload;

    // for 1 byte or 0 byte payload  - same result
    public CommandFrame(Command2 command, byte header, byte payloadByte) {
        // Always stores a one-element array, so frames from this constructor are five or six bytes
        // long.
        this.command = command;
        this.header = header;
        // for 0 byte command payload - is 0x00
        // for max = one byte value payload
        this.payload = new byte[1];
        this.payload[0] = payloadByte;
    }

    /**
     * The last byte is the StringHelpers.sumFourInts value for the four leading bytes plus each
     * payload byte, keeping the low eight bits. Payload bytes are signed, so 0x90 adds -112; the
     * mask still gives the sum modulo 256. Example: if sumFourInts gives 0x1F0 and the payload is
     * 0x20, the checksum is 0x10.
     */
    public byte[] buildFrame(byte BLUETOOTH_DEVICE, byte parameter1, byte parameter2) {
        // A one-byte payload of zero selects the five-byte frame with no payload byte.
        if (payload.length == 1 && payload[0] == 0x0) {
            // 0 byte - default
            return new byte[]{BLUETOOTH_DEVICE, header, parameter1, parameter2, (byte) (StringHelpers.sumFourInts(BLUETOOTH_DEVICE, header, parameter1, parameter2) & 0xFF)};
        } else if (payload.length == 1) {
            // 1 byte payload
            return new byte[]{BLUETOOTH_DEVICE, header, parameter1, parameter2,
                    payload[0],
                    (byte) ((StringHelpers.sumFourInts(BLUETOOTH_DEVICE, header, parameter1, parameter2) + payload[0]) & 0xFF)
            };
        } else if (payload.length == 3) {
            // 3 byte payload
            return new byte[]{BLUETOOTH_DEVICE, header, parameter1, parameter2,
                    payload[0], payload[1], payload[2],
                    (byte) ((StringHelpers.sumFourInts(BLUETOOTH_DEVICE, header, parameter1, parameter2) + payload[0] + payload[1] + payload[2]) & 0xFF)
            };

        } else if (payload.length == 11) {
            // 11 byte payload
            return new byte[]{BLUETOOTH_DEVICE, header, parameter1, parameter2,
                    payload[0], payload[1], payload[2], payload[3], payload[4], payload[5], payload[6], payload[7], payload[8], payload[9], payload[10],
                    (byte) ((StringHelpers.sumFourInts(BLUETOOTH_DEVICE, header, parameter1, parameter2) + payload[0] + payload[1] + payload[2] + payload[3] + payload[4] + payload[5] + payload[6] + payload[7] + payload[8] + payload[9] + payload[10]) & 0xFF)
            };
        }
        // Lengths other than 1, 3 and 11 return null, so callers must check the result; a frame
        // from the two-argument constructor has a null payload and throws at payload.length
        // instead.
        return null;
    }

    public CommandFrame(Command2 command, byte header, byte[] payload) {
        this.command = command;
        this.header = header;
        this.payload = new byte[payload.length];
        // Keeps the caller's array itself, so changing it later changes frames built afterwards;
        // its length decides buildFrame's layout.
        this.payload = payload;
    }


    /**
     * Leaves header at zero and payload null.
     */
    public CommandFrame(Command2 command, byte flag) {
        this.command = command;
        this.flag = flag;
    }

}
