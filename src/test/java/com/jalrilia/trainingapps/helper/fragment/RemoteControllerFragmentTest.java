package com.jalrilia.trainingapps.helper.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrilia.api.helper.Coordinate;
import com.jalrilia.api.helper.Section;
import com.jalrilia.api.helper.db.JalriliaDatabase;
import com.jalrilia.api.helper.model.UserObject;
import com.jalrilia.api.helper.model.VideoSection;
import com.jalrilia.remotedisplay.service.ServiceSocket;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.EnumMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import remotemiddleware.RemoteMiddleware;
import unnamed.AppFlags;
import unnamed.BroadcastAction;
import unnamed.Equipment;
import unnamed.PlayManager;
import unnamed.PreferencesProvider;
import unnamed.Profile;
import unnamed.ProfileManager;
import unnamed.Video2;
import unnamed.ViewIds;

/**
 * The remote controller job: with the phone paired to a display (through the middleware stand-in),
 * a training opens RemoteControllerFragment, which loads the video on the display, sets its panels
 * from the phone and follows what the display reports back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteControllerFragmentTest {

    private static final File KEY_STORE = new File("stubs/remote-middleware.p12");
    private RemoteMiddleware middleware;
    private ServiceController<ServiceSocket> service;
    private final Application app = RuntimeEnvironment.getApplication();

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
        RemoteDisplayManager.connected = false;
        RemoteDisplayManager.currentAssociate = null;
        RemoteDisplayManager.remoteDisplayCallback = null;
        service = Robolectric.buildService(ServiceSocket.class).create();
    }

    @After
    public void tearDown() throws InterruptedException {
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
        RemoteMiddleware.Display display = middleware.openDisplay("482913", "browser-7");
        RemoteDisplayManager.INSTANCE.sendHandshake(app, "482913");
        pumpUntil(() -> RemoteDisplayManager.connected);

        // A discovery training of a section video, on a bike whose slope the app can't set.
        VideoSection video = new VideoSection();
        video.videoId = 12;
        video.hashId = "v12";
        video.length = 600;
        video.name = "Col du stand-in";
        video.user = new UserObject();
        video.urls = new EnumMap<>(Video2.UrlType.class);
        video.urls.put(Video2.UrlType.SD, "https://videos.example/v12_sd.mp4");
        AppFlags.currentVideo = video;
        AppFlags.sections.add(new Section(0, 100f, 0f, 2f));
        Coordinate start = new Coordinate(0, 0, 100f, 45.9f, 6.1f, 0f, 0);
        AppFlags.coordinates.add(start);
        AppFlags.indexPositions.put(0, start);
        Equipment bike = new Equipment();
        bike.features.put(Equipment.Feature2.FEATURE_SLOPE, false);
        long profileId = JalriliaDatabase.getInstance(app).getProfileDao().insert(new Profile());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("currentProfileId", profileId).commit();
        ProfileManager.getInstance().initialize(Robolectric.buildActivity(Activity.class).setup().get()).primaryEquipment = bike;

        Intent intent = new Intent(app, TrainingActivity.class)
                .putExtra("training_mode", PlayManager.TrainingMode2.DISCOVERY);
        TrainingActivity activity = Robolectric.buildActivity(TrainingActivity.class, intent).setup().get();
        pumpUntil(() -> activity.trainingFragment.isResumed());
        RemoteControllerFragment controller = (RemoteControllerFragment) activity.trainingFragment;

        // The display loads the phone's video, then gets the panels' modes.
        JSONObject load = onDisplay(display, "video_load", null);
        assertEquals("v12", load.getString("id"));
        assertEquals("https://videos.example/v12_sd.mp4", load.getString("url"));
        assertEquals("DISCOVERY", load.getString("training_mode"));
        onDisplay(display, "send_command", "CHART:GLOBAL");

        // Loaded: the phone sends its sound state and waits for the first effort.
        assertTrue(display.emit("video_loaded", new JSONObject().put("id", "v12").put("success", true)));
        onDisplay(display, "send_command", "MUTE:FALSE");
        pumpUntil(() -> activity.playManager.getStatus() == PlayManager.TrainingStatus.READY_TO_START);

        // The chart zoomed from the phone: the display is told and the choice is kept.
        controller.requireView().findViewById(ViewIds.remoteControllerSlopeButton).performClick();
        controller.requireView().findViewById(ViewIds.remoteControllerModalZoomButton).performClick();
        onDisplay(display, "send_command", "CHART:ZOOM");
        assertEquals(RemoteControllerFragment.DisplayMode.ZOOM, controller.getChartMode());

        // The display's video ends: the discovery training finishes on the phone.
        assertTrue(display.emit("video_end", new JSONObject().put("id", "v12")));
        pumpUntil(() -> activity.playManager.getFinished());
    }
}
