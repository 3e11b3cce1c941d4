package unnamed;

import android.view.animation.Animation;

/**
 * Animation listener that applies updates to the fragment once the
 * second half of the flip animation has finished.
 */
public final class FlipInListener implements Animation.AnimationListener{
    public final FlipListFragment fragment;

    /**
     * Creates a new listener for the given fragment.
     *
     * @param fragment the fragment whose view is being animated
     */
    public FlipInListener(FlipListFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Clears the pending card and refreshes the action bar when the
     * second half of the flip animation ends.
     *
     * @param animation the animation that just ended
     */
    @Override
    public final void onAnimationEnd(Animation animation){
        // The pending card is cleared only after the second half ends, so it stays set for the
        // whole flip.
        AppSession.INSTANCE.setPendingCard(null);
        // The action bar is rebuilt only in queue mode 101.
        fragment.reapplyActionBar();
    }

    /**
     * Unused.
     *
     * @param animation the animation
     */
    @Override
    public final void onAnimationRepeat(Animation animation){}

    /**
     * Unused.
     *
     * @param animation the animation
     */
    @Override
    public final void onAnimationStart(Animation animation){}
}
