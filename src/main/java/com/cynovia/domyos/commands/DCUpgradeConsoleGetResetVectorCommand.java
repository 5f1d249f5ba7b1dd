/*
 * Builds the console-update request with opcode 2 and a zero parameter, and recognises a reply
 * that carries a 13-byte data section. It follows the same request, first-byte 85 and verification
 * steps as the ID command, but reports a response length of 0 and a longer retry timeout of 5.0.
 */
package com.cynovia.domyos.commands;

import com.cynovia.domyos.DCCommand;
import com.cynovia.domyos.DCError;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class DCUpgradeConsoleGetResetVectorCommand extends DCCommand {

    @Override
    public int getCompatibilityModes() {
        return 1;
    }

    @Override
    public int getExpectedResponseLength() {
        return 0;
    }

    @Override
    public byte[] getRequestData() {
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte)1);    // Console update format
        buffer.put((byte)2);    // Opcode
        buffer.put((byte)0);    // Data Length
        buffer.put((byte)0);
        buffer.put((byte)0);    // Parameter

        return generateConsoleUpdateCommand(buffer.array());
    }

    @Override
    public boolean isExpectedResponse(byte[] data) {
        // The length test comes first, so bytes 2 to 6 are read only from frames of at least 17
        // bytes. Those bytes must echo the request, and after verification
        // getConsoleUpdateCommandData must return exactly 13 bytes.
        return (data.length >= 17 && data[2] == 1 && data[3] == 2 &&
                data[4] == 0 && data[5] == 0 && data[6] == 0 &&
                (verifyConsoleUpdateCommand(data)) &&
                (getConsoleUpdateCommandData(data).length == 13));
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
        return 5.0f;
    }
}
