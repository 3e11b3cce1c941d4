package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public abstract class EdgeEffectCompat {
    public abstract static class EdgeEffectImpl {
        /**
         * Tries the AttributeSet constructor; any throwable falls back to the context-only one.
         */
        public static EdgeEffect create(Context context, AttributeSet attraset) {
            try {
                return new EdgeEffect(context, attraset);
            } catch (Throwable throwable) {
                return new EdgeEffect(context);
            }
        }

        public static float getDistance(EdgeEffect edgeeffect) {
            try {
                return edgeeffect.getDistance();
            } catch (Throwable throwable) {
                // Reports 0 whenever the distance cannot be read.
                return 0.0F;
            }
        }

        public static float onPullDistance(EdgeEffect edgeeffect, float f, float f1) {
            try {
                return edgeeffect.onPullDistance(f, f1);
            } catch (Throwable throwable) {
                // On failure, applies a plain pull and reports nothing consumed.
                edgeeffect.onPull(f, f1);
                return 0.0F;
            }
        }
    }

    public static EdgeEffect create(Context context, AttributeSet attraset) {
        // The AttributeSet is only honoured on S and later.
        if (BuildVersions.isAtLeastS()) {
            return EdgeEffectImpl.create(context, attraset);
        } else {
            return new EdgeEffect(context);
        }
    }

    public static float getDistance(EdgeEffect edgeeffect) {
        if (BuildVersions.isAtLeastS()) {
            return EdgeEffectImpl.getDistance(edgeeffect);
        } else {
            return 0.0F;
        }
    }

    public static void onPull(EdgeEffect edgeeffect, float f, float f1) {
        // Below API 21 only the one-argument pull exists, so f1 is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            edgeeffect.onPull(f, f1);
        } else {
            edgeeffect.onPull(f);
        }
    }

    public static float onPullDistance(EdgeEffect edgeeffect, float f, float f1) {
        if (BuildVersions.isAtLeastS()) {
            return EdgeEffectImpl.onPullDistance(edgeeffect, f, f1);
        } else {
            onPull(edgeeffect, f, f1);
            // Before S, the whole delta f is reported as consumed.
            return f;
        }
    }
}
