// Stand-in for the Google Play Billing Library (com.android.billingclient:billing 1.x): the
// connection to the store's billing service.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
