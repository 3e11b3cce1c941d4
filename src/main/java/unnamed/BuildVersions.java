/*
 * Wraps one SDK_INT check so callers can branch on the platform version.
 */
package unnamed;

import android.os.Build;

public abstract class BuildVersions {
    // Android 12 (API 31) or later.
    public static boolean isAtLeastS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
