/*
 * Builds a JSON request body through chained setters on one JSONObject and hands its text to
 * NetRequest as the request content, always with the REQ_JSON_STR type.
 */
package com.ralrevio.common.net;

import com.ralrevio.common.io.JsonHelper;

import org.json.JSONObject;

public class NetRequestJson extends NetRequest {

    public JSONObject mRequestJson = new JSONObject();

    public NetRequestJson(@NetRequestMethod.NetRequestMethodEnum int method, String url, String logTag) {
        super(method, url, NetRequestType.REQ_JSON_STR, logTag);
    }

    /**
     * Replaces the whole body object, so later add calls write into jobj.
     */
    public NetRequestJson set(JSONObject jobj) {
        mRequestJson = jobj;
        return this;
    }

    public NetRequestJson set(String key, JSONObject value) {
        JsonHelper.put(mRequestJson, key, value);
        return this;
    }

    public NetRequestJson add(String key, Object value) {
        JsonHelper.put(mRequestJson, key, value);
        return this;
    }

    /**
     * Puts a value one level down. optJSONObject returns null when the key is missing or not an
     * object, in which case a new object replaces it. For example, add("a","b",1) on {} gives
     * {"a":{"b":1}}.
     */
    public NetRequestJson add(String key, String subKey, Object value) {
        JSONObject jsonObject = mRequestJson.optJSONObject(key);
        if (jsonObject == null) {
            jsonObject = new JSONObject();
            JsonHelper.put(mRequestJson, key, jsonObject);
        }
        JsonHelper.put(jsonObject, subKey, value);
        return this;
    }

    @Override
    public String getRequestContent() {
        // Serialized only when executeSync asks for content, so changes made up to that point are
        // sent.
        return mRequestJson.toString();
    }
}
