/*
 * Drives the statistics chart, the shop list and the help page through Robolectric, starting each
 * test from the activity's first screen with the dialogs present at startup closed. The helpers
 * read the fragment in one fixed container, tap list rows by group and item index, and find the
 * last edit dialog. Each helper idles the main looper first, so queued transactions and posts are
 * applied before anything is read. Tests share the AppSession singleton and the fragment manager
 * captured in start.
 */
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
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.goritz.android.superlearn.MainActivity;
import de.goritz.android.superlearn.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Statistics, shop and help pages, opened the way the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class StatsShopHelpTest {

    /**
     * Rebuilt before each test; fm is its fragment manager, which every helper uses to find
     * screens and dialogs.
     */
    private MainActivity activity;
    private FragmentManager fm;

    @Before
    public void start() {
        // setup() runs create, start and resume. The idle then lets the first screen and any
        // dialogs it posts appear before they are dismissed.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fm = activity.getSupportFragmentManager();
        ShadowLooper.idleMainLooper();
        dismissDialogs();
    }

    /**
     * Closes only the dialog fragments present at this moment, idling after each one so the
     * dismissal commits.
     */
    private void dismissDialogs() {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).dismiss();
                ShadowLooper.idleMainLooper();
            }
        }
    }

    /**
     * Idles first so pending transactions commit, then returns the fragment in that container, or
     * null if there is none.
     */
    private Fragment screen() {
        ShadowLooper.idleMainLooper();
        return fm.findFragmentById(65842592);
    }

    /** Taps the row of the list screen at (group, item), as a finger would. */
    private static void tap(BaseFragment fragment, int group, int item) {
        ListView list = fragment.getListView();
        GroupedListAdapter adapter = fragment.getAdapter();
        // Walks the flat adapter positions, maps each one to its group and item, and clicks the
        // first match.
        for (int i = 0; i < adapter.getCount(); i++) {
            ListItem at = adapter.findPosition(i);
            if (at.getGroupIndex() == group && at.getItemIndex() == item) {
                // The view passed in is freshly built by the adapter. Position and id are both i.
                list.performItemClick(adapter.getView(i, null, list), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached only when no position maps to that group and item.
        throw new AssertionError("no row " + group + "/" + item);
    }

    /** The dialog shown last. */
    private AlertDialog dialog() {
        ShadowLooper.idleMainLooper();
        AlertDialog shown = null;
        // Later matches overwrite earlier ones, so the last ItemEditDialog in the manager's list
        // that still holds a dialog wins. Null means none is showing.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ItemEditDialog && ((ItemEditDialog) f).getDialog() != null) {
                shown = (AlertDialog) ((ItemEditDialog) f).getDialog();
            }
        }
        return shown;
    }

    /** Deck, topic, then the radial menu's level study (screen 3): the flip screen in mode 101. */
    private void openStudy() {
        // The first tap opens a deck, and its dialogs are closed before the same row of the next
        // screen is tapped.
        tap((BaseFragment) screen(), 0, 0);
        dismissDialogs();
        tap((BaseFragment) screen(), 0, 0);
        // The view tagged 3 is clicked in every radial menu fragment found.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof RadialMenuDialogFragment) {
                ((DialogFragment) f).getDialog().getWindow().getDecorView().findViewWithTag(3).performClick();
            }
        }
        assertTrue(screen() instanceof FlipListFragment);
        dismissDialogs();
    }

    private StatsFragment levelButton() {
        ((ViewGroup) activity.getActionBar().getCustomView()).getChildAt(0).performClick();
        // The cast fails if the action bar button opened some other screen.
        return (StatsFragment) screen();
    }

    /** The chart draws its next frame (Robolectric draws none by itself). */
    private static void drawFrame(View chart) {
        // Drawing onto an off-screen bitmap runs the chart's drawing code. The idle then delivers
        // whatever that drawing posted.
        chart.draw(new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void levelPickedInTheChartIsStudied() {
        openStudy();
        AppSession session = AppSession.instance;
        long shown = session.getCurrentCard().id;
        // Keeps the last id that differs from the shown card. It stays -1 only if every id is the
        // shown one.
        long other = -1;
        for (long id : session.getCardIdsForSelection(session.getSelection())) {
            other = id != shown ? id : other;
        }
        // Reinserting that card with 2 makes it the card expected once level 2 is picked below.
        session.getQueue().reinsertAt(other, 2);
        StatsFragment stats = levelButton();
        // Checked before the pick, so the later false proves that picking a slice changed the
        // scheduler.
        assertTrue(session.getMainScheduler().isRandomized());
        ViewGroup chart = (ViewGroup) ((ViewGroup) stats.requireView()).getChildAt(0);
        for (int i = 0; i < chart.getChildCount(); i++) {
            // Each slice's tag holds its level index, and only the slice with index 2 is clicked.
            if (((SliceInfo) chart.getChildAt(i).getTag()).getIndex() == 2) {
                chart.getChildAt(i).performClick();
            }
        }
        // The slice click takes effect only after this frame and idle.
        drawFrame(chart);
        // Back on the study screen, level 2 only, with the card of that level.
        assertTrue(screen() instanceof FlipListFragment);
        assertFalse(session.getMainScheduler().isRandomized());
        assertEquals(2, session.getMainScheduler().getCurrentLevel());
        assertEquals(other, session.getCurrentCard().id);
    }

    /** The cards that the chart the screen drew shows above level 1, read from its labels. */
    private static int aboveLevelOne(StatsFragment stats) {
        // A frame is drawn first so the labels hold the current counts.
        ViewGroup chart = (ViewGroup) ((ViewGroup) stats.requireView()).getChildAt(0);
        drawFrame(chart);
        int count = 0;
        for (int i = 0; i < chart.getChildCount(); i++) {
            int level = ((SliceInfo) chart.getChildAt(i).getTag()).getIndex();
            String label = ((TextView) chart.getChildAt(i)).getText().toString();
            // Levels 0 and 1 and the slice indexed 1100 are left out of the sum.
            if (level > 1 && level != 1100) {
                // The first word of the label's second line is parsed. For example, a second line
                // "4 cards" adds 4. A label without a second line throws.
                count += Integer.parseInt(label.split("\n")[1].split(" ")[0]);
            }
        }
        return count;
    }

    @Test
    public void resetEmptiesTheSelectionsStats() {
        openStudy();
        AppSession session = AppSession.instance;
        // One card is turned per pass, so the loop runs once for each card in the selection.
        int cards = session.getCardIdsForSelection(session.getSelection()).size();
        // Each card is shown, turned and moved on from as known: it climbs a level.
        for (int i = 0; i < cards; i++) {
            // The list is read again on each pass. The 600 ms advance lets the move to the next
            // card finish before the next touch.
            ListView list = ((FlipListFragment) screen()).getListView();
            StudyScreensTest.touch(list);
            list.getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        StatsFragment stats = levelButton();
        // Each card climbed once, so the sum above level 1 equals the card count.
        assertEquals(cards, aboveLevelOne(stats));
        // The help icon: first the levels go back to the start, then the second dialog clears.
        ((ViewGroup) stats.requireView()).getChildAt(1).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, aboveLevelOne(stats));
        ((AlertDialog) ((DialogFragment) fm.findFragmentByTag("8rrarSR3ag9pE9cn1NYaRil4")).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The second dialog is found by its tag. After it, every card of the selection must have a
        // stats count of 0.
        ShadowLooper.idleMainLooper();
        for (long id : session.getCardIdsForSelection(session.getSelection())) {
            assertEquals(0, session.getCardStats(id).getCount());
        }
    }

    @Test
    public void shopShowsUnpaidAndItsErrorDialog() {
        // Row 1/0 of the first screen opens the shop.
        tap((BaseFragment) screen(), 1, 0);
        ItemListFragment shop = (ItemListFragment) screen();
        // The product's details were loaded on resume: restore and buy rows, the buy row unpaid.
        assertEquals(activity.getString(R.string.shop_buy), shop.adapter.getItem(2));
        // Tapping row 0/1 must leave the session unpaid, keep the buy row and show no edit dialog.
        tap(shop, 0, 1);
        assertFalse(AppSession.instance.isPremium());
        assertEquals(activity.getString(R.string.shop_buy), shop.adapter.getItem(2));
        assertEquals(null, dialog());
        // The store row opens the store listing.
        tap(shop, 1, 0);
        // The store row starts an activity whose data uri uses the market scheme.
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        // No product details after the event: the connection problem is reported.
        AppSession.instance.getSkuDetailsMap().clear();
        Analytics.EventBus.post("LAMW9kxh9Qxc1oPx0N3ost==", null);
        assertNotNull(dialog());
    }

    @Test
    public void helpPageKeepsItsScroll() {
        // Row 1/1 of the first screen opens help, loaded with isDark=false.
        tap((BaseFragment) screen(), 1, 1);
        WebViewFragment page = (WebViewFragment) screen();
        assertEquals("file:///android_asset/help.html?isDark=false", shadowOf(page.webView).getLastLoadedUrl());
        page.webView.scrollTo(0, 600);
        // A back key-up on the page's view returns to the first screen.
        page.requireView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(screen() instanceof FilePickerFragment);
        tap((BaseFragment) screen(), 1, 1);
        WebViewFragment again = (WebViewFragment) screen();
        // The reopened page holds a positive fraction carried over from the 600 px scroll.
        float fraction = again.getScrollFraction();
        assertTrue(fraction > 0);
        // Finishing the load makes the page load a URL ending in "* " plus the fraction and ");",
        // after which its stored fraction is 0.
        shadowOf(again.webView).getWebViewClient().onPageFinished(again.webView, "file:///android_asset/help.html");
        assertTrue(shadowOf(again.webView).getLastLoadedUrl().endsWith("* " + fraction + ");"));
        assertEquals(0f, again.getScrollFraction(), 0f);
    }
}
