/*
 * Draws a filled circle that covers the whole view, with a color chosen from the night-mode
 * resource flag, the outline flag and the current color. In night mode a circle that is not
 * outlined is drawn in a lighter form of its color, made by the nested helper. In day mode a null
 * color is drawn as a background-colored disc inside a thin black ring. Every other case is drawn
 * as one solid disc.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import de.goritz.android.superlearn.MainApplication;
import de.goritz.android.superlearn.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A view that displays a colored circle.
 */
public final class ColorCircleView extends View {

    public final Paint paint;
    public Integer color;
    public final boolean isOutlined;

    /**
     * Holds toLightColor, which draw uses for the night-mode fill of a circle that is not
     * outlined.
     */
    public static final ColorHelper companion = new ColorHelper(null);

    /**
     * Read once, when the class is first loaded, from the application instance's display metrics.
     * The application must therefore exist before this class is first used.
     */
    public static final float density = MainApplication.companion.getInstance().getResources().getDisplayMetrics().density;
    /**
     * One density-independent pixel in screen pixels: a density of 3.0 gives a ring 3 pixels wide.
     */
    public static final float borderWidth = density * 1.0f;

    public ColorCircleView(Context context, Integer color, boolean isOutlined) {
        super(context);

        this.color = color;
        this.isOutlined = isOutlined;
        // Anti-aliasing keeps the circle edge smooth.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * invalidate schedules a redraw, so the new color appears on the next draw pass.
     */
    public final void setColor(Integer num) {
        this.color = num;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        this.paint.setStyle(Paint.Style.FILL);

        // The night flag is read from resources on every draw, so the branch taken follows the
        // current configuration.
        boolean isNight = getResources().getBoolean(R.bool.isNight);

        // An outlined circle skips this branch even at night, and falls through to the plain fill
        // in the last branch.
        if (isNight && !isOutlined) {
            this.paint.setColor(companion.toLightColor(this.color));
            if (canvas != null) {
                canvas.drawArc(new RectF(0.0f, 0.0f, getWidth(), getHeight()), 0.0f, 360.0f, false, this.paint);
            }
        }
        else if (color == null && !isNight) {
            // Draws a full black disc first. The smaller background disc drawn over it leaves a
            // black ring borderWidth wide.
            this.paint.setColor(Color.BLACK);
            if (canvas != null) {
                canvas.drawArc(new RectF(0.0f, 0.0f, getWidth(), getHeight()), 0.0f, 360.0f, false, this.paint);
            }
            this.paint.setColor(getContext().getColor(R.color.backgroundColor));
            if (canvas != null) {
                // Inset by borderWidth on every side, so only the ring of the black disc stays
                // visible.
                canvas.drawArc(new RectF(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth), 0.0f, 360.0f, false, this.paint);
            }
        }
        else  {
            // Reached at night for outlined circles and in day mode for non-null colors. A null
            // color falls back to the background color here.
            this.paint.setColor(color == null ? getContext().getColor(R.color.backgroundColor) : color);
            if (canvas != null) {
                canvas.drawArc(new RectF(0.0f, 0.0f, getWidth(), getHeight()), 0.0f, 360.0f, false, this.paint);
            }
        }
    }

    /**
     * Mask bit 4 forces isOutlined to false and leaves color unchanged.
     */
    public ColorCircleView(Context context, Integer color, boolean isOutlined, int mask, DefaultConstructorMarker constructorMarker) {
        this(context, color, (mask & 4) != 0 ? false : isOutlined);
    }

   public static final class ColorHelper {
        public ColorHelper() {
        }

        /**
         * A null color gives the darkishColor resource. Otherwise the hue is kept, the value is
         * set to 0.5 and the saturation is remapped.
         */
        public final int toLightColor(Integer num) {
            if (num == null) {
                return MainApplication.companion.getInstance().getColor(R.color.darkishColor);
            }
            float[] hsv = new float[3];
            Color.colorToHSV(num, hsv);
            // Maps saturation s to 1 + (s - 0.125) / 0.0625 over these two lines: 0.125 gives 0.5
            // and 0.25 gives 1.0.
            hsv[1] = (hsv[1] - 0.125f) / 0.125f;
            hsv[1] = 0.5f + (0.5f * hsv[1]);
            hsv[2] = 0.5f;
            return Color.HSVToColor(hsv);
        }

        public ColorHelper(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
