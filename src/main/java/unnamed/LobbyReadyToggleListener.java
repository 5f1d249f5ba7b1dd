/*
 * Flips readiness, then reports it to the room ("1" or "0"), to the listener and on the button.
 */
package unnamed;

import android.view.View;

/** The user's readiness, turned over. */
public final class LobbyReadyToggleListener implements View.OnClickListener {
    final LobbyDialog lobby;

    public LobbyReadyToggleListener(LobbyDialog lobby) {
        this.lobby = lobby;
    }

    @Override
    public void onClick(View view) {
        // Runs first, because every step below reads the flipped lobby.ready.
        lobby.setReady(!lobby.ready);
        lobby.room.setIsReady(lobby.ready ? "1" : "0");
        lobby.listener.onReadyChanged(lobby.ready);
        new LobbyReadyRunnable(lobby).run();
    }
}
