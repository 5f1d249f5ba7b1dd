package com.cynovia.domyos.commands;

import com.cynovia.domyos.DCCommand;
import com.cynovia.domyos.DCError;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;

// Enable/Disable the console beep

public class DCSetBeepCommand extends DCCommand {

    /**
     * The default -1 fails getParameterError, so the caller must set 0 or 1 before the command is
     * sent.
     */
    public byte mBeepOn = -1; // 1: on, 0: off

    @Override
    public int getCompatibilityModes() {
        return 3;
    }

    @Override
    public DCError getParameterError() {
        //beepOn must be 0 or 1
        if ((mBeepOn < 0 || mBeepOn > 1) && mBeepOn != 255) {
            return new DCError(102,
                    String.format("beepOn out of range (%d not between 0 and 1)", mBeepOn));
        }
        return null;
    }

    @Override
    public byte[] getRequestData() {
        //this command is 4 bytes long
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        //1st byte: command id
        byteBuffer.put((byte) 0xF0);
        //2nd byte: opcode
        byteBuffer.put((byte) 0xAF);
        //3rd byte: beepOn
        byteBuffer.put(mBeepOn);
        //4th byte: checksum
        byteBuffer.put(generateChecksum(byteBuffer.array()));
        // The checksum is taken over the whole 4-byte array while its last byte is still 0, then
        // written into that byte.
        return byteBuffer.array();
    }

    @Override
    public HashMap<String, Object> processResponse(byte[] response) {
        return null; //no data to be parsed here
    }

    @Override
    public byte getExpectedResponseFirstValue() {
        return (byte) 0xF0;
    }

    @Override
    public boolean isExpectedResponse(byte[] response) {
        // Relies on the 4-byte response length; the reply carries 0xBF, not the request opcode
        // 0xAF.
        if (response[1] != (byte) 0xBF) return false;
        // Checksum covers every byte except the last, which must match it.
        byte checksum = generateChecksum(Arrays.copyOf(response, response.length - 1));
        return (checksum == response[response.length - 1]);
    }

    @Override
    public int getExpectedResponseLength() {
        //here the exact response length is known
        return 4;
    }
}
