package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.runtime.R;

import android.view.View;

public abstract class ViewTagUtils {
    public static void setViewTag(View view, LifecycleOwner component) {
        // Stores the owner where ViewTreeLifecycleOwner.get finds it, replacing any earlier tag there.
        view.setTag(R.id.view_tree_lifecycle_owner, component);
    }
}
