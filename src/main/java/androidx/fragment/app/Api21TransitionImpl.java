package androidx.fragment.app;

import android.view.View;

import androidx.collection.ArrayMap;

/**
 * The platform (API 21+) fragment transition implementation of androidx, which is package-private
 * there, opened to unnamed.FragmentTransitionHelper.
 */
public class Api21TransitionImpl extends FragmentTransitionCompat21 {
    // Tells the entering fragment's (the exiting one's on pop) SharedElementCallback that its
    // shared elements start (isStart) or end their transition.
    public static void callSharedElementStartEnd(Fragment inFragment, Fragment outFragment, boolean isPop,
            ArrayMap<String, View> sharedElements, boolean isStart) {
        FragmentTransition.callSharedElementStartEnd(inFragment, outFragment, isPop, sharedElements, isStart);
    }
}
