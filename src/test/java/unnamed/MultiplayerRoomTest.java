/*
 * Drives multiplayer from app launch against a test back-end and a test room server. The path is
 * browse, the session list, session 201's details, then the training screen, which joins the room
 * as player 1. Other riders are MultiplayerEngine instances run by the test, whose Rider callbacks
 * keep what the room relays to them. Map markers, player data and ranking are checked by polling
 * with ticked so the main looper keeps running. One test only sorts ghost mates with
 * MateActivityComparator. Teardown stops every engine, the activity and both servers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrilia.api.helper.db.JalriliaDatabase;
import com.jalrilia.multiplayerengine.MultiplayerEngine;
import com.jalrilia.multiplayerengine.MultiplayerEngineInterface;
import com.jalrilia.multiplayerengine.Player;
import com.jalrilia.multiplayerengine.PlayerInfo;
import com.jalrilia.trainingapps.helper.BottomNavigationActivity;
import com.jalrilia.trainingapps.helper.StartCommand;
import com.jalrilia.trainingapps.helper.activity.play.OSMMapFragment;
import com.jalrilia.trainingapps.helper.activity.play.RankFragment;
import com.jalrilia.trainingapps.helper.activity.play.TrainingActivity;
import com.jalrilia.trainingapps.helper.fragment.MultiplayerJoinFragment;
import com.jalrilia.trainingapps.helper.fragment.PlayFragment;
import com.jalrilia.trainingapps.helper.fragment.VideoDetailsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.osmdroid.views.overlay.Marker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import stubserver.BackendServer;
import stubserver.RoomServer;

/** Multiplayer from the program's start: browse -> multiplayer -> a live session -> its details -> start; the app joins the session's room and the riders see each other ride. */
@RunWith(RobolectricTestRunner.class)
public class MultiplayerRoomTest {
    /** bob's avatar: one grey pixel. */
    private static final String AVATAR = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==";
    /**
     * Fields rather than locals, so teardown can stop whatever a failing test left running.
     */
    private BackendServer backend;
    private RoomServer rooms;
    private ActivityController<TrainingActivity> training;
    private MultiplayerEngine other;
    private MultiplayerEngine third;

    @After
    public void stop() {
        if (training != null) {
            // The local room engine is stopped first, then the activity goes through pause, stop
            // and destroy.
            MultiplayerRoomController room = training.get().playManager.getRoomController();
            if (room != null && room.getMultiplayerEngine() != null) room.getMultiplayerEngine().stop();
            training.pause().stop().destroy();
        }
        if (other != null) other.stop();
        if (third != null) third.stop();
        if (rooms != null) rooms.stop();
        if (backend != null) backend.stop();
    }

    @Test
    public void joinsALiveSessionAndTradesPositionsWithTheOtherRider() throws Exception {
        OSMMapFragment map = enterTheRoom();
        TrainingActivity activity = training.get();
        // Marker count before anyone joins; later checks add one per rider who joins.
        long markers = markers(map);
        // bob joins from his app: alice's screen shows him; his ride reaches her, hers reaches him
        List<PlayerInfo> seenByOther = new CopyOnWriteArrayList<>();
        // The second rider runs its own engine in the test process. What the room relays to it
        // lands in seenByOther, a copy-on-write list that can be appended to while the test polls
        // it.
        other = new MultiplayerEngine(new Rider(seenByOther));
        other.setPlayer(new Player(2, "u2", AVATAR, "bob", "70", "180", "male", "1985-01-01", "0", "0", "0", "FR"));
        other.start();
        // A half-second pause between start and joinGame, the same for each engine.
        Thread.sleep(500);
        other.joinGame("room-201");
        PeerLink.await("bob in the room", () -> ticked(PlayerListManager.getInstance().players.containsKey("2")));
        PeerLink.await("bob on the map", () -> ticked(markers(map) == markers + 1));
        // bob rides to the route's second point: his marker moves there on alice's map
        other.sendData(new PlayerInfo("bob", 1, 2, 1234, 0, 0, 120, 200, 85, 30, 40.7, -120.95, 0, "0"));
        PeerLink.await("bob's position", () -> ticked(PlayerListManager.getInstance().players.get("2").getPlayerInfo() != null));
        assertEquals(1234.0, PlayerListManager.getInstance().players.get("2").getPlayerInfo().distance, 0.01);
        PeerLink.await("bob's marker at his position", () -> ticked(markerAt(map, 40.7, -120.95)));
        PeerLink.await("alice's position at bob's", () -> ticked(!seenByOther.isEmpty()));
        // The first data the second rider receives is the local rider's, who holds player number
        // 1.
        assertEquals(1, seenByOther.get(0).playerNumber);
        assertEquals(2, rooms.players("room-201").size());

        // carol joins too; then both ride on: each rider's marker follows his own data
        third = new MultiplayerEngine(new Rider(new CopyOnWriteArrayList<>()));
        third.setPlayer(new Player(3, "u3", AVATAR, "carol", "60", "170", "female", "1990-01-01", "0", "0", "0", "FR"));
        third.start();
        Thread.sleep(500);
        third.joinGame("room-201");
        PeerLink.await("carol on the map", () -> ticked(markers(map) == markers + 2));
        third.sendData(new PlayerInfo("carol", 1, 3, 2000, 0, 0, 120, 180, 80, 28, 43.252, -126.453, 0, "0"));
        // The two riders send distances of 2000 and 1500, which fix the ranking checked below.
        other.sendData(new PlayerInfo("bob", 1, 2, 1500, 0, 0, 120, 200, 85, 30, 42.0, -124.0, 0, "0"));
        PeerLink.await("each marker at its rider's position", () -> ticked(markerAt(map, 43.252, -126.453) && markerAt(map, 42.0, -124.0)));
        // alice's ranking, shown in the room: the riders by their distance, then herself (she has not ridden yet)
        RankFragment rankFragment = ((PlayFragment) activity.trainingFragment).getRankFragment();
        assertFalse(rankFragment.isHidden());
        RankAdapter rank = (RankAdapter) ((RecyclerView) rankFragment.getV().findViewById(ViewIds.screenTrainingRankRecyclerList)).getAdapter();
        // 2000 before 1500, then the local rider, last with no distance yet.
        assertEquals(Arrays.asList("carol", "bob", "alice"), rank.getMates().stream().map(mate -> mate.name).collect(Collectors.toList()));
    }

