/*
 * Starts the launcher activity with the list adapter's shared measurements reset, then checks that
 * the deck list is showing with rows and that its edit button has a size, printing the title and
 * rows. Row text is gathered by walking each row view and joining the text of every non-empty
 * TextView with " | ".
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.goritz.android.superlearn.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The start: the launcher comes up with the deck list; prints what the first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            StringBuilder sb = new StringBuilder();
            texts(adapter.getView(i, null, list), sb);
            rows.add(sb.toString().trim());
        }
        return rows;
    }

    /**
     * Depth-first walk: a TextView with text ends its branch, an empty one is skipped, and
     * ViewGroups recurse into their children in order.
     */
    private static void texts(View view, StringBuilder sb) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(" | ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    @Test
    public void launcherShowsTheDeckList() {
        // As in a fresh process: no screen or adapter has measured the shared dimensions yet.
        GroupedListAdapter.initialized = true;
        GroupedListAdapter.textSize = 0;
        GroupedListAdapter.horizontalPadding = 0;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work the start posted, so the list is filled before its rows are read.
        ShadowLooper.idleMainLooper();
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(65842592);
        assertTrue(screen instanceof FilePickerFragment);
        List<String> rows = rows(((FilePickerFragment) screen).getListView());
        System.out.println("Deck list (" + activity.getActionBar().getTitle() + "):");
        for (String row : rows) {
            System.out.println("  " + row);
        }
        assertFalse(rows.isEmpty());
        // The Edit button, the way into the selecting mode, has its size after layout.
        View edit = ((FilePickerFragment) screen).getFab();
        System.out.println("Edit button: " + edit.getWidth() + "x" + edit.getHeight() + " px");
        // A zero width or height would mean the button was never laid out.
        assertTrue(edit.getWidth() > 0 && edit.getHeight() > 0);
        assertFalse(AppSession.instance.getDecks().isEmpty());
    }
}
