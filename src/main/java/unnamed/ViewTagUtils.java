package unnamed;

import android.view.View;

public abstract class ViewTagUtils {
    public static void setViewTag(View view, TreeOwner component) {
        // Stores the owner under TagIds.ownerTag, replacing any earlier tag there.
        view.setTag(TagIds.ownerTag, component);
    }
}
