package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Tints the drawables loaded through ContextResources with the theme's colorControlNormal.
 */
public final class DrawableManager {
    public static final DrawableManager INSTANCE = new DrawableManager();

    public static DrawableManager getInstance() {
        return INSTANCE;
    }

    public void onDrawableLoaded(Context context, int resId, Drawable drawable) {
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.colorControlNormal});
        try {
            // A theme without the attribute leaves the drawable as it is.
            if (array.hasValue(0)) {
                drawable.setTintList(array.getColorStateList(0));
            }
        } finally {
            array.recycle();
        }
    }
}
