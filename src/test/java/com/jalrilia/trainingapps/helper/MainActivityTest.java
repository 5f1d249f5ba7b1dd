/*
 * Drives the drawer-based MainActivity end to end under Robolectric against one stub back-end that
 * the whole class shares. Each test points the app at that server and clears process-wide statics.
 * It then stores a saved session and runs the splash launch before building MainActivity directly,
 * so the activity starts with a logged-in user and start-up answers already in place. The first
 * test waits on the subscription singleton and redeems a code through the redeem dialog. It then
 * loads all videos into the drawer list and checks the intent a row tap fires. The second feeds
 * unknown deep links to the link handler.
 */
package com.jalrilia.trainingapps.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrilia.trainingapps.api.Video;
import com.jalrilia.trainingapps.helper.activity.play.PlayActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;
import unnamed.SubscriptionManager;

/**
 * The older drawer main screen: after the start, alice's saved session opens it as its
 * intent would; its subscription check finds her subscription and a redeemed code extends it; the drawer's "all videos" lists the stub back-end's videos, and a click on one
 * starts the old player with that video.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Started once for the class, so each test re-points the app at it and resets app statics
     * itself instead of starting a new server.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void drawerListsTheVideosAndStartsTheOldPlayer() throws Exception {
        server.pointAppAtThisServer();
        // Clears statics that outlive one app start in this JVM, so the session save and launch
        // below rebuild them for this server and user.
        StartCommand.resetProcess();
        StartCommand.saveSession(server, "alice@example.com", "alice-pass");
        // The splash runs first so its start-up work happens before MainActivity is built by hand;
        // the intent the splash would have started is not used.
        StartCommand.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Idles the main looper for about two seconds so answers requested while the activity was
        // created land before anything is read.
        StartCommand.settle();

        // the drawer's subscription check finds alice's stored subscription; a code of the
        // back-end's data, redeemed, adds its 90 days to it
        SubscriptionManager subscription = SubscriptionManager.getInstance();
        // The subscription answer lands off the main thread, so this polls up to 100 times at 50
        // ms, about 5 s; the assert below fails if it never arrives.
        for (int i = 0; i < 100 && !subscription.isSubscribed(); i++) Thread.sleep(50);
        assertTrue(subscription.isSubscribed());
        main.findViewById(R.id.redeem).performClick();
        StartCommand.settle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.code)).setText("RIDE-90-DAYS");
        ShadowDialog.getLatestDialog().findViewById(R.id.redeemSubmit).performClick();
        // Waits while endTimestamp still holds the stored value 4102444800, that is until the
        // redeem answer changes it, again capped near 5 s.
        for (int i = 0; i < 100 && subscription.endTimestamp == 4102444800L; i++) Thread.sleep(50);
        // 90 * 86400 = 7776000 seconds, so the expected end is 4102444800 + 7776000 = 4110220800;
        // the int product fits before it is widened to long.
        assertEquals(4102444800L + 90 * 86400, subscription.endTimestamp);

        main.findViewById(R.id.video_list_load_all).performClick();
        StartCommand.settle();
        RecyclerView list = main.findViewById(R.id.drawerList);
        // containsAll rather than equals, because texts gathers every visible TextView in the
        // rows, so other row texts appear in the list as well.
        assertTrue(StartCommand.texts(list).containsAll(java.util.Arrays.asList("Lakeside loop", "Forest trail run")));

        View row = null;
        // Only rows currently laid out are children; an off-screen title leaves row null, and
        // assertNotNull then fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.drawerVideoTitle)).getText().toString().equals("Lakeside loop")) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull(row);
        row.performClick();
        // Consumes the recorded intent; a null here would mean the click started no activity.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), started.getComponent().getClassName());
        // The video travels as a Parcelable extra keyed by the fully qualified class name of
        // Video.
        Video video = started.getParcelableExtra("com.jalrilia.trainingapps.api.Video");
        assertEquals("101", video.id);
        assertEquals("Lakeside loop", video.title);
    }

    @Test
    public void aLinkToAnUnknownPageOrSubscriptionIsIgnored() throws Exception {
        server.pointAppAtThisServer();
        StartCommand.resetProcess();
        StartCommand.saveSession(server, "alice@example.com", "alice-pass");
        StartCommand.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        StartCommand.settle();

        // Sets the field the link handler reads and calls the handler directly instead of
        // delivering a real intent.
        main.intentFilterUrl = "jalrilia://open?page=unknown";
        main.handleIntentFilterUrl();
        main.intentFilterUrl = "jalrilia://open?subscription=unknown";
        main.handleIntentFilterUrl();
        // The field is null after the last call, so the handler clears the link even when no page
        // or subscription matches.
        assertNull(main.intentFilterUrl);
    }
}
