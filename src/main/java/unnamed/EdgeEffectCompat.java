/*
 * Wraps EdgeEffect calls that depend on the platform version, with one static entry point for each
 * operation. When BuildVersions.isAtLeastS holds, the nested helper calls the newer API inside try
 * blocks and falls back if that throws. Otherwise the older calls are used. Callers get one float
 * result whichever path runs.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public abstract class EdgeEffectCompat {
    /**
     * Each method catches any Throwable from the newer call and substitutes the older behavior, so
     * a failing call never reaches the caller.
     */
    public abstract static class EdgeEffectImpl {
        public static EdgeEffect create(Context context, AttributeSet attrs) {
            try {
                // Uses attrs when this constructor succeeds. Otherwise it falls back to a
                // context-only effect.
                return new EdgeEffect(context, attrs);
            } catch (Throwable throwable) {
                return new EdgeEffect(context);
            }
        }

        public static float getDistance(EdgeEffect edgeEffect) {
            try {
                // Reports zero distance when the call fails.
                return edgeEffect.getDistance();
            } catch (Throwable throwable) {
                return 0.0F;
            }
        }

        public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
            try {
                // When the call fails, the older onPull still applies the pull, and zero is
                // returned as the distance consumed.
                return edgeEffect.onPullDistance(deltaDistance, displacement);
            } catch (Throwable throwable) {
                edgeEffect.onPull(deltaDistance, displacement);
                return 0.0F;
            }
        }
    }

    /**
     * Below S the attrs argument is ignored.
     */
    public static EdgeEffect create(Context context, AttributeSet attrs) {
        if (BuildVersions.isAtLeastS()) {
            return EdgeEffectImpl.create(context, attrs);
        } else {
            return new EdgeEffect(context);
        }
    }

    /**
     * Below S no distance is tracked, so zero is always returned.
     */
    public static float getDistance(EdgeEffect edgeEffect) {
        if (BuildVersions.isAtLeastS()) {
            return EdgeEffectImpl.getDistance(edgeEffect);
        } else {
            return 0.0F;
        }
    }

    public static void onPull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        // Below API 21 only the one-argument pull exists, so displacement is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            edgeEffect.onPull(deltaDistance, displacement);
        } else {
            edgeEffect.onPull(deltaDistance);
        }
    }

    /**
     * On S and later the effect reports the distance it consumed. Before S the older pull is
     * applied instead.
     */
    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (BuildVersions.isAtLeastS()) {
            return EdgeEffectImpl.onPullDistance(edgeEffect, deltaDistance, displacement);
        } else {
            onPull(edgeEffect, deltaDistance, displacement);
            // Before S, the whole deltaDistance is reported as consumed.
            return deltaDistance;
        }
    }
}
