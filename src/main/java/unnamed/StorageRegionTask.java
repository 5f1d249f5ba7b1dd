package unnamed;

import android.os.AsyncTask;

import com.jalrilia.api.helper.JalriliaApi;

import org.json.JSONObject;

/**
 * Asks the API for the storage region of the user's data (e.g. "United States"); a failed call
 * reports a null region.
 */
public class StorageRegionTask extends AsyncTask<Void, Void, String> {

    public final StorageRegionListener listener;

    public StorageRegionTask(StorageRegionListener listener) {
        this.listener = listener;
    }

    @Override
    public String doInBackground(Void... voids) {
        Object data = JalriliaApi.getInstance().requestWithMethod("storage/region", null, null, JalriliaApi.HttpMethod.GET);
        return data instanceof JSONObject ? ((JSONObject) data).optString("region", null) : null;
    }

    @Override
    public void onPostExecute(String region) {
        listener.onStorageRegionGetSuccess(region);
    }
}
