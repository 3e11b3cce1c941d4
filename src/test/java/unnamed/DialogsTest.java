/*
 * Shows each kind of dialog in a Robolectric-built MainActivity, built with the factory calls its
 * callers use, and checks that pressing a button, picking a list entry or tapping a view posts the
 * expected messenger on the dialog's bus key. listen registers an EventBus observer that collects
 * payloads in arrival order. show, press, pick and tap each idle the main looper afterwards, so
 * the dialog exists, and posts and dismissals have finished, before the assertions run. find walks
 * the view tree depth-first, so fields, checkboxes and swatches are addressed by their position in
 * layout order.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import de.goritz.android.superlearn.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Each dialog kind, built by its caller's factory call and shown in the app's activity: a button
 * or entry is pressed and the payload arrives at an observer of the dialog's bus key.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * The close action: the tests put it on the cancel or no button and expect pressing that
     * button to post nothing.
     */
    static final String CLOSE = "4J8Nt0U34EnPkCs9AkIqL4rr";
    /**
     * Every dialog shown through show() uses this one fragment tag.
     */
    static final String TAG = "F1RfIlDA9igeGpqqk7DFFhNiFEKg";

    /** The TTS engine's language list, which the language menu shows. */
    @Implements(TextToSpeech.class)
    public static class LanguagesShadow extends ShadowTextToSpeech {
        /**
         * Supplies German and French as the engine's available languages, so the language menu has
         * known entries.
         */
        @Implementation
        protected Set<Locale> getAvailableLanguages() {
            return new HashSet<>(Arrays.asList(Locale.GERMAN, Locale.FRENCH));
        }
    }

    MainActivity activity;
    FragmentManager fm;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume; idling then runs whatever
        // those steps posted.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        fm = activity.getSupportFragmentManager();
    }

    List<Object> listen(String key) {
        List<Object> got = new ArrayList<>();
        // The observer ignores its first argument and keeps only the payload; each test registers
        // its own list for the keys it watches.
        Analytics.EventBus.register(key, (o, data) -> got.add(data));
        return got;
    }

    AlertDialog show(DialogFragment dialog) {
        // show() commits asynchronously, so the looper is idled before getDialog() can return the
        // AlertDialog the cast expects.
        dialog.show(fm, TAG);
        ShadowLooper.idleMainLooper();
        return (AlertDialog) dialog.getDialog();
    }

    /**
     * which is one of the DialogInterface.BUTTON_* constants; the idle lets the click's post and
     * the dismissal complete.
     */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Pre-order search: a view comes before its children, and children come in index order, so
     * get(0) is the first match in layout order.
     */
    static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    static <T extends View> List<T> find(AlertDialog dialog, Class<T> type) {
        // Starts from the window's decor view so the title, list and button areas are searched as
        // well as the content.
        return find(dialog.getWindow().getDecorView(), type);
    }

    /** Taps the expand image beside the editor's fields. */
    static void expand(AlertDialog dialog) {
        // The fields row is the parent of the first EditText; only images sitting directly in that
        // row are clicked, so other icons in the dialog are left alone.
        View fields = (View) find(dialog, EditText.class).get(0).getParent();
        for (ImageView image : find(dialog, ImageView.class)) {
            if (image.getParent() == fields) {
                image.performClick();
            }
        }
    }

    static void pick(ListView list, int position) {
        // The row view comes from the adapter because no layout pass has run; the position doubles
        // as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void messageButtonsPostTheirActionAndTheCloseKeyNothing() {
        List<Object> got = listen("8rrarSR3ag9pE9cn1NYaRil4");
        // BackupFragment's upsell: three buttons (mask 1)
        AlertDialog upsell = show(ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, 0, "Limit", "Buy?",
                new String[]{"QaBzCcTO5RwgTHLqUaM5mrNn", "More"}, new String[]{CLOSE, "No"},
                new String[]{"bm77O2sQeTaTmgfQY42B02f1", "Yes"}, 1, null));
        // The negative button carries CLOSE: nothing is posted, yet the dialog is dismissed.
        press(upsell, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(got.isEmpty());
        assertFalse(upsell.isShowing());
        // A new dialog is built because the first one was dismissed by the press above.
        upsell = show(ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, 0, "Limit", "Buy?",
                new String[]{"QaBzCcTO5RwgTHLqUaM5mrNn", "More"}, new String[]{CLOSE, "No"},
                new String[]{"bm77O2sQeTaTmgfQY42B02f1", "Yes"}, 1, null));
        // The neutral button posts its action key as a bare string.
        press(upsell, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(Arrays.asList("QaBzCcTO5RwgTHLqUaM5mrNn"), got);
        // a tip without buttons (mask 57) gets a plain OK that posts nothing
        AlertDialog tip = show(ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, 0, "Tip", "Text",
                null, null, null, 57, null));
        assertEquals(activity.getString(2131689639), tip.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(tip, DialogInterface.BUTTON_POSITIVE);
        // The plain OK added for a dialog without buttons posts nothing, so the list still holds
        // only the earlier action.
        assertEquals(1, got.size());
        assertFalse(tip.isShowing());
    }

    @Test
    public void deckHeaderEditsAndItsDeleteConfirmCarryThePayload() {
        List<Object> headers = listen("wXuNId79XP6J9NN6hxyzl67S");
        List<Object> confirms = listen("RRUIRiTR8rraIgPIRilR+Vl17HUV");
        Deck deck = AppSession.instance.getDecks().get(0);
        // FilePickerFragment's rename dialog (mask 5)
        AlertDialog rename = show(ItemEditDialog.Companion.createWithTwoFields$default(ItemEditDialog.companion, 0, "Deck",
                null, new DeckHeaderMessenger(null, deck, null, null, 13, null), new String[]{"W1gvFhuS", "Delete"},
                new String[]{CLOSE, "Cancel"}, new String[]{"Y5hTsLoSj0s7bSa8i0QtQHF1", "OK"}, 5, null));
        List<EditText> fields = find(rename, EditText.class);
        // The first field is prefilled from the deck's title.
        assertEquals(deck.getTitle(), fields.get(0).getText().toString());
        fields.get(0).setText("Español");
        press(rename, DialogInterface.BUTTON_POSITIVE);
        DeckHeaderMessenger header = (DeckHeaderMessenger) headers.get(0);
        assertEquals("Y5hTsLoSj0s7bSa8i0QtQHF1", header.getAction());
        assertEquals("Español", header.getTitle());
        // The subtitle comes back unchanged because its field was not edited.
        assertEquals(deck.getSubtitle(), header.getSubtitle());
        // its confirm form (mask 16): a deck rides as the payload
        AlertDialog confirm = show(ItemEditDialog.Companion.createWithPayload$default(ItemEditDialog.companion,
                android.R.drawable.ic_delete, "Delete", "Sure?", new ObjectMessenger(null, deck, 1, null), null,
                new String[]{CLOSE, "No"}, new String[]{"BINle+C/5qGTPwD7388jv1Apur1W", "Yes"}, 16, null));
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        ObjectMessenger object = (ObjectMessenger) confirms.get(0);
        assertEquals("BINle+C/5qGTPwD7388jv1Apur1W", object.getAction());
        // assertSame: the posted payload is the very deck instance passed in.
        assertSame(deck, object.getPayload());
    }

    @Test
    public void singleChoicePostsTheTappedAction() {
        List<Object> got = listen("0DabkKWnNv0ELyeuQxb6");
        CardGroup group = new CardGroup(5L, 1, "Verbs", null);
        AlertDialog menu = show(ItemEditDialog.Companion.createWithSingleChoice$default(ItemEditDialog.companion, 0, "Group",
                new ActionsMessenger(null, group, new String[]{"Edit", "Order"},
                        new String[]{"CKkvP6VsFeVP6fGdhh1nZkJj", "G88eWoukmHLrXBLkFrZactwj"}, 1, null),
                null, new String[]{CLOSE, "Cancel"}, null, 41, null));
        // Picking entry 1 posts the second action and the same group instance, then dismisses the
        // menu.
        pick(menu.getListView(), 1);
        ActionsMessenger messenger = (ActionsMessenger) got.get(0);
        assertEquals("G88eWoukmHLrXBLkFrZactwj", messenger.getAction());
        assertSame(group, messenger.getGroup());
        assertFalse(menu.isShowing());
    }

    @Test
    public void longPressMenuPostsLikeTheSingleChoice() {
        List<Object> got = listen("0DabkKWnNv0ELyeuQxb6");
        ItemMenuDialogFragment menu = new ItemMenuDialogFragment();
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("AXm6LE16GOAjSZHnkRE4yq1z", 2);
        bundle.putInt("dTQ36v7SZyJTPuLjUrhoitnx", 0);
        menu.setArguments(bundle);
        // the main topic with a card gets the group entries
        AppSession.instance.getMainTopic().getCards().add(1L);
        AlertDialog dialog = show(menu);
        pick(dialog.getListView(), 0);
        ActionsMessenger messenger = (ActionsMessenger) got.get(0);
        assertSame(AppSession.instance.getMainTopic(), messenger.getGroup());
        // Picking the first entry posts the first of the messenger's own actions.
        assertEquals(messenger.getActions()[0], messenger.getAction());
    }

    @Test
    public void multipleChoiceKeepsTheTicks() {
        List<Object> got = listen("z0Qq8cpnpnPycdHRy3G5hPDr");
        // The ticks start as true, true, false; picking entries 0 and 2 toggles them to false,
        // true, true.
        ChoiceSet choices = new ChoiceSet(null, null, new String[]{"Topics", "Chapters", "Fixed"},
                new boolean[]{true, true, false}, 3, null);
        AlertDialog dialog = show(ItemEditDialog.Companion.createWithMultiChoice$default(ItemEditDialog.companion, 0,
                "Find", choices, null, new String[]{CLOSE, "Cancel"}, new String[]{"brR7COzteDvfFg8mJJ8yvGpG", "OK"}, 9, null));
        pick(dialog.getListView(), 0);
        pick(dialog.getListView(), 2);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        ChoiceSet posted = (ChoiceSet) got.get(0);
        assertEquals("brR7COzteDvfFg8mJJ8yvGpG", posted.getAction());
        assertArrayEquals(new boolean[]{false, true, true}, posted.getCheckedItems());
    }

    @Test
    public void groupEditorTakesTheWheelColour() {
        List<Object> got = listen("j7D2adRgnMp09KfG0xLjSd2n");
        AlertDialog dialog = show(ItemEditDialog.Companion.createWithCardGroup$default(ItemEditDialog.companion, 0, "New group",
                "Name it", new CardGroupMessenger(null, null, null, null, null, null, false, 127, null), null,
                new String[]{CLOSE, "Cancel"}, new String[]{"kORL3quJsfSDZjDfaR4NRjZf", "OK"}, 17, null));
        List<ColorCircleView> swatches = find(dialog, ColorCircleView.class);
        // two previews, the no-colour centre and 22 hues
        assertEquals(25, swatches.size());
        // The parent of swatch 2 (the no-colour centre) is the wheel, which stays hidden until
        // expand is tapped.
        View wheel = (View) swatches.get(2).getParent();
        assertEquals(View.GONE, wheel.getVisibility());
        expand(dialog);
        assertEquals(View.VISIBLE, wheel.getVisibility());
        List<EditText> fields = find(dialog, EditText.class);
        fields.get(0).setText("Verbs");
        // Field index 2 is the extra text; index 1 is skipped and left empty.
        fields.get(2).setText("sort me");
        // Swatch 3 is the first hue; the first preview becomes HSV (0, 0.125, 1), and the second
        // preview shows its light variant.
        swatches.get(3).performClick();
        int pale = Color.HSVToColor(new float[]{0f, 0.125f, 1f});
        assertEquals(Integer.valueOf(pale), swatches.get(0).color);
        assertEquals(Integer.valueOf(ColorCircleView.companion.toLightColor(pale)), swatches.get(1).color);
        // Ticking the only checkbox makes the posted group marked.
        find(dialog, CheckBox.class).get(0).performClick();
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        CardGroupMessenger group = (CardGroupMessenger) got.get(0);
        assertEquals("kORL3quJsfSDZjDfaR4NRjZf", group.getAction());
        assertEquals("Verbs", group.getTitle());
        assertEquals("sort me", group.getExtraText());
        assertEquals(Integer.valueOf(pale), group.getColor());
        assertTrue(group.isMarked());
    }

    @Test
    public void cardEditorFillsThreeFieldsASide() {
        List<Object> got = listen("IfKVkf4=");
        AlertDialog dialog = show(ItemEditDialog.Companion.createWithCard$default(ItemEditDialog.companion, 0, "Card",
                new CardMessage(null, null, null, null, null, 31, null), null, new String[]{CLOSE, "Cancel"},
                new String[]{"E3sGl3PdZOG6rXetdoMXZwyq", "OK"}, 9, null));
        List<EditText> fields = find(dialog, EditText.class);
        // text, option, note of sides 1 and 2; text and option of side 3
        assertEquals(8, fields.size());
        // The second field's row is hidden until expand is tapped.
        assertEquals(View.GONE, ((View) fields.get(1).getParent()).getVisibility());
        expand(dialog);
        assertEquals(View.VISIBLE, ((View) fields.get(1).getParent()).getVisibility());
        // In field order: side 1 text, option and note; side 2 text, an empty option, and note;
        // side 3 text and option.
        String[] texts = {"casa", "noun", "la", "house", "", "the", "kasa", "ipa"};
        for (int i = 0; i < texts.length; i++) {
            fields.get(i).setText(texts[i]);
        }
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        CardMessage card = (CardMessage) got.get(0);
        assertEquals("E3sGl3PdZOG6rXetdoMXZwyq", card.getAction());
        assertEquals("casa", card.getFirstFields().getText());
        assertEquals("noun", card.getFirstFields().getOption());
        assertEquals("la", card.getFirstFields().getNote());
        assertEquals("house", card.getSecondFields().getText());
        assertEquals("the", card.getSecondFields().getNote());
        assertEquals("kasa", card.getThirdFields().getText());
        assertEquals("ipa", card.getThirdFields().getOption());
    }

    @Test
    public void findAndSortPostsTextAndFlags() {
        List<Object> got = listen("OnXhFGsQLzAZr2PejhblBBNN");
        AlertDialog dialog = show(ItemEditDialog.Companion.createWithFlag$default(ItemEditDialog.companion, 0, "Find",
                "Which cards?", new FindSortMessenger(null, null, true, true, 3, null), null, new String[]{CLOSE, "Cancel"},
                new String[]{"DCAMjTgxjnAMxw4ZyZJ6A1vr", "OK"}, 17, null));
        find(dialog, EditText.class).get(0).setText("ser");
        List<CheckBox> boxes = find(dialog, CheckBox.class);
        // Both boxes start checked because both flags in the messenger are true; clicking the
        // second clears only that one.
        assertTrue(boxes.get(0).isChecked() && boxes.get(1).isChecked());
        boxes.get(1).performClick();
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        FindSortMessenger query = (FindSortMessenger) got.get(0);
        assertEquals("DCAMjTgxjnAMxw4ZyZJ6A1vr", query.getAction());
        assertEquals("ser", query.getText());
        assertTrue(query.isFirstOption());
        assertFalse(query.isSecondOption());
    }

    /** A tap at x within the field, sent through the dialog's window as the screen sends it. */
    static void tap(AlertDialog dialog, EditText field, float x) {
        // Coordinates are taken in window space and sent through the decor view, so the field's
        // own touch handling sees the positions a real tap would produce, at the field's vertical
        // middle.
        int[] at = new int[2];
        field.getLocationInWindow(at);
        View decor = dialog.getWindow().getDecorView();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + x, at[1] + field.getHeight() / 2f, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    @Config(shadows = LanguagesShadow.class)
    public void languagesComeFromTheIconMenuOnly() {
        List<Object> got = listen("GRSr311rDJLzkAj8wUDEOB4y");
        ItemEditDialog fragment = ItemEditDialog.Companion.createWithTyped$default(ItemEditDialog.companion, 0, "Languages",
                null, new PairedTextMessage(null, 2, "en", "de", 1, null), null, new String[]{CLOSE, "Cancel"},
                new String[]{"QnsLFoQgKEJMFzssyVP0OVQH", "OK"}, 21, null);
        AlertDialog dialog = show(fragment);
        EditText front = find(dialog, EditText.class).get(0);
        // a tap on the text just left of the icon places the cursor; a tap on the icon opens the menu
        tap(dialog, front, front.getWidth() - front.getTotalPaddingRight() - 5);
        assertNull(ShadowPopupMenu.getLatestPopupMenu());
        tap(dialog, front, front.getWidth() - 5);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(menu);
        assertEquals(Locale.FRENCH.getDisplayName(), menu.getMenu().getItem(0).getTitle().toString());
        // Choosing the first entry writes its language code "fr" into the front field; the second
        // text stays "de".
        menu.getMenu().performIdentifierAction(menu.getMenu().getItem(0).getItemId(), 0);
        assertEquals("fr", front.getText().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        PairedTextMessage message = (PairedTextMessage) got.get(0);
        assertEquals("QnsLFoQgKEJMFzssyVP0OVQH", message.getAction());
        assertEquals("fr", message.getFirstText());
        assertEquals("de", message.getSecondText());
    }

    @Test
    public void radialMenuPostsTheTappedIconOnDismiss() {
        List<Object> got = listen("9Qxy0Aj6anxH0/xJaQ2Xa7==");
        RadialMenuDialogFragment radial = new RadialMenuDialogFragment();
        // Shown with a plain transaction and no tag, unlike the ItemEditDialog cases.
        radial.show(fm.beginTransaction(), null);
        ShadowLooper.idleMainLooper();
        // Seven icons; a click on the menu view itself, outside any icon, dismisses without
        // posting.
        assertEquals(7, radial.menuView.iconViews.size());
        radial.menuView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(got.isEmpty());
        radial = new RadialMenuDialogFragment();
        radial.show(fm.beginTransaction(), null);
        ShadowLooper.idleMainLooper();
        // Tapping icon 3 posts the integer 3 on dismiss.
        radial.menuView.iconViews.get(3).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList((Object) 3), got);
    }
}
