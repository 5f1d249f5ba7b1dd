/*
 * Background task that posts device details to the user/registerDevice endpoint of JalriliaApi and
 * hands the JSON reply to a listener. doInBackground builds name-value parameters from the
 * constructor values plus build and Bluetooth data; onPostExecute, on the main thread, calls
 * onSuccess or onFailure and then drops the listener, so it is notified at most once.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.jalrilia.api.helper.JalriliaApi;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RegisterDeviceTask extends AsyncTask<Void, Void, JSONObject> {
    public RegisterDeviceListener listener;
    /**
     * Shared instance from JalriliaApi, fetched when the task object is created.
     */
    public JalriliaApi api = JalriliaApi.getInstance();
    public String token;
    public int userId;
    public String deviceId;
    public String versionApp;
    public String adjustId;
    public String lang;

    public RegisterDeviceTask(RegisterDeviceListener listener, String token, int userId, String deviceId, String versionApp, String adjustId, String lang) {
        this.listener = listener;
        this.token = token;
        this.userId = userId;
        this.deviceId = deviceId;
        this.versionApp = versionApp;
        this.adjustId = adjustId;
        this.lang = lang;
    }

    @Override
    public JSONObject doInBackground(Void[] voids) {
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("token", this.token));
        params.add(new BasicNameValuePair("deviceModel", Build.MODEL));
        params.add(new BasicNameValuePair("type", "ANDROID"));
        params.add(new BasicNameValuePair("adjustId", this.adjustId));
        params.add(new BasicNameValuePair("lang", this.lang));
        // A negative userId leaves the userId parameter out entirely.
        if (this.userId > -1) {
            params.add(new BasicNameValuePair("userId", String.valueOf(this.userId)));
        }
        // deviceId and versionApp are left out when null or empty, while token, adjustId and lang
        // are added even when null.
        String deviceId = this.deviceId;
        if (deviceId != null && !deviceId.equals("")) {
            params.add(new BasicNameValuePair("deviceId", this.deviceId));
        }
        String versionApp = this.versionApp;
        if (versionApp != null && !versionApp.equals("")) {
            params.add(new BasicNameValuePair("versionApp", this.versionApp));
        }
        params.add(new BasicNameValuePair("versionOS", Build.VERSION.RELEASE));
        // getDefaultAdapter returns null on devices without Bluetooth; an empty name is sent then.
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        params.add(new BasicNameValuePair("name", defaultAdapter != null ? defaultAdapter.getName() : ""));
        // A null result from requestJson reaches onPostExecute and is reported as onFailure.
        return (JSONObject) this.api.requestJson("user/registerDevice", params, null);
    }

    @Override
    public void onPostExecute(JSONObject response) {
        Log.d("APPNOTIF", "registered device response " + response);
        if (this.listener != null) {
            if (response != null) {
                this.listener.onSuccess(response);
            } else {
                this.listener.onFailure();
            }
            // Clearing the reference keeps a second call from notifying again and releases the
            // listener.
            this.listener = null;
        }
    }
}
