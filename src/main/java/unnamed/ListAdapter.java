package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import de.goritz.android.superlearn.R;

/**
 * Rows of the deck list. Group 0 holds the decks, and while selecting also the new-deck row (an
 * index past the decks). Group 1 holds the fixed screens (shop, two help pages, settings in that
 * order, as FilePickerFragment opens them by index), or while selecting the one import row.
 */
public final class ListAdapter extends GroupedListAdapter {
    public final FilePickerFragment fragment;

    public ListAdapter(Context context, Bundle arguments, FilePickerFragment fragment) {
        super(context, arguments);
        this.fragment = fragment;
        loadGroups();
    }

    @Override
    public void loadGroups() {
        Context context = getContext();
        ArrayList<String> decks = new ArrayList<>();
        decks.add(context.getString(R.string.decks_title));
        for (Deck deck : AppSession.instance.getDecks()) {
            decks.add(deck.getPrimary());
        }
        ArrayList<String> rows = new ArrayList<>();
        if (fragment.isSelecting()) {
            decks.add(context.getString(R.string.new_deck_title));
            rows.add(context.getString(R.string.home_section_new));
            rows.add(context.getString(R.string.home_import_deck));
        } else {
            rows.add(context.getString(R.string.home_section_more));
            rows.add(context.getString(R.string.shop));
            rows.add(context.getString(R.string.help_title));
            rows.add(context.getString(R.string.about_title));
            rows.add(context.getString(R.string.home_settings));
        }
        getGroups().clear();
        getGroups().add(decks);
        getGroups().add(rows);
        notifyDataSetChanged();
    }
}
