/*
 * Sends calls to a remote HTTP API and keeps the app token that most calls need. requestJson
 * always POSTs to baseUrl and unwraps a reply envelope keyed by the endpoint name; it records
 * failures in errorCode and errorMessage and tells the splash callback about token, block and
 * access errors. requestHttp sends GET, POST, PUT or DELETE to apiUrl and returns the reply's
 * "data" member. Both refuse to send anything but application/auth until appToken is set, and
 * fetchAppToken arranges that: it reuses a token stored in the default shared preferences, or
 * signs a request with HMAC-SHA1 and hands it to AuthTokenThread. beginAppAuth then marks the
 * client authorized, reports splash progress and starts the server version check. All state lives
 * in public fields of the shared instance, and the Parcelable form carries the two flags and six
 * of the strings.
 */
package com.jalrilia.api.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalrilia.trainingapps.helper.SplashScreenActivity;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppTokenHolder;
import unnamed.AppUtils;
import unnamed.AuthTokenThread;
import unnamed.SplashCallback;
import unnamed.UserSession;
import unnamed.VersionCheckCallable;
import unnamed.VersionCheckObserver;
import unnamed.VersionCheckRequest;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Class to communicate with the remote API.
 */
public class JalriliaApi implements Parcelable {

    /**
     * Rebuilds through the Parcel constructor, which must read the values in the same order that
     * writeToParcel writes them.
     */
    public static final Creator<JalriliaApi> CREATOR = new Creator<JalriliaApi>() {
        @Override
        public JalriliaApi createFromParcel(Parcel in) {
            return new JalriliaApi(in);
        }

        @Override
        public JalriliaApi[] newArray(int size) {
            return new JalriliaApi[size];
        }
    };

    /**
     * Created on the first getInstance call; the field is public, so it can also be replaced
     * directly.
     */
    public static JalriliaApi instance = null;
    /**
     * fetchAppToken reads the context through this reference for the network check and the
     * preferences, so it must be set before that call.
     */
    public WeakReference<Context> contextRef = null;
    /**
     * When non-null, beginAppAuth, requestJson and fetchAppToken report progress and errors
     * through it; clearListener sets it back to null.
     */
    public SplashCallback listener = null;
    /**
     * Sent as the appToken parameter on every call except application/auth; while it is null, such
     * calls return null without any request.
     */
    public String appToken = null;

    public String baseUrl = "https://api.ridefeed.example";
    public String appKey = null;
    public String appSecret = null;

    /**
     * requestJson resets both fields at its start, but requestHttp never does, so after a
     * requestHttp call they may still hold an older error.
     */
    public String errorCode = null;
    public String errorMessage = null;
    public String apiUrl = "https://api.ridefeed.example/v3";
    /**
     * Replaced only by an OK reply whose unlockedContent array is non-empty; any other reply
     * leaves the previous value in place.
     */
    public JSONArray unlockedContent = null;
    public boolean authorized = false;
    /**
     * Set when the server answers INVALID_APP_TOKEN. It makes fetchAppToken skip the stored token
     * and ask the API again, and beginAppAuth clears it.
     */
    public boolean tokenInvalid = false;
    public String locale = "";
    public String appVersion = "";
    /**
     * Fetched once when the client is built; its login state decides whether each request gets an
     * Authorization header.
     */
    public UserSession session = UserSession.getInstance();

    public JalriliaApi() {
    }

    /**
     * @return the unique singleton instance.
     */
    public static JalriliaApi getInstance() {
        if (instance == null) {
            instance = new JalriliaApi();
        }

        return instance;
    }

    /**
     * True only when the key exists and its value is not JSON null, so {"a":null} gives false.
     */
    public static boolean hasNonNullField(JSONObject json, String field) {
        return json.has(field) && !json.isNull(field);
    }

