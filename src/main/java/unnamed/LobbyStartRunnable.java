package unnamed;

import android.view.View;

/** The room's game is starting: the lobby says so and its buttons go. */
public class LobbyStartRunnable implements Runnable {
    final LobbyDialog lobby;

    public LobbyStartRunnable(LobbyDialog lobby) {
        this.lobby = lobby;
    }

    @Override
    public void run() {
        if (lobby.readyButton != null) {
            lobby.readyButton.setVisibility(View.GONE);
        }
        if (lobby.startStatusMessageField != null) {
            lobby.startStatusMessageField.setVisibility(View.VISIBLE);
        }
    }
}
