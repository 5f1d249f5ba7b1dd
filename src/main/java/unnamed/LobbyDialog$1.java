package unnamed;

import android.view.View;

/** Retry the connection to the room. */
public final class LobbyDialog$1 implements View.OnClickListener {
    final LobbyDialog lobby;

    public LobbyDialog$1(LobbyDialog lobby) {
        this.lobby = lobby;
    }

    @Override
    public void onClick(View view) {
        lobby.connectErrorField.setVisibility(View.GONE);
        lobby.setWaiting(true);
        lobby.listener.onJoin();
    }
}
