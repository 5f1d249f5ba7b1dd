/*
 * Plain unit tests on three console command classes, with no Android runtime. Each test builds a
 * command, reads its request bytes, then feeds isExpectedResponse a matching reply and replies
 * altered in one byte or built by another command.
 */
package com.cynovia.domyos.commands;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Domyos console commands: parameters, request bytes, and which replies they accept. */
public class DCCommandsTest {
    @Test
    public void beepCommandNeedsOnOrOffAndChecksItsReply() {
        DCSetBeepCommand beep = new DCSetBeepCommand();
        assertNotNull(beep.getParameterError());
        beep.mBeepOn = 1;
        assertNull(beep.getParameterError());
        byte[] request = beep.getRequestData();
        // The last byte is the sum of the first three cast to a byte: 0xF0 + 0xAF + 1 = 416, which
        // wraps to 160 (signed -96).
        assertArrayEquals(new byte[] {(byte) 0xF0, (byte) 0xAF, 1, (byte) (0xF0 + 0xAF + 1)}, request);
        byte[] reply = {(byte) 0xF0, (byte) 0xBF, 1, (byte) (0xF0 + 0xBF + 1)};
        assertTrue(beep.isExpectedResponse(reply));
        // Bumping the sum byte is enough to fail the check, and the request itself is refused
        // although it differs from the reply only in its second and last bytes.
        reply[3]++;
        assertFalse(beep.isExpectedResponse(reply));
        assertFalse(beep.isExpectedResponse(request));
    }

    @Test
    public void consoleUpgradeCommandsAcceptOnlyTheirOwnReply() {
        DCUpgradeConsoleGetIDCommand getId = new DCUpgradeConsoleGetIDCommand();
        byte[] request = getId.getRequestData();
        assertEquals(getId.getExpectedResponseFirstValue(), request[0]);
        byte[] reply = getId.generateConsoleUpdateCommand(new byte[] {1, 1, 0, 0, -1, 8, 16, 0, 0});
        assertEquals(getId.getExpectedResponseLength(), reply.length);
        assertTrue(getId.isExpectedResponse(reply));
        // Changing a single body byte of a reply that generateConsoleUpdateCommand built gets it
        // refused.
        reply[8] = 17;
        assertFalse(getId.isExpectedResponse(reply));

        DCUpgradeConsoleGetResetVectorCommand resetVector = new DCUpgradeConsoleGetResetVectorCommand();
        byte[] body = new byte[5 + 13];
        body[0] = 1;
        body[1] = 2;
        assertTrue(resetVector.isExpectedResponse(resetVector.generateConsoleUpdateCommand(body)));
        assertFalse(resetVector.isExpectedResponse(resetVector.generateConsoleUpdateCommand(new byte[5 + 12])));
        assertFalse(resetVector.isExpectedResponse(reply));
    }
}
