/*
 * Runs a card-study list screen from the shared AppSession singleton. Taps, lifecycle callbacks
 * and both flip listeners read and write that session and this fragment's editMode flag. editMode
 * and the selection mode survive recreation through the saved-instance Bundle, while the list's
 * scroll position is kept in fields from onPause to onViewCreated. onResume schedules at most one
 * of two tip dialogs, each guarded by a session flag that its dialog method sets. enterEditMode
 * and exitEditMode keep the toggle button, secondary button, floating button, adapter and speech
 * in step with editMode.
 */
package unnamed;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ListView;
import androidx.fragment.app.FragmentManager;

import de.goritz.android.superlearn.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;

/*
 * List screen whose content view is flipped around the Y axis when the
 * next card is shown. A tap on a list row switches the screen into edit
 * mode; the flip leaves edit mode again.
 *
 * The flip is split into two halves of 250 ms each: the first half
 * rotates the view out, {@link FlipOutListener} then leaves edit mode
 * and starts the second half, and {@link FlipInListener} finishes by
 * clearing the pending card and refreshing the action bar.
 */
public final class FlipListFragment extends PhotoListFragment{

    /**
     * Rotates the given view about its Y axis over 250 ms with a linear interpolator. The forward
     * instance turns from 0 to rotation, and the reverse one from -rotation back to 0, so the two
     * halves meet edge-on and read as one half-turn. The reverse flag also picks the listener,
     * which is how the halves are chained.
     */
    public final class FlipAnimation extends Animation{
        public final View view;
        public final boolean reverse;
        public final float rotation;

        public FlipAnimation(View view, boolean reverse, boolean leftToRight){
            this.view = view;
            this.reverse = reverse;
            // With leftToRight true, rotation is -90, so the forward half ends at -90 and the
            // reverse half starts at +90.
            rotation = leftToRight ? -90f : 90f;

            WindowManager windowManager = (WindowManager)view.getContext().
                    getSystemService(Context.WINDOW_SERVICE);
            int screenWidth;

            // The Display-based size is read only below API 30, where the window-metrics call is
            // not available.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                screenWidth = windowManager.getCurrentWindowMetrics()
                        .getBounds().width();
            } else{
                Display display = windowManager.getDefaultDisplay();
                Point size = new Point();
                //noinspection deprecation
                display.getSize(size);
                screenWidth = size.x;
            }

            // The camera distance grows with window width, which reduces perspective distortion
            // during the turn; a 1080-pixel-wide window gives 10800.
            view.setCameraDistance(screenWidth * 10f);
            setInterpolator(new LinearInterpolator());
            setDuration(250);

            // The forward half gets FlipOutListener, which starts the reverse half; the reverse
            // half gets FlipInListener, which ends the flip.
            if(reverse){
                setAnimationListener(new FlipInListener(FlipListFragment.this));
            } else{
                setAnimationListener(new FlipOutListener(FlipListFragment.this));
            }
        }

        // Default-argument constructor: bit 4 of defaults makes leftToRight true.
        public FlipAnimation(View view, boolean reverse, boolean leftToRight,
                             int defaults, DefaultConstructorMarker marker){
            // Both call sites in this code pass defaults 4, so every flip turns with leftToRight
            // true and rotation -90.
            this(view, reverse, (defaults & 4) != 0 ? true : leftToRight);
        }

        @Override
        public boolean willChangeBounds(){
            return true;
        }

        /**
         * The Transformation is left untouched and rotationY is set on the view itself; with
         * rotation -90 at time 0.5 the forward half gives -45 and the reverse half gives 45.
         */
        @Override
        public void applyTransformation(float interpolatedTime,
                                        Transformation transformation){
            if(reverse){
                view.setRotationY(rotation * (interpolatedTime - 1f));
            } else{
                view.setRotationY(rotation * interpolatedTime);
            }

            view.requestLayout();
        }
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion{
        public Companion(){}

        public Companion(DefaultConstructorMarker marker){
            this();
        }
    }

    /**
     * True from enterEditMode until exitEditMode; saved in onSaveInstanceState and read back in
     * onCreate.
     */
    public boolean editMode;

    /**
     * Created in initList; both edit-mode methods refresh it only when it is non-null.
     */
    public ItemAdapter listAdapter;
    /**
     * Captured in onPause and applied in onViewCreated; exitEditMode resets both to zero.
     */
    public int scrollPosition;
    public int scrollOffset;

    /**
     * Set by markReset; the next onCreateView clears it and runs exitEditMode(false) once.
     */
    public boolean pendingReset;

