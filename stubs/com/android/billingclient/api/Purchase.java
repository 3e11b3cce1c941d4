package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's Purchase, with the obfuscated accessor names the app calls. */
public final class Purchase {
    private final String json;
    private final String sku;
    boolean acknowledged;

    Purchase(String json, String sku) {
        this.json = json;
        this.sku = sku;
    }

    /** getOriginalJson */
    public String a() {
        return this.json;
    }

    /** getPurchaseState: 1 = purchased */
    public int b() {
        return 1;
    }

    /** getSignature: the stand-in's purchases are unsigned. */
    public String d() {
        return "";
    }

    /** getSku */
    public String e() {
        return this.sku;
    }

    /** isAcknowledged */
    public boolean f() {
        return this.acknowledged;
    }

    /** Stand-in for Purchase.PurchasesResult: response code c() and purchase list b(). */
    public static final class a {
        private final int code;
        private final List<Purchase> list;

        public a(int code, List<Purchase> list) {
            this.code = code;
            this.list = list;
        }

        public List<Purchase> b() {
            return this.list;
        }

        public int c() {
            return this.code;
        }
    }
}
