/*
 * The blocking API request and the save run on this thread, then exactly one result is posted to
 * the main looper, where the session's listener hears either onUserConnected or
 * onConnectionFailed.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Restores a saved session: fetches the user of the access token ("user/get"), saves the fresh
 * user info and tells the session's connection listener, on the main thread.
 */
public class UserLoginThread extends Thread {

    public final UserSession session;
    public final String token;
    public final boolean newUser;

    public UserLoginThread(UserSession session, String token, boolean newUser) {
        this.session = session;
        this.token = token;
        this.newUser = newUser;
    }

    @Override
    public void run() {
        ArrayList params = new ArrayList<>(2);
        params.add(new BasicNameValuePair("accessToken", token));
        JSONObject user = (JSONObject) session.jalriliaApi.requestJson("user/get", params, null);
        boolean connected = false;
        if (user != null) {
            try {
                // The token is added before saving, so the stored user record carries the access
                // token that was used.
                user.put("userAccessToken", token);
                session.saveUserInfo(user);
                connected = true;
            } catch (JSONException e) {
                // A failed put counts as not connected, and nothing is saved.
                connected = false;
            }
        }
        final boolean success = connected;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Read when the post runs on the main thread, so whichever listener is set at that
            // moment hears the result; with none, it is dropped.
            UserConnectionListener listener = session.userListener;
            if (listener == null) {
                return;
            }
            if (success) {
                listener.onUserConnected(newUser);
            } else {
                listener.onConnectionFailed();
            }
        });
    }
}
