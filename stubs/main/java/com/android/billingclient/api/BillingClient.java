/*
 * Keeps billing in memory: startConnection marks the client ready, launchBillingFlow moves
 * testPurchases into the owned list or reports a cancel, and queryPurchases and acknowledge work
 * on that owned list.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Billing's client (not served; billing is not rebuilt). It answers unpaid: no purchases,
 * and a billing flow ends as not purchased, unless a test's own call has put purchases in {@link #testPurchases}.
 */
public class BillingClient {
    /** Purchases the next billing flow delivers; empty unless a test adds to it. */
    public static final List<Purchase> testPurchases = new ArrayList<>();
    private final List<Purchase> owned = new ArrayList<>();
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static final class SkuType {
        public static final String SUBS = "subs";
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The setup listener is called before this method returns, while Play Billing calls it later,
     * asynchronously.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) details.add(new SkuDetails(sku, params.type));
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (testPurchases.isEmpty()) {
            BillingResult canceled = new BillingResult(BillingResponseCode.USER_CANCELED);
            listener.onPurchasesUpdated(canceled, null);
            return canceled;
        }
        List<Purchase> bought = new ArrayList<>(testPurchases);
        testPurchases.clear();
        owned.addAll(bought);
        BillingResult ok = new BillingResult(BillingResponseCode.OK);
        listener.onPurchasesUpdated(ok, bought);
        return ok;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(owned));
    }

    BillingResult acknowledge(AcknowledgePurchaseParams params) {
        for (Purchase purchase : owned)
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) purchase.acknowledged = true;
        return new BillingResult(BillingResponseCode.OK);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
