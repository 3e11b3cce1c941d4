/*
 * Shows the current deck as a list of topics, chapters and fixed entries, with BackupController
 * acting as both row builder and adapter, and turns taps on that list into study sessions, editing
 * dialogs, import and export. A plain tap prepares the shared AppSession singleton and then opens
 * a hint, the study-mode menu or a search screen. In selecting mode, a tap opens a per-group
 * action menu or the dialog behind a fixed action row. Dialogs are built with ItemEditDialog and
 * tagged with action keys; their outcomes come back as named events into update, which dispatches
 * on the event name and then on the action key, changes AppSession or Settings, and refreshes the
 * controller. Import and export run through two activity-result launchers registered in the
 * constructor, and showScreen sets the queue mode before replacing the main container with a
 * study, preview or search fragment.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.goritz.android.superlearn.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Calls such as getAdapter, getListView, isSelecting, setAdapter and setTitle are inherited
 * through BaseFragment. Dialog outcomes come back to this class through its update override.
 */
public final class BackupFragment extends BaseFragment {
   /**
    * The companion holds no state. Its only constructors are an empty one and one that takes a
    * marker argument and delegates to the empty one.
    */
   public static final BackupFragment.Companion Companion = new BackupFragment.Companion(null);
   /**
    * Created in onCreateView, so setSelecting and refreshIcon need the view to exist before they
    * are called, since they dereference this field without a null check.
    */
   public ImageView iconView;
   /**
    * Assigned in initList and passed to setAdapter in the same expression, so refreshing it
    * rebuilds the rows the list shows. Most handlers null-check it before calling refresh.
    */
   public BackupController controller;
   /**
    * Launches the system document picker. onOpenResult receives its result.
    */
   public final ActivityResultLauncher<Intent> openDocumentLauncher;
   /**
    * Launches document creation for the zip export. onExportResult receives its result.
    */
   public final ActivityResultLauncher<Intent> createDocumentLauncher;

