package unnamed;

import android.view.View;

/** Retry joining the game. */
public final class LobbyDialog$5 implements View.OnClickListener {
    final LobbyDialog lobby;

    public LobbyDialog$5(LobbyDialog lobby) {
        this.lobby = lobby;
    }

    @Override
    public void onClick(View view) {
        lobby.joinGameErrorField.setVisibility(View.GONE);
        lobby.listener.onJoin();
    }
}
