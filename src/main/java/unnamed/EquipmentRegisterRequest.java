package unnamed;

import android.os.AsyncTask;

import com.jalrilia.api.helper.JalriliaApi;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Registers the user's primary equipment with the back-end (ProfileManager.registerEquipment):
 * its name, level set, protocol and the time (in seconds) it was registered.
 */
public class EquipmentRegisterRequest extends AsyncTask<String, Void, JSONObject> {
    public RequestCallback callback;
    public JalriliaApi api = JalriliaApi.getInstance();
    public int levelSetId;
    public String name;
    public long timestamp;
    public String extraData;
    public String typeLabel;

    public EquipmentRegisterRequest(RequestCallback callback) {
        this.callback = callback;
    }

    /** Posts the fields to the given path of the API. */
    public void send(String path) {
        execute(path);
    }

    @Override
    public JSONObject doInBackground(String[] paths) {
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("name", this.name));
        params.add(new BasicNameValuePair("levelSetId", String.valueOf(this.levelSetId)));
        params.add(new BasicNameValuePair("timestamp", String.valueOf(this.timestamp)));
        // A type or extra data the caller left null is not sent.
        if (this.typeLabel != null) {
            params.add(new BasicNameValuePair("type", this.typeLabel));
        }
        if (this.extraData != null) {
            params.add(new BasicNameValuePair("extraData", this.extraData));
        }
        Object response = this.api.requestJson(paths[0], params, null);
        return response instanceof JSONObject ? (JSONObject) response : null;
    }

    @Override
    public void onPostExecute(JSONObject response) {
        if (this.callback != null) {
            this.callback.handleResult(response != null, response != null ? response.toString() : null);
        }
    }
}
