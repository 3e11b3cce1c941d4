package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingResult (obfuscated name g): a response code. */
public final class g {
    public static final g q = new g(0);
    /** BILLING_UNAVAILABLE: what this stand-in answers to every purchase attempt. */
    public static final g r = new g(3);

    public final int code;

    public g(int code) {
        this.code = code;
    }

    /** getResponseCode */
    public int b() {
        return this.code;
    }
}
