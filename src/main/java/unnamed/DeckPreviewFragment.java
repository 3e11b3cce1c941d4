/*
 * Shows the cards in a list grouped by their first card and lets the user act on a group through
 * temporary icons laid over it. showOverlays measures the visible rows, builds icons through
 * addOverlayIcon and fades them in. A tap on an icon, a scroll, a mode change or a repeated call
 * goes through clearOverlays, which fades the icons out and empties overlayViews.
 * updateSelectedPosition runs before each step that reloads, re-sorts or relays the rows, and
 * scrollToSelected runs after it. StudyController.instance is the shared state read and written
 * throughout, including a session count that these methods switch between 0 and 1.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import de.goritz.android.superlearn.R;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A list of card groups that can lay one tappable icon over each visible group. The group nearest
 * the vertical middle is remembered as its first card's id, stored through StudyController's
 * list card id, and scrolled back to after reloads and view changes.
 */
public class DeckPreviewFragment extends PhotoListFragment {
    public static final Companion Companion = new Companion(null);
    public GroupedAdapter groupedAdapter;
    public boolean isShowingAll;
    /**
     * Group index under the list's vertical middle, or -1 when none was found.
     */
    public int selectedIndex;
    /**
     * Icons built by the last showOverlays, in top-to-bottom order, until clearOverlays empties
     * the list.
     */
    public final ArrayList<ImageView> overlayViews = new ArrayList<>(5);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Fades an overlay icon out and detaches it once the animation has finished.
    public static final void fadeOutOverlay(ImageView iconView, float startAlpha, ValueAnimator animator) {
        // The animated value runs from 1 to 0 here, so alpha falls from startAlpha to zero; an
        // icon that was never attached has no ViewGroup parent and is only hidden.
        iconView.setAlpha(startAlpha * ((Float) animator.getAnimatedValue()).floatValue());
        if (animator.getAnimatedFraction() == 1.0F) {
            iconView.setVisibility(View.GONE);
            ViewParent parent = iconView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(iconView);
            }
        }
    }

    /**
     * Click target of every attached icon: options icons open the card dialog, and study icons
     * start studying from that group.
     */
    public static final void onOverlayClicked(boolean selecting, DeckPreviewFragment fragment, View view) {
        if (selecting) {
            fragment.showCardOptions(view);
        } else {
            fragment.startFromCard(view);
        }
    }

    public static final void fadeInOverlay(ImageView iconView, float startAlpha, ValueAnimator animator) {
        // The value runs from 0 to 1, so alpha rises to the icon's own alpha, which showOverlays
        // captured before zeroing it.
        iconView.setAlpha(startAlpha * ((Float) animator.getAnimatedValue()).floatValue());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowTitle(false);
        setVisibleList(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = getListView();
        if (StudyController.instance.getSessionCount() == 1) {
            listView.setDividerHeight(0);
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change, such as the start of a drag, fades the icons away,
                // because their margins were computed from the old row positions.
                clearOverlays();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        listView.setFastScrollEnabled(true);
        // Returns to the position remembered in StudyController once the list view exists.
        scrollToSelected();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Read back from the arguments, where toggleShowAll writes it, so a recreated view keeps
        // the last choice.
        this.isShowingAll = getArguments().getBoolean("r1II7rh3uSjkcsU7H2Zlv6jE", false);
        this.selectedIndex = -1;
        StudyController controller = StudyController.instance;
        StudySelection selection = controller.getSelection();
        // Modes 0 and 1 take title and subtitle from the topic or chapter at the selection index.
        // In mode 2, index 0 sets only the title and index 1 also clears the subtitle; any other
        // mode or index leaves the title alone.
        switch (selection.getMode()) {
            case 0:
                CardGroup topic = controller.getTopics().get(selection.getIndex());
                setTitle(topic.getPrimary());
                setSubtitle(topic.getSecondary());
                break;
            case 1:
                CardGroup chapter = controller.getChapters().get(selection.getIndex());
                setTitle(chapter.getPrimary());
                setSubtitle(chapter.getSecondary());
                break;
            case 2:
                switch (selection.getIndex()) {
                    case 0:
                        setTitle(controller.getMainTopic().getPrimary());
                        break;
                    case 1:
                        setTitle(controller.getUnlabeledTopic().getPrimary());
                        setSubtitle("");
                        break;
                }
        }
        getToggleButton().setVisibility(View.VISIBLE);
        getPrimaryButton().setVisibility(View.VISIBLE);
        updateButtonVisibility();
        getFab().setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records the middle group before the fragment leaves the screen, so scrollToSelected can
        // return to it later.
        updateSelectedPosition();
        StudyController.instance.stopSpeech();
    }

    @Override
    public void setItemSelected(Card card, boolean selected) {
        clearOverlays();
        StudyController controller = StudyController.instance;
        controller.markCard(card, selected);
        // In auto-play, unmarking a card reloads the list. Once no groups remain, study ends at
        // once.
        if (controller.isAutoPlay() && !selected) {
            GroupedAdapter groupedAdapter = this.groupedAdapter;
            if (groupedAdapter != null) {
                groupedAdapter.reload();
            }
            if (this.groupedAdapter.getGroups().size() == 0) {
                controller.endStudy(this);
            }
        }
    }

    @Override
    public void toggleViewMode() {
        clearOverlays();
        // The middle group is read before the superclass switches the view mode; scrolling back
        // runs only if a group was found there.
        updateSelectedPosition();
        super.toggleViewMode();
        if (this.selectedIndex >= 0) {
            scrollToSelected();
        }
    }

    @Override
    public void refreshList() {
        GroupedAdapter groupedAdapter = this.groupedAdapter;
        if (groupedAdapter != null) {
            groupedAdapter.reload();
        }
        if (this.groupedAdapter.getGroups().size() == 0) {
            StudyController.instance.endStudy(this);
        }
    }

    @Override
    public void onSecondaryAction() {
        // Shows study icons, or removes the icons if some are already showing.
        showOverlays(false);
    }

    public final void toggleShowAll() {
        clearOverlays();
        this.isShowingAll = !this.isShowingAll;
        // Written back so the arguments, which onCreateView reads, agree with the field.
        getArguments().putBoolean("r1II7rh3uSjkcsU7H2Zlv6jE", this.isShowingAll);
        this.groupedAdapter.setShowPercent(this.isShowingAll);
        // Reads the middle group before sortRows reorders the rows; scrollToSelected then finds
        // the same first card at its new row.
        updateSelectedPosition();
        this.groupedAdapter.sortRows();
        this.groupedAdapter.notifyDataSetChanged();
        updateActionBar();
        scrollToSelected();
    }

    public final void updateSelectedPosition() {
        // getItemAtY gives a group index or -1. An index outside the groups stores card id 0;
        // otherwise the id of that group's first card is stored.
        this.selectedIndex = getItemAtY(getView().getHeight() / 2);
        if (this.selectedIndex < 0 || this.selectedIndex >= this.groupedAdapter.getGroups().size()) {
            StudyController.instance.setListCardId(0L);
            return;
        }
        StudyController.instance.setListCardId(((Card) this.groupedAdapter.getGroups().get(this.selectedIndex).get(0)).getId());
    }

    public final void updateButtonVisibility() {
        StudyController controller = StudyController.instance;
        boolean isFirstStudy = controller.getSessionCount() == 0;
        boolean frontAvailable = controller.isFrontFirst() ? controller.getFrontLocale() != null : controller.getBackLocale() != null;
        boolean backAvailable = !controller.isFrontFirst() ? controller.getFrontLocale() != null : controller.getBackLocale() != null;
        // The button shows when the first-shown side has a locale, or, with session count 0, when
        // the other side has one.
        getSecondaryButton().setVisibility(frontAvailable || (backAvailable && isFirstStudy) ? View.VISIBLE : View.GONE);
    }

    // Opens the options dialog for the first card of the tapped group.
    public final void showCardOptions(View view) {
        clearOverlays();
        ImageView iconView = (ImageView) view;
        StudyController controller = StudyController.instance;
        Card card = controller.getCardMap().get(iconView.getTag());
        controller.setCurrentCard(card);
        ItemEditDialog.Companion.createWithCard$default(ItemEditDialog.companion, 0, getString(R.string.card_options_title),
                new CardMessage(null, card, null, null, null, 29, null),
                new String[]{"qzsvjmIXYm3+aC+x", getString(R.string.delete)},
                new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", getString(R.string.cancel)},
                new String[]{"R55up5uKwOOD3Isj", getString(R.string.save)}, 1, null)
                .show(getFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
    }

    @Override
    public void updateActionBar() {
        super.updateActionBar();
        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
        }
        // The mode is 1 while isShowingAll is false and 0 when it is true; customizeTitle then
        // gets the custom view's default width, or 0 when the action bar has no custom view.
        int mode = !this.isShowingAll ? 1 : 0;
        if (actionBar != null) {
            actionBar.setCustomView(new ActionBarCustomView(requireContext(), this, mode, 1));
        }
        int width = 0;
        if (actionBar != null) {
            ActionBarCustomView customView = (ActionBarCustomView) actionBar.getCustomView();
            if (customView != null) {
                width = customView.getDefaultWidth();
            }
            customizeTitle(actionBar, width);
        }
    }

    @Override
    public void updatePrimaryIcon() {
        clearOverlays();
        updateSelectedPosition();
        StudyController controller = StudyController.instance;
        // Flips the session count: 0 becomes 1, and any nonzero count becomes 0. The position is
        // saved before the reload and restored after it, and button visibility is recomputed
        // because it depends on the count being 0.
        controller.setSessionCount(controller.getSessionCount() == 0 ? 1 : 0);
        super.updatePrimaryIcon();
        GroupedAdapter groupedAdapter = this.groupedAdapter;
        if (groupedAdapter != null) {
            groupedAdapter.reload();
        }
        scrollToSelected();
        updateButtonVisibility();
    }

    @Override
    public void setSelecting(boolean selecting) {
        // The argument is ignored: this shows options icons, or removes the icons already showing.
        showOverlays(true);
    }

    @Override
    public boolean handleFabLongClick() {
        clearOverlays();
        return super.handleFabLongClick();
    }

    @Override
    public void initList() {
        this.groupedAdapter = new GroupedAdapter(requireContext(), getArguments(), this);
        setAdapter(this.groupedAdapter);
    }

    public final GroupedAdapter getGroupedAdapter() {
        return this.groupedAdapter;
    }

    /**
     * Walks the visible rows from the top and returns the group of the first row whose bottom is
     * at or below y, or -1 if y lies below every row. With row bottoms 100, 250 and 400, y = 200
     * picks the second row.
     */
    public final int getItemAtY(int y) {
        ListView listView = getListView();
        int length = listView.getChildCount();
        int i = 0;
        while (i < length) {
            View child = listView.getChildAt(i);
            if (y <= child.getBottom()) {
                return this.groupedAdapter.getItem(listView.getPositionForView(child)).getGroupIndex();
            }
            i++;
        }
        return -1;
    }

    // Places one icon per visible card group, centred vertically on the group.
    public final void showOverlays(boolean selecting) {
        // A call while icons are up works as a toggle and only clears them.
        if (overlayViews.size() > 0) {
            clearOverlays();
            return;
        }
        overlayViews.clear();
        ListView listView = getListView();
        int height = listView.getHeight();
        GroupedListAdapter.Companion companion = GroupedListAdapter.companion;
        // Icons stay above bottomLimit; iconSize is twice the text size, so leftIndent = width/2 -
        // textSize centres the icon horizontally.
        int bottomLimit = height - companion.getTextSize() - companion.getHorizontalPadding();
        int iconSize = companion.getTextSize() * 2;
        int leftIndent = listView.getWidth() / 2 - companion.getTextSize();
        int lastChild = listView.getChildCount() - 1;
        if (lastChild >= 0) {
            int groupIndex = -1;
            int groupBottom = 0;
            int groupTop = 0;
            int i = 0;
            while (true) {
                int next = i + 1;
                View child = listView.getChildAt(i);
                int position = listView.getPositionForView(child);
                ListEntry entry = groupedAdapter.getItem(position);
                int imageRes = R.drawable.overlay_options;
                // Only rows whose position is below the adapter count take part in grouping.
                if (position < groupedAdapter.getCount()) {
                    if (i == 0) {
                        groupIndex = entry.getGroupIndex();
                    }
                    // A group change closes the previous run, whose icon is added only if its
                    // bottom is below the text size. The icon is centred between groupTop and
                    // groupBottom: with 100, 300 and an iconSize of 40, top is 180, so the icon
                    // spans 180 to 220 around 200.
                    if (groupIndex != entry.getGroupIndex()) {
                        if (groupBottom > GroupedListAdapter.companion.getTextSize()) {
                            addOverlayIcon((groupTop + groupBottom - iconSize) / 2, iconSize, leftIndent, groupIndex, selecting ? R.drawable.overlay_options : R.drawable.overlay_study);
                        }
                        groupIndex = entry.getGroupIndex();
                        groupTop = child.getTop();
                        // For a row with item index -1, its top padding is added, so the group's
                        // span starts below that padding.
                        if (entry.getItemIndex() == -1) {
                            groupTop += child.getPaddingTop();
                        }
                    }
                    groupBottom = child.getBottom();
                    // Clamped so that a group running off the bottom gets its icon in the part
                    // that is still visible.
                    if (groupBottom > bottomLimit) {
                        groupBottom = bottomLimit;
                    }
                }
                // The last open group gets its icon here only if it starts at least one text size
                // above bottomLimit; imageRes keeps the options image unless study icons were
                // asked for.
                if (i == lastChild && groupTop < bottomLimit - GroupedListAdapter.companion.getTextSize()) {
                    int top = (groupTop + groupBottom - iconSize) / 2;
                    if (!selecting) {
                        imageRes = R.drawable.overlay_study;
                    }
                    addOverlayIcon(top, iconSize, leftIndent, groupIndex, imageRes);
                }
                if (i == lastChild) {
                    break;
                }
                i = next;
            }
        }
        if (overlayViews.size() == 1) {
            // A single group needs no choice, act on it directly.
            if (selecting) {
                showCardOptions(overlayViews.get(0));
            } else {
                startFromCard(overlayViews.get(0));
            }
            overlayViews.clear();
        } else {
            FrameLayout layout = (FrameLayout) requireView();
            long delay = 0L;
            // Icons are attached from last to first, each fade starting 100 ms after the one
            // before. With three icons, the bottom one starts at 0 ms, the middle at 100 and the
            // top at 200; an empty list skips the loop.
            int index = overlayViews.size() - 1;
            if (index >= 0) {
                while (true) {
                    int nextIndex = index - 1;
                    ImageView iconView = overlayViews.get(index);
                    // The icon's own alpha is kept as the fade target before it is set to zero.
                    float startAlpha = iconView.getAlpha();
                    iconView.setAlpha(0.0F);
                    iconView.setVisibility(View.VISIBLE);
                    layout.addView(iconView);
                    iconView.setOnClickListener(clicked -> onOverlayClicked(selecting, this, clicked));
                    ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.setDuration(300L);
                    animator.setStartDelay(delay);
                    animator.addUpdateListener(update -> fadeInOverlay(iconView, startAlpha, update));
                    animator.start();
                    delay += 100;
                    if (nextIndex < 0) {
                        return;
                    }
                    index = nextIndex;
                }
            }
        }
    }

    public final void addOverlayIcon(int top, int size, int leftIndent, int groupIndex, int imageRes) {
        // A group index of -1, left when no usable row set it, yields no icon.
        if (groupIndex >= 0) {
            ImageView iconView = new ImageView(getContext());
            // The tag is the Long id of the group's first card; showCardOptions and startFromCard
            // use it as the key into the card map.
            iconView.setTag(Long.valueOf(((Card) this.groupedAdapter.getGroups().get(groupIndex).get(0)).getId()));
            iconView.setImageResource(imageRes);
            // Top-left gravity plus margins places the icon at absolute pixel offsets inside the
            // FrameLayout root; the icon is only built here, and showOverlays attaches it.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.LEFT);
            layoutParams.setMargins(leftIndent, top, 0, 0);
            iconView.setLayoutParams(layoutParams);
            this.overlayViews.add(iconView);
        }
    }

    public final void clearOverlays() {
        StudyController.instance.stopSpeech();
        // Each icon fades from its current alpha to zero over 300 ms, and fadeOutOverlay then
        // removes it. The list is emptied at once, so a new showOverlays can start while the old
        // icons are still fading.
        int i = 0;
        int size = overlayViews.size();
        while (i < size) {
            ImageView iconView = overlayViews.get(i);
            float startAlpha = iconView.getAlpha();
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(300);
            animator.addUpdateListener(update -> fadeOutOverlay(iconView, startAlpha, update));
            animator.start();
            i++;
        }
        overlayViews.clear();
    }

    public final void scrollToSelected() {
        this.selectedIndex = -1;
        long selectedCardId = StudyController.instance.getListCardId();
        int prevLinesCt = 0;
        int i = 0;
        int size = this.groupedAdapter.getGroups().size();
        // prevLinesCt sums the sizes of the groups before the match. With groups of 3 and 2 cards
        // and the match third, it is 5, and row 6 is selected.
        while (i < size) {
            ArrayList<Card> group = (ArrayList) this.groupedAdapter.getGroups().get(i);
            if (group.get(0).getId() == selectedCardId) {
                this.selectedIndex = i;
                break;
            }
            prevLinesCt += group.size();
            i++;
        }
        if (this.selectedIndex >= 0) {
            // When the list has a height, the row is placed midY + 10 pixels below the top. A
            // height of 0, as before layout, selects row prevLinesCt at the top instead. With no
            // match, selectedIndex stays -1 and the list does not move.
            int midY = getListView().getHeight() / 2;
            if (midY > 0) {
                getListView().setSelectionFromTop(prevLinesCt + 1, 10 + midY);
            } else {
                getListView().setSelectionFromTop(prevLinesCt, 0);
            }
        }
    }

    public final void setGroupedAdapter(GroupedAdapter adapter) {
        this.groupedAdapter = adapter;
    }

    // Starts studying from the first card of the tapped group.
    public final void startFromCard(View view) {
        clearOverlays();
        ImageView iconView = (ImageView) view;
        StudyController controller = StudyController.instance;
        // The card is looked up by the tag's id; the last argument is true only when the session
        // count is 0.
        controller.setCurrentCard(controller.getCardMap().get(iconView.getTag()));
        controller.startCardStudy(false, true, controller.getSessionCount() == 0);
    }
}
