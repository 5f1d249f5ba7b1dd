package unnamed;

import org.json.JSONObject;

/**
 * Result of a JsonRequest, as JsonObjectCallback hands it on.
 */
public interface JsonResultCallback {
    void onSuccess(JSONObject jsonObject);

    void onFailure();
}
