/*
 * Process-wide holder of subscription state, created lazily by getInstance. isSubscribed counts
 * the user as subscribed only while subscriptionInfo is set and endTimestamp, taken from its
 * endDateUnixTimestamp field, is still in the future. removeSubscription needs context set before
 * it can reach default shared preferences. refresh makes sure the API client exists and then hands
 * the manager to a SubscriptionCheckThread.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalrilia.api.helper.JalriliaApi;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionManager {

    public static SubscriptionManager instance;
    public Context context = null;
    public JalriliaApi api = null;
    public String token = null;
    public SubscriptionListener listener = null;

    public JSONObject subscriptionInfo = null;
    public String productId = null;
    public long endTimestamp = 0;

    public static SubscriptionManager getInstance() {
        if (instance == null) {
            instance = new SubscriptionManager();
        }
        return instance;
    }

    public void removeSubscription() {
        Log.d("SAMSUB", "Remove...");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("com.jalrilia.api.helper.Constants.subscriptionInfo");
        // commit writes synchronously, blocking the calling thread until the preferences are
        // saved.
        editor.commit();
        this.subscriptionInfo = null;
        Log.d("SAMSUB", "Subscription.remove");
    }

    public final void parseEndDate() {
        try {
            // A null subscriptionInfo throws NullPointerException here; only JSONException is
            // caught, and a missing field leaves endTimestamp unchanged.
            Log.d("SAMSUB", "set object var " + this.subscriptionInfo.getString("endDate"));

            String endDate = this.subscriptionInfo.getString("endDate");
            long endDateTimestamp = this.subscriptionInfo.getLong("endDateUnixTimestamp");
            this.endTimestamp = endDateTimestamp;
        } catch (JSONException e) {
            Log.e("SAMSUB", e.getMessage());
        }
    }

    // the drawer main screen's subscription check: the user's token and the app's feature
    public String accessToken = null;
    public String featureKey = null;
    public AppEnvironment environment = null;

    public void setFeature(String featureName) {
        featureKey = featureName;
    }

    public boolean isSubscribed() {
        // endTimestamp is in seconds and is scaled to milliseconds, so 1700000000 becomes
        // 1700000000000 before the comparison; the cleared value 0 never counts.
        return subscriptionInfo != null && endTimestamp * 1000L > System.currentTimeMillis();
    }

    public final void parseSubscriptionInfo() {
        parseEndDate();
    }

    public void refresh() {
        if (api == null) {
            api = JalriliaApi.getInstance();
        }
        new SubscriptionCheckThread(this).start();
    }

    public void refreshInBackground() {
        refresh();
    }

    public void clear() {
        // Without a context, the stored preference and subscriptionInfo stay in place.
        if (context != null) {
            removeSubscription();
        }
        endTimestamp = 0;
        accessToken = null;
    }
}
