package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener for the first half of the flip. When it ends, the
 * fragment leaves edit mode and the second half of the rotation starts.
 */
public final class FlipOutListener implements Animation.AnimationListener{
    public final FlipListFragment fragment;

    /**
     * Creates a new listener for the given fragment.
     *
     * @param fragment the fragment whose view is being animated
     */
    public FlipOutListener(FlipListFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Leaves edit mode, then plays the second half of the rotation.
     *
     * @param animation the animation that just ended
     */
    @Override
    public final void onAnimationEnd(Animation animation){
        // Edit mode is left while the view is edge-on at -90 degrees, so the content change is not
        // seen before the view turns back.
        fragment.exitEditMode(true);

        View targetView = fragment.requireView();
        // The flags are the same as in flipToCard: leftToRight is true and this half rotates from
        // 90 back to 0 degrees.
        targetView.startAnimation(fragment.new FlipAnimation(targetView,
                true, false, 4, null));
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
