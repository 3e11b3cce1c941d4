/*
 * Shows card counts per learning level as an elliptical pie chart with a visible front rim, plus
 * one label per level and a Show All label, and lets the user pick which level the study
 * schedulers use. A label tap records the choice in PieChartView, and the next onDraw calls
 * refreshData, which pushes the choice into the main and active schedulers and then opens or
 * resets the list fragment or navigates back. The help icon opens a statistics dialog whose button
 * choice comes back through EventBus to update(). There, one choice reinserts the selected cards
 * and shows a second dialog, and that dialog's other choice resets per-card statistics. The back
 * key and every options item go through navigateBack.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.goritz.android.superlearn.R;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import kotlin.math.MathKt;

/**
 * Acts as an Observer; update() expects the notifying Observable to be an ObservableEvent whose
 * key names the topic.
 */
@SuppressWarnings("Convert2Diamond")
public final class StatsFragment extends Fragment implements Observer {

    /**
     * Companion declares nothing but a private constructor, so this instance carries no state.
     */
    public static final StatsFragment.Companion companion = new StatsFragment.Companion();

    /**
     * Set in onCreateView; update() and refreshData() rebuild and read it, so they expect the view
     * to have been created.
     */
    private PieChartView pieChart;
    private ImageView helpIcon;
    /**
     * Read from the fragment arguments and true when the key is absent. When false, onDraw
     * outlines no selection and refreshData always applies the chart state.
     */
    private boolean showAllowed;
    /**
     * Set by PieChartView.onClick when a tap queues a refresh; while it is true, every further
     * label tap is ignored.
     */
    boolean busy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must match the topic unregistered in onDestroy() and compared in update(), or dialog
        // choices are lost or still delivered after teardown.
        final String topic = "8rrarSR3ag9pE9cn1NYaRil4";
        // Registration lasts from onCreate to onDestroy, which is longer than the view's life from
        // onCreateView.
        EventBus.instance.register(topic, this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        final FrameLayout layout = new ContentFrameLayout(this.getActivity());
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        final Bundle args = this.requireArguments();
        final String showAllowedArg = "WfPaxEDakpL=";
        this.showAllowed = args.getBoolean(showAllowedArg, true);
        // The chart's constructor already calls buildSegments, so AppSession's main scheduler must
        // be available at this point.
        this.pieChart = new PieChartView(this.requireContext());
        layout.addView(this.pieChart, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        this.helpIcon = new ImageView(this.getActivity());
        this.helpIcon.setImageResource(R.drawable.help_opaque);
        // The help icon is a square as wide as the list text size, pinned top-right with the list
        // paddings as its margins.
        GroupedListAdapter.Companion dimensions = GroupedListAdapter.companion;
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                dimensions.getTextSize(), dimensions.getTextSize(), Gravity.RIGHT | Gravity.TOP);
        lp.setMargins(0, dimensions.getVerticalPadding(), dimensions.getHorizontalPadding(), 0);
        this.helpIcon.setLayoutParams(lp);
        this.helpIcon.setVisibility(View.VISIBLE);
        layout.addView(this.helpIcon);
        this.helpIcon.setOnClickListener(view -> {
                final AppSession session = AppSession.instance;
                final ListItem selection = session.getSelection();
                String message = null;
                // 0: topic, 1: chapter, 2: special selection
                switch (selection.getType()) {
                    case 0:
                        final CardGroup topic = session.getTopics().get(selection.getIndex());
                        message = getString(R.string.DELETE_TOPIC_STATS_DIALOG_MESSAGE, topic.getName());
                        break;
                    case 1:
                        final CardGroup chapter = session.getChapters().get(selection.getIndex());
                        message = getString(R.string.DELETE_CHAPTER_STATS_DIALOG_MESSAGE, chapter.getName());
                        break;
                    case 2:
                        // Only indices 0 and 1 of a special selection get a message; any other
                        // index, like any type outside 0 to 2, leaves message null.
                        final int idx = selection.getIndex();
                        if (idx == 0) {
                            message = getString(R.string.DELETE_UNSEEN_STATS_DIALOG_MESSAGE);
                        } else if (idx == 1) {
                            message = getString(R.string.DELETE_ALL_STATS_DIALOG_MESSAGE);
                        }
                }
                final String title = getString(R.string.DELETE_STATS_DIALOG_TITLE);
                final String negativeLabel = getString(R.string.DELETE_STATS_RESET_LABEL);
                final String positiveLabel = getString(R.string.DELETE_STATS_DIALOG_BUTTON2_LABEL);
                // Each button is given as an action string followed by its label; update() acts
                // when the second button's action string comes back as the choice and ignores the
                // first one's.
                final ItemEditDialog dialog = ItemEditDialog.Companion.createBasic$default(
                        ItemEditDialog.companion,
                        android.R.drawable.ic_delete,
                        title,
                        message,
                        null,
                        new String[] { "4J8Nt0U34EnPkCs9AkIqL4rr", negativeLabel },
                        new String[] { "1cZWrA3fxbScotZ3+CEYEPVNWYAR/EFA", positiveLabel },
                        8,
                        null);
                dialog.show(getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
            });

        this.setHasOptionsMenu(true);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();

        final Activity activity = this.getActivity();
        // The action bar is shown and set up only when the activity has one; setupActionBar checks
        // the activity again itself.
        if ((activity == null ? null : activity.getActionBar()) != null) {
            (this.getActivity() == null ? null : this.getActivity().getActionBar()).show();
            setupActionBar();
        }

        // Focus in touch mode lets this view receive key events, so the Back key reaches the
        // listener below.
        this.requireView().setFocusableInTouchMode(true);
        this.requireView().requestFocus();
        this.requireView().setOnKeyListener((view, keyCode, keyEvent) -> {
            boolean result = false;
            // Acts only on the release of Back; the press and all other keys return false and
            // propagate. navigateBack always returns true, so a released Back is consumed.
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    result = this.navigateBack();
                }
            }
            return result;
        });

