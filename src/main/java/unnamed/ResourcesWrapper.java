package unnamed;

import android.content.res.Resources;

/**
 * Resources over the same assets, metrics and configuration as the wrapped ones.
 */
public class ResourcesWrapper extends Resources {
    public ResourcesWrapper(Resources resources) {
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
    }
}
