/*
 * Sends a redeem request on its own thread and reports the outcome to the listener field, which
 * must be set before the answer comes back.
 */
package unnamed;

import com.jalrilia.api.helper.JalriliaApi;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Redeems a subscription code for the app's feature (legacy API subscription/redeem).
 */
public class RedeemManager {
    public RedeemListener listener;

    public void redeem(String code, String featureKey, String accessToken) {
        final List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("code", code));
        params.add(new BasicNameValuePair("featureName", featureKey));
        params.add(new BasicNameValuePair("accessToken", accessToken));
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object answer = JalriliaApi.getInstance().requestJson("subscription/redeem", params, null);
                // Any JSONObject answer counts as success; anything else, including null, is a
                // failure. Both callbacks run on the worker thread, not the main thread.
                if (answer instanceof JSONObject) {
                    listener.onRedeemSuccess();
                } else {
                    listener.onRedeemFailed();
                }
            }
        }).start();
    }
}
