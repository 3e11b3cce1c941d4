/*
 * Holds one drawable resource id as a constant for use elsewhere.
 */
package unnamed;

import de.goritz.android.superlearn.R;

public abstract class IconResources {
    public static final int iconResId = R.drawable.ic_nightlights_red_24dp;
}
