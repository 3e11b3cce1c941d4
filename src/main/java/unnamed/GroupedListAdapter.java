/*
 * Base adapter for a sectioned ListView whose rows come from groups, where each group's first
 * element is its header text and the rest are item texts. findPosition maps a flat list position
 * to a group and item index and caches the result in positionCache. notifyDataSetChanged clears
 * that cache and recounts rows, so after subclasses rebuild groups in loadGroups the two must run
 * in that order, as refresh does. getView creates a header or item view and fills its TextView
 * with the item's string. Layout sizes are computed once into statics and shared, with two outline
 * providers, through static getters and a companion object.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;

import de.goritz.android.superlearn.R;

public abstract class GroupedListAdapter extends BaseAdapter {

    /**
     * Pixel sizes scaled by display density in initDimensions; each stays 0 until that method has
     * run once.
     */
    public static int contentWidth, horizontalPadding, smallGap, largeGap;
    public static int verticalPadding, topPadding, bottomPadding;
    public static int rowHeight, headerHeight, radius, strokeWidth;
    public static int textSize;
    public static float density, textSizeSp;
    /**
     * True until initDimensions first runs; that method clears it so the dimension block runs only
     * once per process.
     */
    public static boolean initialized = true;
    /**
     * Total rows, header rows included; only recountItems sets it, so getCount stays stale until
     * notifyDataSetChanged runs.
     */
    public int itemCount;
    public final Context context;
    public final Bundle arguments;
    /**
     * Each inner list holds a header at index 0 and items after it; getView casts every element it
     * shows to String.
     */
    public ArrayList<ArrayList<?>> groups;
    /**
     * Flat position to ListItem mappings that hold only for the current groups, which is why
     * notifyDataSetChanged clears them.
     */
    public final SparseArray<ListItem> positionCache;

    public GroupedListAdapter(Context context, Bundle arguments) {
        this.context = context;
        this.arguments = arguments;
        initDimensions(context);
        groups = new ArrayList<>();
        positionCache = new SparseArray<>();
    }

    /**
     * Every dimension below is static and computed once, from the first context that asks: the
     * first screen's, before it sizes its buttons, or the first adapter's. Later callers reuse the
     * values even if their density or configuration differs.
     */
    public static void initDimensions(Context context) {
        if (initialized) {
            initialized = false;
            density = context.getResources().getDisplayMetrics().density;
            // Each size is its dp value times density, rounded to the nearest pixel; at density
            // 2.625, 16 dp gives 42 px and 12 dp gives 31.5, rounded to 32.
            horizontalPadding = MathKt.roundToInt(density * 16f);
            verticalPadding = MathKt.roundToInt(density * 12f);
            radius = MathKt.roundToInt(density * 20f);
            topPadding = MathKt.roundToInt(density * 24f);
            bottomPadding = MathKt.roundToInt(density * 12f);
            headerHeight = MathKt.roundToInt(density * 34f);
            largeGap = MathKt.roundToInt(density * 30f);
            smallGap = MathKt.roundToInt(density * 8f);
            // Half a dp rounds to at least 1 px on densities of 1 and up, for example 0.75 at
            // density 1.5 becomes 1.
            strokeWidth = MathKt.roundToInt(density * 0.5f);
            // Kept as a float in pixels, 12 times density; both outline providers use it as their
            // corner radius.
            textSizeSp = 12f * density;
            final TypedArray typedArray = context.obtainStyledAttributes(android.R.style.TextAppearance_Medium,
                    new int[]{android.R.attr.textSize});
            // The medium text size in pixels, or 54 if the attribute is missing, times 3.3 and
            // divided by fontScale so user font scaling cancels out; at density 3 an 18 sp size
            // with fontScale 1.3 is 70 px, and 70 × 3.3 / 1.3 ≈ 177.7 rounds to 178.
            textSize = MathKt.roundToInt(typedArray.getDimensionPixelSize(0, 54) * 3.3 / context.getResources().getConfiguration().fontScale);
            typedArray.recycle();
            rowHeight = topPadding + textSize;

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int screenSize;
            // From API 30 the current window bounds are used, before that the default display
            // size; the shorter side is taken so the width is the same in either orientation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Rect bounds = wm.getCurrentWindowMetrics().getBounds();
                screenSize = Math.min(bounds.width(), bounds.height());
            }
            else {
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                screenSize = Math.min(size.x, size.y);
            }
            // For example a 1080 px short side with 42 px padding gives 1080 − 84 = 996.
            contentWidth = screenSize - horizontalPadding * 2;
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Header rows are disabled through isEnabled, so the list must not assume every row is
        // clickable.
        return false;
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        final ListItem listItem = findPosition(position);
        final ArrayList<?> group = groups.get(listItem.getGroupIndex());
        // The stored item index is one less than the list index, so adding 1 turns a header's −1
        // into element 0.
        return group.get(listItem.getItemIndex() + 1);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the flat position itself, so a row's id changes whenever groups are reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 selects the header layout and 1 the item layout; getView and the recycler both depend
        // on these values.
        return isHeader(findPosition(position)) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must be at least the number of distinct values getItemViewType returns, which here are 0
        // and 1.
        return 7;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int type = getItemViewType(position);

        // A recycled view is reused only for its own type, so it already has the matching layout
        // and needs only new text.
        if (view == null) {
            view = type == 0 ? createHeaderView() : createItemView();
        }

        // Both view factories give their TextView id 10; an element that is not a String throws
        // ClassCastException here.
        view.<TextView>findViewById(10).setText((String) getItem(position));

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isHeader(findPosition(position));
    }

    @Override
    public void notifyDataSetChanged() {
        // The cache is cleared and the count rebuilt before the base notification, so rows
        // requested during redraw are mapped against the new groups.
        positionCache.clear();
        recountItems();
        super.notifyDataSetChanged();
    }

    public abstract void loadGroups();

    /**
     * Rebuilds the groups and redraws the list, for screens whose data or mode changed.
     */
    public void refresh() {
        // Groups must be rebuilt first, because notifyDataSetChanged recounts rows from them.
        loadGroups();
        notifyDataSetChanged();
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final Context getContext() {
        return context;
    }

    public final ArrayList<ArrayList<?>> getGroups() {
        return groups;
    }

    public final ListItem findPosition(final int position) {
        ListItem listItem = positionCache.get(position);

        if (listItem != null) {
            return listItem;
        }
        // Walks the groups and subtracts each size until the remaining offset falls inside one;
        // with group sizes 3 and 2, position 4 becomes offset 1 in group 1, giving ListItem(0, 1),
        // the first item after that header.
        int groupIndex = 0, childIndex = position, itemIndex = 0;

        for (ArrayList<?> group : groups) {
            if (childIndex < group.size()) {
                itemIndex = childIndex;
                break;
            }
            childIndex -= group.size();
            groupIndex++;
        }
        // A position past the last row leaves the item index at 0 and the group index at
        // groups.size(), so it maps to a header-like ListItem(−1, groups.size()) and getItem on it
        // throws IndexOutOfBoundsException.
        listItem = new ListItem(itemIndex - 1, groupIndex);
        positionCache.put(position, listItem);
        return listItem;
    }

    /**
     * Same lookup as getItem, but for a ListItem the caller already holds.
     */
    public final Object getItemAt(ListItem listItem) {
        final ArrayList<?> group = groups.get(listItem.getGroupIndex());
        return group.get(listItem.getItemIndex() + 1);
    }

    // The first element of each group is its header, so item index -1 marks a header row.
    public final boolean isHeader(ListItem listItem) {
        return listItem.getItemIndex() == -1;
    }

    /**
     * Each group's size includes its header element, so headers are counted as rows.
     */
    public final void recountItems() {
        itemCount = 0;

        for (ArrayList<?> group : groups) {
            itemCount += group.size();
        }
    }

    /**
     * Header rows have no background and taller top padding, and use bold text in the header
     * colour; id 10 must match the lookup in getView.
     */
    public View createHeaderView() {
        final RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        relativeLayout.setBackgroundColor(Color.TRANSPARENT);
        relativeLayout.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding);

        final TextView textView = new TextView(context);
        textView.setId(10);
        textView.setTextAppearance(android.R.style.TextAppearance_Medium);
        textView.setTextColor(context.getColor(R.color.headerText));
        textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        relativeLayout.addView(textView);

        return relativeLayout;
    }

    /**
     * Item rows get the inner background, normal-weight text and equal top and bottom padding;
     * when AppSession reports display flag 2, they are also clipped to the rounded outline.
     */
    public View createItemView() {
        final RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        relativeLayout.setBackgroundColor(context.getColor(R.color.innerBackground));
        relativeLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        final TextView textView = new TextView(context);
        textView.setId(10);
        textView.setTextAppearance(android.R.style.TextAppearance_Medium);
        textView.setTextColor(context.getColor(R.color.rowText));
        textView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        relativeLayout.addView(textView);

        if (AppSession.instance.hasDisplayFlag(2)) {
            relativeLayout.setOutlineProvider(roundRectOutline);
            relativeLayout.setClipToOutline(true);
        }

        return relativeLayout;
    }

    /**
     * Static read access to the dimensions; getSmallPadding returns bottomPadding.
     */
    public static final int getTextSize() {
        return textSize;
    }

    public static final int getSmallGap() {
        return smallGap;
    }

    public static final float getTextSizeSp() {
        return textSizeSp;
    }

    public static final int getStrokeWidth() {
        return strokeWidth;
    }

    public static final int getLargeGap() {
        return largeGap;
    }

    public static final int getHeaderHeight() {
        return headerHeight;
    }

    public static final int getSmallPadding() {
        return bottomPadding;
    }

    public static final int getTopPadding() {
        return topPadding;
    }

    public static final int getRowHeight() {
        return rowHeight;
    }

    public static final int getHorizontalPadding() {
        return horizontalPadding;
    }

    public static final int getRadius() {
        return radius;
    }

    public static final int getVerticalPadding() {
        return verticalPadding;
    }

    public static final int getContentWidth() {
        return contentWidth;
    }

    /**
     * Every companion getter delegates to the static one of the same name, so both routes read the
     * same shared values.
     */
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public final int getTextSize() {
            return GroupedListAdapter.getTextSize();
        }

        public final int getSmallGap() {
            return GroupedListAdapter.getSmallGap();
        }

        public final float getTextSizeSp() {
            return GroupedListAdapter.getTextSizeSp();
        }

        public final int getStrokeWidth() {
            return GroupedListAdapter.getStrokeWidth();
        }

        public final int getLargeGap() {
            return GroupedListAdapter.getLargeGap();
        }

        public final int getHeaderHeight() {
            return GroupedListAdapter.getHeaderHeight();
        }

        public final int getSmallPadding() {
            return GroupedListAdapter.getSmallPadding();
        }

        public final int getTopPadding() {
            return GroupedListAdapter.getTopPadding();
        }

        public final int getRowHeight() {
            return GroupedListAdapter.getRowHeight();
        }

        public final int getHorizontalPadding() {
            return GroupedListAdapter.getHorizontalPadding();
        }

        public final int getRadius() {
            return GroupedListAdapter.getRadius();
        }

        public final int getVerticalPadding() {
            return GroupedListAdapter.getVerticalPadding();
        }

        public final int getContentWidth() {
            return GroupedListAdapter.getContentWidth();
        }

        public final ViewOutlineProvider getRoundOutline() {
            return GroupedListAdapter.getRoundOutline();
        }

        public final ViewOutlineProvider getImageOutline() {
            return GroupedListAdapter.getImageOutline();
        }

        /**
         * Takes the marker only to select this overload and delegates to the no-argument
         * constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Insets the outline by smallGap at each side and strokeWidth at top and bottom, rounded by
     * textSizeSp; at density 2 a 1000×200 view gets the rect 16, 1, 984, 199 with radius 24.
     */
    public static final ViewOutlineProvider roundRectOutline = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            if ((view != null) && (outline != null)) {
                outline.setRoundRect(companion.getSmallGap(), companion.getStrokeWidth(),
                        view.getWidth() - companion.getSmallGap(),
                        view.getHeight() - companion.getStrokeWidth(), companion.getTextSizeSp());
            }
        }
    };

    public static final ViewOutlineProvider getRoundOutline() {
        return roundRectOutline;
    }

    /**
     * Casts the view to ImageView, so it may be set only on image views, and leaves the outline
     * unset when there is no drawable.
     */
    public static final ViewOutlineProvider imageOutline = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            final ImageView imageView = (ImageView) view;
            final Drawable drawable = imageView.getDrawable();

            if (drawable == null) {
                return;
            }
            final int width = drawable.getIntrinsicWidth();
            final int height = drawable.getIntrinsicHeight();

            // A wider-than-tall drawable is rounded across the whole view; a square or tall one
            // gets a full-height rect centred at its aspect ratio, so a 300×600 drawable in a
            // 400×300 view has ratio 0.5, inset (400 − 150) / 2 = 125, and spans 125 to 275.
            if (width > height) {
                outline.setRoundRect(0,0,imageView.getWidth(),
                        imageView.getHeight(), companion.getTextSizeSp());
            }
            else {
                final double ratio = (double) width / height;
                final double inset = (imageView.getWidth() - ratio * imageView.getHeight()) * 0.5;
                outline.setRoundRect((int) inset,0,(int)(imageView.getWidth() - inset),
                        imageView.getHeight(), companion.getTextSizeSp());
            }
        }
    };

    public static final ViewOutlineProvider getImageOutline() {
        return imageOutline;
    }
}
