package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Observable;

import de.goritz.android.superlearn.R;

/**
 * The settings screen (the deck list's fourth fixed row): display flags 2, 4 and 8, the speech
 * engines and a row that opens the device's speech settings (TtsEngineListAdapter).
 */
public final class PlaceholderFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        setTitle(getString(R.string.home_settings));
        return view;
    }

    @Override
    public void initList() {
        setAdapter(new TtsEngineListAdapter(requireContext(), getArguments()));
    }

    /**
     * A flag row toggles its flag (rows 0, 1, 2 are flags 2, 4, 8); an engine row (its tag is the
     * engine's package) selects that engine; the last row opens the device's speech settings.
     */
    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        GroupedListAdapter adapter = getAdapter();
        if (position >= adapter.getCount()) {
            return;
        }
        ListItem item = adapter.findPosition(position);
        AppSession session = AppSession.instance;
        if (item.getGroupIndex() == 0) {
            int flag = 2 << item.getItemIndex();
            session.setDisplayFlag(flag, !session.hasDisplayFlag(flag));
        } else if (view.getTag() instanceof String) {
            session.setTtsEngine((String) view.getTag());
        } else {
            startActivity(new Intent("com.android.settings.TTS_SETTINGS"));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void update(Observable observable, Object obj) {
    }
}