    /** A rider who has no avatar is on the map too (with the placeholder). */
    @Test
    public void aRiderWithoutAnAvatarIsShownOnTheMap() throws Exception {
        OSMMapFragment map = enterTheRoom();
        long markers = markers(map);
        other = new MultiplayerEngine(new Rider(new CopyOnWriteArrayList<>()));
        // Same set-up as the second rider above, but with an empty avatar string.
        other.setPlayer(new Player(2, "u2", "", "bob", "70", "180", "male", "1985-01-01", "0", "0", "0", "FR"));
        other.start();
        Thread.sleep(500);
        other.joinGame("room-201");
        PeerLink.await("bob on the map", () -> ticked(markers(map) == markers + 1));
    }

    /** alice: browse -> multiplayer -> the live session -> its details -> start; her map once she is in the room. */
    private OSMMapFragment enterTheRoom() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        backend = BackendServer.start();
        backend.pointAppAtThisServer();
        rooms = RoomServer.start();
        rooms.pointAppAtThisServer();
        StartCommand.resetProcess();
        StartCommand.saveSession(backend, "alice@example.com", "alice-pass");
        // A blank profile, selected as current through the currentProfileId preference.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("currentProfileId", JalriliaDatabase.getInstance(context).getProfileDao().insert(new Profile())).commit();
        BottomNavigationActivity main = (BottomNavigationActivity) StartCommand.openNextScreen(StartCommand.launch());
        // The profile manager is initialized with the main screen and given a bare Equipment as
        // primary; no device is connected in these tests.
        ProfileManager.getInstance().initialize(main).primaryEquipment = new Equipment();

        // browse -> multiplayer: the live sessions the back-end lists
        ((BottomNavigationView) main.findViewById(ViewIds.bottomNavigation)).setSelectedItemId(ViewIds.browse);
        StartCommand.settle();
        StartCommand.currentTab(main).getView().findViewById(ViewIds.videoMultiCardView).performClick();
        StartCommand.settle();
        MultiplayerJoinFragment join = (MultiplayerJoinFragment) StartCommand.currentTab(main);
        RecyclerView all = join.getView().findViewById(ViewIds.allSessionsRecyclerView);
        SessionListAdapter sessions = (SessionListAdapter) all.getAdapter();
        assertTrue(StartCommand.texts(all).contains("Lakeside loop"));
        int position = 0;
        while (sessions.getItems().get(position).id != 201) position++;
        all.findViewHolderForAdapterPosition(position).itemView.performClick();
        StartCommand.settle();
        VideoDetailsFragment details = (VideoDetailsFragment) StartCommand.currentTab(main);
        // The start button is clicked on the details screen and again in the dialog it opens,
        // which uses the same view id.
        details.getView().findViewById(ViewIds.videoDetailsStartButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.videoDetailsStartButton).performClick();
        training = Robolectric.buildActivity(TrainingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        TrainingActivity activity = training.get();
        MultiplayerRoomController room = activity.playManager.getRoomController();
        // In the room means the controller is connected and the local player number is no longer
        // -1; the first to join gets 1.
        PeerLink.await("in the room", () -> ticked(room.isConnectedToRoom() && PlayerListManager.getInstance().localPlayerNumber() != -1));
        assertEquals(1, PlayerListManager.getInstance().localPlayerNumber());
        return (OSMMapFragment) ((PlayFragment) activity.trainingFragment).getMapFragment();
    }

