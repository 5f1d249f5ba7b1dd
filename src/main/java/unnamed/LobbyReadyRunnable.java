/*
 * Shows the lobby's ready flag on its button: selected and fully opaque when ready, dimmed to 60%
 * otherwise.
 */
package unnamed;

/** Shows the user's readiness on the lobby's button. */
public class LobbyReadyRunnable implements Runnable {
    final LobbyDialog lobby;

    public LobbyReadyRunnable(LobbyDialog lobby) {
        this.lobby = lobby;
    }

    @Override
    public void run() {
        if (lobby.readyButton != null) {
            lobby.readyButton.setSelected(lobby.ready);
            lobby.readyButton.setAlpha(lobby.ready ? 1.0F : 0.6F);
        }
    }
}
