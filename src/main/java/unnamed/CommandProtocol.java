/*
 * Holds the byte-level lookup tables and helpers for a framed command protocol. Each ParameterId
 * maps to a command code and each MessageType to a one-byte type code, both filled once in the
 * constructor. bytesToInt decodes a one- or two-byte unsigned big-endian value. escapeBytes
 * rewrites any payload byte equal to a frame marker code so it no longer reads as that marker. The
 * shared instance is built at class load, and its public maps are mutable, so a change through any
 * reference is seen by every user of that instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lookup tables and byte helpers for the trainer command protocol.
 */

public class CommandProtocol {
    public static CommandProtocol instance = new CommandProtocol();

    /**
     * A zero-length array has no elements to alter, so one instance can be shared by every caller.
     */
    public static final byte[] EMPTY_BYTES = new byte[]{};

    /**
     * Represents a marker to identify the frame start and end byte codes and the corresponding
     * byte mask for escaping.
     */
    public static class FrameMarker {
        /**
         * Byte value that escapeBytes compares every payload byte against.
         */
        public byte code;
        /**
         * Byte written after the escape prefix in place of a payload byte that equals code.
         */
        public byte mask;

        public FrameMarker(byte aCode, byte aMask) {
            code = aCode;
            mask = aMask;
        }
    }

    /**
     * escapeBytes treats exactly these three codes as special; any other byte passes through
     * unchanged.
     */
    public static final FrameMarker frameStart = new FrameMarker((byte) 0x02, (byte) 0x22);
    public static final FrameMarker frameEscape = new FrameMarker((byte) 0x03, (byte) 0x23);
    public static final FrameMarker frameEnd = new FrameMarker((byte) 0x10, (byte) 0x30);

    /**
     * Values are two-byte command codes for the trainer parameters and zero-length arrays for the
     * rower entries, which bytesToInt would turn into 0.
     */
    public HashMap<ParameterId, byte[]> commandBytes;
    /**
     * One code per MessageType, from 0x01 to 0x06 in declaration order.
     */
    public HashMap<MessageType, Byte> typeCodes;

    /**
     * Convert an array of bytes into an integer.
     *
     * @param bytes The bytes to convert.
     * @return Integer.
     */
    public static int bytesToInt(byte[] bytes) {
        // Lengths other than 1 or 2, including an empty array, skip both branches and yield 0; a
        // null array throws NullPointerException when its length is read.
        int value = 0;
        if (bytes.length == 2) {
            // The first byte is the high one, and masking with 0xFF stops sign extension. Example:
            // {0x01, 0x2C} gives 1 << 8 | 44 = 300, and {0xFF, 0xFF} gives 65535 rather than a
            // negative number.
            value = (bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF);
        } else if (bytes.length == 1) {
            // The byte is read unsigned, so (byte) 0xFF gives 255, not -1.
            value = bytes[0] & 0xFF;
        }
        return value;
    }

    /**
     * Escape an array of bytes.
     *
     * @param bytes The unescaped bytes to be escaped.
     * @return Escaped bytes
     */
    public static byte[] escapeBytes(byte[] bytes) {
        // A growable boxed list is used because the output length is not known in advance: each
        // special byte adds one extra byte.
        ArrayList<Byte> escapedBytes = new ArrayList<Byte>();
        for (int i = 0; i < bytes.length; i++) {
            byte data = bytes[i];
            // Only the frameStart, frameEscape and frameEnd codes are rewritten; every other byte
            // is copied as is.
            if (data == frameStart.code || data == frameEscape.code || data == frameEnd.code) {
                // The prefix byte is frameEnd's code, followed by the mask of the matched marker.
                // Example: {0x41, 0x02, 0x10} becomes {0x41, 0x10, 0x22, 0x10, 0x30}.
                escapedBytes.add(frameEnd.code);
                if (data == frameStart.code) {
                    escapedBytes.add(frameStart.mask);
                } else if (data == frameEscape.code) {
                    escapedBytes.add(frameEscape.mask);
                } else if (data == frameEnd.code) {
                    escapedBytes.add(frameEnd.mask);
                }
            } else {
                escapedBytes.add(data);
            }
        }
        // Unboxes into an array of the exact size; an empty input gives an empty output array.
        byte[] output = new byte[escapedBytes.size()];
        for (int i = 0; i < escapedBytes.size(); i++) {
            output[i] = escapedBytes.get(i);
        }
        return output;
    }

