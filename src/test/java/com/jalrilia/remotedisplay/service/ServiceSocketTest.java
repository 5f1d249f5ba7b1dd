/*
 * End-to-end test of ServiceSocket against a RemoteMiddleware started anew for each test on port
 * 5000 with a TLS key store. The test drives the service only through start intents carrying a
 * SocketAction and a json_data extra, and observes it only through local broadcasts collected into
 * received and pulled out by next. One display session is walked through a refused code, a
 * successful pairing, events in both directions and the display closing, which ends the service.
 */
package com.jalrilia.remotedisplay.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrilia.remotedisplay.model.json.Command;
import com.jalrilia.remotedisplay.model.json.CommandResponse;
import com.jalrilia.remotedisplay.model.json.Handshake;
import com.jalrilia.remotedisplay.model.json.HandshakeResponse;
import com.jalrilia.remotedisplay.model.json.VideoTime;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import remotemiddleware.RemoteMiddleware;
import unnamed.BroadcastAction;
import unnamed.PreferencesProvider;
import unnamed.SocketAction;

/**
 * Pairing by a typed code through ServiceSocket, against the middleware stand-in over TLS on
 * 127.0.0.1 (stubs/hosts maps the middleware's host names; the debug host is chosen by the
 * app's own reverse_dev_prod setting, so the stand-in listens on 5000).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServiceSocketTest {

    /**
     * Relative to the working directory; the same PKCS12 file serves as the middleware's key store
     * and the client's trust store.
     */
    private static final File KEY_STORE = new File("stubs/remote-middleware.p12");
    private RemoteMiddleware middleware;

    /** Started with each test, once Robolectric has set up its security providers. */
    @Before
    public void startMiddleware() throws Exception {
        // Points the JVM's default trust store at that file so the service's TLS connection
        // accepts the middleware's certificate; it must be in place before the service connects.
        System.setProperty("javax.net.ssl.trustStore", KEY_STORE.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "middleware");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        middleware = new RemoteMiddleware(5000, KEY_STORE, "middleware".toCharArray());
    }

    @After
    public void stopMiddleware() {
        // Closing releases port 5000 for the next test; the null check covers a setup that failed
        // before the assignment.
        if (middleware != null) middleware.close();
    }

    /**
     * Filled by the receiver the test registers, which runs on the main looper when that looper is
     * idled.
     */
    private final BlockingQueue<Intent> received = new LinkedBlockingQueue<>();

    private Intent next(BroadcastAction action) throws InterruptedException {
        // Waits up to 15 seconds, idling the main looper on each pass so pending local broadcasts
        // are delivered, then polling for 20 ms. Intents with another action are taken off the
        // queue and dropped, so a broadcast skipped here cannot be found by a later call.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = received.poll(20, TimeUnit.MILLISECONDS);
            if (intent != null && action.getAction().equals(intent.getAction())) return intent;
        }
        throw new AssertionError("no " + action + " broadcast");
    }

    private static Intent start(Context context, SocketAction action, java.io.Serializable data) {
        // The payload goes under json_data, the same key the replies are read from below.
        return new Intent(context, ServiceSocket.class).setAction(action.getAction()).putExtra("json_data", data);
    }

    private static Handshake handshake(String code) {
        // Every field but the code is fixed, so the two handshakes differ only in the code.
        return new Handshake("device-1", code, "Phone", "mobile", "rider", null, "1.0", "app", "FR", "metric", false);
    }

    @Test
    public void typedCodePairsThePhoneWithTheDisplayAndTheyExchangeEvents() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Committed before the service is built, so the setting is already stored when the service
        // picks its host.
        PreferencesProvider.getPreferences(context).edit().putBoolean("reverse_dev_prod", true).commit();
        RemoteMiddleware.Display display = middleware.openDisplay("482913", new JSONObject("{\"ip\": \"192.0.2.10\", \"browser\": {\"device\": \"Living-room TV\", \"device_os\": \"Android TV\", \"browser\": \"Chrome\", \"browser_version\": \"120\", \"browser_id\": \"browser-7\"}}"));
        IntentFilter filter = new IntentFilter();
        // Listening for every BroadcastAction lets next see, and skip, any broadcast the service
        // sends.
        for (BroadcastAction action : BroadcastAction.values()) filter.addAction(action.getAction());
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, filter);

        // A wrong code: sent once the socket connects, answered with the code's error.
        ServiceController<ServiceSocket> service = Robolectric.buildService(ServiceSocket.class,
                start(context, SocketAction.HANDSHAKE, handshake("111111"))).create().startCommand(0, 1);
        // The code 111111 matches no display opened here and comes back refused with code 601.
        HandshakeResponse refused = (HandshakeResponse) next(BroadcastAction.HANDSHAKE).getSerializableExtra("json_data");
        assertFalse(refused.success);
        assertEquals(601, refused.code);

        // The code the display shows: sent on the live socket, the phone is paired.
        service.withIntent(start(context, SocketAction.HANDSHAKE, handshake("482913"))).startCommand(0, 2);
        HandshakeResponse paired = (HandshakeResponse) next(BroadcastAction.HANDSHAKE).getSerializableExtra("json_data");
        assertTrue(paired.success);
        // browser-7 is the browser_id given to openDisplay, so the reply carries the display's
        // browser details.
        assertEquals("browser-7", paired.toClientInfo().browserId);
        // Each frame the display receives is an array of event name then payload; the poll waits
        // up to 5 seconds.
        JSONArray seen = display.received.poll(5, TimeUnit.SECONDS);
        assertEquals("handshake", seen.getString(0));
        assertEquals("482913", seen.getJSONObject(1).getString("web_id"));

        // The display's video time reaches the app; the app's command reaches the display.
        assertTrue(display.emit("video_time", new JSONObject().put("id", "v1").put("speed", 1.0).put("time", 42)));
        VideoTime time = (VideoTime) next(BroadcastAction.TIME).getSerializableExtra("json_data");
        assertEquals(Long.valueOf(42), time.time);
        service.withIntent(start(context, SocketAction.SEND_COMMAND, new Command("browser-7", "CHART:ZOOM"))).startCommand(0, 3);
        CommandResponse answer = (CommandResponse) next(BroadcastAction.SEND_COMMAND).getSerializableExtra("json_data");
        assertTrue(answer.success);
        JSONArray command = display.received.poll(5, TimeUnit.SECONDS);
        assertNotNull(command);
        assertEquals("send_command", command.getString(0));
        assertEquals("CHART:ZOOM", command.getJSONObject(1).getString("command"));

        // The display's page closes: the app hears of it and the service stops.
        middleware.closeDisplay(display);
        next(BroadcastAction.CONNECTION_ERROR);
        // isStoppedBySelf shows the service called stopSelf on its own after the error; destroy
        // then runs its teardown.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }
}
