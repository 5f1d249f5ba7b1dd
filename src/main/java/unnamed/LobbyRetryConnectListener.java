/*
 * Hides the connection error, puts the lobby back into waiting, and asks the listener to join
 * again.
 */
package unnamed;

import android.view.View;

/** Retry the connection to the room. */
public final class LobbyRetryConnectListener implements View.OnClickListener {
    final LobbyDialog lobby;

    public LobbyRetryConnectListener(LobbyDialog lobby) {
        this.lobby = lobby;
    }

    @Override
    public void onClick(View view) {
        lobby.connectErrorField.setVisibility(View.GONE);
        lobby.setWaiting(true);
        lobby.listener.onJoin();
    }
}
