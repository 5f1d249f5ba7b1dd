/*
 * Dialog button click that sends a leave request to the lobby's listener, whichever button fired
 * it.
 */
package unnamed;

import android.content.DialogInterface;

/** Leave the session from the lobby. */
public final class LobbyLeaveListener implements DialogInterface.OnClickListener {
    final LobbyDialog lobby;

    public LobbyLeaveListener(LobbyDialog lobby) {
        this.lobby = lobby;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        lobby.listener.onLeave();
    }
}
