package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.jalrilia.api.helper.JalriliaApi;

/**
 * Sends the user's body data, as the old preference screen (FragmentPreferences) words it, to the
 * back-end's user record once that screen is left with a change.
 */
public class UserUploadTask extends AsyncTask<Void, Void, Object> {
    public String userJson;

    public UserUploadTask(String userJson) {
        this.userJson = userJson;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        return JalriliaApi.getInstance().requestHttp("me", null, null, userJson, JalriliaApi.HttpMethod.PUT);
    }

    @Override
    protected void onPostExecute(Object result) {
        Log.d("UserUploadTask", "user upload answered " + result);
    }
}
