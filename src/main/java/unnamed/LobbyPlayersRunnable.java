/*
 * Refreshes the lobby's player count and list from its player store, creating and attaching the
 * adapter the first time the list view exists.
 */
package unnamed;

/** Shows the room's players in the lobby. */
public class LobbyPlayersRunnable implements Runnable {
    final LobbyDialog lobby;

    public LobbyPlayersRunnable(LobbyDialog lobby) {
        this.lobby = lobby;
    }

    @Override
    public void run() {
        java.util.List<String> players = lobby.playerStore.getPlayers();
        if (lobby.connectedPlayersField != null) {
            lobby.connectedPlayersField.setText(String.valueOf(players.size()));
        }
        // The adapter is made once, only after playersList is present; later runs skip this and
        // just swap the data.
        if (lobby.adapter == null && lobby.playersList != null) {
            lobby.adapter = new LobbyPlayersAdapter();
            lobby.playersList.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(lobby.context));
            lobby.playersList.setAdapter(lobby.adapter);
        }
        if (lobby.adapter != null) {
            ((LobbyPlayersAdapter) lobby.adapter).players = players;
            lobby.adapter.notifyDataSetChanged();
        }
    }
}
