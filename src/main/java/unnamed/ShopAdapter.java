package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import de.goritz.android.superlearn.R;

/**
 * Shop list: group 0 holds the store actions (item 0 restores purchases, item 1 buys the full
 * version and is listed only once its SKU details are loaded), group 1 the store listing row.
 */
public final class ShopAdapter extends GroupedListAdapter {

    public ShopAdapter(Context context, Bundle arguments) {
        super(context, arguments);
        loadGroups();
    }

    @Override
    public void loadGroups() {
        final StudyController controller = StudyController.INSTANCE;
        getGroups().clear();

        final ArrayList<String> actions = new ArrayList<>();
        actions.add(getContext().getString(R.string.shop));
        actions.add(getContext().getString(R.string.shop_restore));
        // One buy row per loaded product, saying whether it is bought already.
        for (int i = 0, n = controller.getSkuDetailsMap().size(); i < n; ++i) {
            actions.add(getContext().getString(controller.isPremium() ? R.string.shop_purchased : R.string.shop_buy));
        }
        getGroups().add(actions);

        final ArrayList<String> store = new ArrayList<>();
        store.add(getContext().getString(R.string.shop_store_header));
        store.add(getContext().getString(R.string.shop_store));
        getGroups().add(store);

        notifyDataSetChanged();
    }
}
