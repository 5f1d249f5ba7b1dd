package com.ralrevio.common.display;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON reads and writes shared by the display configuration, its pages and elements.
 */
public class DisplayJsonHelper {

    /** The "buttons" entry; a configuration without one has every button unset. */
    @NonNull
    public static DisplayButtonCfg buttons(@NonNull JSONObject json) {
        final DisplayButtonCfg buttons = json.has("buttons") ? DisplayButtonCfg.fromJson(json.opt("buttons")) : null;
        return buttons != null ? buttons : new DisplayButtonCfg();
    }

    /** The string entries of the object at key, or defValue when there is no object there. */
    public static Map<String, String> queryMap(@NonNull JSONObject json, @NonNull String key, Map<String, String> defValue) {
        final JSONObject object = json.optJSONObject(key);
        if (object == null) {
            return defValue;
        }
        final Map<String, String> map = new HashMap<>();
        final Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            final String k = keys.next();
            map.put(k, object.optString(k));
        }
        return map;
    }

    @NonNull
    public static JSONObject mapToJson(@NonNull Map<String, String> map) throws JSONException {
        final JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }
        return json;
    }
}
