// Stand-in for the Domyos console SDK's com.cynovia.domyos.DCCommand (outside code): the base of the
// console commands in com/cynovia/domyos/commands, with their framing and checksums.
// Plain commands end with an 8-bit sum of the bytes before it. Console update frames are
// 0x55, total length, the 5-byte body (format, opcode, data length, parameter), the data, and a
// big-endian 16-bit sum of every byte before it.
package com.cynovia.domyos;

import java.util.Arrays;
import java.util.HashMap;

public abstract class DCCommand {
    protected static final byte CONSOLE_UPDATE_START = (byte) 0x55;
    private static final int CONSOLE_UPDATE_HEADER = 7;

    public abstract int getCompatibilityModes();

    public abstract DCError getParameterError();

    public abstract byte[] getRequestData();

    public abstract HashMap<String, Object> processResponse(byte[] response);

    public abstract byte getExpectedResponseFirstValue();

    public abstract boolean isExpectedResponse(byte[] response);

    public abstract int getExpectedResponseLength();

    public int getRetryCount() {
        return 0;
    }

    public float getRetryTimeout() {
        return 1.0f;
    }

    public byte generateChecksum(byte[] data) {
        int sum = 0;
        for (byte b : data) {
            sum += b & 0xFF;
        }
        return (byte) sum;
    }

    private static int sum16(byte[] data, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += data[i] & 0xFF;
        }
        return sum & 0xFFFF;
    }

    public byte[] generateConsoleUpdateCommand(byte[] body) {
        byte[] frame = new byte[body.length + 4];
        frame[0] = CONSOLE_UPDATE_START;
        frame[1] = (byte) frame.length;
        System.arraycopy(body, 0, frame, 2, body.length);
        int sum = sum16(frame, frame.length - 2);
        frame[frame.length - 2] = (byte) (sum >> 8);
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }

    public boolean verifyConsoleUpdateCommand(byte[] frame) {
        if (frame.length < CONSOLE_UPDATE_HEADER + 2 || frame[0] != CONSOLE_UPDATE_START
                || (frame[1] & 0xFF) != frame.length) {
            return false;
        }
        int sum = sum16(frame, frame.length - 2);
        return frame[frame.length - 2] == (byte) (sum >> 8) && frame[frame.length - 1] == (byte) sum;
    }

    public byte[] getConsoleUpdateCommandData(byte[] frame) {
        return Arrays.copyOfRange(frame, CONSOLE_UPDATE_HEADER, frame.length - 2);
    }
}
