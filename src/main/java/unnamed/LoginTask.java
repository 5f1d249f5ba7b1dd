package unnamed;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Asks the API for a one-time OAuth code of the signed-in user ("user/getOauthCode"), which a web
 * page takes to sign the user in, and hands it to the session's listener when that is an
 * OAuthCallback. Runs on its own thread; the listener is called on it.
 */
public class LoginTask extends Thread {

    public final UserSession session;

    public LoginTask(UserSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        OAuthCallback callback = session.userListener instanceof OAuthCallback ? (OAuthCallback) session.userListener : null;
        if (callback == null) {
            return;
        }
        callback.onAuthLoading(true);
        ArrayList<NameValuePair> params = new ArrayList<>(2);
        params.add(new BasicNameValuePair("accessToken", session.userAccessToken));
        Object result = session.jalriliaApi == null ? null : session.jalriliaApi.requestJson("user/getOauthCode", params, null);
        callback.onAuthLoading(false);
        String code = result instanceof JSONObject ? ((JSONObject) result).optString("code", null) : null;
        if (code == null) {
            callback.onAuthError();
        } else {
            callback.onAuthCodeReceived(code);
        }
    }
}
