/*
 * Runs SocketClient against a RemoteMiddleware on port 7000 over TLS, with the JVM trusting the
 * middleware's own key store. Each test connects a client for user 42 and retries
 * middleware.notify until an event reaches it, because sign-in happens during the handshake.
 * Events are read in order from the shared queue. A new middleware is started before each test and
 * closed after it; the second test also restarts it mid-test to check the client signs in again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import remotemiddleware.RemoteMiddleware;

/**
 * The main screen's notifications socket (BottomNavigationActivity.initNotifications) against the
 * middleware stand-in on 127.0.0.1:7000 (stubs/hosts maps remote-middleware.socket.example).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SocketClientTest {
    /**
     * The same PKCS12 file serves as the middleware's key and as the client's trust store.
     */
    private static final File KEY_STORE = new File("stubs/remote-middleware.p12");
    private RemoteMiddleware middleware;
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();

    @Before
    public void startMiddleware() throws Exception {
        // These system properties set the default trust store, so the client accepts the
        // middleware's certificate.
        System.setProperty("javax.net.ssl.trustStore", KEY_STORE.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "middleware");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        middleware = new RemoteMiddleware(7000, KEY_STORE, "middleware".toCharArray());
    }

    @After
    public void stopMiddleware() {
        if (middleware != null) middleware.close();
    }

    @Test
    public void signsInForItsUserAndPassesTheServersEventsOn() throws Exception {
        // The listeners only push labels onto the queue, and the test reads them in arrival order.
        SocketClient client = new SocketClient(42, "trainer", false, new SocketClient.NotificationsServiceListener() {
            public void onNewNotification() { heard.add("notification"); }
            public void onSubscriptionChanged() { heard.add("subscription"); }
        });
        client.setSocketListener(new SocketClient.MyEventsListener() {
            public void onMyEvents() { heard.add("my events"); }
            public void onOtherEvents() { heard.add("other events"); }
            public void onOfficialEvents() { heard.add("official events"); }
        });
        client.connect();

        // the handshake signs the phone in for user 42
        long end = System.currentTimeMillis() + 15000;
        // notify returns 0 while no client is signed in for the user. The loop retries every 50 ms
        // for up to 15 s.
        while (middleware.notify(42, "new_notif", new JSONObject()) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals("notification", heard.poll(10, TimeUnit.SECONDS));
        assertTrue(client.getConnected());

        middleware.notify(42, "new_subscription", new JSONObject());
        assertEquals("subscription", heard.poll(10, TimeUnit.SECONDS));
        // a multiplayer game reaches the listener its type names; "browse" none
        middleware.notify(42, "new_multiplayer_game", new JSONObject().put("type", "browse"));
        middleware.notify(42, "new_multiplayer_game", new JSONObject().put("type", "official"));
        assertEquals("official events", heard.poll(10, TimeUnit.SECONDS));
        // No client is signed in as user 7, so nothing is reached.
        assertEquals(0, middleware.notify(7, "new_notif", new JSONObject()));
        client.getIoSocket().disconnect();
    }

    @Test
    public void signsInAgainWhenItReconnectsByItself() throws Exception {
        SocketClient client = new SocketClient(42, "trainer", false, new SocketClient.NotificationsServiceListener() {
            public void onNewNotification() { heard.add("notification"); }
            public void onSubscriptionChanged() { heard.add("subscription"); }
        });
        client.connect();
        // Round 0 checks the first sign-in. Round 1 restarts the middleware and gives the client
        // up to 20 s to reconnect and sign in again.
        for (int round = 0; round < 2; round++) {
            if (round == 1) {
                // the middleware restarts: the socket drops and reconnects on its own
                middleware.close();
                middleware = new RemoteMiddleware(7000, KEY_STORE, "middleware".toCharArray());
            }
            long end = System.currentTimeMillis() + 20000;
            while (middleware.notify(42, "new_notif", new JSONObject()) == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertEquals("notification", heard.poll(10, TimeUnit.SECONDS));
        }
        client.getIoSocket().disconnect();
    }
}
