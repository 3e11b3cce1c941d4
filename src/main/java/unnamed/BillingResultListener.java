package unnamed;

import com.android.billingclient.api.g;

import java.util.List;

/**
 * Receives a billing result and its list.
 */
public interface BillingResultListener {
    void onResult(g result, List<?> list);
}
