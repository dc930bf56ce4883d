/*
 * Opens DebugActivity, clicks rows of its RecyclerView and builds whatever activity each click
 * started. Rows 3 and 4 must open DebugAdsActivity and DebugUiActivity. Row 3's holder, rebound to
 * item 0, must start nothing.
 */
package remote.control.tv.universal.forall.roku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.binding.RadioSettingsBinding;

/** The debug menu: its rows open the ads and UI debug screens. */
@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {
    /**
     * Clicks the laid-out row at the given adapter position and builds the started activity
     * through setup(); a row that starts nothing makes next null and throws NullPointerException.
     */
    private static Activity openRow(DebugActivity debug, int row) {
        RecyclerView list = ((RadioSettingsBinding) debug.binding).optionList;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so rows 3
        // and 4 must be on screen after setup.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent next = shadowOf(debug).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(c, next).setup().get();
        } catch (ClassNotFoundException e) {
            // An intent that names no class fails the test as an assertion, not as a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void debugMenuOpensTheAdsAndUiDebugScreens() {
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        Activity ads = openRow(debug, 3);
        assertEquals(DebugAdsActivity.class, ads.getClass());
        assertFalse(ads.isFinishing());
        Activity ui = openRow(debug, 4);
        assertEquals(DebugUiActivity.class, ui.getClass());
        assertFalse(ui.isFinishing());
    }

    @Test
    public void aRowReboundToASwitchItemNoLongerOpensTheScreenItShowedBefore() {
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        RecyclerView list = ((RadioSettingsBinding) debug.binding).optionList;
        RecyclerView.ViewHolder adsRow = list.findViewHolderForAdapterPosition(3);
        // the row is recycled for the first item, a switch
        list.getAdapter().bindViewHolder(adsRow, 0);
        adsRow.itemView.performClick();
        // Null means the click started no activity.
        assertNull(shadowOf(debug).getNextStartedActivity());
    }
}
