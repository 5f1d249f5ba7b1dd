package com.jalrilia.trainingapps.helper.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrilia.api.helper.db.JalriliaDatabase;
import com.jalrilia.remotedisplay.service.ServiceSocket;
import com.jalrilia.trainingapps.helper.BottomNavigationActivity;
import com.jalrilia.trainingapps.helper.StartCommand;
import com.jalrilia.trainingapps.helper.activity.play.TrainingActivity;
import com.jalrilia.trainingapps.helper.remotedisplay.RemoteDisplayManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import remotemiddleware.RemoteMiddleware;
import stubserver.BackendServer;
import unnamed.Equipment;
import unnamed.PlayManager;
import unnamed.PreferencesProvider;
import unnamed.Profile;
import unnamed.ProfileManager;
import unnamed.RecommendedVideosAdapter;
import unnamed.ViewIds;

/**
 * The remote controller job, from the program's start: alice's main screen, the plus tab, remote
 * display, the display's code (through the middleware stand-in); then browse, a video's details and
 * start open RemoteControllerFragment, which loads the video on the display, sets its panels
 * from the phone and follows what the display reports back.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteControllerFragmentTest {

    private static final File KEY_STORE = new File("stubs/remote-middleware.p12");
    private RemoteMiddleware middleware;
    private ServiceController<ServiceSocket> service;
    private BackendServer backend;
    private ActivityController<TrainingActivity> training;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        System.setProperty("javax.net.ssl.trustStore", KEY_STORE.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "middleware");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        middleware = new RemoteMiddleware(5000, KEY_STORE, "middleware".toCharArray());
        PreferencesProvider.getPreferences(app).edit().putBoolean("reverse_dev_prod", true).commit();
        // A main screen of an earlier test (never destroyed) may have registered the Receiver: this test's main screen registers it once.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(RemoteDisplayManager.INSTANCE.getReceiver());
        RemoteDisplayManager.connected = false;
        RemoteDisplayManager.currentAssociate = null;
        RemoteDisplayManager.remoteDisplayCallback = null;
        service = Robolectric.buildService(ServiceSocket.class).create();
    }

    @After
    public void tearDown() throws InterruptedException {
        if (training != null) training.pause().stop().destroy();
        if (backend != null) backend.stop();
        LocalBroadcastManager.getInstance(app).unregisterReceiver(RemoteDisplayManager.INSTANCE.getReceiver());
        if (service != null) service.destroy();
        if (middleware != null) middleware.close();
        RemoteDisplayManager.connected = false;
        Thread.sleep(500);
    }

    /** Hands the intents the app started to the service and runs the main looper until done. */
    private void pumpUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                service.withIntent(started).startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Waits for the display to get that event from the phone (with that command, if one is given). */
    private JSONObject onDisplay(RemoteMiddleware.Display display, String event, String command) throws Exception {
        JSONObject[] found = new JSONObject[1];
        pumpUntil(() -> {
            JSONArray received;
            while ((received = display.received.poll(10, TimeUnit.MILLISECONDS)) != null) {
                JSONObject data = received.getJSONObject(1);
                if (received.getString(0).equals(event) && (command == null || command.equals(data.optString("command")))) {
                    found[0] = data;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void controllerLoadsSetsAndFinishesTheTrainingOnThePairedDisplay() throws Exception {
        RemoteMiddleware.Display display = middleware.openDisplay("482913", new JSONObject("{\"ip\": \"192.0.2.10\", \"browser\": {\"device\": \"Living-room TV\", \"device_os\": \"Android TV\", \"browser\": \"Chrome\", \"browser_version\": \"120\", \"browser_id\": \"browser-7\"}}"));
        backend = BackendServer.start();
        backend.pointAppAtThisServer();
        StartCommand.resetProcess();
        StartCommand.saveSession(backend, "alice@example.com", "alice-pass");
        long profileId = JalriliaDatabase.getInstance(app).getProfileDao().insert(new Profile());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("currentProfileId", profileId).commit();
        // the back-end is reached in release mode (the service was pointed at the middleware)
        PreferencesProvider.getPreferences(app).edit().putBoolean("reverse_dev_prod", false).commit();
        BottomNavigationActivity main = (BottomNavigationActivity) StartCommand.openNextScreen(StartCommand.launch());
        // a bike whose slope the app can't set
        Equipment bike = new Equipment();
        bike.features.put(Equipment.Feature2.FEATURE_SLOPE, false);
        ProfileManager.getInstance().initialize(main).primaryEquipment = bike;
        BottomNavigationView tabs = main.findViewById(ViewIds.bottomNavigation);

        // plus tab -> remote display -> the code the display shows
        tabs.setSelectedItemId(ViewIds.plus);
        StartCommand.settle();
        StartCommand.currentTab(main).getView().findViewById(ViewIds.settingsRemoteDisplayView).performClick();
        StartCommand.settle();
        StartCommand.currentTab(main).getView().findViewById(ViewIds.remoteDeviceAddButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.remoteDisplayCodeSettingsButton).performClick();
        MaterialDialog codeDialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogInputExtKt.getInputField(codeDialog).setText("482913");
        DialogActionExtKt.getActionButton(codeDialog, WhichButton.POSITIVE).performClick();
        pumpUntil(() -> RemoteDisplayManager.connected);

        // browse -> the section videos -> the cycling video's details -> start: the controller opens
        tabs.setSelectedItemId(ViewIds.browse);
        StartCommand.settle();
        StartCommand.currentTab(main).getView().findViewById(ViewIds.soloVideoCard).performClick();
        StartCommand.settle();
        RecyclerView list = StartCommand.currentTab(main).getView().findViewById(ViewIds.listVideosRecyclerView);
        int position = 3;
        while (((RecommendedVideosAdapter) list.getAdapter()).getItems().get(position - 3).getId() != 101) position++;
        list.scrollToPosition(position);
        StartCommand.settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        StartCommand.settle();
        VideoDetailsFragment details = (VideoDetailsFragment) StartCommand.currentTab(main);
        details.getView().findViewById(ViewIds.videoDetailsStartButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.videoDetailsStartButton).performClick();
        training = Robolectric.buildActivity(TrainingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        TrainingActivity activity = training.get();
        pumpUntil(() -> activity.trainingFragment.isResumed());
        RemoteControllerFragment controller = (RemoteControllerFragment) activity.trainingFragment;

        // The display loads the phone's video, then gets the panels' modes.
        JSONObject load = onDisplay(display, "video_load", null);
        assertEquals("v101", load.getString("id"));
        assertEquals(backend.url() + "/files/video-101-sd.mp4", load.getString("url"));
        assertEquals("DISCOVERY", load.getString("training_mode"));
        onDisplay(display, "send_command", "CHART:GLOBAL");

        // Loaded: the phone sends its sound state and waits for the first effort.
        assertTrue(display.emit("video_loaded", new JSONObject().put("id", "v101").put("success", true)));
        onDisplay(display, "send_command", "MUTE:FALSE");
        pumpUntil(() -> activity.playManager.getStatus() == PlayManager.TrainingStatus.READY_TO_START);

        // The chart zoomed from the phone: the display is told and the choice is kept.
        controller.requireView().findViewById(ViewIds.remoteControllerSlopeButton).performClick();
        controller.requireView().findViewById(ViewIds.remoteControllerModalZoomButton).performClick();
        onDisplay(display, "send_command", "CHART:ZOOM");
        assertEquals(RemoteControllerFragment.DisplayMode.ZOOM, controller.getChartMode());

        // The display's video ends: the discovery training finishes on the phone.
        assertTrue(display.emit("video_end", new JSONObject().put("id", "v101")));
        pumpUntil(() -> activity.playManager.getFinished());
    }
}
