/*
 * Loads its state lazily: getState reads decks.ser once after start and resets every session
 * field, and getData reloads whenever the current deck's id differs from loadedDeckId. Deck edits
 * mostly run rebuildGroups, which derives the label groups and the search topic from the cards,
 * and then saveDeck; deck list, flag and counter changes run saveState. Study runs through
 * nextCard, which records the answer for the card on screen and picks the next card either from
 * the scheduler (mode 101) or from studyQueue, which refillQueue fills one pass at a time. Import
 * and export carry a deck as plain text lines, in a zip of three text files.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b;

import de.goritz.android.superlearn.MainApplication;
import de.goritz.android.superlearn.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * The app's state: the deck list, the current deck's cards, groups, statistics and scheduler, the
 * study session, flags, speech and purchases. One object, also reached as StudyController.instance
 * and AppHelper.Companion. Everything that outlives the process is written by Java serialization
 * under the app's files directory: "decks.ser" for the list, flags and counters, "deck<id>.ser"
 * for one deck's content.
 */
public class AppSession {
    /**
     * Both fields hold the one StudyController made in the static block below; AppHelper.Companion
     * holds the same object.
     */
    public static final StudyController instance;
    public static final StudyController INSTANCE;

    static {
        instance = new StudyController();
        INSTANCE = instance;
    }

    /** The bus event the deck screen redraws on. */
    public static final String DECK_CHANGED = "bvPXLPg6aIy6Ucc3ClvXAs8L";
    /** The bus event the shop waits for after the SKU query. */
    public static final String SKUS_LOADED = "LAMW9kxh9Qxc1oPx0N3ost==";
    /**
     * Kept encoded; loadSkuDetails decodes it with StringCodec into UTF-8 text before querying.
     */
    public static final String SKU = "nOSEn8YK4qpJ2WoEnj1x4PdEreU5nq1fnPoK73DsFqZv";
    /**
     * Free limits, lifted when isPremium: createDeck refuses a fourth deck, and canAddCard refuses
     * new cards once the deck holds 100.
     */
    public static final int FREE_DECKS = 3;
    public static final int FREE_CARDS = 100;
    /**
     * Ids of the two fixed groups, which findGroup checks first; DeckData.nextId starts at 100, so
     * generated ids never reach these.
     */
    public static final long MAIN_ID = 30L;
    public static final long UNLABELED_ID = 31L;
    /**
     * The order is a priority: separatorOf takes the first one a line contains, prepareExport the
     * first one no exported field contains.
     */
    public static final String[] SEPARATORS = {";", "|", "\t", ","};

    /** What survives a restart besides the decks' content. */
    public static final class State implements Serializable {
        private static final long serialVersionUID = 1L;
        public ArrayList<Deck> decks = new ArrayList<>();
        /**
         * Only grows, so a deleted deck's id and file name are not handed out again; id 0 stands
         * for no deck in loadDeck.
         */
        public long nextDeckId = 1L;
        /**
         * An index into decks, not an id; getCurrentDeck gives null when it is out of range, as
         * with an empty list.
         */
        public int currentDeckIndex;
        public int purchaseFlags;
        /**
         * Bits tested by hasDisplayFlag; bit 4 allows automatic speech in speakCard.
         */
        public int displayFlags;
        // Resumes of the deck screen and of the card lists, counted up to 40 (getDeckScreenVisits,
        // getListScreenVisits); the saved names stay.
        public int dailyGoal;
        public int dailyDone;
        public int sessionCount;
        // Whether lists show the cards' extra side (isExtraShown); the saved name stays.
        public boolean ttsAvailable;
        // The card list's middle card, scrolled back to (getListCardId); the saved name stays.
        public long timeSpent;
        /**
         * Null means the platform's default engine; it is handed to the TextToSpeech constructor
         * in getTts.
         */
        public String ttsEngine;
        // The help pages' scroll positions (getPagePositions); the saved name stays.
        public HashMap<String, Integer> colorMap = new HashMap<>();
    }

