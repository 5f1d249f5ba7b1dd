/*
 * Holds the purchase token that acknowledgement matches owned purchases by.
 */
package com.android.billingclient.api;

/** Stand-in for Play Billing's acknowledgement parameters (not served): the purchase token. */
public class AcknowledgePurchaseParams {
    String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return params;
        }
    }
}