        final AppSession session = AppSession.instance;
        // The disclaimer is offered only while purchase flag 4 is unset and the main scheduler is
        // randomized; the flag is set after a successful show, so later resumes skip it.
        final boolean adshown = session.hasPurchaseFlag(4);
        if (!adshown && session.getMainScheduler().isRandomized()) {
            final Handler handler = new Handler(Looper.getMainLooper());
            // Runs one second later on the main thread. By then the fragment may be detached, in
            // which case getString or getParentFragmentManager throws IllegalStateException, the
            // catch drops it and the flag stays unset.
            handler.postDelayed(() -> {
                try {
                    final ItemEditDialog dialog = ItemEditDialog.Companion.createBasic$default(
                            ItemEditDialog.companion,
                            0,
                            this.getString(R.string.AD_DISCLAIMER_TITLE),
                            this.getString(R.string.AD_DISCLAIMER_MESSAGE),
                            null,
                            null,
                            null,
                            57,
                            null);
                    dialog.show(this.getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
                    AppSession.instance.setPurchaseFlag(4);
                } catch (final Exception e) {
                    // the dialog could not be shown; ignored
                }
            }, 1000);
        }
    }

    public final void setupActionBar() {
        final Activity activity = this.getActivity();
        if (activity != null) {
            final ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(new BackIconDrawable(this.requireContext()));
                // Disabling and clearing the custom view lets the plain title set below show
                // instead.
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setCustomView(null);
                actionBar.setTitle(this.getString(R.string.STATS_SCREEN_TITLE));
            }
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.instance.unregister("8rrarSR3ag9pE9cn1NYaRil4", this);
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Every item, the home-as-up arrow included, navigates back and is reported as handled.
        return this.navigateBack();
    }
    
    public final boolean navigateBack() {
        final AppSession session = AppSession.instance;
        // When requestStudyRefresh returns true, nothing is popped here, yet the result still
        // reports the event as handled.
        final boolean backNavigated = session.requestStudyRefresh();
        if (!backNavigated) {
            // Without a current card, the stack is popped down to and including the entry at index
            // 1, leaving only entry 0; for example, entries 0 to 3 lose 3, 2 and 1. This needs at
            // least two back stack entries.
            if (session.getCurrentCard() == null) {
                // pop back to the entry at index 1, including it
                final FragmentManager fragmentManager = this.getParentFragmentManager();
                fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                // With a current card, only the top entry is popped.
                this.getParentFragmentManager().popBackStack();
            }
        }
        return true;
    }
    
