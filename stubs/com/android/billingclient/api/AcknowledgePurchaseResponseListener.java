// Stand-in for Google Play Billing's com.android.billingclient.api.AcknowledgePurchaseResponseListener (library not served by any
// registry).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
