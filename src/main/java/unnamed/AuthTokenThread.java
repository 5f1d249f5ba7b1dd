/*
 * Background thread that asks the API's auth endpoint for an application token, sending the given
 * parameter list. On success it stores the token on the API object, calls beginAppAuth and saves
 * the token in the supplied preferences. It then copies the token into AppTokenHolder from the
 * default preferences when that store has the key. If the API's authorized flag is false at the
 * end, the API's listener gets onApiError(0, null).
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalrilia.api.helper.JalriliaApi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthTokenThread extends Thread {
    public final JalriliaApi api;
    public final List pvs;
    public final SharedPreferences preferences;

    public AuthTokenThread(JalriliaApi jalriliaApi, List list, SharedPreferences sharedPreferences) {
        this.api = jalriliaApi;
        this.pvs = list;
        this.preferences = sharedPreferences;
    }

    @Override
    @SuppressLint({"ApplySharedPref"})
    public void run() {
        // A null reply skips all token handling and leaves only the authorization check below.
        JSONObject jSONObject = (JSONObject) this.api.requestJson("application/auth", this.pvs, null);
        if (jSONObject != null) {
            try {
                // getString throws JSONException when the key is absent, so nothing is stored or
                // started in that case.
                this.api.appToken = jSONObject.getString("applicationToken");
                this.api.beginAppAuth();
                Log.d("JalriliaApi", "ApplicationToken received");
                SharedPreferences.Editor edit = this.preferences.edit();
                edit.putString("com.jalrilia.api.helper.Constants.applicationToken", this.api.appToken);
                // commit writes synchronously on this thread; the SuppressLint on run silences the
                // lint check that prefers apply.
                edit.commit();

                // This reads the default preferences of the API's referenced context, not the
                // store passed in.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.api.contextRef.get());
                if (sharedPreferences.contains("com.jalrilia.api.helper.Constants.applicationToken")) {
                    Log.i("KINOFIT", "AppToken already present...");
                    AppTokenHolder.token = sharedPreferences.getString("com.jalrilia.api.helper.Constants.applicationToken", "");
                    Log.d("SAMDEBUG", "AppToken restored");
                }

            } catch (JSONException e) {
                Log.e("Error", e.getMessage());
            }
        }
        // Runs after every outcome, including a null reply or a JSON error.
        if (!this.api.authorized) {
            SplashCallback listener = this.api.listener;
            if (listener != null) {
                listener.onApiError(0, null);
            }
        }
    }
}
