/*
 * Opens the settings screen by tapping its row on the deck list and checks each row's tick mark,
 * read from a TextView in a freshly built row view. Text-to-speech engines are faked by
 * registering resolve infos with the shadow package manager before the screen is built, so the
 * screen lists them by their labels.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import de.goritz.android.superlearn.MainActivity;
import de.goritz.android.superlearn.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The settings screen (PlaceholderFragment), opened from the deck list's settings row. */
public class SettingsTest extends ScreenTest {

    PlaceholderFragment settings() {
        tap((FilePickerFragment) screen(), string(R.string.home_settings));
        return screen();
    }

    static String mark(BaseFragment fragment, String row) {
        int position = rows(fragment).indexOf(row);
        // The row view is built anew on each call, so it shows the current state: four spaces when
        // off, a check mark when on.
        return ((TextView) fragment.getAdapter().getView(position, null, fragment.getListView()).findViewById(21)).getText().toString();
    }

    void engine(String pkg, String label) {
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = pkg;
        info.serviceInfo.name = pkg + ".Tts";
        info.serviceInfo.nonLocalizedLabel = label;
        info.serviceInfo.applicationInfo = new ApplicationInfo();
        info.serviceInfo.applicationInfo.packageName = pkg;
        // Registered for the TTS service intent, the one TextToSpeech queries for installed
        // engines; the label becomes the row text.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), info);
    }

    @Test
    public void aDisplayFlagSurvivesARestart() {
        // Tapping the row sets display flag 8. The activity is destroyed, the session restarted
        // and the activity rebuilt, and the flag and the tick must still be there.
        String row = string(2131689701);
        assertEquals("    ", mark(settings(), row));
        tap(screen(), row);
        assertTrue(AppSession.instance.hasDisplayFlag(8));
        controller.pause().stop().destroy();
        AppSession.instance.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        assertTrue(AppSession.instance.hasDisplayFlag(8));
        assertEquals("\u2713", mark(settings(), row));
    }

    @Test
    public void theChosenEngineIsTickedAndChoosingOneSetsIt() {
        engine("com.example.alpha", "Alpha voice");
        engine("com.example.beta", "Beta voice");
        // The engine is set before the screen opens, so its first build ticks alpha; tapping beta
        // must update the session and both ticks without reopening the screen.
        AppSession.instance.setTtsEngine("com.example.alpha");
        PlaceholderFragment settings = settings();
        assertEquals("\u2713", mark(settings, "Alpha voice"));
        assertEquals("    ", mark(settings, "Beta voice"));
        tap(settings, "Beta voice");
        assertEquals("com.example.beta", AppSession.instance.getTtsEngine());
        assertEquals("    ", mark(settings, "Alpha voice"));
        assertEquals("\u2713", mark(settings, "Beta voice"));
    }
}
