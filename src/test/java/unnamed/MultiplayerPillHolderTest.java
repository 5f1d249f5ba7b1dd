/*
 * Inflates the multiplayer pill layout and binds a MultiplayerPillHolder to events that differ
 * only in status and start time. It then checks which views show and what the timer text reads.
 * Start times are in seconds. In the lobby test the main looper's clock is advanced, so the
 * holder's scheduled updates move the event past its start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

/** The countdown pill of a multiplayer session card: what it shows for each session status. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MultiplayerPillHolderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Every field but status and start time is fixed; the start time is in epoch seconds, as the
     * lobby test derives it from currentTimeMillis / 1000.
     */
    private MultiplayerEvent event(String status, long startTime) {
        Video video = new Video(101, new Thumbnails("s", "m", "l"), "Lakeside loop", 1800, 15000, 40f, null, new Author(2, "bob", ""));
        return new MultiplayerEvent(201, "room-201", startTime, "cycling", status, 10, 2, "bike", true, "section", "official",
                "public", new Author(2, "bob", ""), video, new ArrayList<>(), null, true);
    }

    private View pill() {
        // Inflated with no parent, as a detached view handed to the holder.
        return activity.getLayoutInflater().inflate(R.layout.multiplayers_pie, null);
    }

    @Test
    public void scheduledSessionShowsItsStartDateWithoutPie() {
        MultiplayerEvent event = event(EventRepository.LobbyStatus.SCHEDULED.label, 4102444800L);
        MultiplayerPillHolder holder = new MultiplayerPillHolder(event, pill());
        assertEquals(View.GONE, holder.pieProgress.getVisibility());
        // The expected text comes from the same formatter with the same timestamp, so the check
        // holds in any locale or time zone.
        assertEquals(AppUtils.formatDateTimeMultiline(activity, 4102444800L), holder.timerText.getText().toString());
    }

    @Test
    public void lobbyCountsDownThenTheSessionRunsSinceItsStart() {
        // One minute ahead, in seconds.
        long start = System.currentTimeMillis() / 1000 + 60;
        MultiplayerEvent event = event(EventRepository.LobbyStatus.IN_LOBBY.label, start);
        MultiplayerPillHolder holder = new MultiplayerPillHolder(event, pill());
        assertEquals(View.VISIBLE, holder.pieProgress.getVisibility());

        // After 2 s of looper time the start is still about 58 s away, so the countdown text
        // shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String lobby = holder.timerText.getText().toString();
        assertTrue(lobby, lobby.startsWith(activity.getString(R.string.home_in) + "\n"));

        // 62 s more puts the clock 64 s on, past the start; the holder itself moves the event's
        // status to in progress and switches to the elapsed-time text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        assertEquals(EventRepository.LobbyStatus.IN_PROGRESS.label, event.status);
        String running = holder.timerText.getText().toString();
        assertTrue(running, running.startsWith(activity.getString(R.string.home_since) + "\n"));
    }

    @Test
    public void finishedOrCancelledSessionHidesThePill() {
        MultiplayerPillHolder holder = new MultiplayerPillHolder(event(EventRepository.LobbyStatus.DONE.label, 1765000000L), pill());
        assertEquals(View.GONE, holder.pillView.getVisibility());
    }
}
