/*
 * Background check of a subscription against the server. It sends the access token and feature
 * name to subscription/get and updates the stored subscription when the end timestamp has moved.
 * It removes the subscription when the server returns nothing. Whether anything changed is always
 * reported to the holder's listener.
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

public class SubscriptionCheckThread extends Thread {
    public final SubscriptionManager subscriptionHolder;

    public SubscriptionCheckThread(SubscriptionManager holder) {
        subscriptionHolder = holder;
    }

    @Override
    public void run() {
        // Starts true, so a missing or unreadable end timestamp counts as a change.
        boolean changedSub = true;

        ArrayList<NameValuePair> params = new ArrayList(2);
        params.add(new BasicNameValuePair("accessToken", subscriptionHolder.accessToken));
        params.add(new BasicNameValuePair("featureName", subscriptionHolder.featureKey));
        JSONObject response = (JSONObject) subscriptionHolder.api.requestJson("subscription/get", params, null);
        // A null or empty JSON object means there is no subscription, so it is removed and the
        // listener still receives true.
        if (response != null && response.length() > 0) {
            try {
                long currentEndTimestamp = response.getLong("endDateUnixTimestamp");
                // For example, a stored value of 100 and a server value of 100 give false, and
                // nothing is rewritten.
                changedSub = (currentEndTimestamp != subscriptionHolder.endTimestamp);
            } catch (JSONException e) {
                Log.e("TOMSUB", e.getMessage());
            }

            if (changedSub) {
                subscriptionHolder.subscriptionInfo = response;
                // The raw response is saved in the default shared preferences before parseEndDate
                // is called.
                SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(subscriptionHolder.context).edit();
                settings.putString("com.jalrilia.api.helper.Constants.subscriptionInfo", response.toString());
                settings.apply();
                subscriptionHolder.parseEndDate();
            }
        } else {
            subscriptionHolder.removeSubscription();
        }

        // The listener is called on this background thread in every path.
        subscriptionHolder.listener.onResult(changedSub);
    }
}
