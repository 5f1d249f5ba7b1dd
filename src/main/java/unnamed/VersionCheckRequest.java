package unnamed;

import com.jalrilia.api.helper.JalriliaApi;

import org.json.JSONObject;

/**
 * Asks the API which app versions are forced (minimum) and recommended ("application/version").
 */
public class VersionCheckRequest {

    public JalriliaApi api = JalriliaApi.getInstance();

    /**
     * @return the restrictions, with "forced" and "recommended"; null when the call failed
     */
    public JSONObject fetch() {
        return (JSONObject) api.requestJson("application/version", null, null);
    }
}
