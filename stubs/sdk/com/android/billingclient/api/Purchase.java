// Stand-in for the Google Play Billing Library (com.android.billingclient:billing 1.x): one
// purchase the store reports.
package com.android.billingclient.api;

public class Purchase {
    private final String orderId;
    private final String sku;

    Purchase(String orderId, String sku) {
        this.orderId = orderId;
        this.sku = sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }
}
