/*
 * Drives the deck list screen of a freshly started launcher activity through the helpers of
 * ScreenTest. Each test finds rows by their visible text, taps them, then checks the screen now
 * shown, the open dialog's arguments or the shared session's decks. A dialog answer is simulated
 * by posting its event on the analytics bus, which the list handles once the main looper is idled.
 * Setup has already run the first start, so the tests begin from the decks it imported, three by
 * the first test's count.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import de.goritz.android.superlearn.MainActivity;
import de.goritz.android.superlearn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

/** The deck list (FilePickerFragment) in the running app. */
public class HomeTest extends ScreenTest {

    /**
     * Returns the fragment in the main container; the cast to FilePickerFragment happens here, so
     * it throws ClassCastException if another screen is showing.
     */
    FilePickerFragment home() {
        return screen();
    }

    /**
     * Clicking the floating button switches the list into selecting mode, where the add and import
     * rows appear; idling lets that redraw finish before rows are read.
     */
    void selecting() {
        home().getFab().performClick();
        idle();
    }

    @Test
    public void firstRunImportsTheBundledDecksOnceAndShowsTheIntroOnce() {
        // After setup's start there are three decks and the intro dialog is open; the activity is
        // then destroyed and rebuilt, and the second start must find the same three decks and no
        // dialog.
        assertEquals(3, AppSession.instance.getDecks().size());
        assertEquals(string(2131689553), dialogTitle());
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        assertEquals(3, AppSession.instance.getDecks().size());
        assertNull(dialog());
    }

    @Test
    public void openingADeckShowsItsScreen() {
        // Index 1 is just one of the imported decks; tapping its label replaces the list with that
        // deck's screen, whose title must match.
        String title = AppSession.instance.getDecks().get(1).getPrimary();
        tap(home(), title);
        Fragment screen = screen();
        assertTrue(screen instanceof BackupFragment);
        assertEquals(title, ((BackupFragment) screen).getTitle());
    }

    @Test
    public void aDeckCreatedThroughTheDialogAppears() {
        // One deck is deleted first so the count stays under the three-deck limit that
        // aFourthDeckWithoutPremiumShowsTheLimitDialog runs into, and creating a deck is allowed.
        AppSession.instance.deleteDeck(AppSession.instance.getDecks().get(0));
        // Back from a deck's screen, the list answers its dialogs again.
        tap(home(), AppSession.instance.getDecks().get(0).getPrimary());
        ((BackupFragment) screen()).onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // The up item pops back to the list; idling before selecting lets the list attach again.
        idle();
        selecting();
        tap(home(), string(R.string.new_deck_title));
        assertEquals(string(2131689635), dialogTitle());
        // Posting the dialog's event stands in for the user confirming; the messenger carries the
        // new deck's fields and a null deck, as this is a creation.
        post("wXuNId79XP6J9NN6hxyzl67S", new DeckHeaderMessenger("rEbVdEABg2u5KcSBzJwYwAnK", null, "Irregular verbs", "English"));
        assertTrue(rows(home()).contains("Irregular verbs"));
    }

    @Test
    public void aDeletedDeckIsGone() {
        // Deleting takes two dialogs: tapping the row in selecting mode opens the first, its
        // answer opens the second, and only the second answer removes the deck.
        Deck deck = AppSession.instance.getDecks().get(2);
        selecting();
        tap(home(), deck.getPrimary());
        assertEquals(string(2131689602), dialogTitle());
        post("wXuNId79XP6J9NN6hxyzl67S", new DeckHeaderMessenger("W1gvFhuS", deck, null, null));
        assertEquals(string(2131689597), dialogTitle());
        post("RRUIRiTR8rraIgPIRilR+Vl17HUV", new ObjectMessenger("V2hzDfWH/VvtyxVJVaH8BzQi", deck));
        assertFalse(rows(home()).contains(deck.getPrimary()));
        // Three imported decks minus the deleted one leave two.
        assertEquals(2, AppSession.instance.getDecks().size());
    }

    @Test
    public void anImportedDocumentBecomesADeck() throws Exception {
        // Again one deck is removed first, so the import stays under the three-deck limit.
        AppSession.instance.deleteDeck(AppSession.instance.getDecks().get(0));
        selecting();
        tap(home(), string(R.string.home_import_deck));
        // The import row starts a content picker for a result; the test answers it with a cache
        // file instead of a real choice.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Two semicolon-separated lines become two cards, the card map then holds exactly those
        // two, and the deck's row reads "Birds" for the file birds.txt.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file("birds.txt", "Amsel;blackbird\nMeise;tit\n")));
        idle();
        assertTrue(rows(home()).contains("Birds"));
        assertEquals(2, AppSession.instance.getCardMap().size());
    }

    @Test
    public void aFourthDeckWithoutPremiumShowsTheLimitDialog() {
        selecting();
        tap(home(), string(R.string.new_deck_title));
        assertEquals(string(2131689635), dialogTitle());
        // With three decks the limit dialog opens; the first entry of its string array is the
        // choice posted next, and answering with it leaves isPremium false.
        assertEquals("dGlId3UErsQA2zCSauoXtwLF", dialog().getArguments().getStringArray("d7cxlyBcYEHchkrhscNtNb4d")[0]);
        post("8rrarSR3ag9pE9cn1NYaRil4", "dGlId3UErsQA2zCSauoXtwLF");
        assertFalse(AppSession.instance.isPremium());
        // After the other answer is posted, tapping the row again opens the limit dialog anew,
        // compared by a single string argument.
        post("8rrarSR3ag9pE9cn1NYaRil4", "veYtIeMQgXqUdcvrf08FhD1r");
        tap(home(), string(R.string.new_deck_title));
        assertEquals(string(2131689525), dialog().getArguments().getString("xxOT5Kzlcn2N5T9C2XQUpVHH"));
    }

    @Test
    public void aFixedRowOpensItsScreen() {
        // Outside selecting mode the fixed rows open their screens directly; popping the back
        // stack returns to the list before the second tap.
        tap(home(), string(R.string.shop));
        assertTrue(screen() instanceof ItemListFragment);
        activity.getSupportFragmentManager().popBackStackImmediate();
        tap(home(), string(2131689716));
        Fragment page = screen();
        assertTrue(page instanceof WebViewFragment);
        // The web page screen receives as its argument the same string that ResourcesTest opens as
        // an asset name with ".html" added.
        assertEquals(string(2131689653), page.getArguments().getString("IfK+kwugkTDLWhC="));
    }

    @Test
    public void selectionModeShowsTheAddRowsAndTheUpArrowLeavesIt() {
        // Add rows show only in selecting mode, where the fixed rows are hidden; the action bar
        // then shows the up arrow, and its item leaves the mode and brings the fixed rows back.
        assertFalse(rows(home()).contains(string(R.string.new_deck_title)));
        selecting();
        assertTrue(rows(home()).contains(string(R.string.new_deck_title)));
        assertFalse(rows(home()).contains(string(R.string.shop)));
        assertTrue((activity.getActionBar().getDisplayOptions() & android.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        home().onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        assertFalse(home().isSelecting());
        assertTrue(rows(home()).contains(string(R.string.shop)));
    }
}
