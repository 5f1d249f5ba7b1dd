package stubserver;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the multiplayer room server, which can't be had: a Socket.IO server (netty-socketio)
 * on 127.0.0.1 for the app's multiplayer engine (stubs/main/java/com/jalrilia/multiplayerengine).
 * Its rooms are the room_id of the sessions in stubs/backend-data.json ("events"), each starting
 * starts_in seconds after this server (as the back-end gives their start_time).
 *
 * Events: "list_rooms" (ack: the room ids); "join" {roomId, player} (ack: {playerNumber, players},
 * the others hear "player_joined"); "player_data" (relayed to the room's other players); "leave"
 * or a disconnect (the others hear "player_left"). Each second a room with players hears
 * "elapsed_time" (ms since its start, negative before it), and "video_started" once it starts.
 */
public class RoomServer {

    private final Map<String, Long> roomStarts = new LinkedHashMap<>();
    /** The players of each room, by the client that joined. */
    private final Map<String, Map<UUID, Map<String, Object>>> rooms = new ConcurrentHashMap<>();
    private final Map<String, Boolean> started = new ConcurrentHashMap<>();
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor();
    private SocketIOServer server;
    private int port;

    public RoomServer(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile)) {
            JsonObject data = new Gson().fromJson(reader, JsonObject.class);
            for (JsonElement element : data.getAsJsonArray("events")) {
                JsonObject event = element.getAsJsonObject();
                roomStarts.put(event.get("room_id").getAsString(), System.currentTimeMillis() + event.get("starts_in").getAsLong() * 1000);
            }
        }
    }

    /** Starts a server with the sessions of stubs/backend-data.json. */
    public static RoomServer start() throws IOException {
        RoomServer rooms = new RoomServer(BackendServer.DATA);
        rooms.listen();
        return rooms;
    }

    public void listen() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addEventListener("list_rooms", Object.class, (client, data, ack) -> ack.sendAckData((Object) new ArrayList<>(roomStarts.keySet())));
        server.addEventListener("join", Map.class, this::join);
        server.addEventListener("player_data", Map.class, (client, data, ack) -> {
            String room = roomOf(client);
            if (room != null) {
                server.getRoomOperations(room).sendEvent("player_data", client, data);
            }
        });
        server.addEventListener("leave", Object.class, (client, data, ack) -> leave(client));
        server.addDisconnectListener(this::leave);
        server.start();
        clock.scheduleAtFixedRate(this::tick, 1, 1, TimeUnit.SECONDS);
    }

    public void stop() {
        clock.shutdownNow();
        server.stop();
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    /** The setting that points the app's multiplayer engine at this server. */
    public void pointAppAtThisServer() {
        System.setProperty("jalrilia.multiplayerUrl", url());
    }

    /** The players of a room (their JSON fields), in the order they joined. */
    public List<Map<String, Object>> players(String roomId) {
        Map<UUID, Map<String, Object>> players = rooms.get(roomId);
        return players == null ? new ArrayList<>() : new ArrayList<>(players.values());
    }

    @SuppressWarnings("unchecked")
    private void join(SocketIOClient client, Map<?, ?> request, AckRequest ack) {
        String roomId = String.valueOf(request.get("roomId"));
        if (!roomStarts.containsKey(roomId)) {
            return;
        }
        Map<UUID, Map<String, Object>> players = rooms.computeIfAbsent(roomId, id -> new ConcurrentHashMap<>());
        int number = 1;
        for (Map<String, Object> other : players.values()) {
            number = Math.max(number, Integer.parseInt(String.valueOf(other.get("playerNumber"))) + 1);
        }
        Map<String, Object> player = new LinkedHashMap<>((Map<String, Object>) request.get("player"));
        player.put("playerNumber", String.valueOf(number));
        server.getRoomOperations(roomId).sendEvent("player_joined", player);
        players.put(client.getSessionId(), player);
        client.joinRoom(roomId);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("playerNumber", number);
        reply.put("players", new ArrayList<>(players.values()));
        ack.sendAckData(reply);
    }

    private void leave(SocketIOClient client) {
        String roomId = roomOf(client);
        if (roomId != null) {
            Map<String, Object> player = rooms.get(roomId).remove(client.getSessionId());
            client.leaveRoom(roomId);
            server.getRoomOperations(roomId).sendEvent("player_left", player);
        }
    }

    private String roomOf(SocketIOClient client) {
        for (Map.Entry<String, Map<UUID, Map<String, Object>>> room : rooms.entrySet()) {
            if (room.getValue().containsKey(client.getSessionId())) {
                return room.getKey();
            }
        }
        return null;
    }

    private void tick() {
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Map<UUID, Map<String, Object>>> room : rooms.entrySet()) {
            if (room.getValue().isEmpty()) {
                continue;
            }
            long elapsed = now - roomStarts.get(room.getKey());
            server.getRoomOperations(room.getKey()).sendEvent("elapsed_time", elapsed);
            if (elapsed >= 0 && started.putIfAbsent(room.getKey(), true) == null) {
                server.getRoomOperations(room.getKey()).sendEvent("video_started");
            }
        }
    }
}
