/*
 * Hides the join error and asks the listener to join again; unlike the connect retry, it sets no
 * waiting state.
 */
package unnamed;

import android.view.View;

/** Retry joining the game. */
public final class LobbyRetryJoinListener implements View.OnClickListener {
    final LobbyDialog lobby;

    public LobbyRetryJoinListener(LobbyDialog lobby) {
        this.lobby = lobby;
    }

    @Override
    public void onClick(View view) {
        lobby.joinGameErrorField.setVisibility(View.GONE);
        lobby.listener.onJoin();
    }
}
