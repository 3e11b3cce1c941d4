package unnamed;

import android.content.Context;

import de.goritz.android.superlearn.R;

/**
 * The study screen's custom view in queue mode 101 (the level scheduler): a button that opens the
 * level chart.
 */
public class SearchActionView extends ActionBarCustomView {

    public SearchActionView(Context context, FlipListFragment fragment, int mode) {
        super(context, fragment, mode);
        addButton(context.getString(R.string.STATS_SCREEN_TITLE), view -> AppSession.instance.showStats(fragment.getParentFragmentManager(), true));
    }
}
