/*
 * Checks the session model directly under Robolectric, without screens: free limits, the purchase
 * check, topics from labels and chapters from keywords, the scheduler's levels and what survives a
 * reload. Each test starts with session.start(), which makes the session read its state anew, and
 * ends by passing null to setPurchasedForTest. The card helper adds a card and fails the test if
 * the session refuses it.
 */
package unnamed;

import static org.junit.Assert.*;

import com.android.billingclient.api.b;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app model's rules: limits, groups, scheduler, persistence. */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {
    AppSession session = AppSession.instance;

    /** As at a process start: the session reads its state anew. */
    @Before
    public void fresh() {
        session.start();
    }

    @After
    public void unpaid() {
        b.setPurchasedForTest(null);
    }

    Card card(String front, String back) {
        // A null result means the session refused the card, for example past the free limit, so a
        // refusal here fails the test.
        Card card = session.addCard(new CardMessage(null, null, new CardSide(front, null, null, null, 14, null), new CardSide(back, null, null, null, 14, null), null), false);
        assertNotNull(card);
        return card;
    }

    static List<String> names(List<CardGroup> groups) {
        ArrayList<String> names = new ArrayList<>();
        for (CardGroup group : groups) {
            names.add(group.getName());
        }
        return names;
    }

    @Test
    public void freeLimitsHoldWhileTheBillingAnswersUnpaid() {
        // Three decks are accepted and a fourth returns null; then a hundred cards are accepted
        // and the hundred-and-first returns null, while isPremium stays false.
        for (int i = 0; i < 3; i++) {
            assertNotNull(session.createDeck("Deck " + i, null));
        }
        assertNull(session.createDeck("Deck 3", null));
        for (int i = 0; i < 100; i++) {
            card("front " + i, "back " + i);
        }
        assertNull(session.addCard(new CardMessage(null, null, new CardSide("one more", null, null, null, 14, null), null, null), false));
        assertFalse(session.isPremium());
    }

    @Test
    public void aReportedPurchaseWithoutALicenceStaysUnpaid() {
        // setPurchasedForTest receives the decoded SKU and the last session time is set to 0
        // before the query, yet isPremium must stay false.
        b.setPurchasedForTest(new String(new StringCodec().decode(AppSession.SKU)));
        session.setLastSession(0L);
        session.queryPurchases();
        assertFalse(session.isPremium());
    }

    @Test
    public void labelsMakeTopicsAndKeywordsMakeChaptersAndSorting() {
        session.createDeck("German", null);
        // Text in double braces names a topic: dog and cat share animal, apple has food and house
        // has none, and the front label drops the braces.
        Card dog = card("dog {{animal}}", "der Hund");
        Card cat = card("cat {{animal}}", "die Katze");
        Card apple = card("apple {{food}}", "der Apfel");
        card("house", "das Haus");
        assertEquals(Arrays.asList("animal", "food"), names(session.getTopics()));
        assertEquals(new HashSet<>(Arrays.asList(dog.id, cat.id)), session.getTopics().get(0).getCards());
        assertEquals("dog", dog.getFrontLabel().toString());

        // Keywords become chapters once saveTopics runs: dog (der Hund) and apple (der Apfel) fall
        // under der.
        Settings.instance.setKeywords(new HashSet<>(Arrays.asList("der", "die")), false);
        session.saveTopics();
        assertEquals(Arrays.asList("der", "die"), names(session.getChapters()));
        assertEquals(new HashSet<>(Arrays.asList(dog.id, apple.id)), session.getChapters().get(0).getCards());
        // A leading keyword is left out of the sort text: Apfel, Haus (das is no keyword), Hund, Katze.
        assertTrue(apple.compareDesc(dog, false) < 0);
        assertTrue(dog.compareDesc(cat, false) < 0);

        // Switching the delimiters to square brackets and saving makes the double braces plain
        // text: no topics remain and the label keeps them.
        Settings.instance.setFrontDelimiter("[");
        Settings.instance.setBackDelimiter("]");
        session.saveDelimiters();
        assertTrue(session.getTopics().isEmpty());
        assertEquals("dog {{animal}}", dog.getFrontLabel().toString());
    }

    @Test
    public void aCardClimbsTheSchedulerLevelsUnlessMarked() {
        session.createDeck("Numbers", null);
        Card one = card("one", "eins");
        // Queue mode 101 is set before the scheduler is read; each nextCard moves the single card
        // up one level, and the loop stops once there is no current card, after six of its ten
        // allowed steps.
        session.setQueueMode(101);
        TieredIdQueue queue = session.getMainScheduler();
        ArrayList<Integer> levels = new ArrayList<>();
        for (int i = 0; i < 10 && (i == 0 || session.getCurrentCard() != null); i++) {
            session.nextCard();
            levels.add(queue.findBucket(one.id));
        }
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), levels);
        assertNull(session.getCurrentCard());
        assertTrue(session.isSchedulerDone());

        session.markCard(one, true);
        // The marked group's copy has five levels; its top one takes the main queue's top levels.
        TieredIdQueue copy = TieredIdQueue.Companion.copyOf(queue, session.getMainTopic());
        HashSet<Long> learned = new HashSet<>(Arrays.asList(one.id));
        assertTrue(copy.containsAll(learned, true) && copy.containsAll(learned, false));
        // Putting the card back at bucket 0 makes it the next card; one more nextCard leaves it in
        // bucket 1, and its stats then read a count of 6 and a value of 5.0.
        queue.reinsertAt(one.id, 0);
        assertSame(one, session.nextCard());
        session.nextCard();
        assertEquals(1, queue.findBucket(one.id));
        assertEquals(6, session.getCardStats(one.id).getCount());
        assertEquals(5.0, session.getCardStats(one.id).getValue(), 0.0);
    }

    @Test
    public void flagsAndTheDeckSurviveARestart() {
        // Everything set here must come back after fresh(): the purchase flag bit, display flag,
        // visit count, deck, card back, mark and bucket. saveCurrentCards runs before the reload
        // so the scheduler position is stored, and flag 512, never set, must read false.
        session.createDeck("Kept", "across runs");
        Card card = card("kept", "behalten");
        session.markCard(card, true);
        session.setPurchaseFlag(1024);
        session.setDisplayFlag(4, true);
        session.setDeckScreenVisits(12);
        session.getMainScheduler().reinsertAt(card.id, 3);
        session.saveCurrentCards();

        fresh();
        assertTrue(session.hasPurchaseFlag(1024));
        assertFalse(session.hasPurchaseFlag(512));
        assertTrue(session.hasDisplayFlag(4));
        assertEquals(12, session.getDeckScreenVisits());
        assertEquals("Kept", session.getDecks().get(0).getTitle());
        assertEquals("behalten", session.getCardMap().get(card.id).getBack().getText());
        assertTrue(session.getCardMap().get(card.id).isMarked());
        assertEquals(3, session.getMainScheduler().findBucket(card.id));
    }
}
