/*
 * Drives a list screen of deck rows and menu rows. Clicks either open other screens through
 * fragment transactions or, in selecting mode, open dialogs to add, edit or import decks. Dialog
 * results come back through update as named ObservableEvents, which call AppSession to add, update
 * or delete a deck or to start a purchase, and then the ListAdapter is refreshed. A picked file
 * comes back through pickFileLauncher to onPickFileResult. AppSession flags make the intro dialog
 * and the bundled-resource import run only until their flag is set.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import de.goritz.android.superlearn.R;

import java.util.Map;
import java.util.Observable;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FilePickerFragment extends BaseFragment {
    /**
     * Companion has no members of its own, and its marker constructor simply delegates to the
     * no-argument one.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Stays null until initList runs, which is why most callbacks check it before calling refresh.
     */
    public ListAdapter listAdapter;
    /**
     * Registered in the field initializer so registration happens while the fragment is created,
     * as the Activity Result API requires; the callback forwards each result to onPickFileResult.
     */
    public final ActivityResultLauncher<Intent> pickFileLauncher = registerForActivityResult(new StartActivityForResult(), result -> onPickFileResult(this, result));

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Only Activity.RESULT_OK imports anything. A missing result intent passes a null Uri on
     * to importFromUri$default.
     */
    public static final void onPickFileResult(FilePickerFragment filePickerFragment, ActivityResult activityResult) {
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityResult.getData();
            // The mask 8 sets only bit 3, so only the fourth value argument, passed here as null,
            // takes its default.
            AppSession.importFromUri$default(AppSession.instance, intent != null ? intent.getData() : null, true, filePickerFragment, null, 8, null);
            ListAdapter listAdapter = filePickerFragment.listAdapter;
            if (listAdapter != null) {
                // Refreshes after the import so the rows reflect it.
                listAdapter.refresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppSession appSession = AppSession.instance;
        // Flag 2048 is set right after show, so later resumes skip the intro dialog.
        if (!appSession.hasPurchaseFlag(2048)) {
            ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, R.drawable.intro_icon, getString(R.string.welcome_title), getString(R.string.home_intro_message), null, null, null, 56, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
            appSession.setPurchaseFlag(2048);
        }
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        AppSession appSession = AppSession.instance;
        // A true result from requestStudyRefresh consumes the click, and nothing else happens.
        if (!appSession.requestStudyRefresh()) {
            ListItem item = getAdapter().findPosition(position);
            // The index is stored before any branch because the edit dialog below reads
            // getCurrentDeck, and the backup path reloads that same deck.
            appSession.setCurrentDeckIndex(item.getIndex());
            // In selecting mode, type 0 rows are deck rows (an index at or past the deck count
            // means the add row) and type 1 rows start an import; other types are ignored.
            if (isSelecting()) {
                int itemType = item.getType();
                if (itemType != 0) {
                    if (itemType != 1) {
                        return;
                    }
                    // Without premium there is a limit of three decks: with 2 decks, 2 < 3 lets
                    // the picker open; with 3 decks the flow falls through to the limit dialogs.
                    if (appSession.isPremium() || appSession.getDecks().size() < 3) {
                        // Asks for any openable file type. The result arrives in
                        // onPickFileResult.
                        Intent intent = new Intent("android.intent.action.GET_CONTENT");
                        intent.addCategory("android.intent.category.OPENABLE");
                        intent.setType("*/*");
                        this.pickFileLauncher.launch(intent);
                        return;
                    } else if (appSession.hasPurchaseFlag(512)) {
                        ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, 0, getString(2131689683), getString(2131689525), (String[]) null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(2131689639)}, (String[]) null, 41, (Object) null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
                        return;
                    } else {
                        ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, 0, getString(2131689683), getString(2131689521), new String[]{"veSnVdJLmSuEwdrar72VmR7c", getString(2131689598)}, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(2131689638)}, new String[]{"dGyDa1QZohPC4zENleuNpsPI", getString(2131689651)}, 1, (Object) null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
                        return;
                    }
                } else if (item.getIndex() < appSession.getDecks().size()) {
                    Deck currentDeck = appSession.getCurrentDeck();
                    ItemEditDialog.Companion.createWithTwoFields$default(ItemEditDialog.companion, 0, getString(R.string.edit_deck_title), null, new DeckHeaderMessenger(null, currentDeck, null, null, 13, null), new String[]{"W1gvFhuS", getString(R.string.delete)}, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(R.string.cancel)}, new String[]{"Y5hTsLoSj0s7bSa8i0QtQHF1", getString(R.string.ok)}, 5, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
                    return;
                } else if (appSession.isPremium() || appSession.getDecks().size() < 3) {
                    ItemEditDialog.Companion.createWithTwoFields$default(ItemEditDialog.companion, 0, getString(R.string.new_deck_title), getString(R.string.new_deck_message), new DeckHeaderMessenger(null, null, null, null, 15, null), null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(R.string.cancel)}, new String[]{"rEbVdEABg2u5KcSBzJwYwAnK", getString(R.string.ok)}, 17, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
                    return;
                } else if (appSession.hasPurchaseFlag(512)) {
                    ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, 0, getString(2131689635), getString(2131689525), (String[]) null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(2131689639)}, (String[]) null, 41, (Object) null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
                    return;
                } else {
                    ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, 0, getString(2131689635), getString(2131689521), new String[]{"veSnVdJLmSuEwdrar72VmR7c", getString(2131689598)}, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(2131689638)}, new String[]{"dGyDa1QZohPC4zENleuNpsPI", getString(2131689651)}, 1, (Object) null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
                    return;
                }
            }
            // Outside selecting mode, type 0 rows open BackupFragment for the clicked deck and
            // type 1 rows choose a screen by index 0 to 3; any other index or type does nothing.
            int itemType = item.getType();
            if (itemType != 0) {
                if (itemType == 1) {
                    int index = item.getIndex();
                    if (index == 0) {
                        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                        // The animations must be set before replace, since they apply only to
                        // operations added after them.
                        transaction.setCustomAnimations(R.anim.transition_forward_in, R.anim.transition_forward_out, R.anim.transition_back_in, R.anim.transition_back_out);
                        transaction.replace(65842592, new ItemListFragment());
                        // Adding to the back stack lets Back return to this list.
                        transaction.addToBackStack(null);
                        transaction.commit();
                    } else if (index == 1) {
                        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.transition_forward_in, R.anim.transition_forward_out, R.anim.transition_back_in, R.anim.transition_back_out);
                        // Both WebViewFragment branches differ only in the title and page strings
                        // put under the two argument keys.
                        Fragment webViewFragment = new WebViewFragment();
                        Bundle bundle = new Bundle();
                        webViewFragment.setArguments(bundle);
                        bundle.putString("p9vrKvYYMbotAv2xmypBUirsRiRa", getString(R.string.help_title));
                        bundle.putString("IfK+kwugkTDLWhC=", getString(R.string.help_page));
                        transaction.replace(65842592, webViewFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    } else if (index == 2) {
                        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.transition_forward_in, R.anim.transition_forward_out, R.anim.transition_back_in, R.anim.transition_back_out);
                        Fragment webViewFragment = new WebViewFragment();
                        Bundle bundle = new Bundle();
                        webViewFragment.setArguments(bundle);
                        bundle.putString("p9vrKvYYMbotAv2xmypBUirsRiRa", getString(R.string.about_title));
                        bundle.putString("IfK+kwugkTDLWhC=", getString(R.string.about_page));
                        transaction.replace(65842592, webViewFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    } else if (index == 3) {
                        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.transition_forward_in, R.anim.transition_forward_out, R.anim.transition_back_in, R.anim.transition_back_out);
                        transaction.replace(65842592, new PlaceholderFragment());
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                }
            } else {
                // Reloads the deck chosen by setCurrentDeckIndex before BackupFragment is shown.
                appSession.reloadCurrentDeck();
                FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.transition_forward_in, R.anim.transition_forward_out, R.anim.transition_back_in, R.anim.transition_back_out);
                transaction.replace(65842592, new BackupFragment());
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        AppSession appSession = AppSession.instance;
        // Display flag 1 is set before the loop, so the bundled imports run only on the first view
        // creation that finds it unset.
        if (!appSession.hasDisplayFlag(1)) {
            appSession.setDisplayFlag(1, true);
            // Imports the bundled resource files once.
            for (Map.Entry entry : MapsKt.mapOf(new Pair<>(R.raw.capitals, "txt"), new Pair<>(R.raw.numbers, "txt"), new Pair<>(R.raw.welcome, "zip")).entrySet()) {
                Uri.Builder builder = new Uri.Builder().scheme("android.resource");
                Context packageContext = getContext();
                Resources packageResources;
                String packageName = packageContext != null && (packageResources = packageContext.getResources()) != null
                        ? packageResources.getResourcePackageName(((Number) entry.getKey()).intValue()) : null;
                Context typeContext = getContext();
                Resources typeResources;
                String typeName = typeContext != null && (typeResources = typeContext.getResources()) != null
                        ? typeResources.getResourceTypeName(((Number) entry.getKey()).intValue()) : null;
                Context entryContext = getContext();
                Resources entryResources;
                String entryName = entryContext != null && (entryResources = entryContext.getResources()) != null
                        ? entryResources.getResourceEntryName(((Number) entry.getKey()).intValue()) : null;
                Uri uri = builder.authority(packageName).appendPath(typeName).appendPath(entryName).build();
                // The map value, txt or zip, is passed to importDeck as its fourth argument.
                AppSession.instance.importDeck(uri, true, this, (String) entry.getValue());
            }
            // Refreshes once after all three imports rather than once per file.
            ListAdapter listAdapter = this.listAdapter;
            if (listAdapter != null) {
                listAdapter.refresh();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        setTitle(getString(R.string.decks_title));
        return view;
    }

    @Override
    public void updateActionBar() {
        super.updateActionBar();
        // The up arrow shows only in selecting mode, and a null indicator lets the action bar use
        // its theme default.
        ActionBar actionBar = requireActivity().getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isSelecting());
        }
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(isSelecting() ? new UpIconDrawable(requireContext()) : null);
        }
    }

    /**
     * Selecting mode shows the add and import rows instead of the screen rows, so the rows are
     * rebuilt.
     */
    @Override
    public void setSelecting(boolean selecting) {
        super.setSelecting(selecting);
        listAdapter.refresh();
    }

    @Override
    public void initList() {
        // Replaces any earlier adapter, so later refresh calls reach the adapter that is set on
        // the list.
        this.listAdapter = new ListAdapter(requireContext(), getArguments(), this);
        setAdapter(this.listAdapter);
    }

    @Override
    public void update(Observable observable, Object obj) {
        // Dispatches on the event name: hashCode narrows the candidates and equals confirms, so a
        // hash match alone never triggers a branch.
        String event = ((ObservableEvent) observable).getName();
        int eventHash = event.hashCode();
        if (eventHash != -1751784472) {
            if (eventHash != -45446805) {
                // This event carries a DeckHeaderMessenger from the deck dialogs, and its action
                // selects add, update or the delete prompt.
                if (eventHash == 1603342647 && event.equals("wXuNId79XP6J9NN6hxyzl67S")) {
                    DeckHeaderMessenger deckHeaderMessenger = (DeckHeaderMessenger) obj;
                    String action = deckHeaderMessenger.getAction();
                    if (action != null) {
                        int actionHash = action.hashCode();
                        if (actionHash != -2105744221) {
                            if (actionHash != 603650953) {
                                // The list is refreshed only when addDeck returns non-null.
                                if (actionHash == 1520529780 && action.equals("rEbVdEABg2u5KcSBzJwYwAnK") && AppSession.instance.addDeck(deckHeaderMessenger) != null) {
                                    ListAdapter listAdapter = this.listAdapter;
                                    if (listAdapter != null) {
                                        listAdapter.refresh();
                                        return;
                                    }
                                    return;
                                }
                                return;
                            } else if (!action.equals("W1gvFhuS")) {
                                return;
                            } else {
                                DeckHeader deckHeader = deckHeaderMessenger.getDeckHeader();
                                ItemEditDialog.Companion.createWithPayload$default(ItemEditDialog.companion, android.R.drawable.ic_delete, getString(R.string.delete_deck_title), getString(R.string.delete_deck_message, deckHeader.getPrimary()), new ObjectMessenger(null, deckHeader, 1, null), null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(R.string.no)}, new String[]{"V2hzDfWH/VvtyxVJVaH8BzQi", getString(R.string.yes)}, 16, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
                                return;
                            }
                        } else if (action.equals("Y5hTsLoSj0s7bSa8i0QtQHF1") && AppSession.instance.updateDeck(deckHeaderMessenger) != null) {
                            ListAdapter listAdapter = this.listAdapter;
                            if (listAdapter != null) {
                                listAdapter.refresh();
                                return;
                            }
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } else if (!event.equals("8rrarSR3ag9pE9cn1NYaRil4")) {
                return;
            } else {
                // The action paired with the third button of the three-button limit dialog is
                // wrapped in a Function0 and handed to runWhenReady instead of calling purchaseSku
                // directly.
                if (Intrinsics.areEqual((String) obj, "dGyDa1QZohPC4zENleuNpsPI")) {
                    final class ActionRunnable extends Lambda implements Function0 {
                        public final void runAction() {
                            AppSession.instance.purchaseSku(FilePickerFragment.this.requireActivity(), "nOSEn8YK4qpJ2WoEnj1x4PdEreU5nq1fnPoK73DsFqZv");
                        }

                        @Override
                        public Object invoke() {
                            runAction();
                            return Unit.INSTANCE;
                        }

                        public ActionRunnable() {
                            super(0);
                        }
                    }
                    AppSession.instance.runWhenReady(new ActionRunnable());
                    return;
                } else if (Intrinsics.areEqual((String) obj, "veSnVdJLmSuEwdrar72VmR7c")) {
                    // Setting flag 512 switches later limit dialogs to the one-button form.
                    AppSession.instance.setPurchaseFlag(512);
                    return;
                } else {
                    return;
                }
            }
        } else if (!event.equals("RRUIRiTR8rraIgPIRilR+Vl17HUV")) {
            return;
        } else {
            // Only the action paired with Yes deletes: the carried object is cast to Deck, and the
            // list refreshes when deleteDeck returns true.
            if (Intrinsics.areEqual(((ObjectMessenger) obj).getAction(), "V2hzDfWH/VvtyxVJVaH8BzQi")) {
                Deck deck = (Deck) ((ObjectMessenger) obj).getObj();
                if (AppSession.instance.deleteDeck(deck)) {
                    ListAdapter listAdapter = this.listAdapter;
                    if (listAdapter != null) {
                        listAdapter.refresh();
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
    }
}
