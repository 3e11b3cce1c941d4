package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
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

/**
 * Full-screen dialog with a radial icon menu. The index of the tapped icon is posted once the
 * dialog is dismissed.
 */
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
        RadialMenuView radialMenuView = fragment.menuView;
        if (radialMenuView == null) {
            radialMenuView = null;
        }
        radialMenuView.animateIcons();
    }

    /**
     * The flag is set only after show() returns. If show() throws, the error is swallowed and the
     * flag stays unset, so the hint is tried again on the next start.
     */
    public static final void showHintAndEnable(RadialMenuDialogFragment fragment) {
        try {
            ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, 0, fragment.getString(2131689558), fragment.getString(2131689499), null, null, null, 57, null).show(fragment.getFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
            StudyController.instance.setPurchaseFlag(1);
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 2 is STYLE_NO_FRAME.
        setStyle(2, android.R.style.Theme);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            RadialMenuView radialMenuView = this.menuView;
            if (radialMenuView == null) {
                radialMenuView = null;
            }
            dialog.setContentView(radialMenuView);
        }
        if (StudyController.instance.hasPurchaseFlag(1)) {
            return;
        }
        RadialMenuDialogFragment fragment = this;
        // Shows the hint one second after start until flag 1 has been set.
        new Handler(Looper.getMainLooper()).postDelayed(() -> showHintAndEnable(fragment), 1000L);
    }

    /**
     * Stretches the window to full screen over a transparent background (ColorDrawable(0)). The
     * icon animation starts on show, after layout has measured the icons.
     */
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        Window window = onCreateDialog.getWindow();
        if (window != null) {
            window.setLayout(-1, -1);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.getAttributes().windowAnimations = android.R.style.Animation_Toast;
        }
        this.menuView = new RadialMenuView(getContext());
        RadialMenuDialogFragment fragment = this;
        onCreateDialog.setOnShowListener(dialogInterface -> onMenuShown(fragment, dialogInterface));
        return onCreateDialog;
    }

    public final class RadialMenuView extends FrameLayout implements View.OnClickListener {
        public final ArrayList<ImageView> iconViews;
        public final ImageView centerIcon;
        public float iconScale;
        public float iconRadius;
        public final double[] iconAngles;
        public final String topLabel;
        public final String bottomLabel;
        public final Paint textPaint;
        public final Paint ringPaint;
        public int topPadding;

        public RadialMenuView(Context context) {
            super(context);
            this.topLabel = RadialMenuDialogFragment.this.getString(2131689705);
            this.bottomLabel = RadialMenuDialogFragment.this.getString(2131689704);
            this.textPaint = new Paint(1);
            this.ringPaint = new Paint(1);
            // Read again in onSizeChanged, since the value can change with configuration.
            this.topPadding = StudyController.instance.resolveThemeDimension(16843499, 0);
            this.iconViews = new ArrayList<>(7);
            this.iconAngles = new double[7];
            this.iconScale = 1.0f;
            this.iconRadius = 100.0f;
            setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            setPadding(0, this.topPadding, 0, 0);
            // Needed so that dispatchDraw's background and labels are drawn for this ViewGroup.
            setWillNotDraw(false);
            // A tap on the background stores this view's tag, which is never set. pendingValue
            // stays null, so the dismiss posts nothing.
            setOnClickListener(this);
            this.textPaint.setStyle(Paint.Style.FILL);
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            this.textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 0));
            this.textPaint.setStrokeCap(Paint.Cap.ROUND);
            this.centerIcon = new ImageView(context);
            this.centerIcon.setImageResource(2131165270);
            addView(this.centerIcon);
            StudyController.instance.getMainScheduler().setEnabled(false);
            for (int i = 0; i < 7; i++) {
                ImageView imageView = new ImageView(context);
                // In study mode 2 only the first two icons show. Otherwise icon 4 hides once the
                // scheduler is done. INVISIBLE keeps the slot, and animateIcons skips those icons.
                if (StudyController.instance.getStudyMode() == 2) {
                    if (i > 1) {
                        imageView.setVisibility(4);
                    } else {
                        imageView.setVisibility(0);
                    }
                } else if (i == 4 && StudyController.instance.isSchedulerDone()) {
                    imageView.setVisibility(4);
                } else {
                    imageView.setVisibility(0);
                }
                // Angle in radians around the center icon
                double d = 0.017453292519943295d;
                // Every index from 0 to 6 sets its own angle, so the 1° default is never kept. The
                // angles are 8°, 46°, 84°, 120°, 156°, 226° and 298°. Screen y points down, so
                // they run clockwise from just below the right side.
                switch (i) {
                    case 0:
                        imageView.setImageResource(2131165275);
                        d = 0.13962634015954636d;
                        break;
                    case 1:
                        imageView.setImageResource(2131165274);
                        d = 0.8028514559173916d;
                        break;
                    case 2:
                        imageView.setImageResource(2131165271);
                        d = 1.4660765716752369d;
                        break;
                    case 3:
                        imageView.setImageResource(2131165273);
                        d = 2.0943951023931953d;
                        break;
                    case 4:
                        imageView.setImageResource(2131165272);
                        d = 2.722713633111154d;
                        break;
                    case 5:
                        imageView.setImageResource(2131165275);
                        d = 3.944444109507185d;
                        break;
                    case 6:
                        imageView.setImageResource(2131165271);
                        d = 5.201081170943102d;
                        break;
                }
                imageView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
                // The tag is the icon index. onClick passes it on as the result of the dialog.
                imageView.setTag(Integer.valueOf(i));
                imageView.setOnClickListener(this);
                this.iconViews.add(imageView);
                this.iconAngles[i] = d;
                addView(imageView);
            }
        }

        /**
         * Sizes are read inside IconSpinAnimation's constructor, so this must run after layout.
         */
        public final void animateIcons() {
            int size = this.iconViews.size();
            for (int i = 0; i < size; i++) {
                View view = this.iconViews.get(i);
                if (view.getVisibility() == 0) {
                    view.startAnimation(new IconSpinAnimation(view));
                }
            }
        }

        @Override
        public void dispatchDraw(Canvas canvas) {
            // The gradient paint fills the whole canvas first, so the children and the labels draw
            // on top of it.
            canvas.drawPaint(this.ringPaint);
            super.dispatchDraw(canvas);
            canvas.save();
            int resolveThemeDimension = StudyController.instance.resolveThemeDimension(16843499, 0);
            float width = getWidth() * 0.5f;
            float height = (getHeight() + resolveThemeDimension) * 0.5f;
            canvas.rotate(-6.75f, width, height);
            // In landscape the theme dimension is taken off the smaller side. With min 1000 the
            // line spans 900, the text size is about 149 and the stroke about 10.
            int min = Math.min(getWidth(), getHeight()) - (getWidth() > getHeight() ? resolveThemeDimension : 0);
            float f = 0.45f * min;
            this.textPaint.setColor(getContext().getColor(2131034143));
            float f2 = min / 6.7f;
            this.textPaint.setTextSize(f2);
            this.textPaint.setStrokeWidth(f2 / 15.0f);
            canvas.drawLine(width - f, height, width + f, height, this.textPaint);
            // Offsetting by descent above and by ascent below (ascent is negative) places the two
            // labels on either side of the line.
            canvas.drawText(this.topLabel, width, (float) (height - this.textPaint.descent()), this.textPaint);
            canvas.drawText(this.bottomLabel, width, (float) (height - this.textPaint.ascent()), this.textPaint);
            canvas.restore();
        }

        @Override
        public void onSizeChanged(int i, int i2, int i3, int i4) {
            super.onSizeChanged(i, i2, i3, i4);
            this.topPadding = StudyController.instance.resolveThemeDimension(16843499, 0);
            setPadding(0, this.topPadding, 0, 0);
            int min = Math.min(this.centerIcon.getMeasuredWidth(), this.centerIcon.getMeasuredHeight());
            // Scales the icons by the center icon's measured size relative to its drawable's own
            // height. The ring radius is 37.5% of that size.
            this.iconScale = (float) min / this.centerIcon.getDrawable().getIntrinsicHeight();
            this.iconRadius = min * 0.375f;
            float f = i * 0.5f;
            float f2 = (i2 - this.topPadding) * 0.5f;
            int size = this.iconViews.size();
            for (int i5 = 0; i5 < size; i5++) {
                ImageView imageView = this.iconViews.get(i5);
                imageView.setScaleX(this.iconScale);
                imageView.setScaleY(this.iconScale);
                float intrinsicWidth = imageView.getDrawable().getIntrinsicWidth() * 0.5f;
                float intrinsicHeight = imageView.getDrawable().getIntrinsicHeight() * 0.5f;
                // Translation uses the unscaled half-size, which works because scaling pivots on
                // the view's center. The icon's center lands on the circle point.
                imageView.setTranslationX((float) ((f - intrinsicWidth) + (this.iconRadius * Math.cos(this.iconAngles[i5]))));
                imageView.setTranslationY((float) ((f2 - intrinsicHeight) + (this.iconRadius * Math.sin(this.iconAngles[i5]))));
            }
            float f3 = (i2 + this.topPadding) * 0.5f;
            // The gradient radius reaches from the center to a corner. At 1080×1920 with no
            // padding it is about 1101.
            this.ringPaint.setShader(new RadialGradient(f, f3, (float) Math.sqrt((f * f) + ((double) f3 * f3)), new int[]{getContext().getColor(2131034141), getContext().getColor(2131034142)}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP));
        }

        @Override
        public void onClick(View view) {
            storePendingValue(RadialMenuDialogFragment.this, view.getTag());
            // Dismissing triggers onDismiss, which posts the stored value.
            RadialMenuDialogFragment.this.requireDialog().dismiss();
        }
    }

    public final class IconSpinAnimation extends Animation {
        public final View view;
        public final int originalWidth;
        public final int originalHeight;
        public final float startX;
        public final float startY;

        public IconSpinAnimation(View view) {
            this.view = view;
            this.originalWidth = view.getMeasuredWidth();
            this.originalHeight = view.getMeasuredHeight();
            this.startX = view.getX();
            this.startY = view.getY();
            setInterpolator(new LinearInterpolator());
            // Each icon gets a random duration between 800 and 2299 ms, so the icons settle out of
            // step.
            setDuration(RandomSource.INSTANCE.nextInt(1500) + 800);
        }

        @Override
        public void applyTransformation(float f, Transformation transformation) {
            // Damped oscillation that settles at full size
            float exp = (float) (1.0d - (Math.exp((-f) * 5.5d) * Math.cos(14.137166941154069d * f)));
            float f2 = this.originalWidth * exp;
            float f3 = f2 < 1.0f ? 1.0f : f2;
            this.view.getLayoutParams().width = DensityUtils.toPixels(f3);
            float f4 = this.originalHeight * exp;
            float f5 = f4 < 1.0f ? 1.0f : f4;
            this.view.getLayoutParams().height = DensityUtils.toPixels(f5);
            View view = this.view;
            float f6 = this.startX;
            float f7 = this.originalWidth;
            float f8 = 1.0f - exp;
            // Shifts the view by half of the missing size, so it grows from its center instead of
            // its corner.
            view.setX(f6 + (f7 * f8 * 0.5f));
            this.view.setY(this.startY + (this.originalHeight * f8 * 0.5f));
            this.view.requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            // Returns true because the layout size changes on every frame.
            return true;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        Object obj = this.pendingValue;
        // Nothing is posted when the dialog closes without an icon tap.
        if (obj != null) {
            Analytics.EventBus.post("9Qxy0Aj6anxH0/xJaQ2Xa7==", obj);
        }
    }
}
