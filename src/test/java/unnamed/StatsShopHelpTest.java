package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.goritz.android.superlearn.MainActivity;
import de.goritz.android.superlearn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Statistics, shop and help pages, opened the way the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class StatsShopHelpTest {

    private MainActivity activity;
    private FragmentManager fm;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fm = activity.getSupportFragmentManager();
        ShadowLooper.idleMainLooper();
        dismissDialogs();
    }

    private void dismissDialogs() {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).dismiss();
                ShadowLooper.idleMainLooper();
            }
        }
    }

    private Fragment screen() {
        ShadowLooper.idleMainLooper();
        return fm.findFragmentById(65842592);
    }

    /** Taps the row of the list screen at (group, item), as a finger would. */
    private static void tap(BaseFragment fragment, int group, int item) {
        ListView list = fragment.getListView();
        GroupedListAdapter adapter = fragment.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            ListItem at = adapter.findPosition(i);
            if (at.getGroupIndex() == group && at.getItemIndex() == item) {
                list.performItemClick(adapter.getView(i, null, list), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + group + "/" + item);
    }

    private AlertDialog dialog() {
        ShadowLooper.idleMainLooper();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ItemEditDialog) {
                return (AlertDialog) ((ItemEditDialog) f).getDialog();
            }
        }
        return null;
    }

    @Test
    public void shopShowsUnpaidAndItsErrorDialog() {
        tap((BaseFragment) screen(), 1, 0);
        ItemListFragment shop = (ItemListFragment) screen();
        // The product's details were loaded on resume: restore and buy rows, the buy row unpaid.
        assertEquals(activity.getString(R.string.shop_buy), shop.adapter.getItem(2));
        tap(shop, 0, 1);
        assertFalse(AppSession.instance.isPremium());
        assertEquals(activity.getString(R.string.shop_buy), shop.adapter.getItem(2));
        assertEquals(null, dialog());
        // The store row opens the store listing.
        tap(shop, 1, 0);
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        // No product details after the event: the connection problem is reported.
        AppSession.instance.getSkuDetailsMap().clear();
        Analytics.EventBus.post("LAMW9kxh9Qxc1oPx0N3ost==", null);
        assertNotNull(dialog());
    }

    @Test
    public void helpPageKeepsItsScroll() {
        tap((BaseFragment) screen(), 1, 1);
        WebViewFragment page = (WebViewFragment) screen();
        assertEquals("file:///android_asset/help.html?isDark=false", shadowOf(page.webView).getLastLoadedUrl());
        page.webView.scrollTo(0, 600);
        page.requireView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(screen() instanceof FilePickerFragment);
        tap((BaseFragment) screen(), 1, 1);
        WebViewFragment again = (WebViewFragment) screen();
        float fraction = again.getScrollFraction();
        assertTrue(fraction > 0);
        shadowOf(again.webView).getWebViewClient().onPageFinished(again.webView, "file:///android_asset/help.html");
        assertTrue(shadowOf(again.webView).getLastLoadedUrl().endsWith("* " + fraction + ");"));
        assertEquals(0f, again.getScrollFraction(), 0f);
    }
}
