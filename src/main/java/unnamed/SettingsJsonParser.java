/*
 * Turns a JSON object into a SettingsResult using the given SettingsContext.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsJsonParser {
    SettingsResult parse(SettingsContext context, JSONObject json) throws JSONException;
}
