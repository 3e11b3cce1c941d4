/*
 * Drives the deck screen under Robolectric through the same paths a user takes. Each test starts
 * from a freshly imported three-card deck, taps rows, answers the dialogs by posting their
 * messengers on bus keys, then checks the AppSession and Settings singletons and the screen's
 * rows. The helpers importDeck, userGroups and export chain the deck list's import, the group
 * dialogs and the export's document answer, so the round-trip tests can build, export and reimport
 * a deck. Because all state sits in shared singletons, order matters: selecting mode comes before
 * a menu tap, and a dialog is opened before its answer is posted.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import de.goritz.android.superlearn.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

/** The deck screen (BackupFragment) on a deck imported through the deck list. */
public class DeckScreenTest extends ScreenTest {
    /**
     * Three cards with a semicolon between front and back; two fronts carry the {{Nomen}} tag, so
     * the tests expect a topic "Nomen" holding two cards and one card outside it (removing Nomen's
     * cards leaves a card map of size 1).
     */
    static final String CARDS = "Haus {{Nomen}};house\nBaum {{Nomen}};tree\ngehen;to go\n";

    /**
     * The deck screen opened in setup; tests reach its selecting mode, list view, adapter and icon
     * view directly.
     */
    BackupFragment deck;

    @Before
    public void openImportedDeck() throws Exception {
        // The first listed deck is deleted before the import, which fixes the deck count every
        // test starts from; the round-trip test's expectation of three decks rests on this
        // together with the deletion in export.
        AppSession.instance.deleteDeck(AppSession.instance.getDecks().get(0));
        importDeck(file("vokabeln.txt", CARDS));
        tap(screen(), "Vokabeln");
        // screen() is read after the tap, so the field holds the fragment the tap opened and not
        // the deck list.
        deck = screen();
    }

    /** Deck list: selecting mode, the import row, the picker's answer, back to normal mode. */
    void importDeck(Uri uri) {
        FilePickerFragment home = screen();
        // Selecting mode is turned on first because the tap on the import row below depends on it.
        home.setSelecting(true);
        tap(home, string(R.string.home_import_deck));
        // Takes the picker request the tap started, so it can be answered as if a file had been
        // chosen.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        // Runs the looper's pending work so the import has finished before the caller's next step.
        idle();
        // Leaves the deck list in normal mode for the caller's next tap.
        home.setSelecting(false);
    }

    /**
     * Linear search by exact name over the topics only; returns null when none matches, and
     * callers pass the result straight into messengers.
     */
    CardGroup topic(String name) {
        for (CardGroup group : AppSession.instance.getTopics()) {
            if (group.getName().equals(name)) {
                return group;
            }
        }
        return null;
    }