    public ProtocolListener callback;

    /**
     * Another frame data object.
     */
    public byte[] pendingData = null;

    /**
     * The different message types.
     */
    public static enum MessageType {
        /**
         * The byte sent for each type is looked up in typeCodes, not taken from ordinal().
         */
        READ,
        WRITE,
        ANSWER,
        STATUS,
        ERROR,
        RESET
    }

    /**
     * Command codes come from commandBytes, not from declaration order: SPEED is declared after
     * ENERGY yet maps to {0x00, 0x0E}, between POWER_MAX and DISTANCE.
     */
    public static enum ParameterId {
        // Training program
        AUTHENTIFICATION,
        FIRMWARE_VERSION,
        DEVICE_STATE,
        DEVICE_BRAKE_MODE,
        PULSE,
        RPM,
        POWER_TARGET,
        POWER_CURRENT,
        POWER_MIN,
        POWER_MAX,
        DISTANCE,
        ENERGY,

        // Device Meta Data
        DEVICE_NAME,
        SERIAL_NUMBER,
        ARTICLE_NUMBER,
        CALIBRATION_VERSION,
        DEVICE_TYPE,
        DEVICE_IDENTIFIER,

        // Trainer data (Power)
        POWER_RANGE,

        // Trainer data (Brake level)
        BRAKE_LEVEL,
        BRAKE_LEVEL_MIN,
        BRAKE_LEVEL_MAX,

        // Trainer data (Incline)
        INCLINATION_TARGET,
        INCLINATION_CURRENT,
        INCLINATION_MIN,
        INCLINATION_MAX,

        // Trainer data (Speed)
        SPEED_TARGET,
        SPEED_CURRENT,
        SPEED_MIN,
        SPEED_MAX,

        // Device speed
        SPEED,

        // Trainer commands
        START_STOP,

        // Rower parameters
        ROWER_SETUP,
        ROWER_BRAKE_LEVEL,
        ROWER_MIN_BRAKE_LEVEL,
        ROWER_MAX_BRAKE_LEVEL,
        ROWER_AUX_VALUES,
        ROWER_STATUS
    }

