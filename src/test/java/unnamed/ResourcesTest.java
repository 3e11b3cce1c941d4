package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource numbers the code names keep their types, and what they point at exists. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void pinnedNumbersResolveAndTheirPagesAndDecksExist() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        int[] ids = {2130837506, 2130968579, 2131034166, 2131165287, 2131623936, 2131689639};
        String[] types = {"anim", "bool", "color", "drawable", "raw", "string"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(types[i], res.getResourceTypeName(ids[i]));
        }
        // BackupFragment passes the reset label two arguments.
        assertEquals("Reset to {{ }}", context.getString(2131689581, "{{", "}}"));
        // RadialMenuDialogFragment scales by the centre icon's intrinsic height.
        assertTrue(context.getDrawable(2131165270).getIntrinsicHeight() > 0);
        // FilePickerFragment names the help pages by these strings.
        for (int id : new int[]{2131689653, 2131689654}) {
            context.getAssets().open(context.getString(id) + ".html").close();
        }
        for (int id : new int[]{2131623936, 2131623937, 2131623938}) {
            res.openRawResource(id).close();
        }
    }
}