    @Override
    public void update(final Observable observable, final Object arg) {
        // The cast assumes every notifier is an ObservableEvent; events under any other key fall
        // through untouched.
        final ObservableEvent event = (ObservableEvent) observable;
        final String topic = event.getKey();
        
        if (Objects.equals(topic, "8rrarSR3ag9pE9cn1NYaRil4")) {
            // The first button's action string is matched by neither branch, so that choice
            // changes nothing.
            final String choice = (String) arg;
            if (Objects.equals(choice, "1cZWrA3fxbScotZ3+CEYEPVNWYAR/EFA")) {
                final AppSession session = AppSession.instance;
                
                // Each card of the current selection is passed to the main scheduler's reinsertAt
                // with 0.
                for (final long cardId: session.getCardIdsForSelection(session.getSelection())) {
                    AppSession.instance.getMainScheduler().reinsertAt(cardId, 0);
                }
                // Level 0 is set only for a non-randomized scheduler; a randomized one keeps its
                // level.
                if (!session.getMainScheduler().isRandomized()) {
                    session.getMainScheduler().setCurrentLevel(0);
                }
                // Refreshing and saving come before buildSegments, so the rebuilt chart reads the
                // updated bucket sizes.
                session.refreshScheduler();
                session.saveCurrentCards();
                this.pieChart.buildSegments(this.requireContext());
                this.pieChart.invalidate();
                session.nextCard();
                
                final String tag = "LvPJaQ2XaWTo0yPHsAxo9N3oa4==";
                // If the fragment under this tag is a FlipListFragment, its edit mode is closed
                // with false; otherwise nothing happens.
                final Fragment fragment = this.getParentFragmentManager().findFragmentByTag(tag);
                final FlipListFragment activeFragment = fragment instanceof FlipListFragment
                        ? (FlipListFragment) fragment : null;
                if (activeFragment != null) {
                    activeFragment.exitEditMode(false);
                }
                final String delDialogTitle = this.getString(R.string.stats_reset_title);
                final String delDialogMessage = this.getString(R.string.DELETE_STATS_DIALOG2_MESSAGE);
                final String negativeAction = "4J8Nt0U34EnPkCs9AkIqL4rr";
                final String positiveAction = "+bNQ8DxBy3atAjU76Rvp3OZ+vKpy";
                final String negativeLabel = this.getString(R.string.DELETE_STATS_OKAY_LABEL);
                final String positiveLabel = this.getString(R.string.DELETE_STATS_RESET_ANYWAY_LABEL);
                // This dialog's second button carries the action string handled in the branch
                // below, and the dialog is shown with the topic string as its tag.
                final ItemEditDialog dialog = ItemEditDialog.Companion.createBasic$default(
                        ItemEditDialog.companion,
                        android.R.drawable.ic_delete,
                        delDialogTitle,
                        delDialogMessage,
                        null,
                        new String[] { negativeAction, negativeLabel },
                        new String[] { positiveAction, positiveLabel },
                        8,
                        null);
                dialog.show(this.getParentFragmentManager(), "8rrarSR3ag9pE9cn1NYaRil4");
            } else if (Objects.equals(choice, "+bNQ8DxBy3atAjU76Rvp3OZ+vKpy")) {
                final AppSession session = AppSession.instance;
                for (final long cardId: session.getCardIdsForSelection(session.getSelection())) {
                    AppSession.instance.getCardStats(cardId).reset();
                }
                AppSession.instance.saveStats();
            }
        }
    }
    
