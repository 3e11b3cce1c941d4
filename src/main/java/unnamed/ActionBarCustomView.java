package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The action bar's custom view. Mode 2 hosts the search screen's SearchView; with toggle 1 it
 * shows the sort button of the card list, "%" in mode 1 (alphabetical now) and "A–Z" in mode 0.
 */
public class ActionBarCustomView extends LinearLayout {
    public final Fragment fragment;

    public ActionBarCustomView(Context context, Fragment fragment, int mode) {
        this(context, fragment, mode, 0);
    }

    public ActionBarCustomView(Context context, Fragment fragment, int mode, int toggle) {
        super(context);
        this.fragment = fragment;
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        if (mode == 2 && ((SearchListFragment) fragment).isSearchReady()) {
            // The SearchView outlives this view: each updateActionBar builds a new one around it.
            SearchView searchView = ((SearchListFragment) fragment).getSearchView();
            if (searchView.getParent() != null) {
                ((ViewGroup) searchView.getParent()).removeView(searchView);
            }
            addView(searchView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (toggle == 1) {
            addButton(mode == 1 ? "%" : "A–Z", view -> ((DeckPreviewFragment) fragment).toggleShowAll());
        }
    }

    public final void addButton(String text, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(18);
        int padding = GroupedListAdapter.getHorizontalPadding();
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setOnClickListener(listener);
        addView(button);
    }

    /**
     * The width the view takes unconstrained, which customizeTitle leaves free of the title.
     */
    public int getDefaultWidth() {
        measure(0, 0);
        return getMeasuredWidth();
    }
}
