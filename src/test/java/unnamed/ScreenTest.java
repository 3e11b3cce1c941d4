/*
 * Base for the screen tests. Before each test it clears the analytics event bus, builds and starts
 * the launcher activity and idles the main looper; after each it destroys the activity. Subclasses
 * read the current screen from the main container, the dialog by its shared tag and list rows by
 * their text, tap rows, and post bus events as a dialog's answer would. Every helper that changes
 * the UI idles the main looper, so later reads see the result.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import de.goritz.android.superlearn.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the launcher activity (the app starts a fresh session) and drives its screens like a user. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    static final String DIALOG = "F1RfIlDA9igeGpqqk7DFFhNiFEKg";
    /**
     * Arguments key that dialogTitle reads from the dialog.
     */
    static final String TITLE = "Y3TzKzoharJrJBMsrcJwRsOM";
    /**
     * Subclasses replace controller and activity when they rebuild the activity mid-test, so
     * stop() destroys the newest one.
     */
    ActivityController<MainActivity> controller;
    FragmentActivity activity;

    @Before
    public void start() {
        // Screens of earlier test classes whose activity was never destroyed stay on the bus.
        Analytics.EventBus.events.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs work the start posted, such as the first-run dialog, before a test reads the
        // screen.
        idle();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void post(String event, Object data) {
        Analytics.EventBus.post(event, data);
        // Idling after the post runs anything the handlers scheduled on the main looper before the
        // caller asserts.
        idle();
    }

    @SuppressWarnings("unchecked")
    <T extends Fragment> T screen() {
        // Returns whichever fragment is in the container, cast unchecked to the type the caller
        // expects.
        return (T) activity.getSupportFragmentManager().findFragmentById(65842592);
    }

    /** The newest dialog the screens showed (all share one tag). */
    ItemEditDialog dialog() {
        return (ItemEditDialog) activity.getSupportFragmentManager().findFragmentByTag(DIALOG);
    }

    String dialogTitle() {
        return dialog().getArguments().getString(TITLE);
    }

    static List<String> rows(BaseFragment fragment) {
        ArrayList<String> rows = new ArrayList<>();
        GroupedListAdapter adapter = fragment.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Grouped rows give their label and other items their string form, which is the text
            // that tap() searches.
            rows.add(item instanceof GroupRow ? ((GroupRow) item).getLabel() : String.valueOf(item));
        }
        return rows;
    }

    static void tap(BaseFragment fragment, String row) {
        int position = rows(fragment).indexOf(row);
        // A missing row fails with the list's whole contents, so a changed label shows at once.
        if (position < 0) {
            throw new AssertionError(row + " not in " + rows(fragment));
        }
        ListView list = fragment.getListView();
        // performItemClick needs a view, so one is built from the adapter for that position, and
        // the position also serves as the row id.
        list.performItemClick(fragment.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /**
     * Written as UTF-8 to the app's cache directory and returned as a file URI, which the import
     * reads like a picked document.
     */
    static Uri file(String name, String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return Uri.fromFile(file);
    }

    String string(int id) {
        return activity.getString(id);
    }
}
