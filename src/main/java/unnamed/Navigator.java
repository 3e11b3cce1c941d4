package unnamed;

import androidx.fragment.app.Fragment;

import de.goritz.android.superlearn.R;

/**
 * The hint dialogs the study screens show.
 */
public final class Navigator {
    public static final Navigator instance = new Navigator();

    public final void showMessage(Fragment fragment, int message) {
        showMessage(fragment, 0, message);
    }

    public final void showMessage(Fragment fragment, int title, int message) {
        ItemEditDialog.Companion.createBasic$default(ItemEditDialog.companion, 0, title == 0 ? fragment.getString(R.string.hint) : fragment.getString(title),
                fragment.getString(message), null, new String[]{"4J8Nt0U34EnPkCs9AkIqL4rr", fragment.getString(R.string.ok)}, null, 41, null)
                .show(fragment.getParentFragmentManager(), "F1RfIlDA9igeGpqqk7DFFhNiFEKg");
    }

    public final void showEmptyTopicHint(Fragment fragment) {
        showMessage(fragment, R.string.hint_empty_topic);
    }

    public final void showEmptyChapterHint(Fragment fragment) {
        showMessage(fragment, R.string.hint_empty_chapter);
    }

    public final void showEmptyMainHint(Fragment fragment) {
        showMessage(fragment, R.string.hint_empty_main);
    }

    /** The notice that nothing is left to study; away from the deck screen it also goes back there. */
    public final void showQueueFinished(Fragment fragment, boolean onDeckScreen) {
        if (!fragment.isAdded()) {
            return;
        }
        showMessage(fragment, R.string.queue_finished_title, R.string.queue_finished);
        if (!onDeckScreen) {
            fragment.getParentFragmentManager().popBackStack();
        }
    }

    /** A tap on an empty level of the statistics. */
    public final void showEmptyLevelHint(Fragment fragment, int level) {
        showMessage(fragment, R.string.hint_empty_level);
    }
}
