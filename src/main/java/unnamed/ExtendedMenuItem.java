/*
 * Extends MenuItem with tooltip and content-description setters that return the extended type for
 * chaining, and redeclares four MenuItem setters that take a tint, tint mode or shortcut
 * modifiers.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.MenuItem;

public interface ExtendedMenuItem extends MenuItem {
    ExtendedMenuItem setTooltipText(CharSequence tooltipText);
    ExtendedMenuItem setContentDescription(CharSequence contentDescription);
    @Override
    MenuItem setIconTintList(ColorStateList tint);
    @Override
    MenuItem setIconTintMode(PorterDuff.Mode tintMode);
    @Override
    MenuItem setAlphabeticShortcut(char shortcut, int modifiers);
    @Override
    MenuItem setNumericShortcut(char shortcut, int modifiers);
}
