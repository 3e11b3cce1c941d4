package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The home-as-up arrow: a white left-pointing arrow centred in the action bar sized square.
 */
public class UpIconDrawable extends ActionBarSizedDrawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UpIconDrawable(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(2 * getDensity());
    }

    @Override
    public void draw(Canvas canvas) {
        // The 16dp arrow sits in the middle of the bounds, its head on the left.
        float cx = getBounds().exactCenterX(), cy = getBounds().exactCenterY(), half = 8 * getDensity();
        canvas.drawLine(cx - half, cy, cx + half, cy, paint);
        canvas.drawLine(cx - half, cy, cx, cy - half, paint);
        canvas.drawLine(cx - half, cy, cx, cy + half, paint);
    }
}