    /**
     * Called from PieChartView.onDraw after a tap. Applies the chart's chosen level and Show All
     * state only when showAllowed is false or the choice differs from the main scheduler;
     * otherwise it only navigates back. Example: with a non-randomized main scheduler at level 2,
     * tapping level 3 gives selectedValue 3, which differs, so the state is applied; tapping level
     * 2 again changes nothing.
     */
    public final void refreshData() {
        final AppSession session = AppSession.instance;
        final boolean applyState = !this.showAllowed ||
                (
                    (session.getMainScheduler().isRandomized() != this.pieChart.isShowingAll()) ||
                    (
                        session.getMainScheduler().getCurrentLevel() != this.pieChart.getCurrentValue()
                    )
                );
        if (applyState) {
            // The main scheduler's state is saved before the active scheduler, if any, gets the
            // same state, and nextCard runs after both.
            session.getMainScheduler().setState(this.pieChart.getCurrentValue(), this.pieChart.isShowingAll());
            session.saveCurrentCards();
            if (session.getActiveScheduler() != null) {
                session.getActiveScheduler().setState(this.pieChart.getCurrentValue(), this.pieChart.isShowingAll());
            }
            session.nextCard();
            final String tag = "LvPJaQ2XaWTo0yPHsAxo9N3oa4==";
            final Fragment fragment = this.getParentFragmentManager().findFragmentByTag(tag);
            // Without the list fragment, a new one replaces the container's content with forward
            // animations, goes on the back stack, and the method returns without navigating back;
            // an existing one is marked reset instead, and the method goes on to navigateBack.
            if (fragment == null) {
                final FragmentTransaction transaction = this.getParentFragmentManager().beginTransaction();
                transaction.setCustomAnimations(
                    R.anim.transition_forward_in, R.anim.transition_forward_out,
                    R.anim.transition_forward_in, R.anim.transition_forward_out);
                transaction.replace(65842592, new FlipListFragment(), tag);
                transaction.addToBackStack(null);
                transaction.commit();
                return;
            }
            ((FlipListFragment) fragment).markReset();
        }
        this.navigateBack();
    }

    /**
     * Draws the slices, the front rim and a rounded box behind each label, and places the labels
     * as child TextViews. After buildSegments, labelViews holds the Show All entry at position 0
     * and then one entry per level in order; onDraw relies on that order for sizing and layout.
     */
    public final class PieChartView extends FrameLayout implements View.OnClickListener {

        /**
         * The active scheduler when one exists, else the main one; chosen again on each
         * buildSegments call.
         */
        private TieredIdQueue dataSource;
        private final Paint slicePaint;
        private final float density;
        private final RectF sliceBounds;
        private final RectF innerBounds;
        private final Path slicePath;
        private final Paint ringPaint;
        private final Path ringPath;
        private final Paint labelPaint;
        private final RectF labelBounds;
        /**
         * Label text size in density-independent units, set in onSizeChanged and multiplied by
         * density for the paint.
         */
        private float textScale;
        /**
         * In pixels; the top-face ellipse is twice this wide and this tall, and the rim is a
         * quarter of it deep.
         */
        private float ringRadius;
        /**
         * True when the view's height is at least 1.4 times its width; the chart then sits high
         * and the labels form a grid below it.
         */
        private boolean compact;
        private final ArrayList<SliceInfo> labelViews;
        /**
         * Set by onClick and consumed at the end of the next onDraw, so the new outline is painted
         * before refreshData runs.
         */
        private boolean pendingRefresh;
        /**
         * The level that Show All selects: the current level when the source is randomized, else
         * what pickLevel() returns.
         */
        private int maxValue;
        /**
         * A level index, or maxValue under Show All; onDraw compares it with each entry's index.
         */
        private int selectedValue;
        private boolean showingAll;

        public PieChartView(final Context context) {
            super(context);

            final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.setLayoutParams(lp);
            // ViewGroups skip onDraw by default; this turns drawing on so the chart is painted.
            this.setWillNotDraw(false);
            this.setOnClickListener(this);
            
            this.density = context.getResources().getDisplayMetrics().density;
            this.slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.slicePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.slicePaint.setStrokeJoin(Paint.Join.BEVEL);
            this.slicePaint.setStrokeCap(Paint.Cap.BUTT);
            this.slicePaint.setStrokeWidth(0.5f * this.density);
            this.sliceBounds = new RectF();
            this.innerBounds = new RectF();
            this.slicePath = new Path();
            this.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.ringPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.ringPaint.setStrokeJoin(Paint.Join.BEVEL);
            this.ringPaint.setStrokeCap(Paint.Cap.BUTT);
            this.ringPaint.setStrokeWidth(1.0f * this.density);
            this.ringPath = new Path();
            this.labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.labelPaint.setStyle(Paint.Style.STROKE);
            this.labelPaint.setStrokeJoin(Paint.Join.BEVEL);
            this.labelPaint.setStrokeCap(Paint.Cap.BUTT);
            this.labelPaint.setTextAlign(Paint.Align.CENTER);
            this.labelPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
            this.labelBounds = new RectF();
            this.labelViews = new ArrayList<>();
            // pendingRefresh starts false, so the first draw triggers no refresh.
            this.buildSegments(context);
            this.pendingRefresh = false;
        }

