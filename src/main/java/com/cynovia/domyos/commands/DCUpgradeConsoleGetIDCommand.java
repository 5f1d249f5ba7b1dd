/*
 * Builds the console-update request with opcode 1 and parameter 0xFF, and recognises the console's
 * reply to it. The caller sends the frame from getRequestData and matches replies whose first byte
 * is 85 through isExpectedResponse, with a retry count of 3 and a timeout of 3.0.
 */
package com.cynovia.domyos.commands;

import com.cynovia.domyos.DCCommand;
import com.cynovia.domyos.DCError;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class DCUpgradeConsoleGetIDCommand extends DCCommand {

    @Override
    public int getCompatibilityModes() {
        return 1;
    }

    @Override
    public int getExpectedResponseLength() {
        return 13;
    }

    @Override
    public byte[] getRequestData() {
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte)1);    // Console update format
        buffer.put((byte)1);    // Opcode
        buffer.put((byte)0);    // Data Length
        buffer.put((byte)0);
        buffer.put((byte)-1);   // Parameter (with High Bit Set)

        return generateConsoleUpdateCommand(buffer.array());
    }

    @Override
    public boolean isExpectedResponse(byte[] data) {
        // Bytes 2 to 6 must echo the five request bytes, bytes 7 to 10 must be 8, 16, 0 and 0, and
        // the frame must pass verifyConsoleUpdateCommand.
        return (data[2] == 1 && data[3] == 1 && data[4] == 0 && data[5] == 0 && data[6] == (byte)-1 &&
                data[7] == 8 && data[8] == 16 && data[9] == 0 && data[10] == 0 && verifyConsoleUpdateCommand(data));
    }

    @Override
    public byte getExpectedResponseFirstValue() {
        return (byte)85;
    }

    @Override
    public HashMap<String, Object> processResponse(byte[] data) {
        return null;
    }

    @Override
    public DCError getParameterError() {
        return null;
    }

    @Override
    public int getRetryCount() {
        return 3;
    }

    @Override
    public float getRetryTimeout() {
        return 3.0f;
    }
}
