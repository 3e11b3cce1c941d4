package unnamed;

import android.view.View;
import android.view.ViewGroup;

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
        setAxes(view, view1, i, 0);
    }

    public void onStopNestedScroll(View view, int i) {
        // Type 1 clears only the non-touch axes; any other type clears the touch axes.
        if (i == 1) {
            nonTouchAxes = 0;
        } else {
            touchAxes = 0;
        }
    }

    public void setAxes(View view, View view1, int i, int j) {
        if (j == 1) {
            nonTouchAxes = i;
        } else {
            touchAxes = i;
        }
    }

}
