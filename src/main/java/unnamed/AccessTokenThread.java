/*
 * Exchanges a code for an access token and then loads the user's profile on a background thread,
 * reporting the outcome through client.listener. run() posts the code and the client's server
 * environment to geonaute/getAccessToken and reads accessToken from the reply. It then posts that
 * token to geonaute/getUserInfo; on success the profile, with the token added, is saved to default
 * SharedPreferences, set on client.userInfo and announced by onUserInfoUpdated before onConnected
 * fires. Every failure path ends in onAuthFailed, and all callbacks run on this worker thread.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AccessTokenThread extends Thread{

    public final GeonauteAuth client;
    public final String code;

    public AccessTokenThread(GeonauteAuth client, String code){
        super();
        this.client = client;
        this.code = code;
    }

    @Override
    public void run() {
        String token = null;

        ArrayList<NameValuePair> params = new ArrayList<>(2);
        params.add(new BasicNameValuePair("code",code));
        params.add(new BasicNameValuePair("environment", client.applicationParams.server.environment));
        JSONObject jobject = (JSONObject) client.jalriliaApi.requestJson("geonaute/getAccessToken", params,null);
        if(jobject!=null){
            // the response carries the access token, so only its arrival is logged
            Log.d("AUTH_TRACE","response received");
            try {
                // getString throws JSONException when accessToken is absent, which leaves token
                // null and routes to onAuthFailed.
                token = jobject.getString("accessToken");
            } catch (JSONException e) {
                token=null;
                Log.e("AUTH_LINK","CATCH connectJalriliaUserWithOauthCode " + e.getMessage());
            }
        }
        if(token!=null){
            // fetch the user info with the new token and store it
            boolean success;
            ArrayList<NameValuePair> infoParams = new ArrayList<>(2);
            infoParams.add(new BasicNameValuePair("accessToken", token));
            infoParams.add(new BasicNameValuePair("environment", client.applicationParams.server.environment));
            JSONObject userInfo = (JSONObject) client.jalriliaApi.requestJson("geonaute/getUserInfo", infoParams, null);
            if(userInfo!=null){
                try {
                    // The token is written into the profile JSON so the stored preference holds
                    // both together.
                    userInfo.put("accessToken", token);
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(client.context).edit();
                    editor.putString("geonauteUserInfo", userInfo.toString());
                    editor.apply();
                    // client.userInfo is assigned first, so onUserInfoUpdated runs with the new
                    // profile already in place.
                    client.userInfo = userInfo;
                    client.onUserInfoUpdated();
                    success = true;
                } catch (JSONException e) {
                    Log.e("AUTH_LINK","CATCH getUserInfo " + e.getMessage());
                    success = false;
                }
            }else{
                success = false;
            }

            if(success){
                // onConnected receives client.jalriliaAccessToken, not the token obtained in this
                // run.
                client.listener.onConnected(client.jalriliaAccessToken);
            }else{
                client.listener.onAuthFailed();
            }
        }else{
            client.listener.onAuthFailed();
        }

    }
}
