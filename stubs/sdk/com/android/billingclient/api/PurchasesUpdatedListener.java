// Stand-in for the Google Play Billing Library (com.android.billingclient:billing 1.x): the end
// of a purchase flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
