/*
 * Adds three floating image buttons to a card list screen and handles app-wide events in update().
 * onCreateView builds the buttons hidden, and their clicks go through static forwarders. The first
 * button flips StudyController's extra-info flag and reloads the adapter's groups, the second only
 * redraws its own icon, and the third calls the overridable onSecondaryAction. The action strings
 * this class gives to ItemEditDialog buttons are the same strings update() later matches. Adding,
 * editing, deleting and choosing cards, and the purchase prompts, each travel through that shared
 * vocabulary. All state lives in StudyController.instance, and subclasses supply refreshList and
 * setItemSelected.
 */
package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import de.goritz.android.superlearn.R;

public abstract class PhotoListFragment extends BaseFragment {

    public static final PhotoListCompanion companion = new PhotoListCompanion(null);
    public boolean selectionMode;
    /**
     * Read only in update(), where it decides whether a choice result also scrolls the list to the
     * affected card's group.
     */
    public boolean visibleList;
    public ImageView toggleButton;
    public ImageView primaryButton;
    public ImageView secondaryButton;

    public static final class PhotoListCompanion {
        public PhotoListCompanion() {
        }

        public PhotoListCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * These static helpers are what the click lambdas in onCreateView call, with the fragment
     * passed explicitly; each forwards to the matching instance method.
     */
    public static final void onToggleClick(PhotoListFragment fragment, View view) {
        fragment.toggleViewMode();
    }

    public static final void onPrimaryClick(PhotoListFragment fragment, View view) {
        fragment.updatePrimaryIcon();
    }

    public static final void onSecondaryClick(PhotoListFragment fragment, View view) {
        fragment.onSecondaryAction();
    }

    /**
     * Called after a confirmed delete succeeds and after a card leaves the queue because its
     * choices no longer match the current selection.
     */
    public abstract void refreshList();

    public abstract void setItemSelected(Card card, boolean selected);

    public final boolean isSelectionMode() {
        return this.selectionMode;
    }

    public final void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public final boolean getVisibleList() {
        return this.visibleList;
    }

    public final void setVisibleList(boolean visibleList) {
        this.visibleList = visibleList;
    }

    /**
     * Builds three square buttons, each getTextSize() on a side, anchored bottom-left (gravity
     * BOTTOM|LEFT). They are stepped right by 1.4 sizes, which leaves a gap of 0.4 sizes
     * between them. With size 100 and padding 20 the left margins are 20, 160 and 300. All three
     * start GONE, so something else has to show them.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The cast below requires the superclass view to be a FrameLayout, or a ClassCastException
        // is thrown before any button is added.
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        setToggleButton(new ImageView(getContext()));
        // Picks the icon the same way toggleViewMode does, so the button starts out matching the
        // stored flag.
        getToggleButton().setImageResource(StudyController.instance.isExtraShown() ? R.drawable.info_on : R.drawable.info_off);
        GroupedListAdapter.Companion dimensions = GroupedListAdapter.companion;
        FrameLayout.LayoutParams toggleParams = new FrameLayout.LayoutParams(dimensions.getTextSize(), dimensions.getTextSize(), Gravity.BOTTOM | Gravity.LEFT);
        toggleParams.setMargins(dimensions.getHorizontalPadding(), 0, 0, dimensions.getHorizontalPadding());
        getToggleButton().setLayoutParams(toggleParams);
        getToggleButton().setVisibility(View.GONE);
        FrameLayout frameLayout = (FrameLayout) view;
        frameLayout.addView(getToggleButton());
        getToggleButton().setOnClickListener(button -> onToggleClick(this, button));
        setPrimaryButton(new ImageView(getContext()));
        getPrimaryButton().setImageResource(getPrimaryIconRes());
        FrameLayout.LayoutParams primaryParams = new FrameLayout.LayoutParams(dimensions.getTextSize(), dimensions.getTextSize(), Gravity.BOTTOM | Gravity.LEFT);
        // The cast truncates the offset: with size 33 and padding 10, 10 + 46.2 gives a left
        // margin of 56.
        primaryParams.setMargins((int) (dimensions.getHorizontalPadding() + dimensions.getTextSize() * 1.4d), 0, 0, dimensions.getHorizontalPadding());
        getPrimaryButton().setLayoutParams(primaryParams);
        getPrimaryButton().setVisibility(View.GONE);
        if (frameLayout != null) {
            frameLayout.addView(getPrimaryButton());
        }
        getPrimaryButton().setOnClickListener(button -> onPrimaryClick(this, button));
        setSecondaryButton(new ImageView(getContext()));
        getSecondaryButton().setImageResource(R.drawable.study_button);
        FrameLayout.LayoutParams secondaryParams = new FrameLayout.LayoutParams(dimensions.getTextSize(), dimensions.getTextSize(), Gravity.BOTTOM | Gravity.LEFT);
        secondaryParams.setMargins((int) (dimensions.getHorizontalPadding() + dimensions.getTextSize() * 2.8d), 0, 0, dimensions.getHorizontalPadding());
        getSecondaryButton().setLayoutParams(secondaryParams);
        getSecondaryButton().setVisibility(View.GONE);
        if (frameLayout != null) {
            frameLayout.addView(getSecondaryButton());
        }
        getSecondaryButton().setOnClickListener(button -> onSecondaryClick(this, button));
        return view;
    }

    public final ImageView getToggleButton() {
        return this.toggleButton;
    }

    public final void setToggleButton(ImageView imageView) {
        this.toggleButton = imageView;
    }

    public final ImageView getPrimaryButton() {
        return this.primaryButton;
    }

    public final void setPrimaryButton(ImageView imageView) {
        this.primaryButton = imageView;
    }

    public void onSecondaryAction() {
    }

    public final ImageView getSecondaryButton() {
        return this.secondaryButton;
    }

    public final void setSecondaryButton(ImageView imageView) {
        this.secondaryButton = imageView;
    }

    /**
     * A session count of exactly 1 selects the front-side icon; 0, 2 or any other count selects
     * the back-side icon.
     */
    public final int getPrimaryIconRes() {
        return StudyController.instance.getSessionCount() == 1 ? R.drawable.side_front : R.drawable.side_back;
    }

