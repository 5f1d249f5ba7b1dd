package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalrilia.multiplayerengine.MultiplayerEngine;
import com.jalrilia.multiplayerengine.MultiplayerEngineInterface;
import com.jalrilia.multiplayerengine.Player;
import com.jalrilia.multiplayerengine.PlayerInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubserver.RoomServer;

/** A multiplayer session: the room controller joins its room and the riders see each other ride. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MultiplayerRoomTest {
    private final RoomServer rooms = startRooms();
    private MultiplayerRoomController room;
    private MultiplayerEngine other;

    private static RoomServer startRooms() {
        try {
            RoomServer server = RoomServer.start();
            server.pointAppAtThisServer();
            return server;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void stop() {
        if (room != null && room.getMultiplayerEngine() != null) room.getMultiplayerEngine().stop();
        if (other != null) other.stop();
        rooms.stop();
    }

    @Test
    public void joinsTheSessionsRoomAndTradesPositionsWithTheOtherRider() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayManager manager = new PlayManager(activity, null, PlayManager.TrainingMode2.FREE_RIDE, false, null, null, null, null);
        manager.playData = new PlayMetrics(PlayManager.TrainingMode2.FREE_RIDE, null, Equipment.DeviceType2.TYPE_BIKE);
        manager.playData.distance = 800f;
        manager.setCurrentEvent(new MultiplayerEvent(201, "room-201", System.currentTimeMillis() / 1000 - 60, "cycling", "in_progress", 10, 1,
                "bike", true, "section", "official", "public", new Author(2, "bob", ""),
                new Video(101, new Thumbnails("s", "m", "l"), "Lakeside loop", 1800, 15000, 40f, null, new Author(2, "bob", "")), new ArrayList<>(), null, true));
        // as TrainingActivity sets up a multiplayer session
        room = new MultiplayerRoomController(manager);
        Player me = new Player(1, "u1", null, "alice", "60", "170", "female", "1990-01-01", "0", "0", "0", "FR");
        PlayerListManager.getInstance().players.clear();
        PlayerListManager.getInstance().localPlayer = me;
        PlayerListManager.getInstance().addPlayer(me);
        room.setMultiplayerEngine(new MultiplayerEngine(room.getEngineListener()));
        room.getMultiplayerEngine().setPlayer(me);
        room.getMultiplayerEngine().setAppVersion("all_apps_version_2");
        room.connect();
        await("room listed", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return room.isConnectedToRoom() && PlayerListManager.getInstance().localPlayerNumber() != -1;
        });
        assertEquals(1, PlayerListManager.getInstance().localPlayerNumber());

        List<PlayerInfo> seenByOther = new CopyOnWriteArrayList<>();
        other = new MultiplayerEngine(new Rider(seenByOther));
        other.setPlayer(new Player(2, "u2", null, "bob", "70", "180", "male", "1985-01-01", "0", "0", "0", "FR"));
        other.start();
        Thread.sleep(500);
        other.joinGame("room-201");
        await("bob in the room", () -> PlayerListManager.getInstance().players.containsKey("2"));
        other.sendData(new PlayerInfo("bob", 1, 2, 1234, 0, 0, 120, 200, 85, 30, 0, 0, 0, "0"));
        await("bob's position", () -> PlayerListManager.getInstance().players.get("2").getPlayerInfo() != null);
        assertEquals(1234.0, PlayerListManager.getInstance().players.get("2").getPlayerInfo().distance, 0.01);

        // each second of the room, the controller sends alice's ride to the room
        await("alice's position at bob's", () -> !seenByOther.isEmpty());
        assertEquals(800.0, seenByOther.get(0).distance, 0.01);
        assertEquals(1, seenByOther.get(0).playerNumber);
        assertEquals(2, rooms.players("room-201").size());
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
            Thread.sleep(50);
        }
    }

    /** The other rider's side of the room: keeps the data the room relays to it. */
    private static final class Rider implements MultiplayerEngineInterface {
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
