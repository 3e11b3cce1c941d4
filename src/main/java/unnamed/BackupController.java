package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import de.goritz.android.superlearn.R;

/**
 * Rows of the deck screen: group 0 the topics, 1 the chapters, 2 the main and the unlabeled topic,
 * each row a GroupRow. While selecting, action rows (a GroupRow without a group) follow: a new topic,
 * a new chapter, clearing the main topic, and a last group with the deck's own actions.
 */
public final class BackupController extends GroupedListAdapter {
    public final BackupFragment fragment;

    public BackupController(Context context, Bundle arguments, BackupFragment fragment) {
        super(context, arguments);
        this.fragment = fragment;
        loadGroups();
    }

    @Override
    public void loadGroups() {
        AppSession session = AppSession.instance;
        boolean selecting = fragment.isSelecting();
        ArrayList<Object> topics = newGroup(R.string.deck_topics, session.getTopics());
        ArrayList<Object> chapters = newGroup(R.string.deck_chapters, session.getChapters());
        ArrayList<CardGroup> fixed = new ArrayList<>();
        fixed.add(session.getMainTopic());
        fixed.add(session.getUnlabeledTopic());
        ArrayList<Object> lists = newGroup(R.string.deck_lists, fixed);
        getGroups().clear();
        getGroups().add(topics);
        getGroups().add(chapters);
        getGroups().add(lists);
        if (selecting) {
            addAction(topics, "kORL3quJsfSDZjDfaR4NRjZf", R.string.new_topic_title);
            addAction(chapters, "mbJfyxiqJSTQrK5xGb17U0nn", R.string.new_chapter_title);
            addAction(lists, "bEGh3YpaW4rxTpVRY5XtzB02", R.string.deck_clear_main);
            ArrayList<Object> actions = new ArrayList<>();
            actions.add(getContext().getString(R.string.deck_section_edit));
            addAction(actions, "E3sGl3PdZOG6rXetdoMXZwyq", R.string.deck_add_card);
            addAction(actions, "brR7COzteDvfFg8mJJ8yvGpG", R.string.deck_from_choices);
            addAction(actions, "DCAMjTgxjnAMxw4ZyZJ6A1vr", R.string.deck_find);
            addAction(actions, "CylG5pDchxguTfk7TyAXzRMp", R.string.keywords_title);
            addAction(actions, "QnsLFoQgKEJMFzssyVP0OVQH", R.string.locales_title);
            addAction(actions, "UeY9oj5RztAf4isMMasp2VbS", R.string.delimiters_title);
            addAction(actions, "nK8SaLxL60jovBwvslfHTJP7", R.string.deck_import);
            addAction(actions, "1BEZnbesXorYwhKjINefuPZ5", R.string.deck_export);
            getGroups().add(actions);
        }
        notifyDataSetChanged();
    }

    public final ArrayList<Object> newGroup(int header, List<CardGroup> groups) {
        ArrayList<Object> rows = new ArrayList<>();
        rows.add(getContext().getString(header));
        for (CardGroup group : groups) {
            rows.add(new GroupRow(group, null, group.getName()));
        }
        return rows;
    }

    public final void addAction(ArrayList<Object> rows, String action, int label) {
        rows.add(new GroupRow(null, action, getContext().getString(label)));
    }

    /**
     * Only rows that show a group have the item menu; headers and action rows have none.
     */
    public final boolean canSelect(ListItem item) {
        return !isHeader(item) && ((GroupRow) getItemAt(item)).getGroup() != null;
    }

    /**
     * Group rows show the group's name and its number of cards; headers are the base class's.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            return super.getView(position, view, parent);
        }
        if (view == null) {
            view = createItemView();
        }
        GroupRow row = (GroupRow) getItem(position);
        CardGroup group = row.getGroup();
        view.<TextView>findViewById(10).setText(group == null ? row.getLabel() : row.getLabel() + " (" + group.getCards().size() + ")");
        return view;
    }
}
