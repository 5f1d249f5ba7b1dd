/*
 * Handles a packet whose header byte is 0xA2. After the base handling, it copies the payload
 * between the three leading bytes and the last byte, and when a listener is given, it logs that
 * payload as text on the main thread.
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;

public class ErrorLogResponseHandler extends PacketHandler {

    @Override
    public byte getHeaderByte() {
        return (byte) 0xA2;
    }

    @Override
    public void handleReceivedData(final byte[] data, final ReceivedDataListener listener) {
        super.handleReceivedData(data, listener);
        // Payload without the three leading bytes and the trailing byte
        final byte[] bytes = Arrays.copyOfRange(data, 3, data.length - 1);
        if (listener != null) {
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    TftLevelController tftLevelController = (TftLevelController) listener;
                    Log.d("JOHNDOE", "error log response " + Arrays.toString(bytes));
                }
            });
        }
    }
}
