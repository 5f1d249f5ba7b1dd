/*
 * Callbacks of a device registration: the JSON answer on success, otherwise a failure with no
 * details.
 */
package unnamed;

import org.json.JSONObject;

public interface RegisterDeviceListener {
    void onSuccess(JSONObject response);

    void onFailure();
}
