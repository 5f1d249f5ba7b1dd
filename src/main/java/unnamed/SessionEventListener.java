package unnamed;

/**
 * What SwarmManager reports about the user's session.
 */
public interface SessionEventListener {
    void onSessionStarted();

    void onSessionLoadFailed();

    void onSessionExpired(boolean expired);
}
