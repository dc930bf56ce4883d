/*
 * Covers two paths. In the first, a BaseActivity whose onCreate fails finishes and starts
 * CrashCatchActivity, whose dialog shows the crash message; its positive button starts an
 * ACTION_SEND_MULTIPLE intent and finishes the screen. In the second, CrashHandler gets an
 * uncaught exception, forwards that same exception to the default handler and stores a count in
 * its preferences.
 */
package remote.control.tv.universal.forall.roku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.base.BaseActivity;
import app.rate.CrashHandler;
import remote.control.tv.universal.forall.roku.R;

/** A crash while a screen opens shows CrashCatchActivity; CrashHandler records a crash and passes it on. */
@RunWith(RobolectricTestRunner.class)
public class CrashCatchTest {
    /** A screen whose layout cannot be inflated (no such resource), so its onCreate throws. */
    public static class BrokenScreen extends BaseActivity<ViewBinding> {
        @Override public int getLayoutId() { return 0; }
        @Override public ViewBinding createBinding() { return null; }
        @Override public void initViews() {}
        @Override public void initListeners() {}
    }

    @Test
    public void aScreenThatThrowsOpensTheCrashScreenWhoseFeedbackButtonMailsAReport() throws Exception {
        // create() returns without throwing: the failure in onCreate ends with this screen
        // finishing and CrashCatchActivity started, as the next checks show.
        BrokenScreen broken = Robolectric.buildActivity(BrokenScreen.class).create().get();
        assertTrue(broken.isFinishing());
        Intent next = shadowOf(broken).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CrashCatchActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<CrashCatchActivity> controller = Robolectric.buildActivity(CrashCatchActivity.class, next);
        // create() throws a RuntimeException whose message contains "halt", but the dialog is
        // already showing by then. String.valueOf turns a null message into "null", so a missing
        // message fails the contains check instead of throwing NullPointerException.
        assertTrue(String.valueOf(assertThrows(RuntimeException.class, controller::create).getMessage()).contains("halt"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The dialog text must equal the crash_catch_message resource as the crash screen resolves
        // it.
        assertEquals(controller.get().getString(R.string.crash_catch_message),
                shadowOf(dialog).getMessage().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent mail = null;
        // Polls up to 100 times, 50 ms apart (about 5 s): each sleep gives work on other threads
        // time to progress, then idling the main looper runs anything they posted, until an intent
        // has been started.
        for (int i = 0; i < 100 && mail == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            mail = shadowOf(controller.get()).getNextStartedActivity();
        }
        assertNotNull(mail);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void crashHandlerCountsTheCrashAndPassesItOn() {
        List<Throwable> passedOn = new ArrayList<>();
        // The process-wide default handler is saved so that finally can put it back for later
        // tests.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The recorder is set before CrashHandler is built, so whether the handler reads the
        // default at construction or at the crash, what it passes on lands in passedOn.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        try {
            CrashHandler handler = new CrashHandler(RuntimeEnvironment.getApplication());
            IllegalStateException crash = new IllegalStateException("boom");
            handler.uncaughtException(Thread.currentThread(), crash);
            assertEquals(1, passedOn.size());
            assertSame(crash, passedOn.get(0));
            // After one crash, anr_tracker holds 1000; a key that was never written would read the
            // default 0 and fail.
            assertEquals(1000, CrashHandler.getPrefs(RuntimeEnvironment.getApplication()).getInt("anr_tracker", 0));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
