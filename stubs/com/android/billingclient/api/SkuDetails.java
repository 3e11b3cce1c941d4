package com.android.billingclient.api;

/** Stand-in for Play Billing's SkuDetails: the product id only (no store, so no title or price). */
public final class SkuDetails {
    private final String sku;

    public SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return this.sku;
    }
}
