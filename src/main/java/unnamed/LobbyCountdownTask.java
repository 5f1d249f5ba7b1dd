/*
 * Shares elapsedSeconds and countdownStart with LobbyDialog; lobby.context must be an Activity, or
 * the cast throws.
 */
package unnamed;

import android.app.Activity;

/** Each second of the lobby's countdown: shows what is left, then starts the training. */
public class LobbyCountdownTask implements Runnable {
    final LobbyDialog lobby;

    public LobbyCountdownTask(LobbyDialog lobby) {
        this.lobby = lobby;
    }

    @Override
    public void run() {
        // left is taken before the increment, e.g. elapsedSeconds 13 with countdownStart 5 gives
        // 10 - 8 = 2.
        int left = LobbyDialog.COUNTDOWN - (lobby.elapsedSeconds - lobby.countdownStart);
        lobby.elapsedSeconds++;
        ((Activity) lobby.context).runOnUiThread(() -> {
            if (lobby.startTimerField != null) {
                lobby.startTimerField.setText(String.valueOf(Math.max(0, left)));
            }
            if (left <= 0) {
                lobby.release();
                lobby.listener.onStart();
            }
        });
    }
}
