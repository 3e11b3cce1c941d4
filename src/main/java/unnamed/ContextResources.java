/*
 * Wraps a Resources object so that every non-null drawable loaded through getDrawable is reported
 * to the shared DrawableManager, together with its resource id and the context.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public class ContextResources extends ResourcesWrapper {
    /**
     * Held weakly so the wrapper does not keep the context alive; after it is collected, drawables
     * are still returned but no longer reported.
     */
    public final WeakReference<Context> contextRef;

    public ContextResources(Context context, Resources resources) {
        super(resources);
        contextRef = new WeakReference<>(context);
    }

    @Override
    public Drawable getDrawable(int resId) {
        final Drawable drawable = super.getDrawable(resId);
        final Context context = contextRef.get();

        if (drawable != null && context != null) {
            DrawableManager.getInstance().onDrawableLoaded(context, resId, drawable);
        }
        return drawable;
    }
}
