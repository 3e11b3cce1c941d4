/*
 * Abstract base for drawables sized from the theme's action bar dimension. The constructor
 * resolves android.R.attr.actionBarSize through StudyController and uses it as both intrinsic
 * width and height, so every subclass reports a translucent square of that size and only has to
 * draw.
 */
package unnamed;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class ActionBarSizedDrawable extends Drawable {
    
    public final Context context;
    public float density;
    public final int actionBarSize;
    public final int iconSize;

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getIntrinsicWidth() {
        return this.actionBarSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.iconSize;
    }

    public final Context getContext() {
        return this.context;
    }

    public final float getDensity() {
        return this.density;
    }

    public ActionBarSizedDrawable(Context context) {
        this.context = context;
        // Density is read once here, so a later configuration change is not reflected unless a
        // subclass reassigns this non-final field.
        this.density = this.context.getResources().getDisplayMetrics().density;
        this.actionBarSize = StudyController.INSTANCE.resolveThemeDimension(
            android.R.attr.actionBarSize,
            0
        );
        this.iconSize = this.actionBarSize;
    }
}