        /**
         * Rebuilds every label from the current data source; removing the old views first keeps
         * repeated calls from stacking duplicates.
         */
        public final void buildSegments(final Context context) {
            for (final SliceInfo label: this.labelViews) {
                this.removeView(label.getView());
            }
            this.labelViews.clear();

            final AppSession session = AppSession.instance;
            this.dataSource = session.getActiveScheduler() != null
                    ? session.getActiveScheduler() : session.getMainScheduler();

            // Each level gets a fixed 2 degrees plus gapSpace degrees per card, so the sweeps add
            // up to 360 when the bucket sizes add up to size(). Example: 3 levels, 60 cards,
            // sizes 30/0/30 give gapSpace 5.9 and sweeps of 179, 2 and 179 degrees.
            final float gapSpace = (360f - this.dataSource.getLevelCount() * 2f) / this.dataSource.size();
            // Slices start at -90 degrees, the top of the ellipse, and run clockwise; with sweeps
            // summing to 360, the last one ends at 270.
            float startAngle = -90;
            for (int i = 0, len = this.dataSource.getLevelCount(); i < len; ++i) {
                final int size = this.dataSource.getBucketSize(i);
                final float endAngle = startAngle + (size * gapSpace + 2f);
                final StringBuilder sb = new StringBuilder();
                if (i == 0) {
                    sb.append(StatsFragment.this.getString(R.string.UNLEARNED_FRAGMENT_LABEL));
                    sb.append("\n");
                } else {
                    sb.append(StatsFragment.this.getString(R.string.LEVEL_FRAGMENT_LABEL));
                    sb.append(" ").append(i).append("\n");
                }
                // The percentage is floored, so 1 card of 3 gives 33.33 and prints as 33%, giving
                // the line "1 / 33%" under the level name.
                final double val = Math.floor(size * 100.0 / this.dataSource.size());
                final String percentString = String.format("%1.0f", val);
                sb.append(size).append(" / ").append(percentString).append("%");
                final int color = session.getThemeColor(i, 0xff);

                final TextView segment = new TextView(context);
                segment.setBackgroundColor(Color.TRANSPARENT);
                segment.setGravity(Gravity.CENTER);
                segment.setTextColor(color);
                segment.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                segment.setText(sb);
                segment.setOnClickListener(this);
                this.addView(segment);
                // Empty levels are flagged so that onClick shows a hint instead of selecting them.
                final SliceInfo info = new SliceInfo(segment, i, (size == 0), color, startAngle, endAngle);
                this.labelViews.add(info);
                segment.setTag(info);

                startAngle = endAngle;
            }

            // Control-logic levels -------------------------------------------------------------

            this.showingAll = this.dataSource.isRandomized();
            // showingAll mirrors whether the source is randomized, and the selection starts at the
            // source's current level.
            this.maxValue = this.showingAll
                    ? this.dataSource.getCurrentLevel()
                    : this.dataSource.pickLevel();
            this.selectedValue = this.dataSource.getCurrentLevel();

            // Show All (index 1100 marks this entry) ---------------------------------------

            final TextView segment = new TextView(context);
            segment.setBackgroundColor(Color.TRANSPARENT);
            segment.setGravity(Gravity.CENTER);
            final int color = session.getThemeColor(1100, 0xff);
            segment.setTextColor(color);
            segment.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            segment.setText("A");
            segment.setOnClickListener(this);
            this.addView(segment);
            // The Show All entry is flagged empty and has zero angles; onClick tests its index
            // 1100 before the empty flag, and onDraw skips it when drawing slices. Inserting it at
            // position 0 shifts every level entry up by one.
            final SliceInfo info = new SliceInfo(segment, 1100, true, color, 0.f, 0.f);
            this.labelViews.add(0, info);
            segment.setTag(info);
        }
        
        public final int getCurrentValue() {
            return this.selectedValue;
        }
        
        public final boolean isShowingAll() {
            return this.showingAll;
        }