    /**
     * Returns the first fragment of the given class in the activity's fragment manager, or null,
     * so a test can check whether a dialog is open without knowing its tag.
     */
    Object shown(Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void aTopicOpensTheRadialMenuWhoseChoiceOpensTheCardList() {
        assertEquals("Vokabeln", deck.getTitle());
        tap(deck, "Nomen");
        assertNotNull(shown(RadialMenuDialogFragment.class));
        // Answers the radial menu with icon index 6, the same integer payload the menu itself
        // posts for a tapped icon.
        post("9Qxy0Aj6anxH0/xJaQ2Xa7==", 6);
        assertTrue(screen() instanceof DeckPreviewFragment);
        assertEquals(100, AppSession.instance.getQueueMode());
        assertFalse(AppSession.instance.isAutoAdvance());
    }

    @Test
    public void anEmptyGroupShowsItsHint() {
        tap(deck, string(R.string.main_topic));
        // The empty main topic opens a message dialog with its hint instead of the radial menu.
        assertEquals(string(R.string.hint_empty_main), dialog().getArguments().getString("xxOT5Kzlcn2N5T9C2XQUpVHH"));
        assertNull(shown(RadialMenuDialogFragment.class));
    }

    @Test
    public void aLongPressOpensTheItemMenuButNotOnTheFooter() {
        ListView list = deck.getListView();
        // Position getCount() lies one past the last item, which is the footer row; a long press
        // there must open no menu.
        list.getOnItemLongClickListener().onItemLongClick(list, null, deck.getAdapter().getCount(), 0);
        idle();
        assertNull(shown(ItemMenuDialogFragment.class));
        // Finds the Nomen row by its label and passes its index as both position and id.
        int row = rows(deck).indexOf("Nomen");
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        idle();
        Fragment menu = (Fragment) shown(ItemMenuDialogFragment.class);
        assertEquals(0, menu.getArguments().getInt("AXm6LE16GOAjSZHnkRE4yq1z"));
        assertEquals(0, menu.getArguments().getInt("dTQ36v7SZyJTPuLjUrhoitnx"));
    }

    @Test
    public void theGroupMenuRemovesTheGroupsCardsAfterItsConfirmation() {
        // In selecting mode a tap on a group row opens its action menu, whereas in normal mode the
        // same tap opens the radial menu (see the first test).
        deck.setSelecting(true);
        tap(deck, "Nomen");
        assertEquals(string(2131689573), dialogTitle());
        // The menu's messenger is read back from the dialog arguments, given an action and posted
        // as if that entry had been chosen; groupMenu wraps this same sequence.
        ActionsMessenger menu = (ActionsMessenger) dialog().getArguments().getSerializable("wKOBaWDRzvW8rFOtPqyK2ty8");
        menu.setAction("882sBdyelfgpDt151yLeSbKO");
        post("0DabkKWnNv0ELyeuQxb6", menu);
        assertEquals(string(2131689595), dialogTitle());
        // Answers the confirm dialog with the chosen group as payload; of the three cards, Nomen's
        // two are removed, leaving one.
        post("RRUIRiTR8rraIgPIRilR+Vl17HUV", new ObjectMessenger("BINle+C/5qGTPwD7388jv1Apur1W", menu.getGroup()));
        assertEquals(1, AppSession.instance.getCardMap().size());
        assertFalse(rows(deck).contains("Nomen"));
    }

    @Test
    public void aNewTopicMadeInItsDialogAppearsAndItsMenuDeletesIt() {
        deck.setSelecting(true);
        tap(deck, string(R.string.new_topic_title));
        assertEquals(string(2131689637), dialogTitle());
        // A null group plus a name creates the topic; the second post reuses the same bus key with
        // a different action and the topic just created, which deletes it.
        post("j7D2adRgnMp09KfG0xLjSd2n", new CardGroupMessenger("kORL3quJsfSDZjDfaR4NRjZf", null, "Verben", null, null, null, false));
        assertTrue(rows(deck).contains("Verben"));
        post("j7D2adRgnMp09KfG0xLjSd2n", new CardGroupMessenger("avF6T4==", topic("Verben"), null, null, null, null, false));
        assertFalse(rows(deck).contains("Verben"));
    }

    @Test
    public void aQueryMakesAGroupOfTheFoundCards() {
        // The group total is taken across topics and chapters, so the check below holds whichever
        // list the query's new group lands in.
        int groups = AppSession.instance.getTopics().size() + AppSession.instance.getChapters().size();
        post("OnXhFGsQLzAZr2PejhblBBNN", new FindSortMessenger("DCAMjTgxjnAMxw4ZyZJ6A1vr", "Haus", true, false));
        assertEquals(string(2131689624), dialogTitle());
        assertEquals(groups + 1, AppSession.instance.getTopics().size() + AppSession.instance.getChapters().size());
    }

    @Test
    public void delimitersAreCheckedBeforeTheyAreSavedAndCanBeReset() {
        // "<" and "<<" are refused: a message dialog appears and the front delimiter stays "{{",
        // the one the cards' tags use.
        post("GRSr311rDJLzkAj8wUDEOB4y", new PairedTextMessage("UeY9oj5RztAf4isMMasp2VbS", 1, "<", "<<", 0, null));
        assertEquals(string(2131689582), dialog().getArguments().getString("xxOT5Kzlcn2N5T9C2XQUpVHH"));
        assertEquals("{{", Settings.instance.getFrontDelimiter());
        post("GRSr311rDJLzkAj8wUDEOB4y", new PairedTextMessage("UeY9oj5RztAf4isMMasp2VbS", 1, "[", "]", 0, null));
        assertEquals("]", Settings.instance.getBackDelimiter());
        // The same pair sent with a different action restores the front delimiter to "{{" even
        // though "[" was saved just before.
        post("GRSr311rDJLzkAj8wUDEOB4y", new PairedTextMessage("hzzehNhPkyeiDZGmC6TOOF7L", 1, "[", "]", 0, null));
        assertEquals("{{", Settings.instance.getFrontDelimiter());
    }

    @Test
    public void keywordsMakeChaptersAndLanguagesAreSet() {
        // Two space-separated keywords; afterwards the deck must show a row named "gehen".
        post("GRSr311rDJLzkAj8wUDEOB4y", new PairedTextMessage("CylG5pDchxguTfk7TyAXzRMp", 3, "Haus gehen", "", 0, null));
        assertTrue(rows(deck).contains("gehen"));
        // "de-DE" becomes Locale.GERMANY for the front, while the empty second text leaves the
        // back locale null.
        post("GRSr311rDJLzkAj8wUDEOB4y", new PairedTextMessage("QnsLFoQgKEJMFzssyVP0OVQH", 2, "de-DE", "", 0, null));
        assertEquals(Locale.GERMANY, AppSession.instance.getFrontLocale());
        assertNull(AppSession.instance.getBackLocale());
    }

    @Test
    public void clearingTheMainTopicUnmarksItsCards() {
        // Marks one card first, so clearing the main topic has something to remove.
        AppSession.instance.markCard(AppSession.instance.getCardMap().values().iterator().next(), true);
        deck.setSelecting(true);
        tap(deck, string(R.string.deck_clear_main));
        assertTrue(AppSession.instance.getMainTopic().getCards().isEmpty());
        // Going back to the deck list and reopening the deck checks that the main topic is still
        // empty once the deck is opened again.
        activity.getSupportFragmentManager().popBackStackImmediate();
        tap(screen(), "Vokabeln");
        assertTrue(AppSession.instance.getMainTopic().getCards().isEmpty());
    }

    @Test
    public void anAddedCardIsThenOfferedItsGroups() {
        deck.setSelecting(true);
        tap(deck, string(R.string.deck_add_card));
        assertEquals(string(2131689631), dialogTitle());
        // Adds a fourth card tagged {{Nomen}}, so the map grows from 3 to 4 and the group-offer
        // dialog follows.
        post("IfKVkf4=", new CardMessage("E3sGl3PdZOG6rXetdoMXZwyq", null, new CardSide("Tisch {{Nomen}}", null, null, null, 14, null), new CardSide("table", null, null, null, 14, null), new CardSide("", null, null, null, 14, null)));
        assertEquals(4, AppSession.instance.getCardMap().size());
        assertEquals(string(2131689575), dialogTitle());
    }

    @Test
    public void pastAHundredCardsWithoutPremiumTheLimitDialogShows() throws Exception {
        StringBuilder many = new StringBuilder();
        // Builds 120 distinct lines, yet only 100 cards are kept after the import, so the import
        // stops at the limit.
        for (int i = 0; i < 120; i++) {
            many.append("Wort").append(i).append(";word").append(i).append('\n');
        }
        deck.setSelecting(true);
        tap(deck, string(R.string.deck_import));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file("many.txt", many.toString())));
        idle();
        assertEquals(100, AppSession.instance.getCardMap().size());
        tap(deck, string(R.string.deck_add_card));
        assertEquals(string(2131689520), dialog().getArguments().getString("xxOT5Kzlcn2N5T9C2XQUpVHH"));
        // Posts the upsell's action as a bare string; afterwards the same add-card tap shows a
        // different message.
        post("8rrarSR3ag9pE9cn1NYaRil4", "QaRgXcBZ2EpvQEJoPlQ0mrXl");
        tap(deck, string(R.string.deck_add_card));
        assertEquals(string(2131689524), dialog().getArguments().getString("xxOT5Kzlcn2N5T9C2XQUpVHH"));
    }

    /**
     * Sorted so that two snapshots compare equal regardless of the card map's iteration order.
     */
    static List<String> cardLines() {
        ArrayList<String> lines = new ArrayList<>();
        for (Card card : AppSession.instance.getCardMap().values()) {
            lines.add(card.toLine(";"));
        }
        Collections.sort(lines);
        return lines;
    }

    /** A user chapter with Nomen's cards and an empty user topic, made through their dialogs' answers. */
    void userGroups() {
        // A chapter "Dinge" built from Nomen's two cards, followed by a new topic "Verben" with no
        // cards.
        post("j7D2adRgnMp09KfG0xLjSd2n", new CardGroupMessenger("mbJfyxiqJSTQrK5xGb17U0nn", topic("Nomen"), "Dinge", null, null, null, false));
        post("j7D2adRgnMp09KfG0xLjSd2n", new CardGroupMessenger("kORL3quJsfSDZjDfaR4NRjZf", null, "Verben", null, null, null, false));
    }

    /** Answers the export's CREATE_DOCUMENT request with a file; no failure is reported; back to the deck list. */
    File export(Intent create) {
        // The export target lives in the activity's cache directory; the URI answering the
        // CREATE_DOCUMENT request points at it.
        File zip = new File(activity.getCacheDir(), "export.zip");
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
        idle();
        assertTrue(zip.length() > 0);
        // Passes when no dialog is shown, or when the dialog shown is not the export-failed
        // message.
        assertTrue(dialog() == null || !string(R.string.export_failed).equals(dialog().getArguments().getString("xxOT5Kzlcn2N5T9C2XQUpVHH")));
        activity.getSupportFragmentManager().popBackStackImmediate();
        // Deletes the first listed deck so the caller's reimport adds to a list that is one deck
        // shorter.
        AppSession.instance.deleteDeck(AppSession.instance.getDecks().get(0));
        return zip;
    }

    /** The topics' names, then the chapters'. */
    static List<String> groupNames() {
        List<String> names = ModelTest.names(AppSession.instance.getTopics());
        names.addAll(ModelTest.names(AppSession.instance.getChapters()));
        return names;
    }

    @Test
    public void anExportedDeckImportsIntoANewDeckWithTheSameCards() throws Exception {
        userGroups();
        // The front locale is set before the export to check that it survives the round trip.
        AppSession.instance.setFrontLocale(Locale.GERMANY);
        List<String> cards = cardLines();
        deck.setSelecting(true);
        tap(deck, string(R.string.deck_export));
        Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        // The suggested name is the deck title, a space, eight digits, an underscore, six digits
        // and ".zip".
        assertTrue(create.getStringExtra(Intent.EXTRA_TITLE).matches("Vokabeln \\d{8}_\\d{6}\\.zip"));
        importDeck(Uri.fromFile(export(create)));
        assertEquals(3, AppSession.instance.getDecks().size());
        assertEquals("Vokabeln", AppSession.instance.getDeckTitle());
        assertEquals(cards, cardLines());
        // The whole deck's export keeps its empty user topic.
        assertEquals(List.of("Nomen", "Verben", "Dinge"), groupNames());
        // The reimported chapter "Dinge" still holds Nomen's two cards.
        assertEquals(2, AppSession.instance.getChapters().get(0).getCards().size());
        assertEquals(Locale.GERMANY, AppSession.instance.getFrontLocale());
    }

    @Test
    public void theTipsFollowTheResumeCounter() {
        // Starting from 11 visits, one pause and resume raises the counter to 12 and shows a tip
        // dialog.
        AppSession.instance.setDeckScreenVisits(11);
        controller.pause().resume();
        idle();
        assertEquals(string(2131689551), dialogTitle());
        assertEquals(12, AppSession.instance.getDeckScreenVisits());
    }
    @Test
    public void theGroupMenuExportsOneGroupUnderItsName() {
        userGroups();
        deck.setSelecting(true);
        tap(deck, "Nomen");
        ActionsMessenger menu = (ActionsMessenger) dialog().getArguments().getSerializable("wKOBaWDRzvW8rFOtPqyK2ty8");
        menu.setAction("LJMp");
        post("0DabkKWnNv0ELyeuQxb6", menu);
        Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A single group's export is named with the deck title, " - " and the group's name.
        assertTrue(create.getStringExtra(Intent.EXTRA_TITLE).startsWith("Vokabeln - Nomen "));
        importDeck(Uri.fromFile(export(create)));
        // Of the user groups, only the one that holds an exported card comes along.
        assertEquals(List.of("Nomen", "Dinge"), groupNames());
        // Only Nomen's two cards are exported; the third card stays behind.
        assertEquals(2, AppSession.instance.getCardMap().size());
    }

    @Test
    public void withoutAFreeSeparatorTheExportExplainsWhy() {
        // The front holds ';', '|', ',' and a tab, so none of these is free as a field separator;
        // the export then shows a dialog and starts no document request.
        post("IfKVkf4=", new CardMessage("E3sGl3PdZOG6rXetdoMXZwyq", null, new CardSide("a;b|c,d\te", null, null, null, 14, null), new CardSide("x", null, null, null, 14, null), new CardSide("", null, null, null, 14, null)));
        deck.setSelecting(true);
        tap(deck, string(R.string.deck_export));
        assertEquals(string(2131689517), dialogTitle());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void optionsMakeANewGroup() {
        int groups = AppSession.instance.getTopics().size() + AppSession.instance.getChapters().size();
        deck.setSelecting(true);
        tap(deck, string(R.string.deck_from_choices));
        ChoiceSet choices = (ChoiceSet) dialog().getArguments().getSerializable("kARG8ydgcNghsHgigXMwwKhh");
        choices.setAction("brR7COzteDvfFg8mJJ8yvGpG");
        post("z0Qq8cpnpnPycdHRy3G5hPDr", choices);
        assertEquals(string(2131689611), dialogTitle());
        assertEquals(groups + 1, AppSession.instance.getTopics().size() + AppSession.instance.getChapters().size());
    }

    @Test
    public void theSchedulerIconShowsTheSchedulersState() {
        // After the click, the drawable shown must be the resource the fragment reports for the
        // scheduler's current state.
        deck.iconView.performClick();
        assertEquals(deck.getIconResource(), shadowOf(deck.iconView.getDrawable()).getCreatedFromResId());
        deck.setSelecting(true);
        // The icon is hidden while the screen is in selecting mode.
        assertEquals(android.view.View.GONE, deck.iconView.getVisibility());
    }
    @Test
    public void aNewChapterFromAGroupsMenuTakesItsCards() {
        deck.setSelecting(true);
        tap(deck, "Nomen");
        ActionsMessenger menu = (ActionsMessenger) dialog().getArguments().getSerializable("wKOBaWDRzvW8rFOtPqyK2ty8");
        menu.setAction("IC==");
        post("0DabkKWnNv0ELyeuQxb6", menu);
        assertEquals(string(2131689633), dialogTitle());
        // Answers the new-chapter dialog with the group taken from the menu, so the chapter
        // receives that group's two cards.
        post("j7D2adRgnMp09KfG0xLjSd2n", new CardGroupMessenger("mbJfyxiqJSTQrK5xGb17U0nn", menu.getGroup(), "Dinge", null, null, null, false));
        CardGroup chapter = AppSession.instance.getChapters().get(0);
        assertEquals("Dinge", chapter.getName());
        assertEquals(2, chapter.getCards().size());
    }

    /** Selecting mode, a group row, then the chosen entry of its action menu. */
    ActionsMessenger groupMenu(String row, String action) {
        deck.setSelecting(true);
        tap(deck, row);
        ActionsMessenger menu = (ActionsMessenger) dialog().getArguments().getSerializable("wKOBaWDRzvW8rFOtPqyK2ty8");
        // Fails here when the menu does not offer the action, instead of silently posting an entry
        // the user could not pick.
        assertTrue(java.util.Arrays.asList(menu.getActions()).contains(action));
        menu.setAction(action);
        post("0DabkKWnNv0ELyeuQxb6", menu);
        return menu;
    }

    @Test
    public void aUserTopicIsRenamedInItsEditDialog() {
        post("j7D2adRgnMp09KfG0xLjSd2n", new CardGroupMessenger("kORL3quJsfSDZjDfaR4NRjZf", null, "Verben", null, null, null, false));
        ActionsMessenger menu = groupMenu("Verben", "CKkvP6VsFeVP6fGdhh1nZkJj");
        assertEquals(string(2131689604), dialogTitle());
        post("j7D2adRgnMp09KfG0xLjSd2n", new CardGroupMessenger("CKkvP6VsFeVP6fGdhh1nZkJj", menu.getGroup(), "Tiere", null, null, null, false));
        assertTrue(rows(deck).contains("Tiere"));
        assertFalse(rows(deck).contains("Verben"));
    }

    @Test
    public void aGroupsChoicesAddItsCardsToTheCheckedGroups() {
        post("j7D2adRgnMp09KfG0xLjSd2n", new CardGroupMessenger("kORL3quJsfSDZjDfaR4NRjZf", null, "Verben", null, null, null, false));
        groupMenu("Nomen", "P5fUrX3x7fJ1ObwbvukgUmFw");
        ChoiceSet choices = (ChoiceSet) dialog().getArguments().getSerializable("kARG8ydgcNghsHgigXMwwKhh");
        // Ticks Verben by setting its slot in the checked-items array, found by its index among
        // the labels; Nomen's two cards are then added to it.
        choices.getCheckedItems()[java.util.Arrays.asList(choices.getLabels()).indexOf("Verben")] = true;
        choices.setAction("4LaKjwm5IO4kLQHAdXxxMtn9");
        post("z0Qq8cpnpnPycdHRy3G5hPDr", choices);
        assertEquals(2, topic("Verben").getCards().size());
    }

    @Test
    public void aChapterIsPutFirstInTheLearningOrderAndReset() {
        post("j7D2adRgnMp09KfG0xLjSd2n", new CardGroupMessenger("mbJfyxiqJSTQrK5xGb17U0nn", topic("Nomen"), "Dinge", null, null, null, false));
        // The scheduler reference is kept so its bucket sizes can be read after each menu action.
        TieredIdQueue queue = AppSession.instance.getMainScheduler();
        groupMenu("Dinge", "G88eWoukmHLrXBLkFrZactwj");
        assertEquals(2, queue.getBucketSize(1));
        ActionsMessenger menu = groupMenu("Dinge", "OncrEizygegVo0gN8TviEVM7fjEh");
        assertEquals(string(2131689593), dialogTitle());
        post("RRUIRiTR8rraIgPIRilR+Vl17HUV", new ObjectMessenger("2OC+jBb/KnQgoUeW0qxE7SxZnqF2w1VV", menu.getGroup()));
        // After the reset all three of the deck's cards are counted in bucket 0.
        assertEquals(3, queue.getBucketSize(0));
    }

    @Test
    public void aRadialChoiceOpensTheStudyScreen() {
        tap(deck, "Nomen");
        // Radial icon 0 opens the study screen under its tag and sets a current card.
        post("9Qxy0Aj6anxH0/xJaQ2Xa7==", 0);
        assertTrue(screen() instanceof FlipListFragment);
        assertEquals("LvPJaQ2XaWTo0yPHsAxo9N3oa4==", ((Fragment) screen()).getTag());
        assertNotNull(AppSession.instance.getCurrentCard());
    }

    @Test
    public void aFullyLearnedSchedulerShowsTheStatisticsAndItsNotice() {
        // Reinserts every card at position 99 so the scheduler counts as fully learned; icon 3
        // then opens the statistics with the finished notice.
        for (Long id : AppSession.instance.getCardMap().keySet()) {
            AppSession.instance.getMainScheduler().reinsertAt(id, 99);
        }
        tap(deck, "Nomen");
        post("9Qxy0Aj6anxH0/xJaQ2Xa7==", 3);
        assertTrue(screen() instanceof StatsFragment);
        assertEquals(string(R.string.queue_finished_title), dialogTitle());
    }

    @Test
    public void theRefreshEventRedrawsTheList() {
        // A one-slot array lets the anonymous observer count calls; a single refresh post must
        // cause exactly one change.
        int[] changes = {0};
        deck.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        post("bvPXLPg6aIy6Ucc3ClvXAs8L", null);
        assertEquals(1, changes[0]);
    }
}
