/*
 * Tracks the nested-scroll axes accepted for touch and non-touch scrolls in two separate bit sets.
 * getAxes reports their union.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

public class NestedScrollHelper {
    public int nonTouchAxes;

    public int touchAxes;

    /**
     * The view group is not stored or used.
     */
    public NestedScrollHelper(ViewGroup viewGroup) {
    }

    /**
     * Example: touch axes 2 and non-touch axes 1 give 3.
     */
    public int getAxes() {
        return touchAxes | nonTouchAxes;
    }

    /**
     * Always records the axes under the touch type.
     */
    public void onNestedScrollAccepted(View child, View target, int axes) {
        setAxes(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    public void onStopNestedScroll(View target, int type) {
        // The non-touch type clears only the non-touch axes; any other type clears the touch axes.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            nonTouchAxes = 0;
        } else {
            touchAxes = 0;
        }
    }

    /**
     * Overwrites, rather than merges, the axes for the given type.
     */
    public void setAxes(View child, View target, int axes, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            nonTouchAxes = axes;
        } else {
            touchAxes = axes;
        }
    }

}
