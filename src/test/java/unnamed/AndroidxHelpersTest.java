/*
 * Runs the helper classes on the Robolectric host. MainThreadHandler must run work on the main
 * looper. EdgeEffectCompat must give the same answers as a plain EdgeEffect. NestedScrollHelper
 * must track axes separately for each touch type. FragmentTransitionHelper must drop names with no
 * view and set the visibility of each view in a list.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EdgeEffect;

import androidx.collection.ArrayMap;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The androidx helper copies on the Android host (Robolectric, API 35). */
@RunWith(RobolectricTestRunner.class)
public class AndroidxHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void mainHandlerDispatchesOnTheMainLooper() {
        // A one-element array lets the lambda record that it ran, since lambdas cannot assign
        // local variables.
        boolean[] ran = {false};
        MainThreadHandler.mainHandler.dispatch(EmptyCoroutineContext.INSTANCE, () -> ran[0] = true);
        // Robolectric's main looper runs posted work only when it is idled, so this runs the
        // dispatched block before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
    }

    @Test
    public void edgeEffectOnSAndLaterAnswersAsThePlatform() {
        EdgeEffect viaCompat = EdgeEffectCompat.create(context, null);
        EdgeEffect plain = new EdgeEffect(context, null);
        // A delta of 0 demands exactly equal results: both effects are fresh and get the same
        // pull.
        assertEquals(plain.onPullDistance(0.2f, 0.5f), EdgeEffectCompat.onPullDistance(viaCompat, 0.2f, 0.5f), 0f);
        assertEquals(plain.getDistance(), EdgeEffectCompat.getDistance(viaCompat), 0f);
        assertEquals(plain.isFinished(), viaCompat.isFinished());
    }

    @Test
    public void nestedScrollAxesPerType() {
        NestedScrollHelper helper = new NestedScrollHelper(null);
        View view = new View(context);
        // This call records the vertical axis for type 0. setAxes then adds horizontal for type 1,
        // so getAxes reports both. Each stop clears only its own type's axis.
        helper.onNestedScrollAccepted(view, view, View.SCROLL_AXIS_VERTICAL);
        helper.setAxes(view, view, View.SCROLL_AXIS_HORIZONTAL, 1);
        assertEquals(View.SCROLL_AXIS_VERTICAL | View.SCROLL_AXIS_HORIZONTAL, helper.getAxes());
        helper.onStopNestedScroll(view, 1);
        assertEquals(View.SCROLL_AXIS_VERTICAL, helper.getAxes());
        helper.onStopNestedScroll(view, 0);
        assertEquals(0, helper.getAxes());
    }

    @Test
    public void retainNamedViewsKeepsNamesWithATargetView() {
        ArrayMap<String, String> names = new ArrayMap<>();
        // "b" maps to "y", and no view is stored under "y", so that entry must be removed while
        // "a" stays.
        names.put("a", "x");
        names.put("b", "y");
        ArrayMap<String, View> views = new ArrayMap<>();
        views.put("x", new View(context));
        FragmentTransitionHelper.retainNamedViews(names, views);
        assertEquals(1, names.size());
        assertEquals("x", names.get("a"));
    }

    @Test
    public void setViewsVisibilitySetsEveryView() {
        ArrayList<View> views = new ArrayList<>(Arrays.asList(new View(context), new View(context)));
        FragmentTransitionHelper.setViewsVisibility(views, View.GONE);
        for (View v : views) {
            assertEquals(View.GONE, v.getVisibility());
        }
        // A null list must be accepted without throwing. The test fails only if an exception
        // escapes.
        FragmentTransitionHelper.setViewsVisibility(null, View.GONE);
    }
}