    /**
     * Passes the touch to the detector and returns its result as the listener's consumed flag.
     */
    public static final boolean forwardTouch(GestureDetector detector,
                                             View view, MotionEvent event){
        return detector.onTouchEvent(event);
    }

    /**
     * Lets the gesture listener forward a tapped position to onPositionSelected.
     */
    public static final void handleTap(FlipListFragment fragment, int position){
        fragment.onPositionSelected(position);
    }

    /**
     * Shows the first tip dialog and then sets session flag 128; because onResume checks that
     * flag, the dialog is not scheduled again once it is set.
     */
    public static final void showFirstRunDialog(FlipListFragment fragment){
        try{
            ItemEditDialog.Companion.createBasic$default(
                    ItemEditDialog.companion, 0, fragment.getString(R.string.tip_title),
                    fragment.getString(R.string.flip_first_run_message),
                    null, null, null, 57, null).show(fragment.getParentFragmentManager(),
                    "F1RfIlDA9igeGpqqk7DFFhNiFEKg");

            AppSession.INSTANCE.setPurchaseFlag(128);
        } catch(Exception e){
            // Any failure leaves the flag unset, so the dialog is offered again.
        }
    }

    /**
     * Same as the first dialog but with the second-run message and flag 2; onResume offers it only
     * in queue mode 101 and only once flag 128 is set.
     */
    public static final void showSecondRunDialog(FlipListFragment fragment){
        try{
            ItemEditDialog.Companion.createBasic$default(
                    ItemEditDialog.companion, 0, fragment.getString(R.string.tip_title),
                    fragment.getString(R.string.flip_second_run_message),
                    null, null, null, 57, null).show(fragment.getParentFragmentManager(),
                    "F1RfIlDA9igeGpqqk7DFFhNiFEKg");

            AppSession.INSTANCE.setPurchaseFlag(2);
        } catch(Exception e){
            // Any failure leaves the flag unset, so the dialog is offered again.
        }
    }

    @Override
    public void onPause(){
        super.onPause();

        // The first visible row and its pixel offset are kept so that onViewCreated can restore
        // the same scroll with setSelectionFromTop. A list not laid out yet has no row: offset 0.
        scrollPosition = getListView().getFirstVisiblePosition();
        View firstRow = getListView().getChildAt(0);
        scrollOffset = firstRow == null ? 0 : firstRow.getTop();

        // Any speech the session is playing is stopped when the screen pauses.
        AppSession.INSTANCE.stopSpeech();
    }

    /**
     * On this screen a list refresh means moving to the next card through the flip.
     */
    @Override
    public void refreshList(){
        flipToCard();
    }

    /**
     * Passes !editMode as the middle argument, the same value that onCreate and both edit-mode
     * methods pass.
     */
    @Override
    public void onSecondaryAction(){
        AppSession.INSTANCE.speakCard(false, !editMode, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // By default the title is hidden, the list is not visible and selection mode is on; a
        // saved Bundle then overrides editMode and selection mode.
        setShowTitle(false);
        setVisibleList(false);
        setSelectionMode(true);

        AppSession session = AppSession.INSTANCE;
        // frontFirst starts from the side currently showing, which decides which locale the
        // secondary button checks.
        session.setFrontFirst(session.isFrontShowing());

        // The card is spoken only on a fresh start, with !editMode true; a recreated fragment
        // restores its state without speaking again.
        if(savedInstanceState != null){
            editMode = savedInstanceState.getBoolean("Wh+q96==", false);
            // The default true matches the selection mode set just above.
            setSelectionMode(savedInstanceState.getBoolean("h60TfeCBo6wUEqUPOW3wTRPQ",
                    true));
        } else{
            session.speakCard(true, !editMode, false);
        }
    }

    @Override
    public void onResume(){
        AppSession session;

        super.onResume();

        session = AppSession.INSTANCE;

        // The flags are checked on every resume, and the dialog methods set them only after show
        // returns, so a dialog that did not run is posted again on a later resume. The second
        // dialog is considered only once flag 128 is set.
        if(!session.hasPurchaseFlag(128)){
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> showFirstRunDialog(FlipListFragment.this),
                    1000L);
        } else if(session.getQueueMode() == 101 &&
                !session.hasPurchaseFlag(2)){
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> showSecondRunDialog(FlipListFragment.this),
                    1000L);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);

        // These keys are the ones onCreate reads back.
        outState.putBoolean("Wh+q96==", editMode);
        outState.putBoolean("h60TfeCBo6wUEqUPOW3wTRPQ", isSelectionMode());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        GestureDetector detector;
        ListView list;

