/*
 * Inflates the notice page's binding on a detached fragment and checks its button and title. It
 * then adds a second instance to a live activity and expects a RuntimeException whose message
 * contains "halt".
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

import app.binding.StartTestBinding;

/** The IR test's notice page: its layout binds, and setupViews begins with the signature guards. */
@RunWith(RobolectricTestRunner.class)
public class NoticeFragmentTest {
    @Test
    public void noticePageBindsItsLayoutAndStopsAtTheGuard() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // With no parent and no attached fragment, only the layout inflation is exercised here.
        StartTestBinding binding = new NoticeFragment().inflateBinding(host.getLayoutInflater(), null);
        assertNotNull(binding.startTestButton);
        assertNotNull(binding.noticeTitle);
        // commitNow runs the fragment's lifecycle synchronously, so the exception is thrown inside
        // this lambda.
        RuntimeException halt = assertThrows(RuntimeException.class, () -> host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new NoticeFragment()).commitNow());
        // A null message turns into "null", which fails the check instead of throwing.
        assertTrue(String.valueOf(halt.getMessage()).contains("halt"));
    }
}
