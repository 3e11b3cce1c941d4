package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Root view of a screen: a plain FrameLayout filling the fragment container.
 */
public class ContentFrameLayout extends FrameLayout {

    public ContentFrameLayout(Context context) {
        super(context);
    }
}