    public final void beginAppAuth() {
        // The flags change even when there is no listener; everything below needs the splash
        // callback.
        authorized = true;
        if (tokenInvalid) {
            tokenInvalid = false;
        }
        if (listener != null) {
            SplashCallback c = (SplashCallback) listener;
            SplashScreenActivity.reportProgress(c.activity, 25);
            c.activity.configReady = true;
            SplashScreenActivity splashScreenActivity = c.activity;
            // The version check reports to the listener of the activity's own apiClient, which
            // need not be this instance.
            JalriliaApi api = splashScreenActivity.apiClient;
            JalriliaApplication kApp = (JalriliaApplication)splashScreenActivity.getApplication();
            String version = kApp.appVersion;
            // check the app version against the server
            if (version.equals("")) {
                ((SplashCallback) api.listener).onApiError(5, "appVersion");
            } else {
                // The callable and the observer share this request object: the callable runs on an
                // IO thread, and the observer gets the result on the main thread together with the
                // local version and the listener.
                VersionCheckRequest request = new VersionCheckRequest();
                VersionCheckObserver observer = new VersionCheckObserver(request, version, api.listener);
                Observable.fromCallable(new VersionCheckCallable(request)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            }
            // Sent whether or not the version was empty, and without waiting for the asynchronous
            // check to finish.
            Message.obtain(((SplashCallback) listener).activity.handler).sendToTarget();
        }
    }

    /**
     * Picks which AppUtils request helper requestHttp uses.
     */
    public enum HttpMethod {
        GET, POST, PUT, DELETE
    }


    /**
     * call an api whitout any parameters
     *
     * @param uri address to call
     * @return the response, or null
     */
    public Object callApi(String uri) {
        // Both wrappers pass null headers, so requestJson builds a new header map for them.
        return requestJson(uri, null, null);
    }

    /**
     * call an api with parameters
     *
     * @param uri    address to call
     * @param params list of name value pair
     * @return the response, or null
     */
    public Object callApiWithParams(String uri, List<NameValuePair> params) {
        return requestJson(uri, params, null);
    }

    /**
     * Returns the envelope's "response" or "data" member. It returns null when there is no token,
     * the transport fails, the status is not OK or the JSON is bad, and errorCode tells these
     * cases apart.
     */
    public Object requestJson(String uri, List<NameValuePair> params, final HashMap<String, String> headerParams) {
        errorCode = null;
        errorMessage = null;

        // A list passed in by the caller is changed in place, so passing the same list to a second
        // call adds the token and flags to it again.
        if (params == null) {
            params = new ArrayList<NameValuePair>(2);
        }

        // application/auth is the only endpoint that can be called without a token.
        if (!uri.equals("application/auth")) {
            if (appToken == null) {
                return null;
            } else {
                params.add(new BasicNameValuePair("appToken", appToken));
            }
        }

        params.add(new BasicNameValuePair("forceStandard", "1"));
        params.add(new BasicNameValuePair("outputFormat", "json"));
        params.add(new BasicNameValuePair("application_version", appVersion));

        // A map passed in by the caller also gets the Authorization entry added to it.
        HashMap<String, String> headerParam = headerParams == null ? new HashMap<>() : headerParams;
        if (session.isLoggedIn()) {
            // This path uses the "User" scheme, while requestHttp uses "Bearer".
            headerParam.put("Authorization", "User " + session.userAccessToken);
        }

        InputStream is = AppUtils.postForStream(baseUrl + "/" + uri, params, headerParam, null);

        if (is != null) {
            String result = AppUtils.readStream(is, true);
            Log.d("DANRX", "APICALL " + uri + " success with " + result);
            Log.d("DANRX", "Data was " + params.toString());
            Log.d("JalriliaApi", "Api json response: " + result);
            // If closing fails, errorCode is set but parsing still goes on, so a non-OK status
            // later replaces that code.
            try {
                is.close();
            } catch (IOException e) {
                errorCode = "HTTP_POST_ERROR";
                errorMessage += " IOException: " + e.getMessage();
            }

            try {
                JSONObject json_decode = new JSONObject(result);
                String json_function = "";

                // Transform endpoint to json key (e.g. application/auth to applicationAuth)
                boolean to_first_upper_yet = false;

                // Each slash upper-cases the next character and is dropped: "application/auth"
                // gives "applicationAuth" and "user/get/list" gives "userGetList". A trailing
                // slash simply disappears.
                for (int i = 0; i < uri.length(); i++) {
                    if (to_first_upper_yet) {
                        json_function += Character.toUpperCase(uri.charAt(i));
                        to_first_upper_yet = false;
                    } else {
                        if (uri.charAt(i) == '/') {
                            to_first_upper_yet = true;
                        } else {
                            json_function += uri.charAt(i);
                        }
                    }
                }
                // Remove / in endpoint
                json_function = json_function.replace("/", "");

                // A missing key throws JSONException, which is reported as JSON_INVALID.
                JSONObject json_root = (JSONObject) json_decode.get(json_function);

                // If "status" is missing, getString throws and the call also ends as JSON_INVALID.
                String status = json_root.getString("status");

                if (status.equals("OK")) {
                    if (json_root.has("totalRows")) {
                        // read only as a check; a non-integer value throws
                        json_root.getInt("totalRows");
                    }
                    if (json_root.has("unlockedContent") && json_root.getJSONArray("unlockedContent").length() > 0) {
                        unlockedContent = json_root.getJSONArray("unlockedContent");
                        // unlocked content is kept in the field; the call still returns the reply
                        return !json_root.isNull("response") ? json_root.get("response")
                                : (!json_root.isNull("data") ? json_root.get("data") : null);
                    } else {
                        // isNull is true for absent keys as well, so "response" wins over "data",
                        // and a reply with neither returns null even though the status is OK.
                        if (!json_root.isNull("response")) {
                            return json_root.get("response");
                        } else if (!json_root.isNull("data")) {
                            return json_root.get("data");
                        } else return null;
                    }
                } else {
                    Log.d("DANAPI", "status for " + uri + " is " + status);
                    // errorMessage is set only when the reply has a "message"; otherwise it stays
                    // null from the reset.
                    errorCode = status;
                    if (json_root.has("message")) {
                        errorMessage = json_root.getString("message");
                    }

                    // Listener codes: 2 means invalid token, 1 means blocked app, 3 means access
                    // denied with the uri. Any other status only sets errorCode.
                    if (status.equals("INVALID_APP_TOKEN")) {
                        // With tokenInvalid set, the next fetchAppToken ignores the stored token
                        // and requests a new one.
                        authorized = false;
                        tokenInvalid = true;
                        if (listener != null) {
                            ((SplashCallback) listener).onApiError(2, null);
                        }
                    } else if (status.equals("APP_BLOCKED")) {
                        authorized = false;
                        if (listener != null) {
                            ((SplashCallback) listener).onApiError(1, null);
                        }
                    } else if (status.equals("ACCESS_DENIED")) {
                        if (listener != null) {
                            ((SplashCallback) listener).onApiError(3, uri);
                        }
                    }
                }
            } catch (JSONException e) {
                Log.d("DANRX", "APICALL " + uri + " response NULL");
                errorCode = "JSON_INVALID";
                errorMessage += " JSONException " + e.getMessage();
            }
        } else {
            // A null stream means the POST gave nothing to read.
            errorCode = "HTTP_POST_ERROR";
            errorMessage += " inputStream was " + is;
        }

        return null;
    }

    public Object requestWithMethod(
            String uri,
            List<NameValuePair> params,
            final HashMap<String, String> headerParams,
            HttpMethod httpMethod
    ) {
        return requestHttp(uri, params, headerParams, null, httpMethod);
    }

    /**
     * Returns the top-level "data" member. It returns an empty object when that member is absent
     * or the reply is "[]", and null on transport or parse failure. For application/auth no
     * parameters are added at all.
     */
    public Object requestHttp(String uri, List<NameValuePair> params, final HashMap<String, String> headerParams, String body, HttpMethod httpMethod) {
        if (params == null) {
            params = new ArrayList<>(2);
        }

        if (!uri.equals("application/auth")) {
            if (appToken == null) {
                return null;
            } else {
                params.add(new BasicNameValuePair("appToken", appToken));
                // _lang comes from the device's default locale, while _locale is the value stored
                // in the locale field.
                params.add(new BasicNameValuePair("_lang", Locale.getDefault().getLanguage()));
                params.add(new BasicNameValuePair("_locale", locale));
                params.add(new BasicNameValuePair("application_version", appVersion));
            }
        }

        HashMap<String, String> headersParam;

        if (headerParams == null) {
            headersParam = new HashMap<>();
        } else {
            headersParam = headerParams;
        }

        if (session.isLoggedIn()) {
            headersParam.put("Authorization", "Bearer " + session.userAccessToken);
        }

        InputStream is = null;
        switch (httpMethod) {
            case GET:
                is = AppUtils.getRequest(apiUrl + "/" + uri, params, headersParam);
                break;
            case POST:
                is = AppUtils.postForStream(apiUrl + "/" + uri, params, headersParam, body);
                break;
            case DELETE:
                is = AppUtils.deleteRequest(apiUrl + "/" + uri, params, headersParam
                );
                break;
            case PUT:
                is = AppUtils.putRequest(apiUrl + "/" + uri, params, headersParam, body);
                break;
        }

        Log.d("API", "input stream null ? " + String.valueOf(is == null));

        if (is != null) {
            String result = AppUtils.readStream(is, true);
            Log.d("API", "APICALL " + uri + " success with " + result);
            Log.d("API", "Data was " + params.toString());
            try {
                is.close();
            } catch (IOException e) {
                errorCode = "HTTP_POST_ERROR";
                errorMessage += " IOException: " + e.getMessage();
            }

            try {
                JSONObject json_decode;
                // A top-level "[]" cannot be parsed as a JSONObject, so it is mapped to an empty
                // object and yields {} below.
                if (result.trim().equals("[]")) {
                    json_decode = new JSONObject();
                } else {
                    json_decode = new JSONObject(result);
                }

                return json_decode.has("data") ? json_decode.get("data") : new JSONObject("{}");
            } catch (JSONException e) {
                Log.e("MAXPLAY", e.getMessage());
                return null;
            }
        } else {
            Log.d("MAXPLAY", "input stream nul");
            return null;
        }

    }

    /**
     * Clear the listener reference.
     */
    public void clearListener() {
        if (listener != null) {
            listener = null;
        }
    }


    /**
     * Fetches the application token, from the preferences or from the API.
     */
    public void fetchAppToken() {

        // Without a connection, only the splash activity is told, with INTERNET_DISABLED.
        if (AppUtils.isNetworkConnected(contextRef)) {
            //try in prefs:
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(contextRef.get());
            // The stored token is used only while tokenInvalid is false; after INVALID_APP_TOKEN
            // the code falls through to a fresh API request.
            if (pref.contains("com.jalrilia.api.helper.Constants.applicationToken") && !tokenInvalid) {
                Log.d("JalriliaApi", "getApplicationAccessToken from preferences");
                appToken = pref.getString("com.jalrilia.api.helper.Constants.applicationToken", null);

                // keep the stored app token in AppTokenHolder
                Context context = contextRef.get();
                assert context != null;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

                if (prefs.contains("com.jalrilia.api.helper.Constants.applicationToken")) {
                    Log.i("KINOFIT", "AppToken already present...");
                    // Copies the same stored value into AppTokenHolder, using "" if the key
                    // vanished between the two reads.
                    AppTokenHolder.setToken(prefs.getString("com.jalrilia.api.helper.Constants.applicationToken", ""));
                    Log.d("LEODEBUG", "AppToken loaded from preferences");
                }

                // On this path authorization finishes at once, on the calling thread.
                beginAppAuth();
            } else {
                Log.d("JalriliaApi", "getApplicationAccessToken from apiCall");

                // The nonce is a decimal string from 0 to 99999, and the timestamp is in
                // milliseconds.
                String nonce = String.valueOf(new SecureRandom().nextInt(100000));
                String timestamp = String.valueOf(System.currentTimeMillis());
                String hash = "";

                final List<NameValuePair> data = new ArrayList<>(2);
                data.add(new BasicNameValuePair("appKey", appKey));
                data.add(new BasicNameValuePair("nonce", nonce));

                // The parts are joined with no separator: appKey "k", timestamp "1000" and nonce
                // "42" give "k100042".
                String dataStr = appKey + timestamp + nonce;

                // get signature hash
                try {
                    final Mac mac = Mac.getInstance("HmacSHA1");
                    byte[] byteKey = appSecret.getBytes();
                    final SecretKeySpec sk = new SecretKeySpec(byteKey, "HmacSHA1");
                    mac.init(sk);
                    final byte[] result = mac.doFinal(dataStr.getBytes());

                    for (int i = 0; i < result.length; i++) {
                        // Adding 0x100 gives three hex digits, and substring(1) keeps the last
                        // two, which preserves a leading zero: byte 0x0a gives 266, then "10a",
                        // then "0a". The 20-byte SHA1 result gives 40 characters.
                        hash += Integer.toString((result[i] & 0xff) + 0x100, 16).substring(1);
                    }

                } catch (NoSuchAlgorithmException | InvalidKeyException e) {
                    // On failure the hash stays empty and the request is still sent with an empty
                    // signature.
                    Log.e("UTILERROR", e.getMessage());
                }
                data.add(new BasicNameValuePair("signature", hash));
                data.add(new BasicNameValuePair("timestamp", timestamp));

                // The network call and any handling of the reply run on this new thread, which
                // gets the signed data and the preferences.
                final Thread thread = new AuthTokenThread(this, data, pref);
                thread.start();
            }
        } else {
            //no connection
            if (listener != null) {
                SplashScreenActivity a = ((SplashCallback) listener).activity;
                SplashScreenActivity.reportError(a, SplashScreenActivity.LaunchError.INTERNET_DISABLED, null);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two booleans and then six strings; the Parcel constructor reads them back in exactly
        // this order and with these counts.
        dest.writeBooleanArray(new boolean[]{tokenInvalid, authorized});
        dest.writeStringArray(new String[]{baseUrl, appKey, appSecret, appToken, errorCode, errorMessage});
    }


    public JalriliaApi(Parcel in) {
        // The array lengths must equal the written counts: 2 booleans and 6 strings.
        boolean[] bools = new boolean[2];
        in.readBooleanArray(bools);
        tokenInvalid = bools[0];
        authorized = bools[1];
        String[] strs = new String[6];
        in.readStringArray(strs);
        // Fields that are not parceled, such as apiUrl, locale, appVersion, listener and
        // contextRef, keep their initializer values in the rebuilt object.
        baseUrl = strs[0];
        appKey = strs[1];
        appSecret = strs[2];
        appToken = strs[3];
        errorCode = strs[4];
        errorMessage = strs[5];
    }
}
