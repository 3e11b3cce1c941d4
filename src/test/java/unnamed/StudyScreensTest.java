package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/** The study screen, the card list and the search, opened from the deck screen of an imported deck. */
public class StudyScreensTest extends ScreenTest {

    /** Imports a four-card deck through the deck list and opens its deck screen. */
    BackupFragment deck() throws Exception {
        home().getFab().performClick();
        idle();
        tap(home(), string(de.goritz.android.superlearn.R.string.home_import_deck));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file("capitals.txt",
                "France {{Europe}};Paris\nGermany {{Europe}};Berlin\nJapan {{Asia}};Tokyo\nPeru;Lima\n")));
        idle();
        home().onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        idle();
        tap(home(), "Capitals");
        return screen();
    }

    FilePickerFragment home() {
        return screen();
    }

    /** Taps a group row of the deck screen and picks a screen in its radial menu. */
    <T extends androidx.fragment.app.Fragment> T open(String group, int screen) throws Exception {
        tap(deck(), group);
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RadialMenuDialogFragment) {
                ((RadialMenuDialogFragment) f).requireDialog().getWindow().getDecorView().findViewWithTag(screen).performClick();
            }
        }
        idle();
        return screen();
    }

    @Test
    public void explore() throws Exception {
        FlipListFragment flip = open("Europe", 2);
        System.out.println("FLIP " + rows(flip) + " title " + activity.getActionBar().getTitle());
        android.widget.ListView list = flip.getListView();
        System.out.println("list " + list.getWidth() + "x" + list.getHeight() + " children " + list.getChildCount());
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, 50, 20, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, 1, 50, 20, 0));
        idle();
        System.out.println("FLIP2 " + rows(flip) + " edit " + flip.isEditMode());
        list.getChildAt(1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        System.out.println("FLIP3 " + rows(flip) + " edit " + flip.isEditMode() + " dialog " + (dialog() == null ? null : dialogTitle()));
        activity.onBackPressed();
        idle();
        System.out.println("BACK " + screen());
        DeckPreviewFragment cards = open("Europe", 6);
        System.out.println("CARDS " + rows(cards) + " title " + activity.getActionBar().getTitle());
    }
}
