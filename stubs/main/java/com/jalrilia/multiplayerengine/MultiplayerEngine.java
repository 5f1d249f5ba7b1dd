package com.jalrilia.multiplayerengine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * Stand-in for the multiplayer engine library (not served) and its game server, which can't be
 * had: the engine joins a room of the room server over Socket.IO (io.socket client) and relays
 * the players' data between them. The server's address is the setting (system property)
 * "jalrilia.multiplayerUrl".
 *
 * Socket.IO events: the engine emits "list_rooms" (ack: array of room ids), "join" {roomId,
 * player} (ack: {playerNumber, players}), "player_data" (a PlayerInfo), "leave"; the server
 * sends "player_joined" / "player_left" (a player), "player_data" (a PlayerInfo),
 * "elapsed_time" (ms since the room's start) and "video_started".
 */
public class MultiplayerEngine {
    private final MultiplayerEngineInterface listener;
    private Player player;
    private String appVersion;
    private Socket socket;

    public MultiplayerEngine(MultiplayerEngineInterface listener) {
        this.listener = listener;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /** Connects to the room server; the listener hears state 2 once connected, 8 when the link drops. */
    public void start() {
        if (socket != null) {
            socket.connect();
            return;
        }
        try {
            IO.Options options = new IO.Options();
            options.query = "appVersion=" + appVersion;
            socket = IO.socket(System.getProperty("jalrilia.multiplayerUrl", "http://localhost:7001"), options);
        } catch (URISyntaxException e) {
            listener.onError(1);
            return;
        }
        socket.on(Socket.EVENT_CONNECT, args -> listener.onStateUpdate(MultiplayerEngineInterface.STATE_CONNECTED));
        socket.on(Socket.EVENT_DISCONNECT, args -> listener.onStateUpdate(MultiplayerEngineInterface.STATE_DISCONNECTED));
        socket.on(Socket.EVENT_CONNECT_ERROR, args -> listener.onError(2));
        socket.on("player_joined", args -> listener.onPlayerJoined(Player.fromJson((JSONObject) args[0])));
        socket.on("player_left", args -> listener.onPlayerLeft(Player.fromJson((JSONObject) args[0])));
        socket.on("player_data", args -> listener.onPlayerData(PlayerInfo.fromJson((JSONObject) args[0])));
        socket.on("elapsed_time", args -> listener.onRoomElapsedTime(((Number) args[0]).longValue()));
        socket.on("video_started", args -> listener.onVideoStarted());
        socket.connect();
    }

    public void listRooms() {
        socket.emit("list_rooms", new Object[0], (Ack) args -> {
            JSONArray rooms = (JSONArray) args[0];
            List<String> roomIds = new ArrayList<>();
            for (int i = 0; i < rooms.length(); i++) {
                roomIds.add(rooms.optString(i));
            }
            listener.onRoomListData(roomIds);
        });
    }

    public void joinGame(String roomId) {
        JSONObject request = new JSONObject();
        try {
            request.put("roomId", roomId).put("player", player.toJson());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        socket.emit("join", new Object[]{request}, (Ack) args -> {
            JSONObject reply = (JSONObject) args[0];
            listener.onRoomId(roomId);
            listener.onStateUpdate(MultiplayerEngineInterface.STATE_JOINED);
            JSONArray players = reply.optJSONArray("players");
            List<Player> list = new ArrayList<>();
            for (int i = 0; players != null && i < players.length(); i++) {
                list.add(Player.fromJson(players.optJSONObject(i)));
            }
            listener.onPlayersList(list);
            listener.onPlayerNumber(reply.optInt("playerNumber", -1));
        });
    }

    public void sendData(PlayerInfo info) {
        if (socket != null && socket.connected()) {
            socket.emit("player_data", info.toJson());
        }
    }

    public void leaveGame() {
        if (socket != null && socket.connected()) {
            socket.emit("leave");
        }
    }

    /** Closes the link to the room server; start connects again. */
    public void stop() {
        if (socket != null) {
            socket.off();
            socket.close();
            socket = null;
        }
    }
}