    /** A full room (up to 110 riders) ranks as a small one: the finished riders first by their finish time, then by distance. */
    @Test
    public void aFullRoomIsRankedByDistance() {
        // Forty mates, each with activity data at index 0, the index the comparator is built with.
        List<GhostMate> mates = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            GhostMate mate = new GhostMate();
            mate.activityData.put(0, new ActivityData());
            // 17 and 40 share no factor, so i * 17 % 40 takes each value 0..39 once. The distances
            // are 0 to 3900 in steps of 100, all distinct; for example i = 1 gives 1700 and i = 3
            // gives 1100.
            mate.activityData.get(0).distance = i * 17 % 40 * 100;
            mate.finished = i < 2;
            // Only mates 0 and 1 finish, at 900 and 899, so mate 1, with the smaller finish time,
            // ranks first.
            mate.finishTime = 900 - i;
            mates.add(mate);
        }
        List<GhostMate> ranked = new ArrayList<>(mates);
        ranked.sort(new MateActivityComparator<GhostMate>(0));
        assertEquals(Arrays.asList(mates.get(1), mates.get(0)), ranked.subList(0, 2));
        // From index 2 on, the unfinished mates must fall strictly in distance; the distinct
        // distances make a strict check possible.
        for (int i = 3; i < ranked.size(); i++) {
            assertTrue(ranked.get(i - 1).lastDistance > ranked.get(i).lastDistance);
        }
    }

    /** The markers on the map (the route's ends, the other riders), the user's own left out: it shows once her ride moves. */
    private static long markers(OSMMapFragment map) {
        // The user's marker is read from the private field and left out by identity.
        Object own = ReflectionHelpers.getField(map, "userMarker");
        return map.osmMap.getOverlays().stream().filter(overlay -> overlay instanceof Marker && overlay != own).count();
    }

    /** A marker of the map stands at that point. */
    private static boolean markerAt(OSMMapFragment map, double latitude, double longitude) {
        // Exact double equality: a marker must carry the coordinates exactly as sent.
        return map.osmMap.getOverlays().stream().anyMatch(overlay -> overlay instanceof Marker
                && ((Marker) overlay).getPosition().getLatitude() == latitude && ((Marker) overlay).getPosition().getLongitude() == longitude);
    }

    /** The room's answers reach the main looper, whose clock runs with the test's. */
    private static boolean ticked(boolean done) {
        // The caller's condition is evaluated before this idle runs, so a change the idle brings
        // shows at the next poll.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return done;
    }

    /** The other rider's side of the room: keeps the data the room relays to it. */
    private static final class Rider implements MultiplayerEngineInterface {
        /**
         * Only onPlayerData records anything; every other callback does nothing.
         */
        private final List<PlayerInfo> seen;

        Rider(List<PlayerInfo> seen) {
            this.seen = seen;
        }

        @Override public void onReadyToRun() {}
        @Override public void onError(int errorCode) {}
        @Override public void onStateUpdate(int state) {}
        @Override public void onRoomId(String roomId) {}
        @Override public void onRoomListData(List<String> roomIds) {}
        @Override public void onRoomElapsedTime(long elapsedTime) {}
        @Override public void onVideoStarted() {}
        @Override public void onPlayersList(List<Player> players) {}
        @Override public void onPlayerReadyState(Player player, boolean isPlayerReady) {}
        @Override public void onPlayerData(PlayerInfo info) { seen.add(info); }
        @Override public void onFinishedPlayer(String playerName, String playerNumber, long finishedTime) {}
        @Override public void onLog(String txt) {}
        @Override public void onRoomInfo(boolean closeRoom, long elapsedTime) {}
        @Override public void onPlayerLeft(Player player) {}
        @Override public void onPlayerJoined(Player player) {}
        @Override public void onPlayerNumber(int playerNumber) {}
    }
}