        @Override
        public void onClick(final View segmentLabel) {
            // Taps do nothing while the fragment is busy or when the view has no tag, such as the
            // chart itself, whose tag this class never sets.
            if (!StatsFragment.this.busy && segmentLabel.getTag() != null) {
                final SliceInfo label = (SliceInfo) segmentLabel.getTag();
                final int bucket = label.getIndex();
                
                if (bucket == 1100) {
                    this.showingAll = true;
                    this.selectedValue = this.maxValue;
                } else {
                    // An empty level only shows the hint; the selection, busy and the pending
                    // refresh stay unchanged.
                    if (label.isEmpty()) {
                        Navigation.companion.showEmptyLevelHint(StatsFragment.this, bucket);
                        return;
                    } else {
                        this.showingAll = false;
                        this.selectedValue = bucket;
                    }
                }
                
                // The refresh is deferred to onDraw so the new selection outline is painted first,
                // and busy blocks further taps in the meantime.
                this.pendingRefresh = true;
                StatsFragment.this.busy = true;
                this.invalidate();
            }
        }
        
        @Override
        public void onDraw(final Canvas canvas) {
            super.onDraw(canvas);
            
            final float cx = canvas.getWidth() * 0.5f;
            // In compact mode, the chart center sits at 30% of the height when there are eight
            // entries, else 31%, and the label block sits at 75% or 70%; otherwise both share the
            // vertical middle, so the labels circle the chart.
            final float cy = this.compact
                    ? (canvas.getHeight() * (this.labelViews.size() == 8 ? 0.3f : 0.31f))
                    : (canvas.getHeight() * 0.5f);

            final float ly = this.compact
                    ? (canvas.getHeight() * (this.labelViews.size() == 8 ? 0.75f : 0.7f))
                    : (canvas.getHeight() * 0.5f);
            this.labelPaint.setStrokeWidth(this.textScale * 0.2f * this.density);
            this.labelPaint.setTextSize(this.textScale * this.density);

            // The top face is an ellipse 2r wide and r tall, centered half the rim depth above cy;
            // innerBounds is the same ellipse one rim depth lower and forms the bottom edge of the
            // visible side.
            final float textOffset = 0.25f * this.ringRadius;
            this.sliceBounds.set(
                    cx - this.ringRadius, cy - textOffset * 0.5f - this.ringRadius * 0.5f,
                    cx + this.ringRadius, cy - textOffset * 0.5f + this.ringRadius * 0.5f
            );
            
            this.innerBounds.set(
                    this.sliceBounds.left, this.sliceBounds.top + textOffset,
                    this.sliceBounds.right, this.sliceBounds.bottom + textOffset
            );
            
            // ----------- Slices ------------
            
            for (final SliceInfo slice : this.labelViews) {
                if (slice.getIndex() == 1100) {
                    continue;
                }
                
                float startAngle = slice.getStartAngle();
                float endAngle = slice.getEndAngle();
                float sweep = endAngle - startAngle;
                
                this.slicePath.reset();
                this.slicePath.moveTo(cx, cy - textOffset * 0.5f);
                
                // Android angles grow clockwise from 3 o'clock, so 0 to 180 degrees is the lower,
                // front half. A slice lying wholly outside that range is a plain wedge on the top
                // face.
                if (endAngle < 0 || startAngle > 180) {
                    this.slicePath.arcTo(this.sliceBounds, startAngle, sweep);
                } else{
                    // A line runs from the center to the top-face point at startAngle, and the
                    // following arcTo on innerBounds adds a line down the side to the bottom edge.
                    if (startAngle >= 0) {
                        final double theta = 2 * Math.PI * startAngle / 360.0;
                        final float x = cx + this.ringRadius * (float)Math.cos(theta);
                        final float y = cy - textOffset * 0.5f + (this.ringRadius * 0.5f) * (float)Math.sin(theta);
                        this.slicePath.lineTo(x, y);
                    } else {
                        // A slice crossing 0 degrees first traces the top face up to 0 and then
                        // continues as if it started at 0; for example, -30 to 40 becomes a
                        // 30-degree top arc and a side from 0 to 40.
                        this.slicePath.arcTo(this.sliceBounds, startAngle, -startAngle);
                        sweep = endAngle;
                        startAngle = 0;
                    }
                    
                    // A slice ending inside the front half runs the bottom edge to endAngle and
                    // climbs back to the top face; one ending past 180 stops the bottom edge at
                    // 180 and continues on the top face to endAngle.
                    if (endAngle <= 180) {
                        this.slicePath.arcTo(this.innerBounds, startAngle, sweep);
                        final double theta = 2 * Math.PI * endAngle / 360.0;
                        final float x = cx + this.ringRadius * (float)Math.cos(theta);
                        final float y = cy - textOffset * 0.5f + (this.ringRadius * 0.5f) * (float)Math.sin(theta);
                        this.slicePath.lineTo(x, y);
                    } else {
                        this.slicePath.arcTo(this.innerBounds, startAngle, 180 - startAngle);
                        this.slicePath.arcTo(this.sliceBounds, 180, endAngle - 180);
                    }
                }
                this.slicePath.close();
                
                this.slicePaint.setColor(slice.getColor());
                canvas.drawPath(this.slicePath, this.slicePaint);
            }
            
            // ---------- Rim -----------
            
            this.ringPath.reset();
            // The rim band runs along the top face from 0 to 180 and back along the bottom edge,
            // and is filled with the mirror gradient over the slices' sides.
            this.ringPath.arcTo(this.sliceBounds, 0, 180);
            this.ringPath.arcTo(this.innerBounds, 180, -180);
            this.ringPath.close();
            canvas.drawPath(this.ringPath, this.ringPaint);
            
            // ---------- Layout --------
            
            final boolean hideUnlearned = this.dataSource.isFull();
            final String sampleText = "X128 / 100%X";
            // Every label uses the width of this sample text and a height of three text lines,
            // whatever its own text is.
            final int width = MathKt.roundToInt(this.labelPaint.measureText(sampleText));
            final int height = MathKt.roundToInt(3 * this.textScale * this.density);
            final float baseRadiusX = this.compact ? (this.ringRadius * 0.5f) : (this.ringRadius * 1.7f);
            final float baseRadiusY = this.compact ? baseRadiusX : (baseRadiusX * 0.6f);
            final float padding = this.textScale * 0.5f * this.density;
            final float scale = this.getResources().getConfiguration().fontScale;
            
            int index = 0;
            for (final SliceInfo sliceInfo: this.labelViews) {
                final TextView label = (TextView) sliceInfo.getView();
                final ViewGroup.LayoutParams lp = label.getLayoutParams();
                // Position 0, the Show All entry, is half as wide and has doubled text. Dividing
                // by fontScale cancels the system font scaling that setTextSize applies in sp, so
                // label text matches the sizes measured with the paint here.
                lp.width = index == 0 ? width / 2 : width;
                lp.height = height;
                label.setTextSize((index == 0 ? 2 : 1) * this.textScale / scale);
                
                if (index == 0) {
                    label.setVisibility(hideUnlearned ? View.INVISIBLE : View.VISIBLE);
                }
                if (index == 0 && hideUnlearned) {
                    ++index;
                    continue;
                }
                final float offsetX = -lp.width * 0.5f;
                final float offsetY = -lp.height * 0.5f;
                float labelX = cx + offsetX;
                float labelY = ly + offsetY;
                
                if (this.compact) {
                    final float stepX = width + (width * 0.2f);
                    // With eight entries, Show All plus seven levels, the labels surround the
                    // anchor clockwise, starting straight above it. Otherwise, position 0 stays on
                    // the anchor, positions 1 to 5 take the right, lower and left slots, and later
                    // positions get no offset.
                    if (this.labelViews.size() == 8) {
                        final float stepY = height + width * 0.2f;
                        switch (index) {
                            case 0:
                                labelY -= stepY;
                                break;
                            case 1:
                                labelX += stepX;
                                labelY -= stepY;
                                break;
                            case 2:
                                labelX += stepX;
                                break;
                            case 3:
                                labelX += stepX;
                                labelY += stepY;
                                break;
                            case 4:
                                labelY += stepY;
                                break;
                            case 5:
                                labelX -= stepX;
                                labelY += stepY;
                                break;
                            case 6:
                                labelX -= stepX;
                                break;
                            case 7:
                                labelX -= stepX;
                                labelY -= stepY;
                                break;
                        }
                    } else {
                        final float stepY = height + width * 0.2f * 2.0f;
                        if (index == 1) {
                            labelX += stepX;
                        } else if (index == 2) {
                            labelX += stepX;
                            labelY += stepY;
                        } else if (index == 3) {
                            labelY += stepY;
                        } else if (index == 4) {
                            labelX -= stepX;
                            labelY += stepY;
                        } else if (index == 5) {
                            labelX -= stepX;
                        } 
                    }
                } else {
                    // Outside compact mode, labels sit on an ellipse of 1.7r by 1.02r, starting
                    // near the top and going clockwise; with six entries, position 0 sits at -72
                    // degrees and each following one 60 degrees further on.
                    final double theta = (index + 0.3) * 2 * Math.PI / this.labelViews.size() - Math.PI / 2;
                    labelX += (baseRadiusX * (float)Math.cos(theta));
                    labelY += baseRadiusY * (float)Math.sin(theta);
                }
                
                label.setTranslationX(labelX);
                label.setTranslationY(labelY);
                this.labelBounds.set(labelX, labelY, labelX + lp.width, labelY + lp.height);

                this.labelPaint.setStyle(Paint.Style.FILL);
                final int color = index == 0
                        ? this.getContext().getColor(R.color.unselected)
                        : sliceInfo.getColor();
                // Keeps the color's RGB and sets its alpha to 0x33; for example, 0xFF336699
                // becomes 0x33336699.
                this.labelPaint.setColor(0x33000000 | 0x00ffffff & color);
                canvas.drawRoundRect(this.labelBounds, padding, padding, this.labelPaint);

                // The outline goes on the selected level and, under Show All, on the Show All
                // label. Under Show All, the level equal to maxValue also matches selectedValue
                // and is outlined in the unselected color.
                if (StatsFragment.this.showAllowed) {
                    if (this.selectedValue == sliceInfo.getIndex() ||
                            (this.showingAll && 1100 == sliceInfo.getIndex())) {

                        this.labelPaint.setStyle(Paint.Style.STROKE);
                        if (!this.showingAll || 1100 == sliceInfo.getIndex()) {
                            this.labelPaint.setColor(color);
                        } else {
                            this.labelPaint.setColor(this.getContext().getColor(R.color.unselected));
                        }
                        canvas.drawRoundRect(this.labelBounds, padding, padding, this.labelPaint);
                    }
                }

                ++index;
            }
            
            // Finalize
            if (this.pendingRefresh) {
                // Cleared before refreshData runs, so a redraw it causes does not refresh again.
                this.pendingRefresh = false;
                StatsFragment.this.refreshData();
            }
        }
        