    /**
     * Only re-reads getPrimaryIconRes, so the icon changes only if the session count changed
     * somewhere else since the last draw.
     */
    public void updatePrimaryIcon() {
        getPrimaryButton().setImageResource(getPrimaryIconRes());
    }

    /**
     * The flag is flipped before the icon is chosen, so the icon reflects the new state. Reloading
     * the groups lets rows redraw with or without the extra info; without an adapter, only the
     * icon changes.
     */
    public void toggleViewMode() {
        StudyController.instance.setExtraShown(!StudyController.instance.isExtraShown());
        getToggleButton().setImageResource(StudyController.instance.isExtraShown() ? R.drawable.info_on : R.drawable.info_off);
        GroupedListAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.loadGroups();
        }
    }

    @Override
    public void update(Observable observable, Object obj) {
        // Every observable delivered here must be an ObservableEvent, or the cast throws. Cases
        // switch on the name's hashCode, and each case rechecks equals so that another name with
        // the same hash does nothing.
        String name = ((ObservableEvent) observable).getName();
        switch (name.hashCode()) {
            case -1751784472:
                if (name.equals("RRUIRiTR8rraIgPIRilR+Vl17HUV")) {
                    ObjectMessenger objectMessenger = (ObjectMessenger) obj;
                    // The action checked is the one the delete confirmation dialog below puts on
                    // its yes button. The list refreshes only when removeCard reports success; a
                    // no answer or a failed removal leaves it unchanged.
                    if (Intrinsics.areEqual(objectMessenger.getAction(), "ViPjb+VG8bZXw3vHhdwr") && StudyController.instance.removeCard(objectMessenger)) {
                        refreshList();
                        return;
                    }
                    return;
                }
                return;
            case -45446805:
                if (name.equals("8rrarSR3ag9pE9cn1NYaRil4")) {
                    // The payload must be a String here; a null payload makes the string switch
                    // throw a NullPointerException. The four cases match the button actions of
                    // showLimitDialog and showUpgradeDialog.
                    switch ((String) obj) {
                        case "Ly3pxIWeW/3dLyV=":
                            final class PurchaseAction extends Lambda implements Function0 {
                                public PurchaseAction() {
                                    super(0);
                                }

                                public final void purchase() {
                                    StudyController.instance.purchaseSku(PhotoListFragment.this.getActivity(), "nOSEn8YK4qpJ2WoEnj1x4PdEreU5nq1fnPoK73DsFqZv");
                                }

                                @Override
                                public Object invoke() {
                                    purchase();
                                    return Unit.INSTANCE;
                                }
                            }
                            // The purchase is wrapped as a no-argument function for runWhenReady.
                            // getActivity() is read only when the function runs, not when it is
                            // queued.
                            StudyController.instance.runWhenReady(new PurchaseAction());
                            return;
                        case "GWcdoVpWrRLGqzGKi5Y8aW6q":
                            // Flag 256 is what showLimitDialog checks; once set, later limit
                            // dialogs show the single-button variant.
                            StudyController.instance.setPurchaseFlag(256);
                            return;
                        case "yhgYFEY=":
                            final class PurchaseActionAlt extends Lambda implements Function0 {
                                public PurchaseActionAlt() {
                                    super(0);
                                }

                                public final void purchase() {
                                    StudyController.instance.purchaseSku(PhotoListFragment.this.getActivity(), "nOSEn8YK4qpJ2WoEnj1x4PdEreU5nq1fnPoK73DsFqZv");
                                }

                                @Override
                                public Object invoke() {
                                    purchase();
                                    return Unit.INSTANCE;
                                }
                            }
                            StudyController.instance.runWhenReady(new PurchaseActionAlt());
                            return;
                        case "Q7R5BoLJQ4Jhzmrms4GK3mPe":
                            // Flag 1024 is what showUpgradeDialog checks to choose its
                            // single-button variant over the three-button purchase offer.
                            StudyController.instance.setPurchaseFlag(1024);
                            return;
                        default:
                            return;
                    }
                }
                return;
            case 293316143:
                if (name.equals("z0Qq8cpnpnPycdHRy3G5hPDr")) {
                    // The action checked is the OK action of the choice dialogs opened after
                    // adding or editing a card. The dialog's value must be the Card the choices
                    // belong to.
                    ChoiceSet choiceSet = (ChoiceSet) obj;
                    if (Intrinsics.areEqual(choiceSet.getAction(), "WfPaYwno")) {
                        StudyController controller = StudyController.instance;
                        // Choices are applied and groups reloaded before the selection check, so
                        // the check sees the card's new state. If the card no longer matches the
                        // current selection, it is also dropped from the queue.
                        controller.applyCardChoices(choiceSet);
                        GroupedListAdapter adapter = getAdapter();
                        if (adapter != null) {
                            adapter.loadGroups();
                        }
                        Card card = (Card) choiceSet.getValue();
                        if (!controller.getCardIdsForSelection(controller.getSelection()).contains(card.getId())) {
                            controller.removeFromQueue(card);
                            refreshList();
                        }
                        // Rows are counted across groups. The loop adds the sizes of the groups
                        // before the one whose first element is this card, compared by id.
                        // With group sizes 3, 2 and 4 and the card heading the third, it scrolls
                        // to row 5. If no group starts with the card, the index is the total row
                        // count. Unlike the calls above, getAdapter() is not null-checked here.
                        if (this.visibleList) {
                            // Scroll to the first row of the group that starts with the card
                            int size = getAdapter().getGroups().size();
                            int row = 0;
                            for (int groupIndex = 0; groupIndex < size; groupIndex++) {
                                ArrayList<?> group = getAdapter().getGroups().get(groupIndex);
                                // Only the first card of each group is compared, so every group
                                // must be non-empty or get(0) throws.
                                if (((Card) group.get(0)).getId() == card.getId()) {
                                    break;
                                }
                                row += group.size();
                            }
                            getListView().setSelectionFromTop(row, 0);
                        }
                    }
                    return;
                }
                return;
            case 937094284:
                if (name.equals("IfKVkf4=")) {
                    // A null action and any action not listed below are ignored.
                    CardMessage cardMessage = (CardMessage) obj;
                    String action = cardMessage.getAction();
                    if (action != null) {
                        switch (action.hashCode()) {
                            case -2021275637:
                                if (action.equals("4LmcrdmU8gpyA7GhPEISFjIz")) {
                                    StudyController controller = StudyController.instance;
                                    // Only a card that addCard actually returns is followed by a
                                    // choice dialog; a null return ends the event with no reload
                                    // and no dialog. Confirming that dialog comes back through the
                                    // choice case above.
                                    Card addedCard = controller.addCard(cardMessage, true);
                                    if (addedCard != null) {
                                        GroupedListAdapter adapter = getAdapter();
                                        if (adapter != null) {
                                            adapter.loadGroups();
                                        }
                                        ItemEditDialog.Companion.createWithMultiChoice$default(ItemEditDialog.companion, 0, getString(R.string.choices_title), controller.buildCardChoices(addedCard), null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(R.string.cancel)}, new String[]{"WfPaYwno", getString(R.string.ok)}, 9, null).show(getFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
                                        return;
                                    }
                                    return;
                                }
                                return;
                            case -45995079:
                                if (action.equals("qzsvjmIXYm3+aC+x")) {
                                    // The card is wrapped in an ObjectMessenger payload so the yes
                                    // button's action, matched in the first case of update(), can
                                    // hand it to removeCard.
                                    ItemEditDialog.Companion.createWithPayload$default(ItemEditDialog.companion, android.R.drawable.ic_delete, getString(R.string.delete_card_title), getString(R.string.delete_card_message), new ObjectMessenger(null, cardMessage.getCard(), 1, null), null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(R.string.no)}, new String[]{"ViPjb+VG8bZXw3vHhdwr", getString(R.string.yes)}, 16, null).show(getFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
                                    return;
                                }
                                return;
                            case 234809112:
                                if (action.equals("R55up5uKwOOD3Isj")) {
                                    StudyController controller = StudyController.instance;
                                    // Follows the same path as adding: a non-null updated card
                                    // reloads the groups and opens the same choice dialog.
                                    Card reviewedCard = controller.updateCard(cardMessage);
                                    if (reviewedCard != null) {
                                        GroupedListAdapter adapter = getAdapter();
                                        if (adapter != null) {
                                            adapter.loadGroups();
                                        }
                                        ItemEditDialog.Companion.createWithMultiChoice$default(ItemEditDialog.companion, 0, getString(R.string.choices_title), controller.buildCardChoices(reviewedCard), null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(R.string.cancel)}, new String[]{"WfPaYwno", getString(R.string.ok)}, 9, null).show(getFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
                                        return;
                                    }
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public boolean handleFabLongClick() {
        // Any one of premium, no marked selection, or fewer than 10 items in the main topic leads
        // to showUpgradeDialog. For example, a non-premium user with a marked selection and 12
        // items gets showLimitDialog instead. Both branches report the long click as handled.
        if (StudyController.instance.isPremium() || !StudyController.instance.isSelectionMarked() || StudyController.instance.getMainTopic().getItems().size() < 10) {
            showUpgradeDialog();
            return true;
        }
        showLimitDialog();
        return true;
    }

    public final void showUpgradeDialog() {
        // Premium users, and others with under 100 cards, get the card entry dialog, whose confirm
        // action is the add-card action handled in update(). At 100 or more cards without premium,
        // the offer appears, or its single-button form once flag 1024 is set.
        if (StudyController.instance.isPremium() || StudyController.instance.getCardMap().size() < 100) {
            ItemEditDialog.Companion.createWithCard$default(ItemEditDialog.companion, 0, getString(2131689631), new CardMessage(null, null, null, null, null, 31, null), null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(2131689574)}, new String[]{"4LmcrdmU8gpyA7GhPEISFjIz", getString(2131689639)}, 9, null).show(getFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
        } else if (StudyController.instance.hasPurchaseFlag(1024)) {
            ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, 0, getString(2131689631), getString(2131689524), null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(2131689639)}, null, 41, null).show(getFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
        } else {
            ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, 0, getString(2131689631), getString(2131689520), new String[]{"Q7R5BoLJQ4Jhzmrms4GK3mPe", getString(2131689598)}, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(2131689638)}, new String[]{"yhgYFEY=", getString(2131689651)}, 1, null).show(getFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
        }
    }

    public final void showLimitDialog() {
        if (StudyController.instance.hasPurchaseFlag(256)) {
            ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, 0, getString(2131689656), getString(2131689526), null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(2131689639)}, null, 41, null).show(getFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
        } else {
            ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, 0, getString(2131689656), getString(2131689522), new String[]{"GWcdoVpWrRLGqzGKi5Y8aW6q", getString(2131689598)}, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(2131689638)}, new String[]{"Ly3pxIWeW/3dLyV=", getString(2131689651)}, 1, null).show(getFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StudyController controller = StudyController.instance;
        // The stored count is only ever raised to 40: from 40, the next visit computes 41 and is
        // not saved, so every later visit also computes 41. The intro dialog therefore appears on
        // visits 12 and 30 only.
        int dailyDone = controller.getListScreenVisits() + 1;
        if (dailyDone <= 40) {
            controller.setListScreenVisits(dailyDone);
        }
        switch (dailyDone) {
            case 12:
                ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, R.drawable.intro_icon, getString(R.string.welcome_title), getString(R.string.study_intro_message), null, null, null, 56, null).show(getFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
                return;
            case 30:
                ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, R.drawable.intro_icon, getString(R.string.welcome_title), getString(R.string.study_intro_message), null, null, null, 56, null).show(getFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
                return;
            default:
                return;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FrameLayout frameLayout = new FrameLayout(requireContext());
        // The footer adds one button-size of blank height after the last row.
        frameLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GroupedListAdapter.companion.getTextSize()));
        getListView().addFooterView(frameLayout);
    }
}
