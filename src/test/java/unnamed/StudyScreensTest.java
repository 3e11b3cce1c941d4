/*
 * Imports small decks through the home screen's file picker, then drives the study screen, card
 * list and search screen reached from a deck screen. deck() trims the session to two decks,
 * answers the picker with the card text, opens the imported deck and closes its edit dialogs.
 * open() taps a group row, clicks the radial menu entry with the given tag and advances the looper
 * 4 s. Dialog answers are simulated as a dismiss followed by posting the event on the bus. Tests
 * rely on AppSession's singleton state and on the controller and helpers inherited from
 * ScreenTest.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import de.goritz.android.superlearn.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

/** The study screen, the card list and the search, opened from the deck screen of an imported deck. */
public class StudyScreensTest extends ScreenTest {
    /**
     * One card per line, front;back. In the Europe group opened below, the card list shows only
     * France and Germany.
     */
    static final String CAPITALS = "France {{Europe}};Paris\nGermany {{Europe}};Berlin\nJapan {{Asia}};Tokyo\nPeru;Lima\n";

    /** Imports a deck through the deck list and opens its deck screen. */
    BackupFragment deck(String cards) throws Exception {
        // Deletes from the front of the list until two decks remain. With two or fewer, nothing is
        // deleted.
        while (AppSession.instance.getDecks().size() > 2) {
            AppSession.instance.deleteDeck(AppSession.instance.getDecks().get(0));
        }
        FilePickerFragment home = screen();
        home.getFab().performClick();
        idle();
        tap(home, string(R.string.home_import_deck));
        // The import row starts a picker for a result. Answering it with RESULT_OK and a uri to a
        // file holding the text completes the import.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file("capitals.txt", cards)));
        idle();
        // Selecting home lets the Capitals row be tapped on the same fragment.
        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        tap(home, "Capitals");
        // 1.5 s of looper time lets the deck open. The edit dialogs it shows are then dismissed.
        waitFor(1500);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ItemEditDialog) {
                ((ItemEditDialog) f).dismiss();
            }
        }
        idle();
        return screen();
    }

    /** Taps a group row of the deck screen and picks a screen in its radial menu (5, 6: card list). */
    <T extends Fragment> T open(BackupFragment deck, String group, int screen) {
        tap(deck, group);
        // Every radial menu fragment found gets the click on its view tagged screen.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RadialMenuDialogFragment) {
                ((RadialMenuDialogFragment) f).requireDialog().getWindow().getDecorView().findViewWithTag(screen).performClick();
            }
        }
        // The 4 s wait lets the chosen screen load. The result is cast to T unchecked, so a wrong
        // type fails at the caller's assignment.
        return waitFor(4000);
    }

    <T extends Fragment> T waitFor(long millis) {
        // Advances the looper clock by millis, running delayed posts that fall due in that span,
        // before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return screen();
    }

    static List<String> rows(PhotoListFragment fragment) {
        return StartTest.rows(fragment.getListView());
    }

    static void touch(ListView list) {
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, form a short tap at (50, 20) in list
        // coordinates.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 20, 0));
        idle();
    }

    /** What a dialog button does: the dialog closes, then its answer goes out on the bus. */
    void answer(String event, Object data) {
        // The dismiss comes before the post, the same order a dialog button uses.
        dialog().dismiss();
        post(event, data);
    }

    String message() {
        // Reads the message from the current dialog's arguments. This throws if no dialog is
        // shown.
        return dialog().getArguments().getString("xxOT5Kzlcn2N5T9C2XQUpVHH");
    }

    @Test
    public void studyShowsACardTurnsItByATapAndFlipsToTheNextThenGoesBackToTheDeck() throws Exception {
        FlipListFragment flip = open(deck(CAPITALS), "Europe", 2);
        // Study starts on the back side: Paris is row 0, and the front France appears as row 1
        // only after the tap turns the card.
        assertEquals("Paris |", rows(flip).get(0));
        touch(flip.getListView());
        assertTrue(flip.isEditMode());
        assertEquals("France |", rows(flip).get(1));
        // After the turn, clicking row 1 and waiting 600 ms leaves edit mode, clears the pending
        // card and brings Berlin to row 0.
        flip.getListView().getChildAt(1).performClick();
        waitFor(600);
        assertFalse(flip.isEditMode());
        assertNull(AppSession.instance.getPendingCard());
        assertEquals("Berlin |", rows(flip).get(0));
        // The home item leaves study for the deck screen.
        flip.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        idle();
        assertTrue(screen() instanceof BackupFragment);
    }

    @Test
    public void studyLeftBeforeItsFirstFrameComesBackOnItsCard() throws Exception {
        tap(deck(CAPITALS), "Europe");
        // The radial menu's answer opens the study screen; the app is left before it is laid out.
        Analytics.EventBus.post("9Qxy0Aj6anxH0/xJaQ2Xa7==", 2);
        activity.getSupportFragmentManager().executePendingTransactions();
        controller.pause().resume();
        idle();
        assertEquals("Paris |", rows((FlipListFragment) screen()).get(0));
    }

    @Test
    public void studySpeaksTheShownSideInItsLanguage() throws Exception {
        BackupFragment deck = deck(CAPITALS);
        // The posted message sets the languages before study opens, so the speak button is visible
        // and speaks the shown side, Paris, with fr.
        post("GRSr311rDJLzkAj8wUDEOB4y", new PairedTextMessage("QnsLFoQgKEJMFzssyVP0OVQH", 2, "en", "fr", 0, null));
        FlipListFragment flip = open(deck, "Europe", 2);
        assertEquals(View.VISIBLE, flip.getSecondaryButton().getVisibility());
        flip.getSecondaryButton().performClick();
        assertEquals("Paris", shadowOf(AppSession.instance.getTts()).getLastSpokenText());
        assertEquals("fr", shadowOf(AppSession.instance.getTts()).getCurrentLanguage().getLanguage());
    }

    @Test
    public void studyCardOptionsDeleteAfterConfirmingAddAndReview() throws Exception {
        FlipListFragment flip = open(deck(CAPITALS), "Europe", 2);
        touch(flip.getListView());
        // A tap and then the fab open the options for the current card. Paris is deleted only
        // after the second answer, and only after the 600 ms wait.
        flip.getFab().performClick();
        idle();
        assertEquals(string(2131689599), dialogTitle());
        Card paris = AppSession.instance.getCurrentCard();
        answer("IfKVkf4=", new CardMessage("qzsvjmIXYm3+aC+x", paris, null, null, null));
        assertEquals(string(2131689591), dialogTitle());
        answer("RRUIRiTR8rraIgPIRilR+Vl17HUV", new ObjectMessenger("ViPjb+VG8bZXw3vHhdwr", paris));
        waitFor(600);
        assertFalse(AppSession.instance.getCardMap().containsKey(paris.getId()));
        assertEquals("Berlin |", rows(flip).get(0));
        // A long click opens the add dialog. Four imported cards, minus Paris, plus Italy, leaves
        // four in the map.
        flip.getFab().performLongClick();
        idle();
        assertEquals(string(2131689631), dialogTitle());
        answer("IfKVkf4=", new CardMessage("4LmcrdmU8gpyA7GhPEISFjIz", null, new CardSide("Italy {{Europe}}", null, null, null, 14, null), new CardSide("Rome", null, null, null, 14, null), null));
        assertEquals(string(2131689575), dialogTitle());
        assertEquals(4, AppSession.instance.getCardMap().size());
        Card berlin = AppSession.instance.getCurrentCard();
        // The same event carrying an existing card edits it in place, so Berlin's back label
        // becomes "Berlin!".
        post("IfKVkf4=", new CardMessage("R55up5uKwOOD3Isj", berlin, new CardSide("Germany {{Europe}}", null, null, null, 14, null), new CardSide("Berlin!", null, null, null, 14, null), null));
        assertEquals("Berlin!", AppSession.instance.getCardMap().get(berlin.getId()).getBackLabel().toString());
    }

    @Test
    public void studyShowsTheFirstRunTipOnce() throws Exception {
        BackupFragment deck = deck(CAPITALS);
        open(deck, "Europe", 2);
        // The tip shows on the first opening. After popping back and reopening, either no dialog
        // is shown or its message differs.
        assertEquals(string(2131689558), dialogTitle());
        assertEquals(string(2131689550), message());
        dialog().dismiss();
        idle();
        activity.getSupportFragmentManager().popBackStackImmediate();
        open((BackupFragment) screen(), "Europe", 2);
        assertNotEquals(string(2131689550), dialog() == null ? null : message());
    }

    @Test
    public void cardListShowsTheCardsAndTogglesTheExtraLabelAndTheOtherSide() throws Exception {
        // Paris gets an extra field. The toggle puts it in row 2, and after the primary button the
        // list holds five rows, with that label after France.
        DeckPreviewFragment cards = open(deck(CAPITALS.replace(";Paris", ";Paris;since 987")), "Europe", 6);
        assertEquals(List.of("France |", "Paris |", "Germany |", "Berlin |", "", ""), rows(cards));
        cards.getToggleButton().performClick();
        assertEquals("since 987 |", rows(cards).get(2));
        cards.getPrimaryButton().performClick();
        assertEquals(List.of("France |", "since 987 |", "Germany |", "", ""), rows(cards));
    }

    @Test
    public void cardListIconsStartStudyFromTheirCard() throws Exception {
        DeckPreviewFragment cards = open(deck(CAPITALS), "Europe", 6);
        // The secondary button lays one overlay view over each card, two for Europe. The second
        // one starts study on Germany.
        cards.getSecondaryButton().performClick();
        assertEquals(2, cards.overlayViews.size());
        cards.overlayViews.get(1).performClick();
        FlipListFragment flip = waitFor(1000);
        assertEquals("Germany |", rows(flip).get(0));
    }

    @Test
    public void unmarkingACardInAutoPlayMovesOn() throws Exception {
        DeckPreviewFragment cards = open(deck(CAPITALS), "Europe", 6);
        cards.getSecondaryButton().performClick();
        cards.overlayViews.get(0).performClick();
        FlipListFragment flip = waitFor(1000);
        Card france = AppSession.instance.getCurrentCard();
        // View 21 of row 0 toggles the mark. Marking France leaves its count at 0, and unmarking
        // it raises the count to 1.
        flip.getListView().getChildAt(0).findViewById(21).performClick();
        waitFor(600);
        assertTrue(AppSession.instance.isMarked(france.getId()));
        assertEquals(0, AppSession.instance.getCardStats(france.getId()).getCount());
        flip.getListView().getChildAt(0).findViewById(21).performClick();
        waitFor(600);
        assertFalse(AppSession.instance.isMarked(france.getId()));
        assertEquals(1, AppSession.instance.getCardStats(france.getId()).getCount());
    }

    @Test
    public void cardListOptionsOpenForTheTappedCard() throws Exception {
        DeckPreviewFragment cards = open(deck(CAPITALS), "Europe", 6);
        // With the fab pressed first, an overlay click opens the options for that card and makes
        // Germany the current card.
        cards.getFab().performClick();
        cards.overlayViews.get(1).performClick();
        idle();
        assertEquals(string(2131689599), dialogTitle());
        assertEquals("Germany |", String.valueOf(AppSession.instance.getCurrentCard().getFrontLabel()) + " |");
    }

    @Test
    public void cardListAtTheFreeLimitOffersTheUpgradeThenTheShortNotice() throws Exception {
        StringBuilder lines = new StringBuilder();
        // 100 cards in group All, each line "wordN {{All}};N". With these, the long fab press
        // shows a message instead of adding. After that dialog is answered, the next press shows a
        // different message.
        for (int i = 0; i < 100; i++) {
            lines.append("word").append(i).append(" {{All}};").append(i).append('\n');
        }
        DeckPreviewFragment cards = open(deck(lines.toString()), "All", 6);
        cards.getFab().performLongClick();
        idle();
        assertEquals(string(2131689520), message());
        answer("8rrarSR3ag9pE9cn1NYaRil4", "Q7M7YiIWJ1Tqtkgin6VK0lBh");
        cards.getFab().performLongClick();
        idle();
        assertEquals(string(2131689524), message());
    }

    @Test
    public void searchFiltersFromThreeCharactersKeepsShorterQueriesAndResetsOnEmpty() throws Exception {
        tap(deck(CAPITALS), "Search");
        SearchListFragment search = screen();
        // A query of three or more characters filters, so "Ber" matches Germany and Berlin. "Pa"
        // leaves the earlier result in place, and the empty query clears the list to two empty
        // rows.
        search.getSearchView().setQuery("Ber", false);
        assertEquals(List.of("Germany |", "Berlin |", "", ""), rows(search));
        search.getSearchView().setQuery("Pa", false);
        assertEquals("Germany |", rows(search).get(0));
        search.getSearchView().setQuery("", false);
        assertEquals(List.of("", ""), rows(search));
        // A submitted query is trimmed to "Pari", filters to France and is stored in the session.
        search.getSearchView().setQuery(" Pari ", true);
        assertEquals("France |", rows(search).get(0));
        assertEquals("Pari", AppSession.instance.getSearchQuery());
    }

    @Test
    public void searchShowsItsHintOnceWithoutPremium() throws Exception {
        tap(deck(CAPITALS), "Search");
        // The hint appears on the first opening. After a dismiss and a pause and resume, no dialog
        // with a title is shown.
        assertEquals(string(R.string.hint), dialogTitle());
        dialog().dismiss();
        idle();
        controller.pause().resume();
        idle();
        assertNull(dialog() == null ? null : dialogTitle());
    }
}
