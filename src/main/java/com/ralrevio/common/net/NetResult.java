/*
 * Holds the immutable outcome of a NetRequest: a result-type code, the content object, and the
 * HTTP status code and message when a response was read. The getters unwrap the content into
 * org.json or the project's Json wrapper types depending on its runtime type, returning null when
 * it does not match. Shared constant instances stand for common outcomes that need no request.
 */
package com.ralrevio.common.net;

import com.ralrevio.common.io.JsonArray;
import com.ralrevio.common.io.JsonObject;
import com.ralrevio.common.io.JsonObjectOrArray;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringHelpers;

public class NetResult {

    // The data object actual return type will depend on the NetRequestType:
    // - REQ_JSON_STR -> JsonObjectOrArray parsed from the response
    // - REQ_FILE -> the output file
    // - REQ_JSON_FILE -> the output file holding the raw JSON (caller will have to
    //   handle parsing themselves)
    public final Object mContent;
    public final int mResultType;
    /**
     * Null when no response was read, as in every exception path of executeSync.
     */
    public final Integer mHttpRspCode;
    public final String mHttpRspMsg;

    /**
     * Of these codes, executeSync in NetRequest produces SUCCESS, MALFORMED_URL, PROTOCOL_ERROR,
     * IO_ERROR, INVALID_RSP_CODE and CANCELLED. NOT_LOGGED_IN, INVALID_JSON and
     * NETWORK_UNAVAILABLE reach callers through the shared constants below.
     */
    public static class NetResultType {
        public static final int SUCCESS = 0;
        public static final int NOT_LOGGED_IN = 1;
        public static final int MALFORMED_URL = 2;
        public static final int PROTOCOL_ERROR = 3;
        public static final int IO_ERROR = 4;
        public static final int INVALID_RSP_CODE = 5;
        public static final int INVALID_JSON = 6;
        public static final int NETWORK_UNAVAILABLE = 7;
        public static final int CANCELLED = 8;

        @Retention(RetentionPolicy.SOURCE)
        public @interface NetResultTypeEnum {/**/}

        public static String toString(@NetResultTypeEnum int type) {
            switch (type) {
                case SUCCESS:               return "SUCCESS";
                case NOT_LOGGED_IN:         return "NOT_LOGGED_IN";
                case MALFORMED_URL:         return "MALFORMED_URL";
                case PROTOCOL_ERROR:        return "PROTOCOL_ERROR";
                case IO_ERROR:              return "IO_ERROR";
                case INVALID_RSP_CODE:      return "INVALID_RSP_CODE";
                case INVALID_JSON:          return "INVALID_JSON";
                case NETWORK_UNAVAILABLE:   return "NETWORK_UNAVAILABLE";
                case CANCELLED:             return "CANCELLED";
                default: return StringHelpers.assertAndConcat(new Object[]{type}, "UNKNOWN_", type);
            }
        }

        /**
         * Checks the code only; it does not look at the content, unlike the instance success().
         */
        public static boolean success(@NetResult.NetResultType.NetResultTypeEnum int type) {
            return type == SUCCESS;
        }
    }

    /**
     * A class rather than an interface, so callers override only the step they need.
     */
    public static class NetResultCallback {

        /**
         * Called when the network call completes BUT BEFORE onComplete() is called in a background
         * thread.
         */
        public void onPreComplete(NetResult netResult) {
            // Override only if needed...
        }

        /**
         * Called when the network call completes AFTER onPreComplete() has completed on the
         * background thread.
         */
        public void onComplete(NetResult result) {
            // Override only if needed...
        }
    }

    public NetResult(int resultType, Object content, Integer rspCode, String rspMsg) {
        mResultType = resultType;
        mContent = content;
        mHttpRspCode = rspCode;
        mHttpRspMsg = rspMsg;
    }

    public int getResultType() {
        return mResultType;
    }

    /**
     * Requires both the SUCCESS code and non-null content. A successful response with no content
     * therefore reports false.
     */
    public boolean success() {
        return NetResultType.success(mResultType) && (mContent != null);
    }

    /**
     * mHttpRspCode is checked for null before the comparison, because comparing an Integer with an
     * int unboxes it.
     */
    public boolean isUnauthorized401() {
        return (mResultType == NetResultType.INVALID_RSP_CODE) &&
                (mHttpRspCode != null) &&
                (mHttpRspCode == HttpURLConnection.HTTP_UNAUTHORIZED);
    }

    // JSON Getters
    public JSONObject getJSONObject() {
        // Accepts the wrapper, the project JsonObject, or a raw JSONObject. Anything else,
        // including a File or null, yields null.
        if (mContent instanceof JsonObjectOrArray) {
            return ((JsonObjectOrArray)mContent).getJSONObject();
        } else if (mContent instanceof JsonObject) {
            return ((JsonObject)mContent).getRaw();
        } else if (mContent instanceof JSONObject) {
            return ((JSONObject)mContent);
        } else {
            return null;
        }
    }

    public JSONArray getJSONArray() {
        if (mContent instanceof JsonObjectOrArray) {
            return ((JsonObjectOrArray)mContent).getJSONArray();
        } else if (mContent instanceof JsonArray) {
            return ((JsonArray)mContent).getRaw();
        } else if (mContent instanceof JSONArray) {
            return ((JSONArray)mContent);
        } else {
            return null;
        }
    }

    public JsonObject getJsonObject() {
        if (mContent instanceof JsonObjectOrArray) {
            return ((JsonObjectOrArray) mContent).getJsonObject();
        } else if (mContent instanceof JsonObject) {
            return ((JsonObject) mContent);
        } else if (mContent instanceof JSONObject) {
            // Wraps the raw object in a new JsonObject on each call.
            return new JsonObject((JSONObject) mContent);
        } else {
            return null;
        }
    }

    public JsonArray getJsonArray() {
        if (mContent instanceof JsonObjectOrArray) {
            return ((JsonObjectOrArray) mContent).getJsonArray();
        } else if (mContent instanceof JsonArray) {
            return ((JsonArray) mContent);
        } else if (mContent instanceof JSONArray) {
            return new JsonArray((JSONArray) mContent);
        } else {
            return null;
        }
    }

    public Integer getHttpRspCode() {
        return mHttpRspCode;
    }

    /**
     * Substitutes the default when no HTTP response was read.
     */
    public int getHttpRspCode(int defaultResponseCode) {
        Integer httpRspCode = getHttpRspCode();
        return (httpRspCode != null) ? httpRspCode : defaultResponseCode;
    }

    public String getHttpRspMsg() {
        return mHttpRspMsg;
    }

    @Override
    public String toString() {
        // Produces, for example, "NetResult [INVALID_RSP_CODE 404 Not Found]". When there is no
        // response, the code and message print as null.
        return StringHelpers.newBuilderOf("NetResult [").append(NetResultType.toString(mResultType)).append(" ").append(mHttpRspCode).append(" ").append(mHttpRspMsg).append(']').toString();
    }

    /**
     * Content is a non-null empty object, so success() returns true for this constant.
     */
    public static final NetResult SUCCESS = new NetResult(NetResultType.SUCCESS, new JsonObjectOrArray(new JsonObject(new JSONObject())), null, null);

    public static final NetResult NOT_LOGGED_IN = new NetResult(NetResultType.NOT_LOGGED_IN, null, null, null);
    public static final NetResult INVALID_JSON = new NetResult(NetResultType.INVALID_JSON, null, null, null);
    public static final NetResult NETWORK_UNAVAILABLE = new NetResult(NetResultType.NETWORK_UNAVAILABLE, null, null, null);
}
