/*
 * Checks that SmartControlCommands.encodeCommand masks a command so that
 * SmartControlCodec.decodeBytes restores the original bytes. It also checks that building an ERG
 * command or parsing trainer data throws APIKeyException while AuthClient has no API key.
 */
package com.obsavel.sdk.smartcontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.obsavel.sdk.AuthClient;
import com.obsavel.sdk.exceptions.APIKeyException;
import org.junit.Test;

/** The smart-control trainer's command masking, and its key check. */
public class SmartControlCommandsTest {
    @Test
    public void maskedCommandUnmasksToThePlainBytes() {
        byte[] plain = {0x00, PowerData.ControlMode.ERG.toByte(), 0x00, (byte) 0xFA, 0x5C};
        // A clone is passed so that plain keeps the original bytes even if encodeCommand writes
        // into its argument.
        byte[] sent = SmartControlCommands.encodeCommand(plain.clone());
        // Masking changes byte 3 but leaves the last byte as it was, and decoding the sent bytes
        // must give back all five plain bytes.
        assertNotEquals(plain[3], sent[3]);
        assertEquals(plain[4], sent[4]);
        assertArrayEquals(plain, SmartControlCodec.decodeBytes(sent));
    }

    @Test
    public void commandsAndParsingNeedAKey() throws Exception {
        // The test relies on no key having been set in this JVM; a key left by another test would
        // let both calls succeed and fail the test.
        assertEquals(null, AuthClient.INSTANCE.apiKey);
        try {
            SmartControlCommands.buildErgCommand(250);
            fail("an ERG command was built without an API key");
        } catch (APIKeyException e) {
            assertEquals("Invalid API Key", e.getMessage());
        }
        try {
            SmartControlCodec.parseSmartControlData(new byte[18], new byte[6]);
            fail("trainer data was parsed without an API key");
        } catch (APIKeyException expected) {
        }
    }
}