        super.onViewCreated(view, savedInstanceState);

        list = getListView();
        // Row taps go through a GestureDetector; onDown returns true so the down event is reported
        // as consumed and the gesture can reach onSingleTapUp.
        detector = new GestureDetector(getContext(),
                new GestureDetector.SimpleOnGestureListener(){

                    @Override
                    public boolean onDown(MotionEvent e){
                        return true;
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e){
                        // Coordinates are rounded to whole pixels for pointToPosition, which
                        // returns INVALID_POSITION (-1) off any row; onPositionSelected drops
                        // negative positions.
                        int x = MathKt.roundToInt(e.getX());
                        int y = MathKt.roundToInt(e.getY());
                        int position = getListView().pointToPosition(x, y);

                        handleTap(FlipListFragment.this, position);
                        return true;
                    }
                });

        list.setOnTouchListener((touchedView, event) -> forwardTouch(detector,
                touchedView, event));
        // This applies the scroll kept by onPause, or 0/0 after exitEditMode has reset it.
        list.setSelectionFromTop(scrollPosition, scrollOffset);
    }

    /**
     * Shows the toggle and floating buttons, turns selection mode off and refreshes the adapter if
     * one exists, then restarts speech with !editMode, now false.
     */
    public final void enterEditMode(){
        editMode = true;

        getToggleButton().setVisibility(View.VISIBLE);
        setSelectionMode(false);

        // The secondary button is shown when the side on display has a locale.
        getSecondaryButton().setVisibility(((!editMode ?
                AppSession.INSTANCE.isFrontFirst() :
                !AppSession.INSTANCE.isFrontFirst()) ?
                AppSession.INSTANCE.getPrimaryLocale() != null :
                AppSession.INSTANCE.getSecondaryLocale() != null) ?
                View.VISIBLE : View.GONE);

        getFab().setVisibility(View.VISIBLE);

        if(listAdapter != null){
            listAdapter.refresh();
        }

        AppSession session = AppSession.INSTANCE;

        // Running speech is stopped before the card is spoken again for edit mode.
        session.stopSpeech();
        session.speakCard(true, !editMode, false);
    }

    public final boolean isEditMode(){
        return editMode;
    }

    public final void onPositionSelected(int position){
        // Taps outside any row are ignored here.
        if(position < 0){
            return;
        }

        // When requestStudyRefresh returns true, edit mode is not entered.
        if(AppSession.INSTANCE.requestStudyRefresh()){
            return;
        }

        enterEditMode();
    }

    public final void flipToCard(){
        AppSession session = AppSession.INSTANCE;

        // With a next card the view flips: the forward half, then exitEditMode, then the reverse
        // half. Without one, study ends and the view does not flip.
        if(session.nextCard() != null){
            View targetView = requireView();

            targetView.startAnimation(new FlipAnimation(targetView,
                    false, false, 4, null));
        } else{
            session.endStudy(this);
        }
    }

    @Override
    public void updateActionBar(){
        super.updateActionBar();

        // In queue mode 101 each call installs a new SearchActionView as the custom view.
        // customizeTitle then gets that view's default width, or 0 when the bar has no custom
        // view.
        ActionBar bar = requireActivity().getActionBar();

        if(AppSession.INSTANCE.getQueueMode() == 101){
            if(bar != null){
                bar.setDisplayShowCustomEnabled(true);
            }

            if(bar != null){
                bar.setCustomView(new SearchActionView(requireContext(), this,
                        0));
            }
        }

        if(bar != null){
            SearchActionView customView = (SearchActionView)bar.getCustomView();
            customizeTitle(bar, customView != null ? customView.getDefaultWidth() : 0);
        }
    }

    /**
     * The scroll fields are reset whatever restartAnimation is, so the next onViewCreated also
     * starts at row 0; the flag only decides whether the list scrolls to the top now.
     * FlipOutListener passes true and onCreateView passes false.
     */
    public final void exitEditMode(boolean restartAnimation){
        editMode = false;

        getToggleButton().setVisibility(View.GONE);
        setSelectionMode(true);

        AppSession session = AppSession.INSTANCE;
        // frontFirst is reset to the side now showing before the secondary button is recomputed.
        session.setFrontFirst(session.isFrontShowing());
        session.stopSpeech();

        // With editMode false and frontFirst true the condition reads the primary locale; in edit
        // mode the same frontFirst would pick the secondary locale.
        getSecondaryButton().setVisibility(((!editMode ?
                session.isFrontFirst() : !session.isFrontFirst()) ?
                session.getPrimaryLocale() != null :
                session.getSecondaryLocale() != null) ?
                View.VISIBLE : View.GONE);
        getFab().setVisibility(View.GONE);

        if(listAdapter != null){
            listAdapter.refresh();
        }

        scrollPosition = 0;
        scrollOffset = 0;

        if(restartAnimation){
            getListView().setSelectionFromTop(scrollPosition, scrollOffset);
        }

        session.speakCard(true, !editMode, false);
    }

    /**
     * Only records the request; the reset itself runs in the next onCreateView.
     */
    public final void markReset(){
        pendingReset = true;
    }

    /**
     * FlipInListener calls this at the end of a flip; the action bar is rebuilt only in queue mode
     * 101.
     */
    public final void reapplyActionBar(){
        if(AppSession.INSTANCE.getQueueMode() == 101){
            updateActionBar();
        }
    }

    /**
     * Only a true argument has an effect: it opens the card-options dialog for the session's
     * current card, with delete, cancel and save buttons.
     */
    @Override
    public void setSelecting(boolean selecting){
        if(selecting){
            ItemEditDialog.Companion.createWithCard$default(
                    ItemEditDialog.companion, 0,
                    getString(R.string.card_options_title),
                    new CardMessage(null, AppSession.INSTANCE.getCurrentCard(), null, null,
                            null, 29, null),
                    new String[]{"qzsvjmIXYm3+aC+x",
                            getString(R.string.delete)},
                    new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr",
                            getString(R.string.cancel)},
                    new String[]{"R55up5uKwOOD3Isj",
                            getString(R.string.save)},
                    1, null).show(getParentFragmentManager(),
                    "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
        }
    }

    /**
     * Always reports the back press as handled. Unless requestStudyRefresh returns true, it pops
     * the parent back stack through entry index 1 inclusive, leaving only entry 0, so the stack
     * must hold at least two entries.
     */
    @Override
    public boolean handleBack(){
        if(AppSession.INSTANCE.requestStudyRefresh()){
            return true;
        }

        FragmentManager fragmentManager = getParentFragmentManager();

        fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(1).getId(),
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
        return true;
    }

    @Override
    public void initList(){
        // The adapter is kept in listAdapter so the edit-mode methods can refresh it.
        listAdapter = new ItemAdapter(requireContext(), getActivity(), this);
        setAdapter(listAdapter);
    }

    @Override
    public void setItemSelected(Card card, boolean selected){
        AppSession session = AppSession.INSTANCE;

        // The mark is stored in the session first; with auto-play on, a card that is not selected
        // moves the screen on to the next card through the flip.
        session.markCard(card, selected);

        if(session.isAutoPlay() && !selected){
            flipToCard();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        View view;
        ListItem targetItem;

        view = super.onCreateView(inflater, container, savedInstanceState);

        // A pending reset runs before the title and buttons are set, so they come out in non-edit
        // mode.
        if(pendingReset){
            pendingReset = false;
            editMode = false;
            exitEditMode(false);
        }

        AppSession session = AppSession.INSTANCE;
        CardGroup group;

        targetItem = session.getSelection();

        // Type 0 reads the topic list and type 1 the chapter list, each giving a title and
        // subtitle; type 2 uses index 0 for the main topic and 1 for the unlabeled topic, title
        // only. Any other type or index leaves the title unchanged.
        switch(targetItem.getType()){
            case 0:
                group = session.getTopics().get(targetItem.getIndex());
                setTitle(group.getPrimary());
                setSubtitle(group.getSecondary());
                break;
            case 1:
                group = session.getChapters().get(targetItem.getIndex());
                setTitle(group.getPrimary());
                setSubtitle(group.getSecondary());
                break;
            case 2:
                switch(targetItem.getIndex()){
                    case 0:
                        setTitle(session.getMainTopic().getPrimary());
                        break;
                    case 1:
                        setTitle(session.getUnlabeledTopic().getPrimary());
                        break;
                }

                break;
        }

        // The buttons are set again for the new view, since editMode may have been restored from
        // the Bundle in onCreate.
        getToggleButton().setVisibility(editMode ?
                View.VISIBLE : View.GONE);
        getSecondaryButton().setVisibility(((!editMode ?
                session.isFrontFirst() : !session.isFrontFirst()) ?
                session.getPrimaryLocale() != null :
                session.getSecondaryLocale() != null) ?
                View.VISIBLE : View.GONE);
        getFab().setVisibility(editMode ? View.VISIBLE : View.GONE);

        return view;
    }
}
