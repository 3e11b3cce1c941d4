package unnamed;

import kotlin.math.MathKt;

/**
 * Float to int rounding for pixel values. Every name rounds to the nearest int (kotlin's
 * roundToInt); none of them converts between pixels and dp.
 */
public final class DensityUtils {

    public static final int round(float value) {
        return MathKt.roundToInt(value);
    }

    public static final int roundToInt(float value) {
        return round(value);
    }

    public static final int toDp(float value) {
        return round(value);
    }

    public static final int toPixels(float value) {
        return round(value);
    }
}
