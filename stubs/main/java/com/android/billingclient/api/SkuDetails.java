package com.android.billingclient.api;

/** Stand-in for Play Billing's product details (not served): the product id and type asked for. */
public class SkuDetails {
    final String sku;
    final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }
}
