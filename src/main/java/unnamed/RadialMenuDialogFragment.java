/*
 * Shows a full-screen, frameless dialog in which seven mode icons sit on a circle around a center
 * icon over a radial gradient, with two labels across a tilted line. Tapping an icon stores its
 * index as the pending value and dismisses the dialog. Tapping the background stores the view's
 * null tag, so nothing is posted. onDismiss posts any pending value to Analytics.EventBus. Call
 * order matters: onCreateDialog creates the menu view that onStart installs, and the show listener
 * starts the icon animation once the icons have been measured. Until flag 1 is set, a hint dialog
 * follows each start after one second.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;

import de.goritz.android.superlearn.R;

public final class RadialMenuDialogFragment extends BaseDialogFragment {

    public static final RadialMenuCompanion companion = new RadialMenuCompanion(null);
    public RadialMenuView menuView;
    public Object pendingValue;

    public static final class RadialMenuCompanion {
        public RadialMenuCompanion() {
        }

        public RadialMenuCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final void storePendingValue(RadialMenuDialogFragment fragment, Object obj) {
        fragment.pendingValue = obj;
    }

    public static final void onMenuShown(RadialMenuDialogFragment fragment, DialogInterface dialogInterface) {
        fragment.menuView.animateIcons();
    }

    public static final void showHintAndEnable(RadialMenuDialogFragment fragment) {
        try {
            ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, 0, fragment.getString(R.string.tip_title), fragment.getString(R.string.radial_tip_message), null, null, null, 57, null).show(fragment.getFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
            // The flag is set only after show() returns, so if showing throws, the exception is
            // dropped, the flag stays clear and the hint is tried again on the next start.
            StudyController.instance.setPurchaseFlag(1);
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // No frame and a full Theme, so the window draws only the content view set in onStart.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // menuView was created in onCreateDialog, which runs before onStart, so it is non-null
            // here.
            dialog.setContentView(this.menuView);
        }
        if (StudyController.instance.hasPurchaseFlag(1)) {
            return;
        }
        // Posted on the main looper, so the hint dialog is created on the UI thread one second
        // after the menu starts.
        new Handler(Looper.getMainLooper()).postDelayed(() -> showHintAndEnable(this), 1000L);
    }

    /**
     * Stretches the window to full screen over a transparent background. The
     * icon animation starts on show, after layout has measured the icons.
     */
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The toast animation style sets the window's enter and exit animations.
            window.getAttributes().windowAnimations = android.R.style.Animation_Toast;
        }
        this.menuView = new RadialMenuView(getContext());
        dialog.setOnShowListener(dialogInterface -> onMenuShown(this, dialogInterface));
        return dialog;
    }

    /**
     * A full-screen layer whose background click and icon clicks share one handler. The gradient
     * is painted under the children and the labels over them, and icon positions are recomputed on
     * every size change.
     */
    public final class RadialMenuView extends FrameLayout implements View.OnClickListener {
        public final ArrayList<ImageView> iconViews;
        public final ImageView centerIcon;
        public float iconScale;
        public float iconRadius;
        /**
         * Angles in radians, one per icon index. Because y grows downward, a growing angle moves
         * clockwise and values from 0 to pi place the icon below the center.
         */
        public final double[] iconAngles;
        public final String topLabel;
        public final String bottomLabel;
        public final Paint textPaint;
        public final Paint ringPaint;
        public int topPadding;

        public RadialMenuView(Context context) {
            super(context);
            this.topLabel = RadialMenuDialogFragment.this.getString(R.string.radial_top_label);
            this.bottomLabel = RadialMenuDialogFragment.this.getString(R.string.radial_bottom_label);
            this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Resolves to 0 when the theme gives no action bar size, in which case no top padding
            // is reserved.
            this.topPadding = StudyController.instance.resolveThemeDimension(android.R.attr.actionBarSize, 0);
            this.iconViews = new ArrayList<>(7);
            this.iconAngles = new double[7];
            this.iconScale = 1.0f;
            this.iconRadius = 100.0f;
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setPadding(0, this.topPadding, 0, 0);
            setWillNotDraw(false);
            setOnClickListener(this);
            this.textPaint.setStyle(Paint.Style.FILL);
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            this.textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
            this.textPaint.setStrokeCap(Paint.Cap.ROUND);
            this.centerIcon = new ImageView(context);
            this.centerIcon.setImageResource(R.drawable.mode_center);
            addView(this.centerIcon);
            // The main scheduler is disabled each time this view is constructed, that is, whenever
            // the dialog is created.
            StudyController.instance.getMainScheduler().setEnabled(false);
            for (int i = 0; i < 7; i++) {
                ImageView imageView = new ImageView(context);
                // In study mode 2 only icons 0 and 1 stay visible; otherwise only icon 4 can be
                // hidden, when the scheduler is done. INVISIBLE keeps the view laid out but makes
                // animateIcons skip it.
                if (StudyController.instance.getStudyMode() == 2) {
                    if (i > 1) {
                        imageView.setVisibility(View.INVISIBLE);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                    }
                } else if (i == 4 && StudyController.instance.isSchedulerDone()) {
                    imageView.setVisibility(View.INVISIBLE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                }
                // Angle in radians around the center icon
                double angle = 0.017453292519943295d;
                switch (i) {
                    case 0:
                        imageView.setImageResource(R.drawable.mode_mix);
                        angle = 0.13962634015954636d;
                        break;
                    case 1:
                        imageView.setImageResource(R.drawable.mode_any);
                        angle = 0.8028514559173916d;
                        break;
                    case 2:
                        imageView.setImageResource(R.drawable.mode_back);
                        angle = 1.4660765716752369d;
                        break;
                    case 3:
                        imageView.setImageResource(R.drawable.mode_learn);
                        angle = 2.0943951023931953d;
                        break;
                    case 4:
                        imageView.setImageResource(R.drawable.mode_loop);
                        angle = 2.722713633111154d;
                        break;
                    case 5:
                        imageView.setImageResource(R.drawable.mode_mix);
                        angle = 3.944444109507185d;
                        break;
                    case 6:
                        imageView.setImageResource(R.drawable.mode_back);
                        angle = 5.201081170943102d;
                        break;
                }
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // This index becomes the pending value posted when the dialog is dismissed.
                imageView.setTag(Integer.valueOf(i));
                imageView.setOnClickListener(this);
                this.iconViews.add(imageView);
                this.iconAngles[i] = angle;
                addView(imageView);
            }
        }

        /**
         * Each visible icon gets its own animation with its own duration, so the icons settle at
         * different moments.
         */
        public final void animateIcons() {
            int size = this.iconViews.size();
            for (int i = 0; i < size; i++) {
                View view = this.iconViews.get(i);
                if (view.getVisibility() == View.VISIBLE) {
                    view.startAnimation(new IconSpinAnimation(view));
                }
            }
        }

        @Override
        public void dispatchDraw(Canvas canvas) {
            // The gradient shader set in onSizeChanged fills the whole canvas before the children
            // draw, which places it behind every icon.
            canvas.drawPaint(this.ringPaint);
            super.dispatchDraw(canvas);
            canvas.save();
            int actionBarSize = StudyController.instance.resolveThemeDimension(android.R.attr.actionBarSize, 0);
            float centerX = getWidth() * 0.5f;
            float centerY = (getHeight() + actionBarSize) * 0.5f;
            // canvas.rotate takes degrees, so the line and labels tilt 6.75 degrees
            // counterclockwise about the center. The save and restore keep the rotation off
            // anything drawn later.
            canvas.rotate(-6.75f, centerX, centerY);
            // In landscape the action bar height is subtracted. For example, a 1080 by 1920
            // portrait view gives min 1080, a half line of 486, a text size of about 161 and a
            // stroke of about 10.7.
            int min = Math.min(getWidth(), getHeight()) - (getWidth() > getHeight() ? actionBarSize : 0);
            float halfLine = 0.45f * min;
            this.textPaint.setColor(getContext().getColor(R.color.radialLabel));
            float textSize = min / 6.7f;
            this.textPaint.setTextSize(textSize);
            this.textPaint.setStrokeWidth(textSize / 15.0f);
            canvas.drawLine(centerX - halfLine, centerY, centerX + halfLine, centerY, this.textPaint);
            // Raising the baseline by the descent puts the top label's lowest glyph parts on the
            // line. Subtracting the negative ascent drops the bottom label so that its top sits on
            // the line.
            canvas.drawText(this.topLabel, centerX, centerY - this.textPaint.descent(), this.textPaint);
            canvas.drawText(this.bottomLabel, centerX, centerY - this.textPaint.ascent(), this.textPaint);
            canvas.restore();
        }

        @Override
        public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
            super.onSizeChanged(width, height, oldWidth, oldHeight);
            this.topPadding = StudyController.instance.resolveThemeDimension(android.R.attr.actionBarSize, 0);
            setPadding(0, this.topPadding, 0, 0);
            // The center icon was added without layout params, so it takes the FrameLayout
            // defaults and its measured size follows the area below the top padding. With min 1000
            // and a drawable 400 high, icons scale by 2.5 and sit 375 from the center.
            int min = Math.min(this.centerIcon.getMeasuredWidth(), this.centerIcon.getMeasuredHeight());
            this.iconScale = (float) min / this.centerIcon.getDrawable().getIntrinsicHeight();
            this.iconRadius = min * 0.375f;
            float centerX = width * 0.5f;
            // Children start at the top padding, so the real center is topPadding plus this value.
            // With height 1920 and padding 168 that gives 168 + 876 = 1044, the same as gradientY
            // and the center used in dispatchDraw.
            float centerY = (height - this.topPadding) * 0.5f;
            int size = this.iconViews.size();
            for (int index = 0; index < size; index++) {
                ImageView imageView = this.iconViews.get(index);
                imageView.setScaleX(this.iconScale);
                imageView.setScaleY(this.iconScale);
                float halfWidth = imageView.getDrawable().getIntrinsicWidth() * 0.5f;
                float halfHeight = imageView.getDrawable().getIntrinsicHeight() * 0.5f;
                // Subtracting half the unscaled drawable size centers each icon on its circle
                // point, and scaling about the view's default center pivot keeps it centered
                // there.
                imageView.setTranslationX((float) ((centerX - halfWidth) + (this.iconRadius * Math.cos(this.iconAngles[index]))));
                imageView.setTranslationY((float) ((centerY - halfHeight) + (this.iconRadius * Math.sin(this.iconAngles[index]))));
            }
            float gradientY = (height + this.topPadding) * 0.5f;
            // The radius is the distance from the center to a top corner, so the end color reaches
            // the top corners exactly. The lower corners are no farther away, and CLAMP holds the
            // end color past the radius.
            this.ringPaint.setShader(new RadialGradient(centerX, gradientY, (float) Math.sqrt((centerX * centerX) + ((double) gradientY * gradientY)), new int[]{getContext().getColor(R.color.radialStart), getContext().getColor(R.color.radialEnd)}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP));
        }

        @Override
        public void onClick(View view) {
            // The background has no tag, so a tap outside the icons stores null and onDismiss
            // posts nothing.
            storePendingValue(RadialMenuDialogFragment.this, view.getTag());
            RadialMenuDialogFragment.this.requireDialog().dismiss();
        }
    }

    public final class IconSpinAnimation extends Animation {
        public final View view;
        public final int originalWidth;
        public final int originalHeight;
        public final float startX;
        public final float startY;

        /**
         * Size and position are captured when the animation is constructed, so the icons must
         * already be laid out; this is why animateIcons runs only from the show listener.
         */
        public IconSpinAnimation(View view) {
            this.view = view;
            this.originalWidth = view.getMeasuredWidth();
            this.originalHeight = view.getMeasuredHeight();
            this.startX = view.getX();
            this.startY = view.getY();
            setInterpolator(new LinearInterpolator());
            setDuration(RandomSource.INSTANCE.nextInt(1500) + 800);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Damped oscillation that settles at full size
            float exp = (float) (1.0d - (Math.exp((-interpolatedTime) * 5.5d) * Math.cos(14.137166941154069d * interpolatedTime)));
            // Each size is floored at 1 pixel, so at time 0, where the factor is 0, the icon is 1
            // by 1 rather than empty.
            float width = this.originalWidth * exp;
            this.view.getLayoutParams().width = MathKt.roundToInt(width < 1.0f ? 1.0f : width);
            float height = this.originalHeight * exp;
            this.view.getLayoutParams().height = MathKt.roundToInt(height < 1.0f ? 1.0f : height);
            // Shifting by half the missing size keeps the icon centered as it grows. When the
            // factor overshoots past 1, missing turns negative and the icon spreads out on both
            // sides.
            float missing = 1.0f - exp;
            this.view.setX(this.startX + (this.originalWidth * missing * 0.5f));
            this.view.setY(this.startY + (this.originalHeight * missing * 0.5f));
            this.view.requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        Object value = this.pendingValue;
        if (value != null) {
            Analytics.EventBus.post("9Qxy0Aj6anxH0/xJaQ2Xa7==", value);
        }
    }
}
