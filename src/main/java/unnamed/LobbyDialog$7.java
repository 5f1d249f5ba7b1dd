package unnamed;

import android.content.DialogInterface;

/** Leave the session from the lobby. */
public final class LobbyDialog$7 implements DialogInterface.OnClickListener {
    final LobbyDialog lobby;

    public LobbyDialog$7(LobbyDialog lobby) {
        this.lobby = lobby;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        lobby.listener.onLeave();
    }
}
