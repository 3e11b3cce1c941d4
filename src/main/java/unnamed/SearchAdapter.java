package unnamed;

import android.app.Activity;

import androidx.loader.app.LoaderManager;

import java.util.ArrayList;

/**
 * The search screen's card rows: the cards of the search topic (2,1), which setSearchQuery fills
 * with the cards holding the query. Rows are built and sorted as in GroupedAdapter.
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
        buildRows(new ArrayList<>(StudyController.instance.getUnlabeledTopic().getCardIds()));
        sortRows();
    }

    /**
     * Shows the search topic again (the session's query on the first load), so a reload keeps the
     * search result.
     */
    @Override
    public void reload() {
        filter(query != null ? query : StudyController.instance.getSearchQuery());
        notifyDataSetChanged();
    }
}
