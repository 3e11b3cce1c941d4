package unnamed;

import android.view.View;

/**
 * One entry of the statistics chart: its label view, the level (1100 = show all), whether the
 * level holds no cards, its colour and the slice's start and end angles.
 */
public final class SliceInfo {

    private final View view;
    private final int index;
    private final boolean empty;
    private final int color;
    private final float startAngle;
    private final float endAngle;

    public SliceInfo(View view, int index, boolean empty, int color, float startAngle, float endAngle) {
        this.view = view;
        this.index = index;
        this.empty = empty;
        this.color = color;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
    }

    public final View getView() {
        return this.view;
    }

    public final int getIndex() {
        return this.index;
    }

    public final boolean isEmpty() {
        return this.empty;
    }

    public final int getColor() {
        return this.color;
    }

    public final float getStartAngle() {
        return this.startAngle;
    }

    public final float getEndAngle() {
        return this.endAngle;
    }
}
