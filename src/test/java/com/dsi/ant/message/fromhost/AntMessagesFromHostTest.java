/*
 * Round-trip tests on two ANT host messages: each builds a message from values, checks the bytes
 * getMessageContent produces, then parses bytes back into values.
 */
package com.dsi.ant.message.fromhost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dsi.ant.message.LibConfig;
import org.junit.Test;

/** ANT host messages: the bytes they send and what they read back. */
public class AntMessagesFromHostTest {
    @Test
    public void libConfigFlagsGoIntoOneByteAndBack() {
        byte[] content = new LibConfigMessage(new LibConfig(true, false, true)).getMessageContent(0, 0);
        // The first argument of getMessageContent becomes the first byte (0 here, 3 below); all
        // three flags share the second byte.
        assertArrayEquals(new byte[] {0, (byte) 0xA0}, content);
        LibConfig read = new LibConfigMessage(content).getLibConfig();
        assertTrue(read.getEnableChannelIdOutput());
        assertFalse(read.getEnableRssiOutput());
        assertTrue(read.getEnableRxTimestampOutput());
    }

    @Test
    public void searchPriorityStaysInTheLibraryRange() {
        assertArrayEquals(new byte[] {3, 7}, new ChannelSearchPriorityMessage(7).getMessageContent(3, 0));
        assertEquals(11, new ChannelSearchPriorityMessage(new byte[] {3, 11}).getChannelSearchPriority());
        try {
            // 11 reads back but 12 throws, so 11 is the highest priority the message accepts.
            new ChannelSearchPriorityMessage(new byte[] {3, 12});
            fail("priority 12 was accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
