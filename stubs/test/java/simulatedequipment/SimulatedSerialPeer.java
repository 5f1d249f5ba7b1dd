// Stand-in for an exercise machine on a Bluetooth serial link (a device, not rebuilt): a plain
// simulated peer on Robolectric's BluetoothSocket shadow. It hears each frame the app writes and
// answers as the machine's firmware would.
package simulatedequipment;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.robolectric.shadows.ShadowBluetoothSocket;

public abstract class SimulatedSerialPeer {
    private OutputStream toApp;
    /** The app writes to this machine from threads that end (a handshake, then a timer). */
    protected boolean waitsForTheNextWriter;

    /** Takes the place of the machine at the other end of the app's socket. */
    public final void attach(BluetoothSocket socket) {
        ShadowBluetoothSocket shadow = shadowOf(socket);
        toApp = shadow.getInputStreamFeeder();
        InputStream fromApp = shadow.getOutputStreamSink();
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[256];
            while (true) {
                try {
                    int n = fromApp.read(buffer);
                    if (n <= 0) {
                        return;
                    }
                    onFrame(Arrays.copyOf(buffer, n));
                } catch (IOException e) {
                    // the app closed the link, or the app's thread that wrote last has ended:
                    // a machine the app writes to from several threads waits for the next write
                    if (!waitsForTheNextWriter || !"Write end dead".equals(e.getMessage())) {
                        return;
                    }
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException stop) {
                        return;
                    }
                }
            }
        }, getClass().getSimpleName());
        reader.setDaemon(true);
        reader.start();
    }

    protected final void send(byte[] frame) throws IOException {
        toApp.write(frame);
        toApp.flush();
    }

    /** What the machine does with one frame of the app. */
    protected abstract void onFrame(byte[] frame) throws IOException;
}
