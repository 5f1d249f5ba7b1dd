package unnamed;

import org.json.JSONObject;

/**
 * Result of AccountApi.signUp, on the main thread.
 */
public interface SignUpCallback {
    void onSignUpError(AccountApi.AuthError errorStatus);

    void onSignUpSuccess(JSONObject response);
}