   /**
    * Both launchers are registered while the fragment is being constructed, because the AndroidX
    * result API requires registration before the fragment reaches the created state.
    */
   public BackupFragment() {
      // The GET_CONTENT launcher feeds onOpenResult, which imports. createDocumentLauncher feeds
      // onExportResult, which exports the deck to the document the user created.
      openDocumentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onOpenResult(this, result));
      createDocumentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onExportResult(this, result));
   }

   /**
    * Acts only on RESULT_OK, so a cancelled picker does nothing. An intent with no data passes a
    * null Uri to exportDeck, and the fragment is handed along as the second argument. No
    * controller refresh follows.
    */
   public static final void onExportResult(BackupFragment fragment, ActivityResult result) {
      if (result.getResultCode() == Activity.RESULT_OK) {
         Intent intent = result.getData();
         AppSession.instance.exportDeck(intent == null ? null : intent.getData(), fragment);
      }
   }

   /**
    * On RESULT_OK, imports from the chosen Uri and then rebuilds the rows, so anything the import
    * added is listed. A cancelled result leaves both the deck and the list untouched.
    */
   public static final void onOpenResult(BackupFragment fragment, ActivityResult result) {
      if (result.getResultCode() == Activity.RESULT_OK) {
         Intent intent = result.getData();
         AppSession.instance.importFromUri(intent == null ? null : intent.getData(), false, fragment, null);
         BackupController controller = fragment.controller;
         if (controller != null) {
            controller.refresh();
         }
      }
   }

   /**
    * Tapping the scheduler icon recomputes the scheduler state and redraws the icon and the rows.
    */
   public static final void onIconClick(BackupFragment fragment, View view) {
      fragment.refreshIcon();
   }

   /**
    * Always returns true, which consumes the long press so the list does not also deliver a normal
    * click for it. The item menu opens only for rows the controller accepts through canSelect.
    */
   public static final boolean onItemLongClick(BackupFragment fragment, AdapterView parent, View view, int position, long id) {
      // The footer row lies at getCount(); like onListItemClick, positions past the rows are ignored.
      if (position >= fragment.getAdapter().getCount()) {
         return true;
      }
      ListItem item = fragment.getAdapter().findPosition(position);
      if (fragment.controller.canSelect(item)) {
         ItemMenuDialogFragment dialog = new ItemMenuDialogFragment();
         Bundle bundle = new Bundle();
         // The dialog receives the row's section and position under these two argument keys.
         bundle.putInt("AXm6LE16GOAjSZHnkRE4yq1z", item.getSection());
         bundle.putInt("dTQ36v7SZyJTPuLjUrhoitnx", item.getPosition());
         dialog.setArguments(bundle);
         dialog.show(fragment.getParentFragmentManager(), null);
      }
      return true;
   }

   @Override
   public void onResume() {
      // resetSession runs before the visit counter is read, so every resume starts from a reset
      // session.
      super.onResume();
      AppSession session = AppSession.instance;
      session.resetSession();
      // The stored count stops at 40 because goal is saved only while it is 40 or less. With a
      // stored count of 40, goal is 41 on every later resume and is never saved. Such a resume
      // matches no tip case and always reaches the rating prompt.
      int goal = session.getDeckScreenVisits() + 1;
      if (goal <= 40) {
         session.setDeckScreenVisits(goal);
      }

      // While flag 4096 is unset, the welcome dialog is shown and the flag is then set, so the
      // welcome appears once. On that resume the tip switch is skipped, even if goal is 12, 18, 30
      // or 36.
      if (!session.hasPurchaseFlag(4096)) {
         ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, R.drawable.intro_icon, getString(R.string.welcome_title), getString(R.string.deck_intro_message), null, null, null, 56, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
         session.setPurchaseFlag(4096);
      } else {
         // Goal values 12 and 30 show the well-done tip, and 18 and 36 show the deck tip. For
         // example, a stored count of 17 gives goal 18 and the deck tip. Any other goal schedules
         // the rating prompt.
         switch (goal) {
            case 12:
            case 30:
               ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, R.drawable.scheduler_idle, getString(R.string.well_done_title), getString(R.string.daily_tip_message), null, null, null, 56, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
               break;
            case 18:
            case 36:
               ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, 0, getString(R.string.tip_title), getString(R.string.deck_tip_message), null, null, null, 57, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
               break;
            default:
               session.scheduleRatingPrompt(this);
         }
      }
   }

   @Override
   public void onListItemClick(ListView listView, View view, int position, long id) {
      AppSession session = AppSession.instance;
      // Taps are ignored while the session is busy and on the footer row at getCount().
      if (session.isBusy()) {
         return;
      }
      if (position >= getAdapter().getCount()) {
         return;
      }

      ListItem item = getAdapter().findPosition(position);
      // The selection is stored before either branch runs; showScreen later reads it back to
      // choose between the search and preview screens.
      session.setSelection(item);
      // When the drawn value is above 2, a delayed session is scheduled with that value times 763.
      // A draw of 4 gives 3052, and draws of 2 or below schedule nothing.
      int delay = ResourceHelper.instance.nextInt(6);
      if (delay > 2) {
         session.scheduleDelayedSession(delay * 763);
      }

      if (isSelecting()) {
         // In selecting mode every row is cast to GroupRow. Rows that carry a group get the group
         // menu, and rows without one are dispatched by their action key further down.
         GroupRow row = (GroupRow) getAdapter().getItemAt(item);
         CardGroup group = row.getGroup();
         if (group != null) {
            // labels and actions grow together, one action key for each label, so both arrays
            // passed to ActionsMessenger have the same length and order.
            ArrayList<String> labels = new ArrayList<>();
            ArrayList<String> actions = new ArrayList<>();
            // Only type-1 groups can be edited, and an empty group gets this entry alone. For
            // example, a non-empty type-0 group that is not the main topic gets five entries:
            // choices, copy to chapter, copy to topic, remove cards and export.
            if (group.getType() == 1) {
               labels.add(getString(R.string.group_edit));
               actions.add("CKkvP6VsFeVP6fGdhh1nZkJj");
            }

            // For the main topic this entry also needs at least one topic or chapter to exist.
            if (!group.getCards().isEmpty() && (group.getId() != AppSession.MAIN_ID || session.getTopics().size() + session.getChapters().size() > 0)) {
               labels.add(getString(R.string.group_choices));
               actions.add("P5fUrX3x7fJ1ObwbvukgUmFw");
            }

            // Both copy entries are added together. Their keys lead update to a new-chapter or
            // new-topic dialog prefilled with this group.
            if (!group.getCards().isEmpty()) {
               labels.add(getString(R.string.group_copy_chapter));
               actions.add("IC==");
               labels.add(getString(R.string.group_copy_topic));
               actions.add("5380Oe/KeZAOlNFOLM5H");
            }

            // Offered only to type-1 groups and to the main topic.
            if (!group.getCards().isEmpty() && (group.getType() == 1 || group.getId() == AppSession.MAIN_ID)) {
               labels.add(getString(R.string.group_order));
               actions.add("G88eWoukmHLrXBLkFrZactwj");
            }

            if (!group.getCards().isEmpty()) {
               labels.add(getString(R.string.group_remove_cards));
               actions.add("882sBdyelfgpDt151yLeSbKO");
            }

            if (!group.getCards().isEmpty() && group.getType() == 1) {
               labels.add(getString(R.string.group_reset));
               actions.add("OncrEizygegVo0gN8TviEVM7fjEh");
            }

            if (!group.getCards().isEmpty()) {
               labels.add(getString(R.string.group_export));
               actions.add("LJMp");
            }

            // The return stops group rows from also falling into the action-row switch below. The
            // cancel button uses the same dismiss key as the other dialogs here.
            ItemEditDialog.Companion.createWithSingleChoice$default(ItemEditDialog.companion, 0, getString(R.string.group_menu_title), new ActionsMessenger(null, group, labels.toArray(new String[0]), actions.toArray(new String[0]), 1, null), null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(R.string.cancel)}, null, 41, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
            return;
         }

         // Rows without a group carry a fixed action key. Keys not listed here do nothing.
         switch (row.getAction()) {
            case "1BEZnbesXorYwhKjINefuPZ5":
               // Passing null exports the whole deck, and the suggested file name then has no
               // topic part.
               exportBackup(null);
               break;
            case "CylG5pDchxguTfk7TyAXzRMp": {
               Settings.Companion settings = Settings.instance;
               // The current keyword sets are joined with single spaces into two editable fields.
               // The keywords case in update splits them back on spaces.
               String frontWords = String.join(" ", settings.getKeywords(true));
               String backWords = String.join(" ", settings.getKeywords(false));
               ItemEditDialog.Companion.createWithTyped$default(ItemEditDialog.companion, 0, getString(R.string.keywords_title), getString(R.string.keywords_message), new PairedTextMessage(null, 3, frontWords, backWords, 1, null), null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(R.string.cancel)}, new String[]{"CylG5pDchxguTfk7TyAXzRMp", getString(R.string.ok)}, 17, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
               break;
            }
            case "kORL3quJsfSDZjDfaR4NRjZf":
               // A blank group messenger with no group opens the dialog empty. Its OK key leads
               // update to addGroup as a topic with a null card set.
               ItemEditDialog.Companion.createWithCardGroup$default(ItemEditDialog.companion, 0, getString(R.string.new_topic_title), getString(R.string.new_topic_message), new CardGroupMessenger(null, null, null, null, null, null, false, 127, null), null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(R.string.cancel)}, new String[]{"kORL3quJsfSDZjDfaR4NRjZf", getString(R.string.ok)}, 17, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
               break;
            case "brR7COzteDvfFg8mJJ8yvGpG": {
               // Offers topics, chapters and unsorted, with the first two checked. The OK key
               // leads update to createGroupFromChoices.
               ChoiceSet choices = new ChoiceSet(null, null, new String[]{getString(R.string.choice_topics), getString(R.string.choice_chapters), getString(R.string.choice_unsorted)}, new boolean[]{true, true, false}, 3, null);
               ItemEditDialog.Companion.createWithMultiChoice$default(ItemEditDialog.companion, 0, getString(R.string.from_choices_title), choices, null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(R.string.cancel)}, new String[]{"brR7COzteDvfFg8mJJ8yvGpG", getString(R.string.ok)}, 9, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
               break;
            }
            case "QnsLFoQgKEJMFzssyVP0OVQH": {
               // toLanguageTag returns "und" for a locale with no language. That tag and a missing
               // locale both become an empty field, so the dialog never shows "und".
               Locale frontLocale = session.getFrontLocale();
               String front = frontLocale == null ? null : frontLocale.toLanguageTag();
               if (Intrinsics.areEqual(front, "und")) {
                  front = "";
               }
               String frontTag = front == null ? "" : front;

               Locale backLocale = session.getBackLocale();
               String back = backLocale == null ? null : backLocale.toLanguageTag();
               if (Intrinsics.areEqual(back, "und")) {
                  back = "";
               }
               String backTag = back == null ? "" : back;

               // On OK, update parses both fields back with parseLocale and saves them.
               ItemEditDialog.Companion.createWithTyped$default(ItemEditDialog.companion, 0, getString(R.string.locales_title), null, new PairedTextMessage(null, 2, frontTag, backTag, 1, null), null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(R.string.cancel)}, new String[]{"QnsLFoQgKEJMFzssyVP0OVQH", getString(R.string.ok)}, 21, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
               break;
            }
            case "mbJfyxiqJSTQrK5xGb17U0nn":
               ItemEditDialog.Companion.createWithCardGroup$default(ItemEditDialog.companion, 0, getString(R.string.new_chapter_title), getString(R.string.new_chapter_message), new CardGroupMessenger(null, null, null, null, null, null, false, 127, null), null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(R.string.cancel)}, new String[]{"mbJfyxiqJSTQrK5xGb17U0nn", getString(R.string.ok)}, 17, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
               break;
            case "UeY9oj5RztAf4isMMasp2VbS": {
               Settings.Companion settings = Settings.instance;
               // The dialog shows the current front and back delimiters. Its extra button is
               // labelled with the default pair "{{" and "}}", and its key leads update to
               // resetDelimiters.
               PairedTextMessage delimiters = new PairedTextMessage(null, 1, settings.getFrontDelimiter(), settings.getBackDelimiter(), 1, null);
               ItemEditDialog.Companion.createWithTyped$default(ItemEditDialog.companion, 0, getString(R.string.delimiters_title), null, delimiters, new String[]{"hzzehNhPkyeiDZGmC6TOOF7L", getString(R.string.delimiters_reset, "{{", "}}")}, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(R.string.cancel)}, new String[]{"UeY9oj5RztAf4isMMasp2VbS", getString(R.string.ok)}, 5, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
               break;
            }
            case "bEGh3YpaW4rxTpVRY5XtzB02": {
               // The main topic's cards are cleared in place and saved; only the adapter is
               // refreshed here, not the controller.
               session.getMainTopic().getCards().clear();
               // The save runs before the adapter refresh, so the cleared state is stored before
               // the list is redrawn.
               session.saveDeck();
               GroupedListAdapter adapter = getAdapter();
               if (adapter != null) {
                  adapter.refresh();
               }
               break;
            }
            case "nK8SaLxL60jovBwvslfHTJP7": {
               // Accepts any openable content type. The chosen file reaches onOpenResult, which
               // imports it.
               Intent intent = new Intent("android.intent.action.GET_CONTENT");
               intent.addCategory("android.intent.category.OPENABLE");
               intent.setType("*/*");
               openDocumentLauncher.launch(intent);
               break;
            }
            case "E3sGl3PdZOG6rXetdoMXZwyq":
               // This is the same path as a long press on the floating button, so the free-tier
               // card limit applies here too.
               showAddDialog();
               break;
            case "DCAMjTgxjnAMxw4ZyZJ6A1vr": {
               // On OK, update passes this query to createGroupByQuery and reports whether a group
               // was created.
               FindSortMessenger query = new FindSortMessenger(null, null, true, true, 3, null);
               ItemEditDialog.Companion.createWithFlag$default(ItemEditDialog.companion, 0, getString(R.string.find_title), getString(R.string.find_message), query, null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(R.string.cancel)}, new String[]{"DCAMjTgxjnAMxw4ZyZJ6A1vr", getString(R.string.ok)}, 17, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
               break;
            }
            default:
               break;
         }
      } else {
         // Autoplay and the pending card are cleared on every plain tap. Section 2, position 0
         // turns autoplay back on below.
         session.setAutoPlay(false);
         session.setPendingCard(null);
         CardGroup group = session.getGroupForSelection(item);
         // Random order follows the tapped group and is false when the selection maps to no group.
         session.setRandomOrder(group == null ? false : group.isRandomOrder());
         // Section 0 indexes topics, 1 chapters, 2 the fixed entries. A non-empty group in any
         // section ends at the study-mode menu. get throws if the position is out of range for its
         // list.
         switch (item.getSection()) {
            case 0:
               if (session.getTopics().get(item.getPosition()).getCards().isEmpty()) {
                  Navigator.instance.showEmptyTopicHint(this);
                  return;
               }
               break;
            case 1:
               if (session.getChapters().get(item.getPosition()).getCards().isEmpty()) {
                  Navigator.instance.showEmptyChapterHint(this);
                  return;
               }
               break;
            case 2:
               switch (item.getPosition()) {
                  case 0:
                     // Autoplay is switched on before the emptiness check, so it stays on even
                     // when only the empty-main hint is shown.
                     session.setAutoPlay(true);
                     if (session.getMainTopic().getCards().size() == 0) {
                        Navigator.instance.showEmptyMainHint(this);
                        return;
                     }
                     break;
                  case 1:
                     // With no unlabeled cards, position 1 opens SearchFragment directly with the
                     // boolean extra false, instead of the study-mode menu.
                     if (session.getUnlabeledTopic().getCards().size() == 0) {
                        // This transaction uses the same custom animations as showScreen. It
                        // replaces whatever occupies container 65842592 and adds the step to the
                        // back stack, so Back returns to this list.
                        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.transition_forward_in, R.anim.transition_forward_out, R.anim.transition_back_in, R.anim.transition_back_out);
                        Fragment fragment = new SearchListFragment();
                        Bundle bundle = new Bundle();
                        fragment.setArguments(bundle);
                        bundle.putBoolean("r1II7rh3uSjkcsU7H2Zlv6jE", false);
                        transaction.replace(65842592, fragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        return;
                     }
               }
         }

         // Reached whenever no branch above returned, including sections other than 0 to 2 and
         // section-2 positions other than 0 and 1.
         showStudyModeMenu();
      }
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The long-press listener is attached here, after the list view exists.
      getListView().setOnItemLongClickListener((parent, itemView, position, id) -> onItemLongClick(this, parent, itemView, position, id));
   }

   @Override
   public boolean handleFabLongClick() {
      // A long press on the floating button opens the same add-card flow as the add action row,
      // and returning true consumes the press.
      showAddDialog();
      return true;
   }

   @Override
   public void setSelecting(boolean isSelecting) {
      // The base class records the new state first, so controller.refresh sees the updated
      // selecting flag when it rebuilds the rows.
      super.setSelecting(isSelecting);
      // Selecting mode adds the action rows, so the rows are rebuilt.
      controller.refresh();
      // The icon is hidden while selecting.
      iconView.setVisibility(isSelecting ? View.GONE : View.VISIBLE);
      // Only non-premium users entering selecting mode can see this dialog, and only when
      // nextInt(20) returns 0. Its confirm key is handled in update's string-key case, which
      // starts the purchase through runWhenReady.
      if (!AppSession.instance.isPremium() && isSelecting && ResourceHelper.instance.nextInt(20) == 0) {
         ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, 0, getString(2131689717), getString(2131689519), null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(2131689638)}, new String[]{"F1RfIlDA9igeGpqqk7DFFhNRypxTsY==", getString(2131689651)}, 9, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
      }
   }

   @Override
   public void initList() {
      // The controller is built from the fragment's context, its arguments and this fragment.
      // requireContext throws if the fragment is not attached when the list is set up.
      setAdapter(controller = new BackupController(requireContext(), getArguments(), this));
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Analytics.Listeners listeners = Analytics.EventBus;
      // Paired with onDestroy, which unregisters the same two names; a name added here must be removed
      // there too. Both names have cases in update.
      listeners.register("9Qxy0Aj6anxH0/xJaQ2Xa7==", this);
      listeners.register("bvPXLPg6aIy6Ucc3ClvXAs8L", this);
   }

   /**
    * Non-premium decks holding 100 or more cards get a limit dialog instead of the card editor;
    * for example, 99 cards still open the editor. Premium users always get the editor.
    */
   public final void showAddDialog() {
      AppSession session = AppSession.instance;
      if (!session.isPremium() && session.getCardMap().size() >= 100) {
         // Once flag 1024 is set, the shorter limit dialog with a single button is shown. Without
         // the flag, the dialog also offers a button whose key sets that flag in update, and an OK
         // button whose key starts a purchase.
         if (session.hasPurchaseFlag(1024)) {
            ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, 0, getString(2131689631), getString(2131689524), null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(2131689639)}, null, 41, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
         } else {
            ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, 0, getString(2131689631), getString(2131689520), new String[]{"QaBzCcTO5RwgTHLqUaM5mrNn", getString(2131689598)}, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(2131689638)}, new String[]{"bm77O2sQeTaTmgfQY42B02f1", getString(2131689651)}, 1, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
         }
      } else {
         // The editor's OK key leads update to addCard. After a successful add, update immediately
         // opens the choices dialog for the new card.
         ItemEditDialog.Companion.createWithCard$default(ItemEditDialog.companion, 0, getString(R.string.new_card_title), new CardMessage(null, null, null, null, null, 31, null), null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(R.string.cancel)}, new String[]{"E3sGl3PdZOG6rXetdoMXZwyq", getString(R.string.ok)}, 9, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
      }
   }

   public final void refreshIcon() {
      // The scheduler is refreshed first so that getIconResource reads the new state.
      // notifyDataSetChanged then redraws the rows without rebuilding them.
      AppSession.instance.refreshScheduler();
      iconView.setImageResource(getIconResource());
      GroupedListAdapter adapter = getAdapter();
      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }
   }

   /**
    * A null topic exports the whole deck; otherwise only that topic is exported. The suggested
    * name is the deck title, then " - " and the topic name when a topic is given, then a space, a
    * yyyyMMdd_HHmmss timestamp and ".zip".
    */
   public final void exportBackup(CardGroup topic) {
      AppSession session = AppSession.instance;
      // prepareExport must run before getPendingExport is read. A null third element shows the
      // separator dialog instead of launching the export.
      session.prepareExport(topic);
      if (session.getPendingExport().getThird() != null) {
         Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
         intent.addCategory("android.intent.category.OPENABLE");
         intent.setType("application/zip");
         SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
         // The timestamp is taken when the picker is launched, not when the file is written.
         intent.putExtra("android.intent.extra.TITLE", session.getDeckTitle() + (topic != null ? Intrinsics.stringPlus(" - ", topic.getName()) : "") + ' ' + format.format(new Date()) + ".zip");
         // onExportResult calls exportDeck with the Uri the user creates. If the user cancels, no
         // export happens.
         createDocumentLauncher.launch(intent);
      } else {
         // The list starts with a space and each separator is followed by one. Separators "a" and
         // "b" give " a b ", which is inserted into the blocked-export message.
         StringBuilder separatorList = new StringBuilder(" ");
         for (String separator : session.getSeparators()) {
            separatorList.append(separator);
            separatorList.append(" ");
         }
         ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, 0, getString(R.string.export_blocked_title), getString(R.string.export_blocked_message, separatorList.toString()), null, null, null, 57, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The base view must be a FrameLayout, because the icon is added to it by a cast below.
      View view = super.onCreateView(inflater, container, savedInstanceState);
      AppSession session = AppSession.instance;
      setTitle(session.getDeckTitle());
      setSubtitle(session.getDeckDescription());
      iconView = new ImageView(getActivity());
      // The icon starts with the image for the current scheduler state.
      iconView.setImageResource(getIconResource());
      GroupedListAdapter.Companion sizes = GroupedListAdapter.companion;
      // At the bottom left, so only the left and bottom margins are set.
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(sizes.getTextSize(), sizes.getTextSize(), Gravity.BOTTOM | Gravity.LEFT);
      params.setMargins(sizes.getHorizontalPadding(), 0, 0, sizes.getHorizontalPadding());
      iconView.setLayoutParams(params);
      iconView.setVisibility(View.VISIBLE);
      ((FrameLayout) view).addView(iconView);
      iconView.setOnClickListener(clicked -> onIconClick(this, clicked));
      return view;
   }

   /**
    * Scheduler state 1 maps to the due icon and state 2 to the new icon. Every other value,
    * including 0, maps to the idle icon.
    */
   public final int getIconResource() {
      switch (AppSession.instance.getSchedulerState()) {
         case 1:
            return R.drawable.scheduler_due;
         case 2:
            return R.drawable.scheduler_new;
         default:
            return R.drawable.scheduler_idle;
      }
   }

   @Override
   public void onDestroy() {
      // The same two event names registered in onCreate are removed here, so the destroyed
      // fragment gets no further events from them.
      super.onDestroy();
      Analytics.Listeners listeners = Analytics.EventBus;
      listeners.unregister("9Qxy0Aj6anxH0/xJaQ2Xa7==", this);
      listeners.unregister("bvPXLPg6aIy6Ucc3ClvXAs8L", this);
   }

   /**
    * Sets up a study session for the chosen screen code and opens its fragment. Code 6 starts
    * without autostart.
    */
   public final void showScreen(int screen) {
      AppSession session = AppSession.instance;
      // Auto-advance starts on, and only codes 5 and 6 turn it off. Unknown codes behave like code
      // 5 except that auto-advance stays on.
      session.setAutoAdvance(true);
      boolean autoStart;
      // Codes 0 to 2 map to queue modes 104 down to 102. Codes 3 and 4 both use 101 and differ
      // only in the main scheduler's repeat mode. Codes 5, 6 and the default use 100.
      switch (screen) {
         case 0:
            session.setQueueMode(104);
            autoStart = true;
            break;
         case 1:
            session.setQueueMode(103);
            autoStart = true;
            break;
         case 2:
            session.setQueueMode(102);
            autoStart = true;
            break;
         case 3:
            session.setQueueMode(101);
            session.getMainScheduler().setRepeatMode(false);
            autoStart = true;
            break;
         case 4:
            session.setQueueMode(101);
            session.getMainScheduler().setRepeatMode(true);
            autoStart = true;
            break;
         case 5:
            session.setQueueMode(100);
            session.setAutoAdvance(false);
            autoStart = true;
            break;
         case 6:
            session.setQueueMode(100);
            session.setAutoAdvance(false);
            autoStart = false;
            break;
         default:
            session.setQueueMode(100);
            autoStart = true;
            break;
      }

      FragmentManager manager = getParentFragmentManager();
      FragmentTransaction transaction = manager.beginTransaction();
      transaction.setCustomAnimations(R.anim.transition_forward_in, R.anim.transition_forward_out, R.anim.transition_back_in, R.anim.transition_back_out);
      // The tag is kept only for the flip screen. The preview and search paths replace it with
      // null.
      String tag = "LvPJaQ2XaWTo0yPHsAxo9N3oa4==";
      Fragment fragment;
      if (session.isAutoAdvance()) {
         // Mode 101 builds its queue with prepareQueue, and every other mode starts from an
         // emptied study queue. nextCard runs after the queue is ready.
         if (session.getQueueMode() == 101) {
            session.prepareQueue();
         } else {
            session.getStudyQueue().clear();
         }

         session.nextCard();
         // In mode 101, an empty scheduler after nextCard shows the stats and the finished
         // message. No screen is pushed in that case.
         if (session.getQueueMode() == 101 && !session.getMainScheduler().hasPending()) {
            session.showStats(manager, false);
            Navigator.instance.showQueueFinished(this, true);
            fragment = null;
         } else {
            fragment = new FlipListFragment();
         }
      } else {
         // Without auto-advance, selection section 2, position 1 opens the search list and every
         // other selection opens the preview. Both get the autostart flag, so code 6 opens them
         // without autostarting.
         if (session.getSelection().getSection() == 2 && session.getSelection().getPosition() == 1) {
            fragment = new SearchListFragment();
         } else {
            fragment = new DeckPreviewFragment();
         }

         Bundle bundle = new Bundle();
         fragment.setArguments(bundle);
         bundle.putBoolean("r1II7rh3uSjkcsU7H2Zlv6jE", autoStart);
         tag = null;
      }

      // fragment is null only when the mode-101 queue is already finished.
      if (fragment != null) {
         transaction.replace(65842592, fragment, tag);
         transaction.addToBackStack(null);
         transaction.commit();
      }
   }

   public final void showStudyModeMenu() {
      // The radial menu is shown through a fresh transaction from the parent manager. The
      // screen-event case in update feeds an Integer into showScreen.
      FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
      new RadialMenuDialogFragment().show(transaction, null);
   }

   @Override
   public void update(Observable observable, Object data) {
      // Every observable is cast to ObservableEvent, and data is then cast to the type each event
      // name expects. A mismatched payload throws ClassCastException.
      String event = ((ObservableEvent) observable).getName();
      switch (event) {
         // Handles the entry picked from the group action menu. A null action does nothing.
         case "0DabkKWnNv0ELyeuQxb6": {
            ActionsMessenger messenger = (ActionsMessenger) data;
            String action = messenger.getAction();
            if (action != null) {
               switch (action) {
                  case "882sBdyelfgpDt151yLeSbKO":
                     // Removal is confirmed first. The group travels as the payload, and the yes
                     // key is handled in the confirmation case, which calls removeGroupCards.
                     ItemEditDialog.Companion.createWithPayload$default(ItemEditDialog.companion, android.R.drawable.ic_delete, getString(R.string.remove_cards_title), getString(R.string.remove_cards_message), new ObjectMessenger(null, messenger.getGroup(), 1, null), null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(R.string.no)}, new String[]{"BINle+C/5qGTPwD7388jv1Apur1W", getString(R.string.yes)}, 16, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
                     break;
                  case "G88eWoukmHLrXBLkFrZactwj": {
                     // Reordering applies at once without confirmation, and the rows are rebuilt
                     // afterwards.
                     AppSession.instance.updateGroupOrder(messenger.getGroup());
                     BackupController controller = this.controller;
                     if (controller != null) {
                        controller.refresh();
                     }
                     break;
                  }
                  case "OncrEizygegVo0gN8TviEVM7fjEh":
                     // Reset is confirmed the same way as removal; its yes key leads to
                     // resetGroup.
                     ItemEditDialog.Companion.createWithPayload$default(ItemEditDialog.companion, android.R.drawable.ic_delete, getString(R.string.reset_group_title), getString(R.string.reset_group_message), new ObjectMessenger(null, messenger.getGroup(), 1, null), null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(R.string.no)}, new String[]{"2OC+jBb/KnQgoUeW0qxE7SxZnqF2w1VV", getString(R.string.yes)}, 16, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
                     break;
                  case "CKkvP6VsFeVP6fGdhh1nZkJj": {
                     CardGroup group = messenger.getGroup();
                     // Named and unnamed groups get the same editor and buttons and differ only in
                     // title and message. The delete key leads to removeGroup, and OK leads to
                     // updateGroup.
                     if (group.hasName()) {
                        ItemEditDialog.Companion.createWithCardGroup$default(ItemEditDialog.companion, 0, getString(R.string.edit_group_title), getString(R.string.edit_group_message), new CardGroupMessenger(null, group, null, null, null, null, false, 125, null), new String[]{"avF6T4==", getString(R.string.delete)}, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(R.string.cancel)}, new String[]{"CKkvP6VsFeVP6fGdhh1nZkJj", getString(R.string.ok)}, 1, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
                        break;
                     }

                     ItemEditDialog.Companion.createWithCardGroup$default(ItemEditDialog.companion, 0, getString(R.string.name_group_title), getString(R.string.name_group_message), new CardGroupMessenger(null, group, null, null, null, null, false, 125, null), new String[]{"avF6T4==", getString(R.string.delete)}, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(R.string.cancel)}, new String[]{"CKkvP6VsFeVP6fGdhh1nZkJj", getString(R.string.ok)}, 1, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
                     break;
                  }
                  case "IC==":
                     // Copying to a chapter opens the new-chapter editor prefilled with this
                     // group. Its OK key reaches addGroup as a chapter with the group's cards.
                     ItemEditDialog.Companion.createWithCardGroup$default(ItemEditDialog.companion, 0, getString(R.string.new_chapter_title), getString(R.string.new_chapter_message), new CardGroupMessenger(null, messenger.getGroup(), null, null, null, null, false, 125, null), null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(R.string.cancel)}, new String[]{"mbJfyxiqJSTQrK5xGb17U0nn", getString(R.string.ok)}, 17, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
                     break;
                  case "LJMp":
                     // Exports only this group; the file name gets the group's name.
                     exportBackup(messenger.getGroup());
                     break;
                  case "5380Oe/KeZAOlNFOLM5H":
                     // Copying to a topic mirrors the chapter copy above, except that addGroup is
                     // called with false.
                     ItemEditDialog.Companion.createWithCardGroup$default(ItemEditDialog.companion, 0, getString(R.string.new_topic_title), getString(R.string.new_topic_message), new CardGroupMessenger(null, messenger.getGroup(), null, null, null, null, false, 125, null), null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(R.string.cancel)}, new String[]{"kORL3quJsfSDZjDfaR4NRjZf", getString(R.string.ok)}, 17, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
                     break;
                  case "P5fUrX3x7fJ1ObwbvukgUmFw":
                     // The choices come from buildGroupChoices for this group, and OK leads to
                     // applyGroupChoices.
                     ItemEditDialog.Companion.createWithMultiChoice$default(ItemEditDialog.companion, 0, getString(R.string.choices_title), AppSession.instance.buildGroupChoices(messenger.getGroup()), null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(R.string.cancel)}, new String[]{"4LaKjwm5IO4kLQHAdXxxMtn9", getString(R.string.ok)}, 9, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
                     break;
                  default:
                     break;
               }
            }
            break;
         }
         // Only the two yes keys act. Any other action, including no, leaves the deck unchanged.
         case "RRUIRiTR8rraIgPIRilR+Vl17HUV": {
            ObjectMessenger messenger = (ObjectMessenger) data;
            String action = messenger.getAction();
            if (Intrinsics.areEqual(action, "BINle+C/5qGTPwD7388jv1Apur1W")) {
               CardGroup group = (CardGroup) messenger.getPayload();
               AppSession.instance.removeGroupCards(group);
               BackupController controller = this.controller;
               if (controller != null) {
                  controller.refresh();
               }
               break;
            }
            if (Intrinsics.areEqual(action, "2OC+jBb/KnQgoUeW0qxE7SxZnqF2w1VV")) {
               CardGroup group = (CardGroup) messenger.getPayload();
               AppSession.instance.resetGroup(group);
               BackupController controller = this.controller;
               if (controller != null) {
                  controller.refresh();
               }
            }
            break;
         }
         case "OnXhFGsQLzAZr2PejhblBBNN": {
            // The created group's name is reported when there is one, and a not-found message
            // otherwise. The rows are rebuilt in both cases.
            FindSortMessenger query = (FindSortMessenger) data;
            if (Intrinsics.areEqual(query.getAction(), "DCAMjTgxjnAMxw4ZyZJ6A1vr")) {
               NamePair created = AppSession.instance.createGroupByQuery(query);
               if (created == null) {
                  ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, 0, getString(R.string.find_result_title), getString(R.string.find_none), null, null, null, 57, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
               } else {
                  ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, 0, getString(R.string.find_result_title), getString(R.string.find_created, created.getName()), null, null, null, 57, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
               }

               BackupController controller = this.controller;
               if (controller != null) {
                  controller.refresh();
               }
            }
            break;
         }
         case "bvPXLPg6aIy6Ucc3ClvXAs8L": {
            // Redraws the existing rows without rebuilding them through the controller.
            GroupedListAdapter adapter = getAdapter();
            if (adapter != null) {
               adapter.notifyDataSetChanged();
            }
            break;
         }
         case "8rrarSR3ag9pE9cn1NYaRil4": {
            // The data here is the key of a plain dialog button, not a messenger.
            String key = (String) data;
            switch (key) {
               case "F1RfIlDA9igeGpqqk7DFFhNRypxTsY==": {
                  // Wraps the purchase call as a Kotlin Function0 so that runWhenReady can run it
                  // later. requireActivity is evaluated only when it runs and throws if the
                  // fragment is detached by then.
                  final class RestoreAction extends Lambda implements Function0 {
                     public final void run() {
                        AppSession.instance.purchaseSku(BackupFragment.this.requireActivity(), "nOSEn8YK4qpJ2WoEnj1x4PdEreU5nq1fnPoK73DsFqZv");
                     }

                     @Override
                     public Object invoke() {
                        run();
                        return Unit.INSTANCE;
                     }

                     public RestoreAction() {
                        super(0);
                     }
                  }

                  AppSession.instance.runWhenReady(new RestoreAction());
                  break;
               }
               case "bm77O2sQeTaTmgfQY42B02f1": {
                  // This runs the same purchase as RestoreAction. It is used for the confirm key
                  // of the card-limit dialog.
                  final class RetryAction extends Lambda implements Function0 {
                     public final void run() {
                        AppSession.instance.purchaseSku(BackupFragment.this.requireActivity(), "nOSEn8YK4qpJ2WoEnj1x4PdEreU5nq1fnPoK73DsFqZv");
                     }

                     @Override
                     public Object invoke() {
                        run();
                        return Unit.INSTANCE;
                     }

                     public RetryAction() {
                        super(0);
                     }
                  }

                  AppSession.instance.runWhenReady(new RetryAction());
                  break;
               }
               case "QaBzCcTO5RwgTHLqUaM5mrNn":
                  // Setting flag 1024 makes showAddDialog show the shorter limit dialog from then
                  // on.
                  AppSession.instance.setPurchaseFlag(1024);
                  break;
               default:
                  break;
            }
            break;
         }
         case "z0Qq8cpnpnPycdHRy3G5hPDr": {
            // Handles three multi-choice dialogs: creating a group from choices, applying choices
            // for a new card, and applying choices for a group. The rows are rebuilt after each
            // one.
            ChoiceSet choices = (ChoiceSet) data;
            String action = choices.getAction();
            if (action != null) {
               switch (action) {
                  case "brR7COzteDvfFg8mJJ8yvGpG": {
                     NamePair created = AppSession.instance.createGroupFromChoices(choices);
                     if (created == null) {
                        ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, 0, getString(R.string.from_choices_result_title), getString(R.string.from_choices_none), null, null, null, 57, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
                     } else {
                        ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, 0, getString(R.string.from_choices_result_title), getString(R.string.from_choices_created, created.getName()), null, null, null, 57, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
                     }

                     BackupController controller = this.controller;
                     if (controller != null) {
                        controller.refresh();
                     }
                     break;
                  }
                  case "FfgeyRNTyfugkwt=": {
                     AppSession.instance.applyCardChoices(choices);
                     BackupController controller = this.controller;
                     if (controller != null) {
                        controller.refresh();
                     }
                     break;
                  }
                  case "4LaKjwm5IO4kLQHAdXxxMtn9": {
                     AppSession.instance.applyGroupChoices(choices);
                     BackupController controller = this.controller;
                     if (controller != null) {
                        controller.refresh();
                     }
                     break;
                  }
                  default:
                     break;
               }
            }
            break;
         }
         // Handles the group editor. New topics and new chapters differ only in the flag passed to
         // addGroup, and take the prefilled group's cards. A blank editor has no group, so its
         // card set is null.
         case "j7D2adRgnMp09KfG0xLjSd2n": {
            CardGroupMessenger messenger = (CardGroupMessenger) data;
            String action = messenger.getAction();
            if (action != null) {
               switch (action) {
                  case "kORL3quJsfSDZjDfaR4NRjZf": {
                     CardGroup group = messenger.getGroup();
                     HashSet cards = group == null ? null : group.getCards();
                     // The rows are rebuilt only when addGroup returns a non-null result. The same
                     // rule applies to updateGroup and, with true, to removeGroup below.
                     if (AppSession.instance.addGroup(messenger, false, cards) != null) {
                        BackupController controller = this.controller;
                        if (controller != null) {
                           controller.refresh();
                        }
                     }
                     break;
                  }
                  case "CKkvP6VsFeVP6fGdhh1nZkJj": {
                     if (AppSession.instance.updateGroup(messenger) != null) {
                        BackupController controller = this.controller;
                        if (controller != null) {
                           controller.refresh();
                        }
                     }
                     break;
                  }
                  case "mbJfyxiqJSTQrK5xGb17U0nn": {
                     CardGroup group = messenger.getGroup();
                     HashSet cards = group == null ? null : group.getCards();
                     if (AppSession.instance.addGroup(messenger, true, cards) != null) {
                        BackupController controller = this.controller;
                        if (controller != null) {
                           controller.refresh();
                        }
                     }
                     break;
                  }
                  case "avF6T4==": {
                     if (AppSession.instance.removeGroup(messenger.getGroup())) {
                        BackupController controller = this.controller;
                        if (controller != null) {
                           controller.refresh();
                        }
                     }
                     break;
                  }
                  default:
                     break;
               }
            }
            break;
         }
         case "IfKVkf4=": {
            CardMessage message = (CardMessage) data;
            if (Intrinsics.areEqual(message.getAction(), "E3sGl3PdZOG6rXetdoMXZwyq")) {
               AppSession session = AppSession.instance;
               // A null result means no card was added, so no refresh and no choices dialog
               // follow.
               Card card = session.addCard(message, false);
               if (card != null) {
                  BackupController controller = this.controller;
                  if (controller != null) {
                     controller.refresh();
                  }
                  ItemEditDialog.Companion.createWithMultiChoice$default(ItemEditDialog.companion, 0, getString(R.string.choices_title), session.buildCardChoices(card), null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(R.string.cancel)}, new String[]{"FfgeyRNTyfugkwt=", getString(R.string.ok)}, 9, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
               }
            }
            break;
         }
         case "9Qxy0Aj6anxH0/xJaQ2Xa7==":
            // The payload is unboxed from Integer, so null data throws before showScreen runs.
            showScreen((Integer) data);
            break;
         case "GRSr311rDJLzkAj8wUDEOB4y": {
            PairedTextMessage message = (PairedTextMessage) data;
            String action = message.getAction();
            if (action != null) {
               switch (action) {
                  case "hzzehNhPkyeiDZGmC6TOOF7L": {
                     Settings.instance.resetDelimiters();
                     AppSession.instance.saveDelimiters();
                     BackupController controller = this.controller;
                     if (controller != null) {
                        controller.refresh();
                     }
                     break;
                  }
                  case "CylG5pDchxguTfk7TyAXzRMp": {
                     HashSet<String> frontWords = new HashSet<>();
                     // Splits on single spaces into a set, so duplicates collapse: "a b a" gives
                     // {a, b}. Empty input or doubled spaces add an empty word.
                     for (String word : kotlin.text.StringsKt.split(message.getFirst(), new String[]{" "}, false, 0)) {
                        frontWords.add(word);
                     }
                     HashSet<String> backWords = new HashSet<>();
                     for (String word : kotlin.text.StringsKt.split(message.getSecond(), new String[]{" "}, false, 0)) {
                        backWords.add(word);
                     }
                     Settings.Companion settings = Settings.instance;
                     settings.setKeywords(frontWords, true);
                     settings.setKeywords(backWords, false);
                     // Topics are saved after the keyword change, and the rows are rebuilt
                     // afterwards.
                     AppSession.instance.saveTopics();
                     BackupController controller = this.controller;
                     if (controller != null) {
                        controller.refresh();
                     }
                     break;
                  }
                  case "QnsLFoQgKEJMFzssyVP0OVQH": {
                     AppSession session = AppSession.instance;
                     // Both fields go through parseLocale before they are saved.
                     session.setFrontLocale(session.parseLocale(message.getFirst()));
                     session.setBackLocale(session.parseLocale(message.getSecond()));
                     session.saveLocales();
                     BackupController controller = this.controller;
                     if (controller != null) {
                        controller.refresh();
                     }
                     break;
                  }
                  case "UeY9oj5RztAf4isMMasp2VbS": {
                     String front = message.getFirst();
                     String back = message.getSecond();
                     // both empty, or two distinct delimiters where neither contains the other
                     if (front.length() == 0 && back.length() == 0
                           || !Intrinsics.areEqual(front, back) && front.indexOf(back) == -1 && back.indexOf(front) == -1) {
                        Settings.Companion settings = Settings.instance;
                        settings.setFrontDelimiter(front);
                        settings.setBackDelimiter(back);
                        AppSession.instance.saveDelimiters();
                        BackupController controller = this.controller;
                        if (controller != null) {
                           controller.refresh();
                        }
                        break;
                     }
                     // An invalid pair leaves both delimiters unchanged and only shows the
                     // invalid-delimiters message.
                     ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, 0, getString(R.string.delimiters_title), getString(R.string.delimiters_invalid), null, null, null, 57, null).show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
                     return;
                  }
                  default:
                     break;
               }
            }
            break;
         }
         default:
            break;
      }
   }

   /**
    * A stateless companion whose constructors do nothing beyond delegating.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
