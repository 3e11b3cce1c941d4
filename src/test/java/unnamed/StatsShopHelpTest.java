package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
        // The app singleton outlives Robolectric's app of the previous test: start it afresh.
        AppSession.instance.state = null;
        AppSession.instance.resetSession();
        AppSession.instance.getSkuDetailsMap().clear();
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
        StringBuilder sb = new StringBuilder(); for (int i = 0; i < adapter.getCount(); i++) sb.append(adapter.findPosition(i).getGroupIndex()).append("/").append(adapter.findPosition(i).getItemIndex()).append(" ").append(adapter.getItem(i)).append("; "); throw new AssertionError("no row " + group + "/" + item + " in " + fragment + ": " + sb);
    }

    /** The dialog shown last. */
    private AlertDialog dialog() {
        ShadowLooper.idleMainLooper();
        AlertDialog shown = null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ItemEditDialog && ((ItemEditDialog) f).getDialog() != null) {
                shown = (AlertDialog) ((ItemEditDialog) f).getDialog();
            }
        }
        return shown;
    }

    /** Deck, topic, the radial menu's level study (screen 3), then the flip screen's level button. */
    private StatsFragment openStats() {
        tap((BaseFragment) screen(), 0, 0);
        dismissDialogs();
        tap((BaseFragment) screen(), 0, 0);
        for (Fragment f : fm.getFragments()) {
            if (f instanceof RadialMenuDialogFragment) {
                ((DialogFragment) f).getDialog().getWindow().getDecorView().findViewWithTag(3).performClick();
            }
        }
        assertTrue(screen() instanceof FlipListFragment);
        dismissDialogs();
        ((ViewGroup) activity.getActionBar().getCustomView()).getChildAt(0).performClick();
        return (StatsFragment) screen();
    }

    /** The chart draws its next frame (Robolectric draws none by itself). */
    private static void drawFrame(View chart) {
        chart.draw(new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void levelPickedInTheChartIsStudied() {
        StatsFragment stats = openStats();
        AppSession session = AppSession.instance;
        long shown = session.getCurrentCard().id;
        assertTrue(session.getMainScheduler().isRandomized());
        ViewGroup chart = (ViewGroup) ((ViewGroup) stats.requireView()).getChildAt(0);
        for (int i = 0; i < chart.getChildCount(); i++) {
            if (((SliceInfo) chart.getChildAt(i).getTag()).getIndex() == 1) {
                chart.getChildAt(i).performClick();
            }
        }
        drawFrame(chart);
        // Back on the study screen, level 1 only, with the next card of that level.
        assertTrue(screen() instanceof FlipListFragment);
        assertFalse(session.getMainScheduler().isRandomized());
        assertEquals(1, session.getMainScheduler().getCurrentLevel());
        assertTrue(session.getCurrentCard().id != shown);
        assertEquals(1, session.getQueue().findBucket(session.getCurrentCard().id));
    }

    @Test
    public void resetEmptiesTheSelectionsStats() {
        StatsFragment stats = openStats();
        AppSession session = AppSession.instance;
        for (long id : session.getCardIdsForSelection(session.getSelection())) {
            session.getMainScheduler().reinsertAt(id, 2);
            session.getCardStats(id).record(true);
        }
        ((ViewGroup) stats.requireView()).getChildAt(1).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment f : fm.getFragments()) System.out.println("DBG frag " + f);
        System.out.println("DBG cur " + session.getCurrentCard().id);
        for (long id : session.getCardIdsForSelection(session.getSelection())) System.out.println("DBG " + id + " " + session.getMainScheduler().findBucket(id));
        for (long id : session.getCardIdsForSelection(session.getSelection())) {
            assertEquals(0, session.getMainScheduler().findBucket(id));
            assertEquals(1, session.getCardStats(id).getCount());
        }
        ((AlertDialog) ((DialogFragment) fm.findFragmentByTag("8rrarSR3ag9pE9cn1NYaRil4")).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        for (long id : session.getCardIdsForSelection(session.getSelection())) {
            assertEquals(0, session.getCardStats(id).getCount());
        }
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
