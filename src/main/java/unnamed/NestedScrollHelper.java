package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

public class NestedScrollHelper {
    public int nonTouchAxes;

    public int touchAxes;

    public NestedScrollHelper(ViewGroup viewgroup) {
    }

    public int getAxes() {
        // Union of the axes from both touch and non-touch scrolls.
        return touchAxes | nonTouchAxes;
    }

    public void onNestedScrollAccepted(View view, View view1, int i) {
        setAxes(view, view1, i, ViewCompat.TYPE_TOUCH);
    }

    public void onStopNestedScroll(View view, int i) {
        // The non-touch type clears only the non-touch axes; any other type clears the touch axes.
        if (i == ViewCompat.TYPE_NON_TOUCH) {
            nonTouchAxes = 0;
        } else {
            touchAxes = 0;
        }
    }

    public void setAxes(View view, View view1, int i, int j) {
        if (j == ViewCompat.TYPE_NON_TOUCH) {
            nonTouchAxes = i;
        } else {
            touchAxes = i;
        }
    }

}