    public CommandProtocol() {
        // Build the command byte code lookup table
        commandBytes = new HashMap<CommandProtocol.ParameterId, byte[]>();
        // Every ParameterId constant gets an entry, so get never returns null for a non-null key.
        // Each code is a separate array, but arrays are mutable, so a caller writing into a
        // returned code changes the table.
        commandBytes.put(ParameterId.AUTHENTIFICATION, new byte[]{(byte) 0x00, (byte) 0x01});
        commandBytes.put(ParameterId.FIRMWARE_VERSION, new byte[]{(byte) 0x00, (byte) 0x02});
        commandBytes.put(ParameterId.DEVICE_STATE, new byte[]{(byte) 0x00, (byte) 0x06});
        commandBytes.put(ParameterId.DEVICE_BRAKE_MODE, new byte[]{(byte) 0x00, (byte) 0x07});
        commandBytes.put(ParameterId.PULSE, new byte[]{(byte) 0x00, (byte) 0x08});
        commandBytes.put(ParameterId.RPM, new byte[]{(byte) 0x00, (byte) 0x09});
        commandBytes.put(ParameterId.POWER_TARGET, new byte[]{(byte) 0x00, (byte) 0x0A});
        commandBytes.put(ParameterId.POWER_CURRENT, new byte[]{(byte) 0x00, (byte) 0x0B});
        commandBytes.put(ParameterId.POWER_MIN, new byte[]{(byte) 0x00, (byte) 0x0C});
        commandBytes.put(ParameterId.POWER_MAX, new byte[]{(byte) 0x00, (byte) 0x0D});
        commandBytes.put(ParameterId.SPEED, new byte[]{(byte) 0x00, (byte) 0x0E});
        commandBytes.put(ParameterId.DISTANCE, new byte[]{(byte) 0x00, (byte) 0x0F});
        commandBytes.put(ParameterId.ENERGY, new byte[]{(byte) 0x00, (byte) 0x10});
        commandBytes.put(ParameterId.DEVICE_NAME, new byte[]{(byte) 0x00, (byte) 0x14});
        commandBytes.put(ParameterId.SERIAL_NUMBER, new byte[]{(byte) 0x00, (byte) 0x15});
        commandBytes.put(ParameterId.ARTICLE_NUMBER, new byte[]{(byte) 0x00, (byte) 0x16});
        commandBytes.put(ParameterId.CALIBRATION_VERSION, new byte[]{(byte) 0x00, (byte) 0x17});
        commandBytes.put(ParameterId.DEVICE_TYPE, new byte[]{(byte) 0x00, (byte) 0x18});
        commandBytes.put(ParameterId.DEVICE_IDENTIFIER, new byte[]{(byte) 0x00, (byte) 0x19});
        commandBytes.put(ParameterId.POWER_RANGE, new byte[]{(byte) 0x00, (byte) 0x1A});
        commandBytes.put(ParameterId.BRAKE_LEVEL, new byte[]{(byte) 0x00, (byte) 0x1B});
        commandBytes.put(ParameterId.BRAKE_LEVEL_MIN, new byte[]{(byte) 0x00, (byte) 0x1C});
        commandBytes.put(ParameterId.BRAKE_LEVEL_MAX, new byte[]{(byte) 0x00, (byte) 0x1D});
        commandBytes.put(ParameterId.INCLINATION_TARGET, new byte[]{(byte) 0x00, (byte) 0x1E});
        commandBytes.put(ParameterId.INCLINATION_CURRENT, new byte[]{(byte) 0x00, (byte) 0x1F});
        commandBytes.put(ParameterId.INCLINATION_MIN, new byte[]{(byte) 0x00, (byte) 0x20});
        commandBytes.put(ParameterId.INCLINATION_MAX, new byte[]{(byte) 0x00, (byte) 0x21});
        commandBytes.put(ParameterId.SPEED_TARGET, new byte[]{(byte) 0x00, (byte) 0x22});
        commandBytes.put(ParameterId.SPEED_CURRENT, new byte[]{(byte) 0x00, (byte) 0x23});
        commandBytes.put(ParameterId.SPEED_MIN, new byte[]{(byte) 0x00, (byte) 0x24});
        commandBytes.put(ParameterId.SPEED_MAX, new byte[]{(byte) 0x00, (byte) 0x25});
        commandBytes.put(ParameterId.START_STOP, new byte[]{(byte) 0x00, (byte) 0x26});

        // The rower parameters map to zero-length arrays, so they carry no command bytes.
        commandBytes.put(ParameterId.ROWER_SETUP, new byte[]{});
        commandBytes.put(ParameterId.ROWER_BRAKE_LEVEL, new byte[]{});
        commandBytes.put(ParameterId.ROWER_MIN_BRAKE_LEVEL, new byte[]{});
        commandBytes.put(ParameterId.ROWER_MAX_BRAKE_LEVEL, new byte[]{});
        commandBytes.put(ParameterId.ROWER_AUX_VALUES, new byte[]{});
        commandBytes.put(ParameterId.ROWER_STATUS, new byte[]{});


        // Build the command message type code lookup table
        typeCodes = new HashMap<CommandProtocol.MessageType, Byte>();
        // Every MessageType has an entry, so unboxing the Byte returned by get never meets null
        // for a non-null key.
        typeCodes.put(MessageType.READ, (byte) 0x01);
        typeCodes.put(MessageType.WRITE, (byte) 0x02);
        typeCodes.put(MessageType.ANSWER, (byte) 0x03);
        typeCodes.put(MessageType.STATUS, (byte) 0x04);
        typeCodes.put(MessageType.ERROR, (byte) 0x05);
        typeCodes.put(MessageType.RESET, (byte) 0x06);
    }
}
