package com.ralrevio.common.display;

import static org.junit.Assert.assertArrayEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A display sound goes to the display as uint16 little-endian (frequency, duration) pairs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DisplaySoundTest {

    @Test
    public void notesNumbersAndRestsBecomeTones() throws Exception {
        DisplaySound sound = DisplaySound.fromJson(new JSONObject().put("key", "beep").put("value", "A4 100, 880 50, /s 20, C5 300"));
        byte[] bytes = sound.binaryRepresentationForVersion(0);
        byte[] payload = new byte[bytes.length - 5];
        System.arraycopy(bytes, 5, payload, 0, payload.length);
        assertArrayEquals(new byte[] {
                4, 0,                           // tone count
                (byte) 0xB8, 0x01, 100, 0,      // A4 = 440 Hz
                0x70, 0x03, 50, 0,              // 880 Hz given as a number
                0, 0, 20, 0,                    // "/s" is a rest
                0x0B, 0x02, 0x2C, 0x01}, payload); // C5 = 523 Hz, 300 ms
        assertArrayEquals(new byte[] {8, 20, 0}, new byte[] {bytes[0], bytes[1], bytes[2]});
    }

    /** Unpadded Base64 (length not a multiple of four) gives an empty image instead of a crash. */
    @Test
    public void unpaddedBitmapTextGivesEmptyImage() throws Exception {
        DisplayElement bitmap = DisplayElement.fromJson(new JSONObject("{\"type\":\"bitmap\",\"key\":\"logo\",\"frame\":[0,0,8,8],\"value\":\"AAE\"}"));
        byte[] bytes = bitmap.binaryRepresentationForVersion(0);
        // transparent colour 4, then the image length 0 (uint16 little-endian)
        assertArrayEquals(new byte[] {4, 0, 0}, new byte[] {bytes[bytes.length - 3], bytes[bytes.length - 2], bytes[bytes.length - 1]});
    }
}
