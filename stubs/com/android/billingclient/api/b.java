package com.android.billingclient.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Billing's BillingClient (obfuscated name b): the app runs without Google
 * Play, so this answers locally and unpaid. Only a test's own call to setPurchasedForTest makes
 * it report a purchase.
 */
public class b {
    private static Purchase testPurchase;

    /** Test hook: a purchase of sku this client reports from then on (null: unpaid again). */
    public static void setPurchasedForTest(String sku) {
        testPurchase = sku == null ? null : new Purchase("{\"productId\":\"" + sku + "\"}", sku);
    }

    /** queryPurchases(skuType): response code 0 and the purchases held (none unless a test set one). */
    public Purchase.a d(String skuType) {
        ArrayList<Purchase> list = new ArrayList<>();
        if (testPurchase != null) {
            list.add(testPurchase);
        }
        return new Purchase.a(0, list);
    }

    /** querySkuDetails: the product as known without a store connection (no title, no price). */
    public List<SkuDetails> querySkuDetails(List<String> skus) {
        ArrayList<SkuDetails> list = new ArrayList<>();
        for (String sku : skus) {
            list.add(new SkuDetails(sku));
        }
        return list;
    }

    /** launchBillingFlow: there is no store to buy from, so this answers g.r (not available). */
    public g e(Activity activity, String sku) {
        return g.r;
    }

    /** acknowledgePurchase */
    public g a(Purchase purchase) {
        purchase.acknowledged = true;
        return g.q;
    }
}
