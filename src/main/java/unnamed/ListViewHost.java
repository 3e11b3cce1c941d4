package unnamed;

import android.widget.ListView;

/**
 * A component that shows a ListView and provides basic control over it.
 */
public interface ListViewHost {

    /**
     * Interface methods without defaults; every implementation supplies all four.
     */
    boolean isEnabled();

    /**
     * Get the ListView used in the current component.
     *
     * @return The ListView
     */
    ListView getListView();

    void refresh();

    void dismiss();

}
