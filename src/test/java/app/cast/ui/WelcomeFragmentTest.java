/*
 * Builds WelcomeActivity and expects its setup to throw a RuntimeException mentioning "halt". The
 * test then checks that the activity had already placed WelcomeFragment in its container and that
 * the fragment's binding holds the start button. The activity stays reachable through the
 * controller even though setup failed.
 */
package app.cast.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import databinding.WelcomeBinding;
import remote.control.tv.universal.forall.roku.R;
import remote.control.tv.universal.forall.roku.activity.WelcomeActivity;

/** The welcome page: WelcomeActivity puts WelcomeFragment in its container, whose setupViews begins with the signature guard. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeFragmentTest {
    @Test
    public void welcomeActivityShowsTheWelcomePageUpToItsGuard() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class);
        // The exception comes out of setup, but the controller still holds the created activity,
        // so get() below returns it.
        RuntimeException halt = assertThrows(RuntimeException.class, controller::setup);
        assertTrue(String.valueOf(halt.getMessage()).contains("halt"));
        WelcomeActivity welcome = controller.get();
        WelcomeFragment page = welcome.getWelcomeFragment();
        assertNotNull(page);
        // assertSame proves the fragment the activity keeps is the very instance in
        // fragment_container, not a second copy.
        assertSame(page, welcome.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        // The binding field is cast to reach the typed startNowButton view.
        assertNotNull(((WelcomeBinding) page.binding).startNowButton);
    }
}
