package com.jalrilia.trainingapps.helper.remotedisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrilia.api.helper.db.JalriliaDatabase;
import com.jalrilia.remotedisplay.model.json.CommandResponse;
import com.jalrilia.remotedisplay.service.ServiceSocket;
import com.jalrilia.trainingapps.helper.BottomNavigationActivity;
import com.jalrilia.trainingapps.helper.StartCommand;
import com.jalrilia.trainingapps.helper.fragment.settings.RemoteDisplayFragment;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import remotemiddleware.RemoteMiddleware;
import stubserver.BackendServer;
import unnamed.BroadcastAction;
import unnamed.JalriliaRemoteDevice;
import unnamed.PreferencesProvider;
import unnamed.R;
import unnamed.RemoteCommandListener;
import unnamed.ViewIds;

/**
 * RemoteDisplayManager against the middleware stand-in: what it sends goes through ServiceSocket,
 * what comes back reaches its Receiver (registered for the BroadcastActions, as the main screen
 * does) and from there the screen's RemoteCommandListener. The typed code is paired from the program's
 * start: alice's main screen, the plus tab, remote display.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteDisplayManagerTest {

    private static final File KEY_STORE = new File("stubs/remote-middleware.p12");
    private RemoteMiddleware middleware;
    private ServiceController<ServiceSocket> service;
    private final Application app = RuntimeEnvironment.getApplication();
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        System.setProperty("javax.net.ssl.trustStore", KEY_STORE.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "middleware");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        middleware = new RemoteMiddleware(5000, KEY_STORE, "middleware".toCharArray());
        PreferencesProvider.getPreferences(app).edit().putBoolean("reverse_dev_prod", true).commit();
        IntentFilter filter = new IntentFilter();
        for (BroadcastAction action : BroadcastAction.values()) filter.addAction(action.getAction());
        // A main screen of an earlier test (never destroyed) may have registered it already: once only.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(RemoteDisplayManager.INSTANCE.getReceiver());
        LocalBroadcastManager.getInstance(app).registerReceiver(RemoteDisplayManager.INSTANCE.getReceiver(), filter);
        RemoteDisplayManager.remoteDisplayCallback = new Recorder();
        RemoteDisplayManager.connected = false;
        RemoteDisplayManager.currentAssociate = null;
        service = Robolectric.buildService(ServiceSocket.class).create();
    }

    /** The closed socket's last errors come late: they must find no receiver of a later test. */
    @After
    public void tearDown() throws InterruptedException {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(RemoteDisplayManager.INSTANCE.getReceiver());
        if (service != null) service.destroy();
        if (middleware != null) middleware.close();
        RemoteDisplayManager.connected = false;
        Thread.sleep(500);
    }

    /** Hands the intents the manager started to the service until done holds. */
    private void pumpUntil(BooleanSupplier done, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                service.withIntent(started).startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("never " + what);
    }

    /** Waits for what the screen hears. */
    private String next(String prefix) throws InterruptedException {
        String[] event = new String[1];
        pumpUntil(() -> { String e = heard.poll(); if (e != null && e.startsWith(prefix)) event[0] = e; return event[0] != null; }, "heard " + prefix);
        return event[0];
    }


    /** The add button, the settings dialog's code button, the code typed and confirmed. */
    private void typeCode(RemoteDisplayFragment screen, String code) {
        screen.getView().findViewById(ViewIds.remoteDeviceAddButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.remoteDisplayCodeSettingsButton).performClick();
        MaterialDialog codeDialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogInputExtKt.getInputField(codeDialog).setText(code);
        DialogActionExtKt.getActionButton(codeDialog, WhichButton.POSITIVE).performClick();
    }

    @Test
    public void typedCodePairsAndCommandsAndVideoTimeCrossTheLink() throws Exception {
        RemoteMiddleware.Display display = middleware.openDisplay("482913", new JSONObject("{\"ip\": \"192.0.2.10\", \"browser\": {\"device\": \"Living-room TV\", \"device_os\": \"Android TV\", \"browser\": \"Chrome\", \"browser_version\": \"120\", \"browser_id\": \"browser-7\"}}"));
        BackendServer server = BackendServer.start();
        try {
            // From the program's start: alice's main screen (it registers the Receiver), the plus tab, remote display.
            server.pointAppAtThisServer();
            StartCommand.resetProcess();
            StartCommand.saveSession(server, "alice@example.com", "alice-pass");
            LocalBroadcastManager.getInstance(app).unregisterReceiver(RemoteDisplayManager.INSTANCE.getReceiver());
            // The back-end is reached in release mode; the service (created in setUp) was pointed at the middleware.
            PreferencesProvider.getPreferences(app).edit().putBoolean("reverse_dev_prod", false).commit();
            BottomNavigationActivity main = (BottomNavigationActivity) StartCommand.openNextScreen(StartCommand.launch());
            ((BottomNavigationView) main.findViewById(com.jalrilia.trainingapps.helper.R.id.bottomNavigation)).setSelectedItemId(com.jalrilia.trainingapps.helper.R.id.plus);
            pumpUntil(() -> StartCommand.currentTab(main) != null && StartCommand.currentTab(main).getView() != null, "showed the settings");
            StartCommand.currentTab(main).getView().findViewById(ViewIds.settingsRemoteDisplayView).performClick();
            pumpUntil(() -> StartCommand.currentTab(main) instanceof RemoteDisplayFragment && StartCommand.currentTab(main).getView() != null, "showed remote display");
            RemoteDisplayFragment screen = (RemoteDisplayFragment) StartCommand.currentTab(main);

            // A wrong code: the screen shows that code's error, and the phone stays unpaired.
            typeCode(screen, "111111");
            pumpUntil(() -> app.getString(R.string.remote_display_error_601).equals(ShadowToast.getTextOfLatestToast()), "showed error 601");
            assertFalse(RemoteDisplayManager.connected);

            // The code the display shows: paired, the display remembered.
            typeCode(screen, "482913");
            pumpUntil(() -> RemoteDisplayManager.connected, "paired");
            assertEquals("browser-7", RemoteDisplayManager.currentAssociate.browserId);
            JalriliaRemoteDevice stored = JalriliaDatabase.getInstance(app).getRemoteDeviceDao().getDeviceByBrowserId("browser-7");
            assertNotNull(stored);
            // as the display announced itself
            assertEquals("Living-room TV", stored.device);
            JSONArray handshake = display.received.poll(5, TimeUnit.SECONDS);
            assertEquals("482913", handshake.getJSONObject(1).getString("web_id"));
        } finally {
            server.stop();
        }

        // A controller command reaches the display, and its answer the controller screen.
        RemoteDisplayManager.remoteDisplayCallback = new Recorder();
        RemoteDisplayManager.INSTANCE.sendCommand(app, "CHART:ZOOM");
        assertEquals("response:true", next("response:"));
        JSONArray command = display.received.poll(5, TimeUnit.SECONDS);
        assertEquals("send_command", command.getString(0));
        assertEquals("CHART:ZOOM", command.getJSONObject(1).getString("command"));

        // The display's video time reaches the screen.
        assertTrue(display.emit("video_time", new JSONObject().put("id", "v1").put("speed", 1.0).put("time", 42)));
        assertEquals("seek:42", next("seek:"));
    }

    @Test
    public void knownDisplayIsPairedAgainByCheckPairUntilItsPageCloses() throws Exception {
        RemoteMiddleware.Display display = middleware.openDisplay("482913", new JSONObject("{\"ip\": \"192.0.2.10\", \"browser\": {\"device\": \"Living-room TV\", \"device_os\": \"Android TV\", \"browser\": \"Chrome\", \"browser_version\": \"120\", \"browser_id\": \"browser-7\"}}"));
        JalriliaRemoteDevice known = new JalriliaRemoteDevice("127.0.0.1", "Stand-in display", "Linux", "Socket.IO", "1", "browser-7", "Living room");

        // A display of the list: the phone is paired with it again without a code.
        RemoteDisplayManager.currentAssociate = known;
        RemoteDisplayManager.INSTANCE.sendCheckPair(app);
        next("resume");
        assertTrue(RemoteDisplayManager.connected);
        assertEquals("check_pair", display.received.poll(5, TimeUnit.SECONDS).getString(0));

        // Its page closes: the link is down and the screen says so.
        middleware.closeDisplay(display);
        next("close");
        assertEquals("message:" + app.getString(R.string.error_web_disconnect), next("message:"));
        assertFalse(RemoteDisplayManager.connected);

        // Asked again, the middleware no longer knows it: that code's error.
        RemoteDisplayManager.INSTANCE.sendCheckPair(app);
        assertEquals("message:" + app.getString(R.string.remote_display_error_603), next("message:"));
        assertFalse(RemoteDisplayManager.connected);
    }

    /** What the screen (RemoteDisplayFragment, RemoteControllerFragment) is told. */
    private final class Recorder implements RemoteCommandListener {
        @Override public void onStart() { heard.add("start"); }
        @Override public void onStop() { }
        @Override public void onMessage(String message) { heard.add("message:" + message); }
        @Override public void onPause() { heard.add("pause"); }
        @Override public void onResume() { heard.add("resume"); }
        @Override public void onReset() { heard.add("reset"); }
        @Override public void onSeek(long time) { heard.add("seek:" + time); }
        @Override public void onFinish() { heard.add("finish"); }
        @Override public void onUpdate(JalriliaRemoteDevice info) { heard.add("update"); }
        @Override public void onResponse(CommandResponse response) { heard.add("response:" + response.success); }
        @Override public void onClose() { heard.add("close"); }
    }
}
