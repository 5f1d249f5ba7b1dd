package unnamed;

/** The lobby dialog's buttons, as the player handles them. */
public interface LobbyListener {
    void onLeave();

    void onReadyChanged(boolean ready);

    void onCancel();

    void onJoin();

    void onStart();

    void onQuit();
}
