package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.model.LatLng;
import com.jalrilia.api.helper.JalriliaApi;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user as the drawer main screen knows it: the user info the app stores at login
 * (the same "com.jalrilia.api.helper.Constants.userInfo" that UserSession reads), and the logins
 * by token or code against the legacy API.
 */
public class UserManager {
    private static UserManager instance;
    public Context context;
    public AppEnvironment environment;
    public JSONObject userInfo;
    public String userName;
    public String accessToken;
    public int userId = -1;
    public String supportToken;
    public LatLng lastLocation;
    public UserEventListener listener;

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return userInfo != null && accessToken != null;
    }

    public final void parseUserInfo() {
        try {
            userId = userInfo.optInt("id", -1);
            userName = userInfo.getString("userName");
            accessToken = userInfo.getString("userAccessToken");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Logs in with the app token of a partner account or a web login. */
    public void loginWithToken(String token, boolean refresh) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("accessToken", token));
        login("user/get", params, refresh);
    }

    /** Logs in with the code of the web login (LoginActivity). */
    public void loginWithCode(String code) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("code", code));
        login("user/get", params, false);
    }

    /** A console's guest logs in with the console's account. */
    public void loginEmbedded(String code) {
        loginWithCode(code);
    }

    private void login(final String endpoint, final List<NameValuePair> params, final boolean refresh) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object answer = JalriliaApi.getInstance().requestJson(endpoint, params, null);
                if (answer instanceof JSONObject && ((JSONObject) answer).has("userAccessToken")) {
                    userInfo = (JSONObject) answer;
                    parseUserInfo();
                    if (context != null) {
                        PreferenceManager.getDefaultSharedPreferences(context).edit()
                                .putString("com.jalrilia.api.helper.Constants.userInfo", userInfo.toString()).apply();
                    }
                    if (listener != null) {
                        listener.onLoginSuccess(refresh);
                    }
                } else if (listener != null) {
                    listener.onLoginFailed();
                }
            }
        }).start();
    }

    public void logout() {
        userInfo = null;
        userName = null;
        accessToken = null;
        userId = -1;
        supportToken = null;
        if (context != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .remove("com.jalrilia.api.helper.Constants.userInfo").apply();
        }
    }
}
