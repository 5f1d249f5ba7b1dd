package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A bike console on the FFF0 service (ProfileManager's kind 69), asked for its data once a second. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BikeConnectionTest {
    static final byte[] CONNECT_ANSWER = {(byte) 0xF0, (byte) 0xB0};

    /** The console's connect answer starts the polling; a disconnect stops it, the next answer starts it again, a release ends it. */
    @Test
    public void pollingStopsOnDisconnectAndRelease() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BikeConnection bike = new BikeConnection(context, "00:11:22:33:44:CC");
        AtomicInteger polls = new AtomicInteger();
        bike.connectionManager = new BleManager(context, bike) {
            @Override
            public boolean writeData(byte[] data) {
                polls.incrementAndGet();
                return true;
            }
        };
        bike.onCharacteristicChanged(bike.notifyCharUuid, CONNECT_ANSWER);
        PeerLink.await("polled", () -> polls.get() > 0);
        bike.onDeviceDisconnected();
        int polled = polls.get();
        Thread.sleep(1500);
        assertEquals("polls after the disconnect", polled, polls.get());

        bike.onCharacteristicChanged(bike.notifyCharUuid, CONNECT_ANSWER);
        PeerLink.await("polled again", () -> polls.get() > polled);
        bike.release();
        int released = polls.get();
        Thread.sleep(1500);
        assertEquals("polls after the release", released, polls.get());
    }
}
