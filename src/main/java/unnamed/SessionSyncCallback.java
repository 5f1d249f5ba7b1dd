package unnamed;

import android.util.Log;

/**
 * Settings sync of a restored session: the settings land in the preferences; a failed sync leaves
 * the stored ones.
 */
public class SessionSyncCallback implements ProfileCallback {

    public final UserSession session;

    public SessionSyncCallback(UserSession session) {
        this.session = session;
    }

    @Override
    public void onSuccess() {
        Log.d("UserSession", "settings of user " + session.userId + " synced");
    }

    @Override
    public void onError() {
        Log.d("UserSession", "settings of user " + session.userId + " not synced");
    }
}