        @Override
        public void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
            super.onSizeChanged(width, height, oldWidth, oldHeight);
            final float cx = width * 0.5f;
            final float cy = height * 0.5f;
            final float refRadius;
            final float aspectRatio = cy / cx;
            // aspectRatio is height over width. Example: 1080 by 1920 pixels at density 3 gives
            // 1.78, so the view is compact, with refRadius 144, textScale 14.4 and ringRadius 432
            // pixels.
            if (aspectRatio < 1.4f) {
                this.compact = false;
                // Example: 1920 by 1080 pixels at density 3 gives min(144, 142.2), so here the
                // width sets the radius.
                refRadius = Math.min(height / 2.5f / this.density, width / 4.5f / this.density);
            } else {
                this.compact = true;
                refRadius = (width / 2.5f / this.density);
            }
            this.textScale = refRadius * (this.compact ? 0.1f : 0.125f);
            this.ringRadius = refRadius * this.density;
            final int[] mirrorColors = new int[]{
                this.getContext().getColor(R.color.mirrorA),
                this.getContext().getColor(R.color.mirrorB),
                this.getContext().getColor(R.color.mirrorD),
                this.getContext().getColor(R.color.mirrorC)
            };
            // Two stops at 0.5 make a hard switch at the center, A to B on the left and D to C on
            // the right, clamped past the ring's ends.
            final float[] mirrorLocations = new float[]{0.f, 0.5f, 0.5f, 1.f};
            final LinearGradient shader = new LinearGradient(cx - this.ringRadius, cy, cx + this.ringRadius, cy,
                    mirrorColors, mirrorLocations, Shader.TileMode.CLAMP);
            this.ringPaint.setShader(shader);
        }
    }

    /**
     * Holds nothing but a private constructor; its only instance is the companion field.
     */
    public static final class Companion {

        private Companion() {
        }
    }
}
