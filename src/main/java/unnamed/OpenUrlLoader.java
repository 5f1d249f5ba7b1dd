/*
 * Fetches a one-time sign-in code with the current access token and reports it to an
 * OpenUrlListener. The request runs on a new thread and the result is posted to the main looper,
 * so the listener is called on the main thread with either the code or an error.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.jalrilia.api.helper.JalriliaApi;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the legacy API for a one-time OAuth code (user/getOauthCode) that signs the user in on a
 * web page; answers on the main thread.
 */
public class OpenUrlLoader {

    public void requestCode(final OpenUrlListener listener) {
        final List<NameValuePair> params = new ArrayList<>();
        // The token is read when requestCode is called, on the caller's thread, not when the
        // request runs.
        params.add(new BasicNameValuePair("accessToken", UserManager.getInstance().accessToken));
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object answer = JalriliaApi.getInstance().requestJson("user/getOauthCode", params, null);
                // An answer that is not a JSON object, or that lacks code, leaves code null and
                // ends in onError.
                final String code = answer instanceof JSONObject ? ((JSONObject) answer).optString("code", null) : null;
                // Posting to the main looper lets the listener touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (code != null) {
                            listener.onCodeReceived(code);
                        } else {
                            listener.onError();
                        }
                    }
                });
            }
        }).start();
    }
}
