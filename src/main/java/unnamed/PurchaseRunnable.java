/*
 * When run, reports the fixed result g.r with null data to the listener. The client argument is
 * not kept.
 */
package unnamed;

import com.android.billingclient.api.g;

final public class PurchaseRunnable implements Runnable {
    public final BillingResultListener listener;

    public final void run() {
        this.listener.onResult(g.r, null);
    }

    public PurchaseRunnable(com.android.billingclient.api.b client, BillingResultListener listener) {
        this.listener = listener;
    }
}
