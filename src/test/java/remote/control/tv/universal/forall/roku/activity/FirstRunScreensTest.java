/*
 * Walks the two ExplainActivity pages from fresh preferences and checks where they lead. On a
 * phone they lead to BrandListActivity; in television UI mode they lead to GuideActivity, whose
 * create stops with a "halt" error after its binding is set. NotificationActivity finishes at once
 * and starts BrandListActivity.
 */
package remote.control.tv.universal.forall.roku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.binding.PagerLayoutBinding;

/** The first-run pages (ExplainActivity) and the screens they lead to. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunScreensTest {
    /** PrefsCache keeps its preferences in a static field across tests; hidden keys are all "" here, so start each test from fresh ones. */
    @Before
    public void freshPreferences() {
        app.prefs.PrefsCache.cachedRef = null;
    }

    /**
     * The first click on tabLayout must move the pager from page 0 to 1. The second click, on the
     * last page, must finish the screen and start the next one, whose intent is returned.
     */
    private static Intent nextAfterTwoPages() {
        ExplainActivity explain = Robolectric.buildActivity(ExplainActivity.class).setup().get();
        PagerLayoutBinding binding = (PagerLayoutBinding) explain.binding;
        binding.tabLayout.performClick();
        assertEquals(1, binding.viewPager.getCurrentItem());
        binding.tabLayout.performClick();
        assertTrue(explain.isFinishing());
        Intent next = shadowOf(explain).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void onAPhoneTheExplainPagesLeadToTheBrandList() {
        assertEquals(BrandListActivity.class.getName(), nextAfterTwoPages().getComponent().getClassName());
    }

    @Test
    public void onATvTheExplainPagesLeadToTheGuideWhichStopsAtItsGuard() {
        UiModeManager uiMode = (UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE);
        // The UI mode is set before the pages are built, so the screen chosen after the last page
        // sees a TV.
        shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        Intent next = nextAfterTwoPages();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class, next);
        // String.valueOf keeps a null message from throwing NullPointerException; such a message
        // reads "null" and fails the check.
        assertTrue(String.valueOf(assertThrows(RuntimeException.class, guide::create).getMessage()).contains("halt"));
        // The binding is set even though create threw, so the failure comes after the layout is
        // bound.
        assertNotNull(guide.get().binding);
    }

    @Test
    public void theNotificationOpensTheBrandListOnAPhone() {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class).putExtra("", "");
        Activity screen = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
        // The screen finishes during setup and has already started the brand list; the UI mode is
        // left at its default here, so the phone route is taken.
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrandListActivity.class.getName(), next.getComponent().getClassName());
    }
}
