/*
 * Opens the star rating dialog through RateManager on a plain AppCompatActivity and taps one star.
 * Three stars must fill the first three star views, start FBActivity and close the dialog a second
 * later. Four stars must start a new-task intent carrying data.
 */
package rate.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.rate.RateManager;
import dev.drojian.rate.StarCheckViewB;
import remote.control.tv.universal.forall.roku.R;
import remote.control.tv.universal.forall.roku.activity.FBActivity;

/** The rate dialog as the Settings "rate" entry opens it (RateManager.maybeShowRate(activity, 5)): it takes stars. */
@RunWith(RobolectricTestRunner.class)
public class StarRateDialogTest {
    /** The rating is stored through PrefsCache, whose static cache outlives the test. */
    @After
    public void dropCachedPreferences() {
        app.prefs.PrefsCache.cachedRef = null;
    }

    /**
     * JUnit 4 builds a new instance for each test method, so each test gets its own resumed host
     * and its own record of started activities.
     */
    private final AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /**
     * Both tests open the dialog this way and get back the dialog Robolectric saw shown last.
     */
    private Dialog rateFromSettings() {
        RateManager.INSTANCE.maybeShowRate(host, 5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Lets the dialog's delayed work due within 1.5 s run before a star is tapped.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        return dialog;
    }

    @Test
    public void threeStarsFillUpToTheTappedStarAndOpenTheFeedbackScreen() {
        Dialog dialog = rateFromSettings();
        dialog.findViewById(R.id.rate_star_3).performClick();
        ShadowLooper.idleMainLooper();
        // Ids run in star order, so filled[i] is the target of star i + 1.
        int[] stars = {R.id.rate_star_1, R.id.rate_star_2, R.id.rate_star_3, R.id.rate_star_4, R.id.rate_star_5};
        float[] filled = new float[5];
        for (int i = 0; i < 5; i++) {
            filled[i] = ((StarCheckViewB) dialog.findViewById(stars[i])).targetProgress;
        }
        // Tapping star 3 targets 1.0 for stars 1 to 3 and 0.0 for stars 4 and 5.
        assertEquals("[1.0, 1.0, 1.0, 0.0, 0.0]", java.util.Arrays.toString(filled));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(FBActivity.class.getName(), next.getComponent().getClassName());
        // The dialog closes after a delay; one second of looper time runs the close.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fourStarsHandTheStoreLinkToAndroid() {
        rateFromSettings().findViewById(R.id.rate_star_4).performClick();
        Intent store = shadowOf(host).getNextStartedActivity();
        assertNotNull(store);
        // Only the NEW_TASK bit and the presence of data are checked, not the link itself.
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNotNull(store.getData());
    }
}
