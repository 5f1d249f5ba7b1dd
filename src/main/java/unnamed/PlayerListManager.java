package unnamed;

import com.jalrilia.multiplayerengine.Player;

import java.util.HashMap;

/**
 * The players of the multiplayer room, keyed by player number, and the local player
 * (MultiplayerRoomController fills it from the engine; TrainingActivity resets it to the local
 * player when a session starts).
 */
public final class PlayerListManager {
    private static PlayerListManager instance;

    public HashMap<String, Player> players = new HashMap<>();
    public Player localPlayer;

    public static synchronized PlayerListManager getInstance() {
        if (instance == null) {
            instance = new PlayerListManager();
        }
        return instance;
    }

    public void addPlayer(Player player) {
        if (players == null) {
            players = new HashMap<>();
        }
        players.put(player.getPlayerNumber(), player);
    }

    /** The room's number for the local player, -1 until the room has given one. */
    public int localPlayerNumber() {
        if (localPlayer == null) {
            return -1;
        }
        try {
            return Integer.parseInt(localPlayer.getPlayerNumber());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getLocalUserId() {
        return localPlayer == null ? null : localPlayer.getUserId();
    }
}
