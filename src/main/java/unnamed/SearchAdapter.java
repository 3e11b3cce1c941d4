package unnamed;

import android.app.Activity;

import androidx.loader.app.LoaderManager;

import java.util.ArrayList;

/**
 * The search screen's card rows: every card that contains the query (Card.contains). An empty
 * query gives no rows. Rows are built and sorted as in GroupedAdapter.
 */
public final class SearchAdapter extends GroupedAdapter {
    public String query;

    public SearchAdapter(Activity activity, LoaderManager loaderManager, SearchListFragment fragment) {
        super(activity, fragment.getArguments(), fragment);
    }

    public String getQuery() {
        return query;
    }

    public void filter(String query) {
        this.query = query;
        ArrayList<Long> ids = new ArrayList<>();
        for (Card card : StudyController.instance.getCardMap().values()) {
            if (query != null && !query.isEmpty() && card.contains(query)) {
                ids.add(card.getId());
            }
        }
        buildRows(ids);
        sortRows();
    }

    /**
     * Runs the last query again (the session's one on the first load), so a reload keeps the
     * search result.
     */
    @Override
    public void reload() {
        filter(query != null ? query : StudyController.instance.getSearchQuery());
        notifyDataSetChanged();
    }
}
