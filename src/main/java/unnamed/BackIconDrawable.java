package unnamed;

import android.content.Context;

/**
 * The back arrow of the statistics and help screens: the same arrow as the up icon.
 */
public final class BackIconDrawable extends UpIconDrawable {
    public BackIconDrawable(Context context) {
        super(context);
    }
}
