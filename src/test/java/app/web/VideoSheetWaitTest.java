package app.web;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The video sheet shows its loading page while the page has no video, and after ten seconds
 * still without one it shows its refresh page (DelayedTask kind 16).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSheetWaitTest {

    @Test
    public void noVideoAfterTheWaitShowsTheRefreshPage() {
        PlaybackController.getInstance().reset();
        VideoSelectSheetImpl sheet = new VideoSelectSheetImpl(RuntimeEnvironment.getApplication());
        // the pages show() makes (its window sizing asks for a service of a hidden name, "")
        sheet.contentFrame = new FrameLayout(sheet.context);
        sheet.loadingView = new View(sheet.context);
        sheet.refreshView = new View(sheet.context);

        sheet.updateContentView();
        assertSame(sheet.loadingView, sheet.contentFrame.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertSame(sheet.loadingView, sheet.contentFrame.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(sheet.refreshView, sheet.contentFrame.getChildAt(0));
    }
}
