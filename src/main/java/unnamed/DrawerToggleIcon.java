package unnamed;

import android.content.Context;
import android.graphics.Canvas;

/**
 * The drawer toggle: three white horizontal bars, 18dp wide and 6dp apart.
 */
public class DrawerToggleIcon extends UpIconDrawable {

    public DrawerToggleIcon(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas) {
        float cx = getBounds().exactCenterX(), cy = getBounds().exactCenterY(), half = 9 * getDensity();
        for (int i = -1; i <= 1; i++) {
            canvas.drawLine(cx - half, cy + i * 6 * getDensity(), cx + half, cy + i * 6 * getDensity(), paint);
        }
    }
}
