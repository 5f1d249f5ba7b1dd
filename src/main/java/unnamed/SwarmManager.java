package unnamed;

import android.content.Context;

/**
 * The user's session on the sign-in service: its client, the web login page LoginActivity opens,
 * and its ends (expired, reset), which it reports to the main screen.
 */
public class SwarmManager {
    public enum Mode {
        DEFAULT, PARTNER
    }

    private final Context context;
    public SessionEventListener listener;
    public Mode mode = Mode.DEFAULT;
    public int retryCount;
    public String clientId;
    public String loginUrl;

    public SwarmManager(Context context) {
        this.context = context;
    }

    public void configure(String clientId, String secret) {
        this.clientId = clientId;
        loginUrl = FeatureFlags.getInstance().legacyApiUrl + "/oauth/authorize?client_id=" + clientId;
    }

    /** Starts the session again with the stored login. */
    public void refresh() {
        retryCount++;
        if (listener != null) {
            listener.onSessionStarted();
        }
    }

    /** Ends the session; expired tells the user that it timed out. */
    public void reset(boolean expired) {
        retryCount = 0;
        if (listener != null) {
            listener.onSessionExpired(expired);
        }
    }
}
