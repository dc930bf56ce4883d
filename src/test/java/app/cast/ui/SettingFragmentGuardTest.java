/*
 * Inflates the Settings binding directly and checks that all five entry layouts exist. It then
 * commits a fresh SettingFragment into a live activity and expects a RuntimeException mentioning
 * "halt" while its views are set up.
 */
package app.cast.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.binding.SettingBinding;

/** The Settings tab: its layout gives every entry the binding needs, then setupViews stops at the signature guard. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentGuardTest {
    @Test
    public void settingsTabBuildsItsEntriesAndStopsAtTheGuard() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SettingFragment fragment = new SettingFragment();
        // The first fragment is only used for inflation and is never attached. The commit below
        // uses a separate instance.
        SettingBinding binding = fragment.inflateBinding(host.getLayoutInflater(), null);
        assertNotNull(binding.faqLayout);
        assertNotNull(binding.feedbackLayout);
        assertNotNull(binding.languageLayout);
        assertNotNull(binding.rateLayout);
        assertNotNull(binding.shareLayout);
        // commitNow drives the new fragment through creation synchronously, so the guard's
        // exception reaches assertThrows.
        RuntimeException halt = assertThrows(RuntimeException.class, () -> host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SettingFragment()).commitNow());
        // String.valueOf keeps a null message from throwing here.
        assertTrue(String.valueOf(halt.getMessage()).contains("halt"));
    }
}
