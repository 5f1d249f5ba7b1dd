/*
 * Packs the sign-up fields as name/value pairs, runs the request on a new background thread, then
 * posts to the main looper so the callback receives either the JSON object or an AuthError. No
 * state is kept between calls.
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
 * Creates an account through the "user/create" endpoint of the JalriliaApi.
 */
public final class AccountApi {

    /**
     * SignUpCallbackImpl picks its message by ordinal: keep this order.
     */
    public enum AuthError {
        EMAIL_EXISTS, USERNAME_EXISTS, UNKNOWN
    }

    /**
     * Runs the request on its own thread and reports on the main thread. The password is sent as
     * given (the form hashes it).
     */
    public static void signUp(final String username, final String password, final String email,
                              final String countryCode, final SignUpCallback callback) {
        // Each call starts its own thread; there is no pool or queue.
        new Thread() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("username", username));
                params.add(new BasicNameValuePair("password", password));
                params.add(new BasicNameValuePair("email", email));
                params.add(new BasicNameValuePair("country", countryCode));
                JalriliaApi api = JalriliaApi.getInstance();
                // The result is typed Object; anything that is not a JSONObject, null included, is
                // treated as a failure below.
                final Object result = api.requestJson("user/create", params, null);
                // Captured into a final local on this worker thread right after the request, so
                // the posted runnable sees this request's code.
                final String errorCode = api.errorCode;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a non-JSON result with errorCode "USERNAME_EXISTS" yields
                        // USERNAME_EXISTS; a null or unlisted code yields UNKNOWN, since equals on
                        // the literal never throws on null.
                        if (result instanceof JSONObject) {
                            callback.onSignUpSuccess((JSONObject) result);
                        } else if ("EMAIL_EXISTS".equals(errorCode)) {
                            callback.onSignUpError(AuthError.EMAIL_EXISTS);
                        } else if ("USERNAME_EXISTS".equals(errorCode)) {
                            callback.onSignUpError(AuthError.USERNAME_EXISTS);
                        } else {
                            callback.onSignUpError(AuthError.UNKNOWN);
                        }
                    }
                });
            }
        }.start();
    }
}
