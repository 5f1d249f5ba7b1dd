// Stand-in for Play Billing's Kotlin extension (not served): acknowledges a purchase of this client.
package com.android.billingclient.api

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult = acknowledge(params)
