package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import java.util.ArrayList;

import de.goritz.android.superlearn.R;

/**
 * Long-press menu of a deck-screen row. The arguments name the row (section and position); the
 * row's group gets the entries of the group action menu, and a tap posts its ActionsMessenger
 * with the chosen action, as the single-choice dialog does.
 */
public final class ItemMenuDialogFragment extends BaseDialogFragment {
    public final ArrayList<String> labels = new ArrayList<>();
    public final ArrayList<String> actions = new ArrayList<>();

    public final void addEntry(boolean offered, int label, String action) {
        if (offered) {
            this.labels.add(getString(label));
            this.actions.add(action);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        AppSession session = AppSession.instance;
        CardGroup group = session.getGroupForSelection(new ListItem(arguments.getInt("dTQ36v7SZyJTPuLjUrhoitnx"),
                arguments.getInt("AXm6LE16GOAjSZHnkRE4yq1z")));
        boolean hasCards = !group.getCards().isEmpty();
        this.labels.clear();
        this.actions.clear();
        // The same entries, in the same order, as BackupFragment's group action menu.
        addEntry(group.getType() == 1, R.string.group_edit, "CKkvP6VsFeVP6fGdhh1nZkJj");
        addEntry(hasCards && (group.getId() != AppSession.MAIN_ID || session.getTopics().size() + session.getChapters().size() > 0),
                R.string.group_choices, "P5fUrX3x7fJ1ObwbvukgUmFw");
        addEntry(hasCards, R.string.group_copy_chapter, "IC==");
        addEntry(hasCards, R.string.group_copy_topic, "5380Oe/KeZAOlNFOLM5H");
        addEntry(hasCards && (group.getType() == 1 || group.getId() == AppSession.MAIN_ID), R.string.group_order, "G88eWoukmHLrXBLkFrZactwj");
        addEntry(hasCards, R.string.group_remove_cards, "882sBdyelfgpDt151yLeSbKO");
        addEntry(hasCards && group.getType() == 1, R.string.group_reset, "OncrEizygegVo0gN8TviEVM7fjEh");
        addEntry(hasCards, R.string.group_export, "LJMp");
        ActionsMessenger messenger = new ActionsMessenger(null, group, this.labels.toArray(new String[0]),
                this.actions.toArray(new String[0]));
        return new AlertDialog.Builder(requireContext()).setTitle(getString(R.string.group_menu_title))
                .setItems(messenger.getLabels(), (dialog, which) -> ItemEditDialog.onSingleChoiceClick(messenger, dialog, which))
                .setNegativeButton(getString(R.string.cancel), null).create();
    }
}