    /** One deck's content; the scheduler is written after it, as it sorts through the cards. */
    public static final class DeckData implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Keyed by card id; the LinkedHashMap keeps insertion order, the order rebuildGroups,
         * search and export walk the cards in.
         */
        public LinkedHashMap<Long, Card> cards = new LinkedHashMap<>();
        /**
         * Filled on demand by getCardStats and cleared per card by dropCards.
         */
        public HashMap<Long, CardStats> stats = new HashMap<>();
        /**
         * Both lists mix user groups (type 1), which merge keeps, with label groups (type 0),
         * which rebuildGroups makes anew.
         */
        public ArrayList<CardGroup> topics = new ArrayList<>();
        public ArrayList<CardGroup> chapters = new ArrayList<>();
        /**
         * The two fixed groups (type 2): the marked cards and the cards the search query finds.
         */
        public CardGroup mainTopic = new CardGroup(MAIN_ID, 2, null, null);
        public CardGroup unlabeledTopic = new CardGroup(UNLABELED_ID, 2, null, null);
        /**
         * After loadDeck this field and Settings.instance are the same object, so changes to the
         * global settings are saved with the deck.
         */
        public Settings.Companion settings = new Settings.Companion();
        public Locale frontLocale;
        public Locale backLocale;
        /**
         * Shared by cards and generated groups, so card and group ids of one deck never collide.
         */
        public long nextId = 100L;
        /**
         * Left out of DeckData's own serialized form; writeFile writes it as a second object and
         * readFile reads it back after the cards.
         */
        public transient TieredIdQueue scheduler;
    }

    /** The display flags as some adapters reach them. */
    public static final class ResourceHelper {
        public static boolean hasDisplayFlag(int flag) {
            return AppSession.instance.hasDisplayFlag(flag);
        }
    }

    /**
     * Null until getState reads decks.ser; start sets it back to null so the next read starts
     * afresh.
     */
    public State state;
    /**
     * Content of the deck loadedDeckId names; null makes the next getData load it.
     */
    public DeckData data;
    /**
     * -1 means nothing loaded; 0 is the empty deck used when there is no current deck, never
     * saved.
     */
    public long loadedDeckId = -1L;

    /**
     * The default selection, set again by getState, loadDeck and removeGroup.
     */
    public ListItem selection = new ListItem(0, 2);
    public Card currentCard;
    /**
     * Returned by nextCard before any queue is asked; startCardStudy sets it.
     */
    public Card pendingCard;
    /** The card on screen waits for its answer: moving on from it counts. */
    public boolean answerPending;
    /**
     * Card ids of the running pass for every mode but 101; nextCard takes them from the front.
     */
    public final ArrayList<Long> studyQueue = new ArrayList<>();
    /**
     * The selection's copy of the deck scheduler made by prepareQueue; null makes getQueue use the
     * deck's own, and it is dropped whenever the selection or levels change.
     */
    public TieredIdQueue activeScheduler;
    /**
     * Modes read here: 101 studies through the scheduler, 102 asks from the back, 103 picks the
     * side at random, 104 shuffles each pass.
     */
    public int queueMode = 100;
    public boolean autoAdvance;
    public boolean autoPlay;
    public boolean randomOrder;
    public boolean frontFirst = true;
    public boolean frontShowing = true;
    public String searchQuery;
    public String note;
    /**
     * The exported cards, the group (null for the whole deck) and the chosen separator, null when
     * every separator is in use.
     */
    public Triple<List<Card>, CardGroup, String> pendingExport;

    public TextToSpeech tts;
    public boolean premium;
    public final b billingClient = new b();
    public final HashMap<String, SkuDetails> skuDetailsMap = new HashMap<>();
    public final CoroutineScope scope = CoroutineScopeKt.MainScope();
    public long idOffset;
    public long lastSession;

    // ---- storage

    public final Context getContext() {
        // The Application set in MainApplication.onCreate before it calls start.
        return MainApplication.companion.getInstance();
    }

    /**
     * Gives null when the file is missing or any read fails; a DeckData also becomes this.data,
     * with its settings loaded and its scheduler read as the second object.
     */
    public final Object readFile(String name) {
        File file = new File(getContext().getFilesDir(), name);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object value = in.readObject();
            if (value instanceof DeckData) {
                // The scheduler's readObject sorts through this deck's cards, so they go in first.
                this.data = (DeckData) value;
                Settings.instance.load(this.data.settings);
                this.data.scheduler = (TieredIdQueue) in.readObject();
            }
            return value;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Replaces the whole file; the second object is appended only when given, as saveDeck does
     * with the scheduler.
     */
    public final void writeFile(String name, Object value, Object second) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(getContext().getFilesDir(), name)))) {
            out.writeObject(value);
            if (second != null) {
                out.writeObject(second);
            }
        } catch (Exception e) {
            // Not saved; the state in memory stays.
        }
    }

    /** The app's start: the session starts afresh with its state read anew, and asks for purchases. */
    public final void start() {
        this.state = null;
        // queryPurchases reaches getMainScheduler, so getState rereads decks.ser and the current
        // deck is loaded right here.
        queryPurchases();
    }

    /** Read once after start(): the session starts afresh with it. */
    public final State getState() {
        if (this.state == null) {
            Object saved = readFile("decks.ser");
            // A missing or unreadable file gives an empty state whose first deck will get id 1.
            this.state = saved instanceof State ? (State) saved : new State();
            // Every session field goes back to its initial value, as on a new process.
            this.data = null;
            this.loadedDeckId = -1L;
            this.selection = new ListItem(0, 2);
            this.currentCard = null;
            this.pendingCard = null;
            this.answerPending = false;
            this.studyQueue.clear();
            this.activeScheduler = null;
            this.queueMode = 100;
            this.autoAdvance = false;
            this.autoPlay = false;
            this.randomOrder = false;
            this.frontFirst = true;
            this.frontShowing = true;
            this.searchQuery = null;
            this.note = null;
            this.tts = null;
            this.premium = false;
            this.lastSession = 0L;
        }
        return this.state;
    }

    public final void saveState() {
        writeFile("decks.ser", getState(), null);
    }

    public final DeckData getData() {
        // The loaded deck follows the current index: if the index moves from a deck with id 3 to
        // one with id 5, loadedDeckId 3 no longer matches and deck 5 is loaded.
        Deck deck = getCurrentDeck();
        long id = deck == null ? 0L : deck.id;
        if (this.data == null || this.loadedDeckId != id) {
            loadDeck(id);
        }
        return this.data;
    }

    public final void loadDeck(long id) {
        this.data = null;
        // Set first: the scheduler's readObject reads the cards through getData.
        this.loadedDeckId = id;
        // Id 0 has no file, so it always starts as an empty DeckData.
        if (id != 0L) {
            readFile("deck" + id + ".ser");
        }
        if (this.data == null) {
            this.data = new DeckData();
        }
        // Settings.instance takes the deck's settings and then stands in its place, so both names
        // share one object.
        Settings.instance.load(this.data.settings);
        this.data.settings = Settings.instance;
        if (this.data.scheduler == null) {
            // A deck with no saved scheduler gets one over all its card ids.
            this.data.scheduler = new TieredIdQueue(new HashSet<>(this.data.cards.keySet()), true);
        }
        // Bound early, so the language dialog finds the engine's languages.
        getTts();
        // The previous deck's session state is cleared; rebuildGroups reads this.data directly, so
        // it may run only once data is set.
        this.selection = new ListItem(0, 2);
        this.activeScheduler = null;
        this.currentCard = null;
        this.pendingCard = null;
        this.studyQueue.clear();
        rebuildGroups();
    }

    public final void saveDeck() {
        // Deck 0 and the unloaded state (-1) are never written; the scheduler goes second,
        // matching readFile.
        if (this.loadedDeckId > 0L && this.data != null) {
            writeFile("deck" + this.loadedDeckId + ".ser", this.data, this.data.scheduler);
        }
    }

    /**
     * Topics come from labels and chapters from keywords, so changes to either are rebuilt before
     * saving.
     */
    public final void saveTopics() {
        rebuildGroups();
        saveDeck();
    }

    public final void saveDelimiters() {
        rebuildGroups();
        saveDeck();
    }

    /**
     * These write the deck as it is, without a rebuild.
     */
    public final void saveStats() {
        saveDeck();
    }

    public final void saveLocales() {
        saveDeck();
    }

    public final void saveCurrentCards() {
        saveDeck();
    }

    // ---- decks

    public final List<Deck> getDecks() {
        // getState may read decks.ser first, so the list is always there.
        return getState().decks;
    }

    public final Deck getCurrentDeck() {
        int index = getState().currentDeckIndex;
        return index >= 0 && index < getDecks().size() ? getDecks().get(index) : null;
    }

    public final void setCurrentDeckIndex(int index) {
        getState().currentDeckIndex = index;
        // Only the index is stored; the next getData sees the changed id and loads that deck.
        saveState();
    }

    public final void reloadCurrentDeck() {
        Deck deck = getCurrentDeck();
        // Rereads the deck file, dropping changes not yet saved; with no current deck the empty
        // deck 0 is loaded.
        loadDeck(deck == null ? 0L : deck.id);
    }

    public final String getDeckTitle() {
        Deck deck = getCurrentDeck();
        return deck == null ? "" : deck.getTitle();
    }

    public final String getDeckDescription() {
        Deck deck = getCurrentDeck();
        return deck == null ? null : deck.getSubtitle();
    }

    /** A new deck, or null when the names are blank or the free limit of 3 decks is reached. */
    public final Deck createDeck(String title, String subtitle) {
        // The limit is checked before the names, so at the limit blank names also give null.
        if (!isPremium() && getDecks().size() >= FREE_DECKS) {
            return null;
        }
        // Null for blank names, as the doc comment above states.
        kotlin.Pair<String, String> names = NamePair.FACTORY.create(title, subtitle);
        if (names == null) {
            return null;
        }
        State state = getState();
        // The deck takes the counter's current value and the counter moves on: nextDeckId 1 gives
        // deck 1 and leaves 2.
        Deck deck = new Deck(state.nextDeckId++, names.getFirst(), names.getSecond());
        state.decks.add(deck);
        // The new deck becomes current; its empty content is loaded and saved at once, so its file
        // exists from the start.
        state.currentDeckIndex = state.decks.size() - 1;
        saveState();
        loadDeck(deck.id);
        saveDeck();
        return deck;
    }

    public final Deck addDeck(DeckHeaderMessenger messenger) {
        return createDeck(messenger.getNameText(), messenger.getNameShortText());
    }

    public final Deck updateDeck(DeckHeaderMessenger messenger) {
        Deck deck = (Deck) messenger.getDeckHeader();
        // Null when setNames refuses the names, as with blank ones.
        if (deck == null || !deck.setNames(messenger.getNameText(), messenger.getNameShortText())) {
            return null;
        }
        // The dialog's copy came through a Bundle; the list holds the deck with the same id.
        for (Deck listed : getDecks()) {
            if (listed.id == deck.id) {
                listed.setNames(deck.getTitle(), deck.getSubtitle());
            }
        }
        saveState();
        return deck;
    }

    public final boolean deleteDeck(Deck deck) {
        State state = getState();
        for (int i = 0; i < state.decks.size(); i++) {
            // Decks are matched by id, since the one passed in may be a copy.
            if (state.decks.get(i).id == deck.id) {
                state.decks.remove(i);
                new File(getContext().getFilesDir(), "deck" + deck.id + ".ser").delete();
                // The deleted deck's content is dropped if loaded; the next getData loads whatever
                // deck now sits at index 0, or deck 0 if none is left.
                if (this.loadedDeckId == deck.id) {
                    this.data = null;
                    this.loadedDeckId = -1L;
                }
                state.currentDeckIndex = 0;
                saveState();
                return true;
            }
        }
        return false;
    }

    // ---- cards

    public final Map<Long, Card> getCardMap() {
        // May load the current deck first through getData.
        return getData().cards;
    }

    public final CardStats getCardStats(long id) {
        // Created and stored on the first ask, so callers can update the returned object in place.
        CardStats stats = getData().stats.get(id);
        if (stats == null) {
            stats = new CardStats();
            getData().stats.put(id, stats);
        }
        return stats;
    }

    public final boolean canAddCard() {
        // Example without premium: 99 cards gives true, 100 gives false.
        return isPremium() || getCardMap().size() < FREE_CARDS;
    }

    public final Card putCard(FieldGroup first, FieldGroup second, FieldGroup third) {
        // && binds tighter than ||: refused when no card may be added, or when front and back are
        // both blank, even if the extra side has text.
        if (!canAddCard() || first.getText().trim().isEmpty() && second.getText().trim().isEmpty()) {
            return null;
        }
        DeckData data = getData();
        // The id comes from the deck's shared nextId, so it is above 100 and unique in the deck.
        Card card = new Card(data.nextId++, first, second, third);
        data.cards.put(card.id, card);
        data.scheduler.addItem(card, true, true);
        return card;
    }

    public static FieldGroup fields(CardSide holder) {
        // A missing side becomes empty text with no option and no note.
        return holder == null ? new FieldGroup("", null, null) : new FieldGroup(holder.getText(), holder.getOption(), holder.getNote());
    }

    /** A card from the editor; inSelection also puts it into the selected user group. */
    public final Card addCard(CardMessage message, boolean inSelection) {
        Card card = putCard(fields(message.getFront()), fields(message.getBack()), fields(message.getExtra()));
        if (card == null) {
            return null;
        }
        CardGroup group = getGroupForSelection(this.selection);
        // Only a user group (type 1) takes the card directly; label groups get it through its
        // labels on the rebuild below.
        if (inSelection && group != null && group.getType() == 1) {
            group.getCards().add(card.id);
        }
        rebuildGroups();
        saveDeck();
        return card;
    }

    /** Writes the editor's fields into the card it was opened for. */
    public final Card updateCard(CardMessage message) {
        // Looked up by id, so the deck's own card object is changed.
        Card card = message.getCard() == null ? null : getCardMap().get(message.getCard().id);
        if (card == null) {
            return null;
        }
        card.setFields(fields(message.getFront()), fields(message.getBack()), fields(message.getExtra()));
        // The card on screen is pointed at the deck's object, so the study screen shows the new
        // fields.
        if (this.currentCard != null && this.currentCard.id == card.id) {
            this.currentCard = card;
        }
        rebuildGroups();
        saveDeck();
        return card;
    }

    public final boolean removeCard(ObjectMessenger messenger) {
        Card card = (Card) messenger.getObj();
        // The map removal decides the result; dropCards then clears everything else that refers to
        // the id.
        if (card == null || getCardMap().remove(card.id) == null) {
            return false;
        }
        dropCards(Collections.singleton(card.id));
        saveDeck();
        return true;
    }

    public final void dropCards(Collection<Long> ids) {
        DeckData data = getData();
        // Iterates a copy because the ids may be a group's own set, which the loop below removes
        // from, as removeGroupCards does.
        for (Long id : new ArrayList<>(ids)) {
            data.cards.remove(id);
            data.stats.remove(id);
            data.scheduler.removeId(id, true, true);
            if (this.activeScheduler != null) {
                this.activeScheduler.removeId(id, true, true);
            }
            // id is a Long, so this removes the value, not the element at that index.
            this.studyQueue.remove(id);
            for (CardGroup group : data.topics) {
                group.getCards().remove(id);
            }
            for (CardGroup group : data.chapters) {
                group.getCards().remove(id);
            }
            if (this.currentCard != null && this.currentCard.id == id) {
                this.currentCard = null;
            }
        }
        // Rebuilds so label groups and the search topic no longer hold the removed ids.
        rebuildGroups();
    }

    /** A marked card is one to practise: it is in the main topic and goes back a level when studied. */
    public final void markCard(Card card, boolean marked) {
        if (marked) {
            // Only the main topic's set changes; levels move when the card is studied, as nextCard
            // counts a marked card as not known.
            getMainTopic().getCards().add(card.id);
        } else {
            getMainTopic().getCards().remove(card.id);
        }
        saveDeck();
    }

    public final boolean isMarked(long id) {
        return getMainTopic().getCards().contains(id);
    }

    public final void removeFromQueue(Card card) {
        // card.id is boxed to a Long here too, so the value is removed rather than an index.
        this.studyQueue.remove(card.id);
        if (this.activeScheduler != null) {
            this.activeScheduler.removeId(card.id, true, false);
        }
    }

    // ---- groups

    public final List<CardGroup> getTopics() {
        return getData().topics;
    }

    public final List<CardGroup> getChapters() {
        return getData().chapters;
    }

    public final CardGroup getMainTopic() {
        return getData().mainTopic;
    }

    public final CardGroup getUnlabeledTopic() {
        return getData().unlabeledTopic;
    }

    public final CardGroup getGroupForSelection(StudySelection item) {
        List<CardGroup> list;
        // Section 0 indexes topics and section 1 chapters; section 2 position 0 is the main topic
        // and position 1 the search topic. Example: section 1 position 4 with three chapters gives
        // null.
        switch (item.getSection()) {
            case 0:
                list = getTopics();
                break;
            case 1:
                list = getChapters();
                break;
            case 2:
                return item.getPosition() == 0 ? getMainTopic() : item.getPosition() == 1 ? getUnlabeledTopic() : null;
            default:
                return null;
        }
        return item.getPosition() >= 0 && item.getPosition() < list.size() ? list.get(item.getPosition()) : null;
    }

    public final Collection<Long> getCardIdsForSelection(StudySelection item) {
        CardGroup group = getGroupForSelection(item);
        // An empty set for a selection that names no group.
        return group == null ? new HashSet<Long>() : group.getCardIds();
    }

    /** The selection is the marked cards (the main topic). */
    public final boolean isSelectionMarked() {
        return this.selection.getSection() == 2 && this.selection.getPosition() == 0;
    }

    /**
     * Topics (section 0) are the user's topics plus one per label: the text between the delimiters
     * ("{{verb}}") in any side of a card. Chapters (section 1) are the user's chapters plus one per
     * keyword found as a word in the front (front keywords) or the back (back keywords). The main
     * topic holds the marked cards, the other fixed one the cards the search query finds.
     */
    public final void rebuildGroups() {
        // Reads this.data directly, not getData, so it must not run before a deck is loaded.
        DeckData data = this.data;
        Settings.Companion settings = Settings.instance;
        LinkedHashMap<String, HashSet<Long>> labels = new LinkedHashMap<>();
        LinkedHashMap<String, HashSet<Long>> words = new LinkedHashMap<>();
        for (Card card : data.cards.values()) {
            for (String label : card.getLabels()) {
                put(labels, label, card.id);
            }
            for (String word : card.getWords(true)) {
                // Front words are matched against the front keywords and back words against the
                // back ones; both go into one map, so a keyword on both sides makes one chapter.
                if (settings.getKeywords(true).contains(word)) {
                    put(words, word, card.id);
                }
            }
            for (String word : card.getWords(false)) {
                if (settings.getKeywords(false).contains(word)) {
                    put(words, word, card.id);
                }
            }
        }
        data.topics = merge(data, data.topics, labels);
        data.chapters = merge(data, data.chapters, words);
        Context context = getContext();
        // The fixed groups' names are read from resources on each rebuild, so they follow the
        // device's language.
        data.mainTopic.setNames(context.getString(R.string.main_topic), null);
        data.unlabeledTopic.setNames(context.getString(R.string.unlabeled_topic), null);
        // Marked ids of cards that no longer exist are dropped.
        data.mainTopic.getCards().retainAll(data.cards.keySet());
        // Re-runs the current search so the search topic matches the cards as they are now.
        setSearchQuery(this.searchQuery);
    }

    private static void put(Map<String, HashSet<Long>> map, String name, long id) {
        HashSet<Long> set = map.get(name);
        if (set == null) {
            set = new HashSet<>();
            map.put(name, set);
        }
        set.add(id);
    }

    /** User groups stay; label groups are made anew, keeping id, colour and mark by name. */
    private static ArrayList<CardGroup> merge(DeckData data, List<CardGroup> old, Map<String, HashSet<Long>> found) {
        // User groups stay as they are. Label groups are matched by name to reuse the same object,
        // which keeps id, colour and mark. Example: old labels "verb" and "noun", found "verb" and
        // "adj": "verb" is reused, "adj" gets a new id, "noun" is gone.
        ArrayList<CardGroup> result = new ArrayList<>();
        HashMap<String, CardGroup> previous = new HashMap<>();
        for (CardGroup group : old) {
            if (group.getType() == 1) {
                result.add(group);
            } else {
                previous.put(group.getName(), group);
            }
        }
        for (Map.Entry<String, HashSet<Long>> entry : found.entrySet()) {
            CardGroup group = previous.get(entry.getKey());
            if (group == null) {
                group = new CardGroup(data.nextId++, 0, entry.getKey(), null);
            }
            // Membership is replaced as a whole with what the cards hold now.
            group.getCards().clear();
            group.getCards().addAll(entry.getValue());
            result.add(group);
        }
        // User and label groups are sorted together with compareByPrimary.
        Collections.sort(result, (left, right) -> left.compareByPrimary(right));
        return result;
    }

    /** A user group in chapters (true) or topics (false), seeded with the given cards. */
    public final CardGroup addGroup(CardGroupMessenger messenger, boolean chapter, HashSet<Long> cards) {
        DeckData data = getData();
        // The id is read but nextId advances only after setNames accepts the names, so a refused
        // group uses up no id.
        CardGroup group = new CardGroup(data.nextId, 1, null, null);
        if (!group.setNames(messenger.getNameText(), messenger.getNameShortText())) {
            return null;
        }
        data.nextId++;
        group.update(messenger.getSortText(), messenger.getColor(), messenger.isUseSuperLearnSort());
        if (cards != null) {
            group.getCards().addAll(cards);
        }
        (chapter ? data.chapters : data.topics).add(group);
        rebuildGroups();
        saveDeck();
        return group;
    }

    public final CardGroup findGroup(CardGroup copy) {
        if (copy == null) {
            return null;
        }
        // Matched by id, as dialogs carry copies; the fixed ids are checked first.
        if (copy.getId() == MAIN_ID) {
            return getMainTopic();
        }
        if (copy.getId() == UNLABELED_ID) {
            return getUnlabeledTopic();
        }
        for (CardGroup group : getTopics()) {
            if (group.getId() == copy.getId()) {
                return group;
            }
        }
        for (CardGroup group : getChapters()) {
            if (group.getId() == copy.getId()) {
                return group;
            }
        }
        return null;
    }

    public final CardGroup updateGroup(CardGroupMessenger messenger) {
        CardGroup group = findGroup(messenger.getCardGroup());
        if (group == null || !group.setNames(messenger.getNameText(), messenger.getNameShortText())) {
            return null;
        }
        group.update(messenger.getSortText(), messenger.getColor(), messenger.isUseSuperLearnSort());
        rebuildGroups();
        saveDeck();
        return group;
    }

    public final boolean removeGroup(CardGroup copy) {
        CardGroup group = findGroup(copy);
        // Only user groups may go; || falls through to the chapters when the group is not a topic,
        // and false comes when it is in neither list. The selection is reset because list
        // positions may have shifted.
        if (group == null || group.getType() != 1 || !getTopics().remove(group) && !getChapters().remove(group)) {
            return false;
        }
        this.selection = new ListItem(0, 2);
        rebuildGroups();
        saveDeck();
        return true;
    }

    /** Deletes the group's cards from the deck. */
    public final void removeGroupCards(CardGroup copy) {
        CardGroup group = findGroup(copy);
        if (group != null) {
            // dropCards copies the ids first, so passing the group's own set is allowed.
            dropCards(group.getCards());
            saveDeck();
        }
    }

    /** Forgets what was learned of the group's cards: statistics and scheduler levels. */
    public final void resetGroup(CardGroup copy) {
        CardGroup group = findGroup(copy);
        if (group == null) {
            return;
        }
        for (Long id : group.getCards()) {
            getCardStats(id).reset();
            // Each card goes back to level 0, the level getSchedulerState counts as new.
            getData().scheduler.reinsertAt(id, 0);
        }
        // The first level is sorted once, after every card has moved.
        getData().scheduler.sortFirstBucket();
        // The selection's copy no longer matches; prepareQueue copies again.
        this.activeScheduler = null;
        saveDeck();
    }

    /** Puts the group's cards at the front of the learning order, in sorted order. */
    public final void updateGroupOrder(CardGroup copy) {
        CardGroup group = findGroup(copy);
        if (group == null) {
            return;
        }
        TieredIdQueue queue = getData().scheduler;
        ArrayList<Long> ids = new ArrayList<>(group.getCards());
        // Sorted ascending, then reversed, so the ids go in from the last in sort order to the
        // first.
        Collections.sort(ids, (left, right) -> getCardMap().get(left).compareAsc(getCardMap().get(right), false));
        Collections.reverse(ids);
        for (Long id : ids) {
            queue.insertId(id, false);
            queue.reinsertAt(id, 1);
        }
        this.activeScheduler = null;
        saveDeck();
    }

    /** A user chapter of the cards whose text holds the query, on the front and/or the back. */
    public final NamePair createGroupByQuery(FindSortMessenger query) {
        String text = query.getFindText();
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        // Trimmed and lower-cased with Locale.ROOT on both sides, so the match ignores case; the
        // group is named with the untrimmed text.
        String needle = text.trim().toLowerCase(Locale.ROOT);
        HashSet<Long> ids = new HashSet<>();
        for (Card card : getCardMap().values()) {
            if (query.isSearchFront() && card.getFront().getText().toLowerCase(Locale.ROOT).contains(needle)
                    || query.isSearchBack() && card.getBack().getText().toLowerCase(Locale.ROOT).contains(needle)) {
                ids.add(card.id);
            }
        }
        // No match gives null and no group; a match makes a chapter named after the query and
        // marked as not named by the user.
        return ids.isEmpty() ? null : madeUp(addGroup(new CardGroupMessenger(null, null, text, null, null, null, false), true, ids));
    }

    /** A user chapter of the cards in topics (choice 0), in chapters (1) and/or in no group (2). */
    public final NamePair createGroupFromChoices(ChoiceSet choices) {
        boolean[] checked = choices.getCheckedItems();
        HashSet<Long> inTopics = new HashSet<>();
        HashSet<Long> inChapters = new HashSet<>();
        for (CardGroup group : getTopics()) {
            inTopics.addAll(group.getCards());
        }
        for (CardGroup group : getChapters()) {
            inChapters.addAll(group.getCards());
        }
        HashSet<Long> ids = new HashSet<>();
        for (Long id : getCardMap().keySet()) {
            boolean grouped = inTopics.contains(id) || inChapters.contains(id);
            // && binds tighter than ||. Example: with choices 0 and 2 checked, the result is every
            // card in some topic plus every card in no group at all.
            if (checked[0] && inTopics.contains(id) || checked[1] && inChapters.contains(id) || checked[2] && !grouped) {
                ids.add(id);
            }
        }
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                // Checked labels are joined with ", ": labels A and C checked give "A, C".
                name.append(name.length() == 0 ? "" : ", ").append(choices.getLabels()[i]);
            }
        }
        return ids.isEmpty() ? null : madeUp(addGroup(new CardGroupMessenger(null, null, name.toString(), null, null, null, false), true, ids));
    }

    private CardGroup madeUp(CardGroup group) {
        // Saved again, as addGroup saved before this flag was set.
        group.named = false;
        saveDeck();
        return group;
    }

    /** The user groups, checked where the card is in them. */
    public final ChoiceSet buildCardChoices(Card card) {
        // userGroups lists topics first, then chapters; applyCardChoices relies on that same order
        // to map checks back to groups.
        ArrayList<CardGroup> groups = userGroups();
        String[] labels = new String[groups.size()];
        boolean[] checked = new boolean[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            labels[i] = groups.get(i).getName();
            checked[i] = groups.get(i).getCards().contains(card.id);
        }
        return new ChoiceSet(null, card, labels, checked);
    }

    public final ArrayList<CardGroup> userGroups() {
        ArrayList<CardGroup> groups = new ArrayList<>();
        for (CardGroup group : getTopics()) {
            if (group.getType() == 1) {
                groups.add(group);
            }
        }
        for (CardGroup group : getChapters()) {
            if (group.getType() == 1) {
                groups.add(group);
            }
        }
        return groups;
    }

    public final void applyCardChoices(ChoiceSet choices) {
        Card card = (Card) choices.getValue();
        ArrayList<CardGroup> groups = userGroups();
        // Bounded by both lengths, so a list that changed size meanwhile cannot overrun the array.
        for (int i = 0; i < groups.size() && i < choices.getCheckedItems().length; i++) {
            if (choices.getCheckedItems()[i]) {
                groups.get(i).getCards().add(card.id);
            } else {
                groups.get(i).getCards().remove(card.id);
            }
        }
        rebuildGroups();
        saveDeck();
    }

    /** The user groups, none checked, for adding all of a group's cards to the checked ones. */
    public final ChoiceSet buildGroupChoices(CardGroup group) {
        ArrayList<CardGroup> groups = userGroups();
        String[] labels = new String[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            labels[i] = groups.get(i).getName();
        }
        // A new boolean array is all false, so nothing starts checked.
        return new ChoiceSet(null, group, labels, new boolean[groups.size()]);
    }

    public final void applyGroupChoices(ChoiceSet choices) {
        CardGroup source = findGroup((CardGroup) choices.getValue());
        ArrayList<CardGroup> groups = userGroups();
        // With the source group gone the loop does not run, but groups are still rebuilt and
        // saved.
        for (int i = 0; source != null && i < groups.size() && i < choices.getCheckedItems().length; i++) {
            if (choices.getCheckedItems()[i]) {
                groups.get(i).getCards().addAll(source.getCards());
            }
        }
        rebuildGroups();
        saveDeck();
    }

    // ---- study

    public final ListItem getSelection() {
        return this.selection;
    }

    public final void setSelection(ListItem item) {
        // The copy and the pass belong to the old selection, so both are dropped.
        this.selection = item;
        this.activeScheduler = null;
        this.studyQueue.clear();
    }

    public final Card getCurrentCard() { return this.currentCard; }

    public final void setCurrentCard(Card card) {
        this.currentCard = card;
    }

    public final Card getPendingCard() { return this.pendingCard; }

    public final void setPendingCard(Card card) { this.pendingCard = card; }

    public final ArrayList<Long> getStudyQueue() { return this.studyQueue; }

    public final int getQueueMode() { return this.queueMode; }

    public final void setQueueMode(int mode) {
        this.queueMode = mode;
        // A new mode does not count the card on screen when moving on.
        this.answerPending = false;
    }

    public final boolean isAutoAdvance() { return this.autoAdvance; }

    public final void setAutoAdvance(boolean value) { this.autoAdvance = value; }

    public final boolean isAutoPlay() { return this.autoPlay; }

    public final void setAutoPlay(boolean value) { this.autoPlay = value; }

    public final boolean isRandomOrder() { return this.randomOrder; }

    public final void setRandomOrder(boolean value) { this.randomOrder = value; }

    public final boolean isFrontFirst() { return this.frontFirst; }

    public final void setFrontFirst(boolean value) { this.frontFirst = value; }

    /** The side the current card is asked from: the back in mode 102, either in mode 103. */
    public final boolean isFrontShowing() { return this.frontShowing; }

    public final TieredIdQueue getMainScheduler() {
        return getData().scheduler;
    }

    public final TieredIdQueue getActiveScheduler() {
        return this.activeScheduler;
    }

    public final TieredIdQueue getQueue() {
        // The selection's copy when prepareQueue made one, else the deck's own scheduler.
        return this.activeScheduler != null ? this.activeScheduler : getData().scheduler;
    }

    /** Mode 101 studies the selection through its own copy of the main scheduler. */
    public final void prepareQueue() {
        CardGroup group = getGroupForSelection(this.selection);
        TieredIdQueue main = getMainScheduler();
        // The copy is made from the deck's scheduler after enabling it; no group gives null, and
        // getQueue then uses the deck's scheduler.
        main.setEnabled(true);
        this.activeScheduler = group == null ? null : TieredIdQueue.Companion.copyOf(main, group);
        this.currentCard = null;
    }

    /**
     * Counts the card on screen (if it waits for its answer) as known unless it is marked, then
     * moves on: mode 101 through the
     * scheduler (a known card goes up a level, a marked one back to level 1), the other modes
     * through the selection in turn (104 shuffled, else sorted). A pending card comes first.
     */
    public final Card nextCard() {
        DeckData data = getData();
        Card shown = this.currentCard;
        // Counts only when the card waits for its answer and still exists in the deck.
        if (this.answerPending && shown != null && data.cards.containsKey(shown.id)) {
            boolean known = !isMarked(shown.id);
            getCardStats(shown.id).record(known);
            TieredIdQueue queue = getQueue();
            Long peeked = this.queueMode == 101 ? queue.peekNext() : null;
            // In mode 101, the card the queue offers next is taken with takeNext; any other card,
            // as one shown in another mode, is placed by insertId.
            if (peeked != null && peeked == shown.id) {
                queue.takeNext(known);
            } else {
                queue.insertId(shown.id, known);
            }
            // A copy's change is mirrored into the deck's scheduler, which is the one saved.
            if (queue != data.scheduler) {
                data.scheduler.insertId(shown.id, known);
            }
            saveDeck();
        }
        Card card = this.pendingCard;
        this.pendingCard = null;
        if (card != null) {
            // A pending card in a pass mode with an empty queue starts a pass after it, then is
            // taken out so it is not shown twice.
            if (this.queueMode != 101 && this.studyQueue.isEmpty()) {
                refillQueue(card);
            }
            this.studyQueue.remove(card.id);
        } else if (this.queueMode == 101) {
            TieredIdQueue queue = getQueue();
            // When every card is at the top level and the queue repeats, it starts over.
            if (queue.isFull() && queue.getRepeatMode()) {
                queue.reset();
            }
            Long id = queue.peekNext();
            // Null when the queue is empty or its id is no longer a card.
            card = id == null ? null : data.cards.get(id);
        } else {
            if (this.studyQueue.isEmpty()) {
                refillQueue(shown);
            }
            // Cards that left the selection meanwhile (unmarked, regrouped) are passed over.
            Collection<Long> selected = getCardIdsForSelection(this.selection);
            while (card == null && !this.studyQueue.isEmpty()) {
                Long id = this.studyQueue.remove(0);
                card = selected.contains(id) ? data.cards.get(id) : null;
            }
        }
        // Mode 102 always asks from the back, 103 flips a coin, every other mode asks from the
        // front.
        this.frontShowing = this.queueMode == 102 ? false : this.queueMode != 103 || RandomSource.INSTANCE.nextInt(2) == 0;
        this.currentCard = card;
        // Only a shown card waits for its answer.
        this.answerPending = card != null;
        return card;
    }

    /**
     * The next pass through the selection: shuffled in mode 104, else sorted from the card after
     * the one just shown; it does not begin with that card.
     */
    public final void refillQueue(Card shown) {
        DeckData data = getData();
        ArrayList<Long> ids = new ArrayList<>(getCardIdsForSelection(this.selection));
        if (this.queueMode == 104) {
            Collections.shuffle(ids);
        } else {
            Collections.sort(ids, (left, right) -> data.cards.get(left).compareAsc(data.cards.get(right), this.randomOrder));
            if (shown != null && ids.contains(shown.id)) {
                // Rotation starts the pass after the card just shown. Example: sorted [5, 8, 9]
                // with 8 shown rotates by -2 to [9, 5, 8].
                Collections.rotate(ids, -ids.indexOf(shown.id) - 1);
            }
        }
        // A shuffled pass may begin with the card just shown; it is moved to the end unless it is
        // the only card.
        if (shown != null && ids.size() > 1 && ids.get(0) == shown.id) {
            ids.add(ids.remove(0));
        }
        this.studyQueue.addAll(ids);
    }

    /** Nothing is left to study: the notice, and back from the study screen. */
    public final void endStudy(Fragment fragment) {
        this.studyQueue.clear();
        this.currentCard = null;
        Navigator.instance.showQueueFinished(fragment, false);
    }

    /**
     * Studies the current card first, asked from the front (front true) or the back: the deck
     * screen opens the flip screen for it (study screen 0 or 2 through the bus), which turns
     * auto-advance on.
     */
    public final void startCardStudy(boolean autoAdvance, boolean autoPlay, boolean front) {
        // The card on screen becomes the pending card, which nextCard returns before asking any
        // queue.
        this.pendingCard = this.currentCard;
        this.currentCard = null;
        this.autoPlay = autoPlay;
        Analytics.EventBus.post("9Qxy0Aj6anxH0/xJaQ2Xa7==", front ? 0 : 2);
    }

    /** Opens the statistics; showAllowed is handed to it. */
    public final void showStats(FragmentManager manager, boolean showAllowed) {
        StatsFragment fragment = new StatsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("WfPaxEDakpL=", showAllowed);
        fragment.setArguments(bundle);
        // Replaces the content of MainActivity's container (same id) and goes on the back stack,
        // so back returns to the previous screen.
        manager.beginTransaction().setCustomAnimations(R.anim.transition_forward_in, R.anim.transition_forward_out, R.anim.transition_back_in, R.anim.transition_back_out)
                .replace(65842592, fragment).addToBackStack(null).commit();
    }

    /** 2 while new cards wait (level 0), 1 while cards are due (a level below the top), else 0. */
    public final int getSchedulerState() {
        TieredIdQueue queue = getMainScheduler();
        // Example: no card at level 0, 12 cards, not all at the top gives 1; all at the top, or no
        // cards, gives 0.
        if (queue.getBucketSize(0) > 0) {
            return 2;
        }
        return queue.isFull() || queue.size() == 0 ? 0 : 1;
    }

    /**
     * Brings the scheduler's ids in line with the deck's cards, and the selection's copy in line
     * with the main scheduler. Levels were changed by hand, so the card on screen is no longer
     * answered by moving on.
     */
    public final void refreshScheduler() {
        this.answerPending = false;
        TieredIdQueue queue = getMainScheduler();
        for (Card card : getCardMap().values()) {
            queue.addItem(card, true, true);
        }
        // Iterates a copy because removeId changes the ids being walked.
        for (Long id : new ArrayList<>(queue.getIds())) {
            if (!getCardMap().containsKey(id)) {
                queue.removeId(id, true, true);
            }
        }
        if (this.activeScheduler != null) {
            // The copy is rebuilt only when one was in use.
            this.activeScheduler = TieredIdQueue.Companion.copyOf(queue, getGroupForSelection(this.selection));
        }
    }

    public final boolean isSchedulerDone() {
        return getMainScheduler().isFull();
    }

    /** 2 when the deck has no cards: only the first two study screens are offered. */
    public final int getStudyMode() {
        return getCardMap().isEmpty() ? 2 : 0;
    }

    public final void resetSession() {
        this.pendingCard = null;
    }

    /*
     * The delayed session, the refresh request and busy stand for an interstitial that the free
     * version showed between screens through an ad library this build does not have: nothing is
     * ever scheduled or shown, so no tap or back press is taken.
     */
    public final boolean isBusy() {
        return false;
    }

    public final void scheduleDelayedSession(int millis) {
    }

    public final boolean requestStudyRefresh() {
        return false;
    }

    /** The store's rating dialog needs Google Play, which this build lacks: nothing to schedule. */
    public final void scheduleRatingPrompt(Fragment fragment) {
    }

    // ---- flags and counters

    public final boolean hasPurchaseFlag(int flag) {
        // Flags are bit masks: stored flags 5 hold 1 and 4, not 2.
        return (getState().purchaseFlags & flag) != 0;
    }

    public final void setPurchaseFlag(int flag) {
        getState().purchaseFlags |= flag;
        saveState();
    }

    public final boolean hasDisplayFlag(int flag) {
        return (getState().displayFlags & flag) != 0;
    }

    public final void setDisplayFlag(int flag, boolean on) {
        // Sets the bit when on, clears it when off, leaving the other bits.
        getState().displayFlags = on ? getState().displayFlags | flag : getState().displayFlags & ~flag;
        saveState();
    }

    public final int getDeckScreenVisits() { return getState().dailyGoal; }

    public final void setDeckScreenVisits(int value) {
        getState().dailyGoal = value;
        saveState();
    }

    public final int getListScreenVisits() { return getState().dailyDone; }

    public final void setListScreenVisits(int value) {
        getState().dailyDone = value;
        saveState();
    }

    public final int getSessionCount() { return getState().sessionCount; }

    public final void setSessionCount(int value) {
        getState().sessionCount = value;
        saveState();
    }

    public final boolean isExtraShown() { return getState().ttsAvailable; }

    public final void setExtraShown(boolean value) {
        getState().ttsAvailable = value;
        saveState();
    }

    public final long getListCardId() { return getState().timeSpent; }

    public final void setListCardId(long value) {
        getState().timeSpent = value;
        saveState();
    }

    public final Map<String, Integer> getPagePositions() {
        return getState().colorMap;
    }

    public final String getSearchQuery() { return this.searchQuery; }

    /** The search topic holds the cards whose sides hold the query (none for an empty query). */
    public final void setSearchQuery(String query) {
        this.searchQuery = query;
        // The search topic's own set is cleared and refilled in place.
        HashSet<Long> found = getUnlabeledTopic().getCards();
        found.clear();
        // A null or empty query finds nothing.
        String needle = query == null ? "" : query.toLowerCase(Locale.ROOT);
        for (Card card : getCardMap().values()) {
            // Fields are joined with line breaks, so a query without a line break cannot match
            // across two fields.
            if (!needle.isEmpty() && card.toLine("\n").toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(card.id);
            }
        }
    }

    public final void recordNote(String note) { this.note = note; }

    // ---- theme

    /** Red for level 0 to green for the top level; 1100 (all levels) is blue. */
    public final int getThemeColor(int level, int alpha) {
        // The hue runs from 0 (red) at level 0 to 120 (green) at level 6 or above; level 3 gives
        // 60 (yellow), 1100 gives 210.
        float hue = level == 1100 ? 210f : 120f * Math.min(level, 6) / 6f;
        return Color.HSVToColor(alpha, new float[]{hue, 0.6f, 0.85f});
    }

    public final int resolveThemeDimension(int attr, int defaultValue) {
        Context context = getContext();
        TypedValue value = new TypedValue();
        // Without the attribute in the theme the default is returned; otherwise the dimension is
        // converted to pixels with the display metrics.
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return defaultValue;
    }

    public final int resolveDimension(int attr, int defaultValue) {
        return resolveThemeDimension(attr, defaultValue);
    }

    // ---- locales and speech

    public final Locale getFrontLocale() { return getData().frontLocale; }

    public final Locale getBackLocale() { return getData().backLocale; }

    public final Locale getPrimaryLocale() { return getFrontLocale(); }

    public final Locale getSecondaryLocale() { return getBackLocale(); }

    public final void setFrontLocale(Locale locale) { getData().frontLocale = locale; }

    public final void setBackLocale(Locale locale) { getData().backLocale = locale; }

    /** "" and "und" mean no locale. */
    public final Locale parseLocale(String tag) {
        if (tag == null || tag.trim().isEmpty()) {
            return null;
        }
        // Example: "de-DE" gives German for Germany; "und" gives a locale with no language and so
        // null.
        Locale locale = Locale.forLanguageTag(tag.trim());
        return locale.getLanguage().isEmpty() ? null : locale;
    }

    public final TextToSpeech getTts() {
        if (this.tts == null) {
            // Bound on first use, with the saved engine or, when null, the default one.
            this.tts = new TextToSpeech(getContext(), status -> { }, getState().ttsEngine);
        }
        return this.tts;
    }

    public final TextToSpeech getTextToSpeech() {
        return getTts();
    }

    public final String getTtsEngine() {
        // With no saved choice, the bound engine reports the default.
        return getState().ttsEngine != null ? getState().ttsEngine : getTts().getDefaultEngine();
    }

    public final void setTtsEngine(String engine) {
        getState().ttsEngine = engine;
        // The bound engine is shut down so the next getTts binds the chosen one.
        saveState();
        if (this.tts != null) {
            this.tts.shutdown();
            this.tts = null;
        }
    }

    /**
     * Speaks the current card's asked side (side true) or the other one, in that side's locale.
     * Automatic speech (auto) runs only with display flag 4.
     */
    public final void speakCard(boolean auto, boolean side, boolean queue) {
        Card card = this.currentCard;
        if (card == null || auto && !hasDisplayFlag(4)) {
            return;
        }
        // The asked side is the front when frontFirst is set. Example: frontFirst false and side
        // true speak the back.
        boolean front = side == this.frontFirst;
        Locale locale = front ? getFrontLocale() : getBackLocale();
        // A side with no locale stays silent.
        if (locale == null) {
            return;
        }
        TextToSpeech speech = getTts();
        speech.setLanguage(locale);
        // QUEUE_ADD speaks after what is already queued; QUEUE_FLUSH cuts it off.
        speech.speak((front ? card.getFrontLabel() : card.getBackLabel()).toString(), queue ? TextToSpeech.QUEUE_ADD : TextToSpeech.QUEUE_FLUSH, null, "card");
    }

    public final void stopSpeech() {
        if (this.tts != null) {
            this.tts.stop();
        }
    }

    // ---- import and export

    public final void importFromUri(Uri uri, boolean asNewDeck, Fragment fragment, String type) {
        if (uri == null) {
            return;
        }
        if (type == null) {
            String name = displayName(uri);
            String mime = getContext().getContentResolver().getType(uri);
            // Zip when the name ends in ".zip" or the MIME type is application/zip; anything else
            // is read as text.
            type = name.toLowerCase(Locale.ROOT).endsWith(".zip") || "application/zip".equals(mime) ? "zip" : "txt";
        }
        importDeck(uri, asNewDeck, fragment, type);
    }

    /** Kotlin's default-argument form: mask bit 8 leaves type to be found from the name. */
    public static void importFromUri$default(AppSession session, Uri uri, boolean asNewDeck, Fragment fragment, String type, int mask, Object marker) {
        // Bit 8 marks the fourth parameter, type, as omitted.
        session.importFromUri(uri, asNewDeck, fragment, (mask & 8) != 0 ? null : type);
    }

    public final String displayName(Uri uri) {
        String name = null;
        // Content URIs are asked for their display name; otherwise, or on failure, the last path
        // segment is used, else "".
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = getContext().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } catch (Exception e) {
                name = null;
            }
        }
        return name != null ? name : uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "";
    }

    /**
     * Reads a txt (one card a line, the sides split by a separator) or a zip (as exportDeck writes
     * it) into a new deck (asNewDeck) or the current one. Cards past the free limit are left out.
     */
    public final void importDeck(Uri uri, boolean asNewDeck, Fragment fragment, String type) {
        boolean done = false;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            HashMap<String, String> files = new HashMap<>();
            if ("zip".equals(type)) {
                ZipInputStream zip = new ZipInputStream(in);
                // Each entry is read whole as UTF-8 text under its name; entries other than the
                // three readDeck knows are ignored.
                for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                    files.put(entry.getName(), readText(zip));
                }
            } else {
                files.put("cards.txt", readText(in));
            }
            done = readDeck(files, asNewDeck, displayName(uri));
        } catch (Exception e) {
            done = false;
        }
        // The message needs an attached fragment; the bus event is posted either way, so the deck
        // screen redraws.
        if (!done && fragment != null && fragment.isAdded()) {
            Navigator.instance.showMessage(fragment, R.string.import_failed);
        }
        Analytics.EventBus.post(DECK_CHANGED, null);
    }

    public static String readText(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Stops at end of stream, where read returns -1.
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public final boolean readDeck(Map<String, String> files, boolean asNewDeck, String fileName) {
        String cards = files.get("cards.txt");
        if (cards == null) {
            return false;
        }
        // The -1 limit keeps trailing empty lines, so an empty subtitle or locale keeps its place:
        // 0 separator, 1 title, 2 subtitle, 3 and 4 delimiters, 5 and 6 keywords, 7 and 8 locales.
        List<String> header = files.containsKey("deck.txt") ? Arrays.asList(files.get("deck.txt").split("\n", -1)) : null;
        String separator = header != null ? header.get(0) : null;
        if (asNewDeck) {
            // Without deck.txt the title comes from the file name: "french_verbs.txt" becomes
            // "french verbs", then "French verbs".
            String title = header != null ? header.get(1) : fileName.replaceFirst("\\.[^.]*$", "").replace('_', ' ');
            if (header == null && !title.isEmpty()) {
                title = title.substring(0, 1).toUpperCase(Locale.ROOT) + title.substring(1);
            }
            // createDeck makes the new deck current, so getData below loads it; null from it
            // (limit reached, blank title) fails the import.
            if (createDeck(title, header != null && header.size() > 2 ? header.get(2) : null) == null) {
                return false;
            }
        }
        DeckData data = getData();
        if (header != null) {
            Settings.Companion settings = Settings.instance;
            // A header replaces the current deck's delimiters, keywords and locales, also when
            // importing into an existing deck.
            settings.setFrontDelimiter(header.get(3));
            settings.setBackDelimiter(header.get(4));
            settings.setKeywords(new HashSet<>(Arrays.asList(header.get(5).split(" "))), true);
            settings.setKeywords(new HashSet<>(Arrays.asList(header.get(6).split(" "))), false);
            data.frontLocale = parseLocale(header.get(7));
            data.backLocale = parseLocale(header.get(8));
        }
        ArrayList<Long> ids = new ArrayList<>();
        // \r?\n also splits lines ending in \r\n.
        for (String line : cards.split("\r?\n")) {
            // Without a header each line finds its own separator; a line with none becomes a front
            // with no back.
            String sep = separator != null ? separator : separatorOf(line);
            String[] parts = sep == null ? new String[]{line} : line.split(java.util.regex.Pattern.quote(sep), -1);
            // Columns 0 to 2 are the three texts, 3 to 5 their options, 6 and 7 the front and back
            // notes; blank lines and cards putCard refuses give null.
            Card card = line.trim().isEmpty() ? null : putCard(new FieldGroup(part(parts, 0), part(parts, 3), part(parts, 6)),
                    new FieldGroup(part(parts, 1), part(parts, 4), part(parts, 7)), new FieldGroup(part(parts, 2), part(parts, 5), null));
            // Null entries keep list index equal to line number, which groups.txt refers to.
            ids.add(card == null ? null : card.id);
        }
        String groups = files.get("groups.txt");
        // Groups are read only along with deck.txt, as the separator comes from it.
        if (groups != null && separator != null) {
            for (String line : groups.split("\n")) {
                String[] parts = line.split(java.util.regex.Pattern.quote(separator), -1);
                if (parts.length < 7) {
                    continue;
                }
                HashSet<Long> members = new HashSet<>();
                for (String index : parts[6].trim().split(" ")) {
                    // Indexes past the lines or pointing to skipped lines are ignored; a
                    // non-number throws and the import fails.
                    if (!index.isEmpty() && Integer.parseInt(index) < ids.size() && ids.get(Integer.parseInt(index)) != null) {
                        members.add(ids.get(Integer.parseInt(index)));
                    }
                }
                // Column 0 "1" makes a chapter, anything else a topic; empty columns 2 to 4 pass
                // null.
                addGroup(new CardGroupMessenger(null, null, parts[1], parts[2].isEmpty() ? null : parts[2], parts[3].isEmpty() ? null : parts[3],
                        parts[4].isEmpty() ? null : Integer.valueOf(parts[4]), Boolean.parseBoolean(parts[5])), "1".equals(parts[0]), members);
            }
        }
        rebuildGroups();
        saveDeck();
        return true;
    }

    private static String part(String[] parts, int index) {
        // A missing column gives null.
        return index < parts.length ? parts[index] : null;
    }

    public static String separatorOf(String line) {
        for (String separator : SEPARATORS) {
            // Example: "a;b|c" gives ";" as it comes first in SEPARATORS.
            if (line.contains(separator)) {
                return separator;
            }
        }
        return null;
    }

    public final Iterable<String> getSeparators() {
        return Arrays.asList(SEPARATORS);
    }

    /** Export of one group (or the whole deck with null): its cards and the first separator no field holds. */
    public final void prepareExport(CardGroup topic) {
        CardGroup group = findGroup(topic);
        ArrayList<Card> cards = new ArrayList<>();
        for (Card card : getCardMap().values()) {
            // A null group means every card of the deck.
            if (group == null || group.getCards().contains(card.id)) {
                cards.add(card);
            }
        }
        String free = null;
        for (String separator : SEPARATORS) {
            boolean used = false;
            for (Card card : cards) {
                used |= card.contains(separator);
            }
            // User group names and texts count as well, also of groups the export leaves out, as
            // groups.txt uses the same separator.
            for (CardGroup user : userGroups()) {
                used |= user.getName().contains(separator) || user.getSecondary() != null && user.getSecondary().contains(separator)
                        || user.getExtraText() != null && user.getExtraText().contains(separator);
            }
            // The first separator used nowhere is taken; none left leaves it null.
            if (!used) {
                free = separator;
                break;
            }
        }
        this.pendingExport = new Triple<>(cards, group, free);
    }

    public final Triple<List<Card>, CardGroup, String> getPendingExport() {
        return this.pendingExport;
    }

    /**
     * Writes the zip: deck.txt (separator, title, subtitle, delimiters, keywords, locales),
     * cards.txt (a line a card: the three texts, options and notes) and groups.txt (a line a user
     * group: section, names, sort text, colour, mark, card line numbers).
     */
    public final void exportDeck(Uri uri, Fragment fragment) {
        // Nothing is written without a prepared export and a free separator.
        if (uri == null || this.pendingExport == null || this.pendingExport.getThird() == null) {
            return;
        }
        String sep = this.pendingExport.getThird();
        List<Card> cards = this.pendingExport.getFirst();
        Settings.Companion settings = Settings.instance;
        StringBuilder deck = new StringBuilder();
        // One header field a line, in the order readDeck reads them.
        deck.append(sep).append('\n').append(getDeckTitle()).append('\n').append(getDeckDescription() == null ? "" : getDeckDescription()).append('\n')
                .append(settings.getFrontDelimiter()).append('\n').append(settings.getBackDelimiter()).append('\n')
                .append(String.join(" ", settings.getKeywords(true))).append('\n').append(String.join(" ", settings.getKeywords(false))).append('\n')
                .append(getFrontLocale() == null ? "" : getFrontLocale().toLanguageTag()).append('\n')
                .append(getBackLocale() == null ? "" : getBackLocale().toLanguageTag()).append('\n');
        StringBuilder lines = new StringBuilder();
        HashMap<Long, Integer> index = new HashMap<>();
        for (Card card : cards) {
            // Each card's index is its line in cards.txt: the first card is 0.
            index.put(card.id, index.size());
            lines.append(card.toLine(sep)).append('\n');
        }
        StringBuilder groups = new StringBuilder();
        for (CardGroup group : userGroups()) {
            StringBuilder members = new StringBuilder();
            for (Long id : group.getCards()) {
                // Cards not in this export are left out of the group's list.
                if (index.containsKey(id)) {
                    members.append(index.get(id)).append(' ');
                }
            }
            // One group's export carries only the user groups that hold an exported card.
            if (this.pendingExport.getSecond() != null && members.length() == 0) {
                continue;
            }
            // Topics are written as "0" and chapters as "1", as readDeck reads column 0.
            groups.append(getTopics().contains(group) ? "0" : "1").append(sep).append(group.getName()).append(sep)
                    .append(group.getSecondary() == null ? "" : group.getSecondary()).append(sep)
                    .append(group.getExtraText() == null ? "" : group.getExtraText()).append(sep)
                    .append(group.getColor() == null ? "" : group.getColor().toString()).append(sep)
                    .append(group.isRandomOrder()).append(sep).append(members.toString().trim()).append('\n');
        }
        // finish completes the zip; the try closes the output stream.
        try (OutputStream out = getContext().getContentResolver().openOutputStream(uri)) {
            ZipOutputStream zip = new ZipOutputStream(out);
            String[][] entries = {{"deck.txt", deck.toString()}, {"cards.txt", lines.toString()}, {"groups.txt", groups.toString()}};
            for (String[] entry : entries) {
                zip.putNextEntry(new ZipEntry(entry[0]));
                zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            zip.finish();
        } catch (Exception e) {
            if (fragment != null && fragment.isAdded()) {
                Navigator.instance.showMessage(fragment, R.string.export_failed);
            }
        }
    }

    // ---- purchases

    public final boolean isPremium() {
        return this.premium;
    }

    public final b getBillingClient() {
        return this.billingClient;
    }

    public final CoroutineScope getScope() { return this.scope; }

    public final long getLastSession() { return this.lastSession; }

    public final void setLastSession(long value) { this.lastSession = value; }

    public final long now() {
        return System.currentTimeMillis();
    }

    public final void offsetId(long offset) {
        this.idOffset = offset;
    }

    /** No licence key ships with this build, so no purchase signature verifies. */
    public final int verifyLicense(String json, String signature) {
        return 0;
    }

    public final void acknowledgePurchase(Purchase purchase) {
        getBillingClient().a(purchase);
    }

    /** The billing stand-in is ready at once: the action runs now. */
    public final void runWhenReady(Function0<Unit> action) {
        action.invoke();
    }

    public final void purchaseSku(Activity activity, String sku) {
        // The argument is decoded the same way as SKU; queryPurchases then posts SKUS_LOADED
        // again.
        String product = new String(new StringCodec().decode(sku), StandardCharsets.UTF_8);
        getBillingClient().e(activity, product);
        queryPurchases();
    }

    /** The purchase re-check, as the scheduler's IndexCallback runs it. */
    public final void queryPurchases() {
        // Runs through the deck scheduler with an empty index list, so calling it loads the state
        // and the current deck; the callback posts SKUS_LOADED.
        getMainScheduler().onIndicesReady(new ArrayList<Integer>(), () -> {
            Analytics.EventBus.post(SKUS_LOADED, null);
        });
    }

    public final void loadSkuDetails() {
        String product = new String(new StringCodec().decode(SKU), StandardCharsets.UTF_8);
        // Details are stored by each result's own SKU, then SKUS_LOADED tells the shop to read
        // them.
        for (SkuDetails details : getBillingClient().querySkuDetails(Collections.singletonList(product))) {
            this.skuDetailsMap.put(details.getSku(), details);
        }
        Analytics.EventBus.post(SKUS_LOADED, null);
    }

    public final Map<String, SkuDetails> getSkuDetailsMap() {
        return this.skuDetailsMap;
    }
}
