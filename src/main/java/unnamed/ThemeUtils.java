/*
 * Reads colors and color state lists from the current theme through a shared one-element attribute
 * array, and derives a disabled color for an attribute. Common view state sets are held as
 * constants. A per-thread cached TypedValue is reused for attribute resolution.
 * checkAppCompatTheme only logs when the theme lacks the AppCompat windowActionBar attribute.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import de.goritz.android.superlearn.R;

public abstract class ThemeUtils {
    public static final int[] ACTIVATED_STATE_SET = {android.R.attr.state_activated};
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    /**
     * A negative attribute id in a state set means that state must be absent, so this matches
     * views that are not enabled.
     */
    public static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};
    public static final int[] EMPTY_STATE_SET = new int[0];
    public static final int[] FOCUSED_STATE_SET = {android.R.attr.state_focused};
    public static final int[] NOT_PRESSED_OR_FOCUSED_STATE_SET = {-android.R.attr.state_pressed, -android.R.attr.state_focused};
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] SELECTED_STATE_SET = {android.R.attr.state_selected};
    /**
     * The one-element attribute array reused by getThemeColor and getThemeColorStateList, each of
     * which overwrites slot 0 before use.
     */
    public static final int[] TEMP_ARRAY = new int[1];
    public static final ThreadLocal<TypedValue> TL_TYPED_VALUE = new ThreadLocal<>();

    public static void checkAppCompatTheme(View view, Context context) {
        TypedArray array = context.obtainStyledAttributes(R.styleable.AppCompatTheme);
        try {
            if (!array.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
                // Logs an error but does not throw, so the view still works with an unsuitable
                // theme.
                Log.e("ThemeUtils", "View " + view.getClass() + " is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).");
            }
        } finally {
            array.recycle();
        }
    }

    public static int getDisabledColor(Context context, int attr) {
        ColorStateList themeColorStateList = getThemeColorStateList(context, attr);
        // A stateful list supplies its own disabled color; otherwise the plain theme color gets
        // its alpha scaled by the theme's disabledAlpha.
        if (themeColorStateList == null || !themeColorStateList.isStateful()) {
            TypedValue typedValue = getTypedValue();
            context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, typedValue, true);
            return modulateColorAlpha(context, attr, typedValue.getFloat());
        }
        return themeColorStateList.getColorForState(DISABLED_STATE_SET, themeColorStateList.getDefaultColor());
    }

    public static int getThemeColor(Context context, int attr) {
        int[] attrs = TEMP_ARRAY;
        attrs[0] = attr;
        TypedArray array = context.obtainStyledAttributes(null, attrs);
        try {
            // Returns 0 when the attribute has no value in the theme.
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }

    public static int modulateColorAlpha(Context context, int attr, float alphaFactor) {
        int themeColor = getThemeColor(context, attr);
        // Scales the existing alpha and rounds it, for example alpha 255 with factor 0.5 gives
        // round(127.5) = 128.
        return ColorUtils.setAlphaComponent(themeColor, Math.round(Color.alpha(themeColor) * alphaFactor));
    }

    public static ColorStateList getThemeColorStateList(Context context, int attr) {
        int[] attrs = TEMP_ARRAY;
        attrs[0] = attr;
        TypedArray array = context.obtainStyledAttributes(null, attrs);
        try {
            return array.getColorStateList(0);
        } finally {
            array.recycle();
        }
    }

    /**
     * Returns one TypedValue per thread and reuses it, so callers must read it before the next
     * call on the same thread.
     */
    public static TypedValue getTypedValue() {
        ThreadLocal<TypedValue> threadLocal = TL_TYPED_VALUE;
        TypedValue typedValue = threadLocal.get();
        if (typedValue != null) {
            return typedValue;
        }
        TypedValue newTypedValue = new TypedValue();
        threadLocal.set(newTypedValue);
        return newTypedValue;
    }
}
