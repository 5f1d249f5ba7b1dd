package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the partner account sign-in service, which can't be had here: the
 * drawer main screen's partner login. It keeps the stored partner user info, but no login or
 * session refresh succeeds (listener.onLoginFailed, refreshSession false).
 */
public class PartnerAccountManager {
    private static PartnerAccountManager instance;
    public Context context;
    public JSONObject userInfo;
    public String accessToken;
    public String appToken;
    public String authToken;
    public String userId;
    public SessionTrackerListener listener;

    public static PartnerAccountManager getInstance() {
        if (instance == null) {
            instance = new PartnerAccountManager();
        }
        return instance;
    }

    public final void parseUserInfo() {
        userId = userInfo.optString("ldid", null);
        accessToken = userInfo.optString("access_token", null);
    }

    public void login(String code) {
        if (listener != null) {
            listener.onLoginFailed();
        }
    }

    public boolean refreshSession(String token) {
        return false;
    }

    public void logout() {
        userInfo = null;
        accessToken = null;
        appToken = null;
        authToken = null;
        userId = null;
    }
}
