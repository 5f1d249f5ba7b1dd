/*
 * Takes raw purchase JSON strings, indexes them by their productId, asks
 * PurchaseQuery.queryDetails for a map keyed by product id, and hands each returned value,
 * together with the matching original payload, to PurchaseStore.save. The static fields hold
 * shared billing state. processPurchases reads only billingInstance, so that field must be set
 * before the call for the query to receive it.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseProcessor {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static ServiceConnection serviceConnection;
    public static Object billingInstance;
    public static Intent pendingIntent;
    public static Boolean subscriptionsSupported = null;
    public static Boolean inAppSupported = null;
    public static Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public static void processPurchases(Context context, ArrayList purchases) {
        // An empty list returns before any query or save.
        if (purchases.isEmpty()) {
            return;
        }
        final HashMap purchaseMap = new HashMap();
        final ArrayList productIds = new ArrayList();
        final Iterator iter = purchases.iterator();
        // A payload that fails to parse or lacks productId is logged and left out of both
        // collections. A repeated productId keeps the last payload in the map but appears twice in
        // productIds.
        while (iter.hasNext()) {
            String purchasePayload = (String) iter.next();
            try {
                JSONObject purchaseJson = new JSONObject(purchasePayload);
                String productId = purchaseJson.getString("productId");
                purchaseMap.put(productId, purchasePayload);
                productIds.add(productId);
            } catch (JSONException exception) {
                Log.e("kb0", "Error parsing in-app purchase data.", exception);
            }
        }
        // The returned map is cast to HashMap for iteration, so queryDetails must return a HashMap
        // or a ClassCastException follows.
        final Map receiptMap = (Map<Object,Object>) PurchaseQuery.queryDetails(context, productIds, billingInstance, false);
        for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) receiptMap).entrySet()) {
            String productId = (String) entry.getKey();
            final String receiptId = (String) entry.getValue();
            String purchasePayload = (String) purchaseMap.get(productId);
            PurchaseStore.save(purchasePayload, receiptId);
        }
    }
}
