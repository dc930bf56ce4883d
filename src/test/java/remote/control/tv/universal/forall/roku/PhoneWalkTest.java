package remote.control.tv.universal.forall.roku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import remote.control.tv.universal.forall.roku.activity.BrandListActivity;
import remote.control.tv.universal.forall.roku.activity.ExplainActivity;
import remote.control.tv.universal.forall.roku.activity.MainActivity;
import remote.control.tv.universal.forall.roku.activity.SplashActivity;

/**
 * A 360x740 dp phone, by touch from the launcher: on the first run the splash, both explain pages
 * through their next button, then the brand list, whose signature guard ends the walk; on the next
 * start a touch on the splash opens the tabs, which stop at their guard. Every control shown on the
 * way has a size and lies on the screen, and each touch at a control's centre reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest {
    /** PrefsCache keeps its preferences in a static field across tests: the walk starts a first run and leaves none behind. */
    @Before
    @After
    public void freshPreferences() {
        app.prefs.PrefsCache.cachedRef = null;
    }

    @Test
    public void theFirstRunReachesTheBrandListAndTheNextStartTheTabsByTouch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        checkControls(splash);
        ShadowLooper.idleMainLooper(SplashActivity.SPLASH_TIME, TimeUnit.MILLISECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ExplainActivity.class.getName(), next.getComponent().getClassName());
        Activity explain = Robolectric.buildActivity(ExplainActivity.class, next).setup().get();
        ViewPager2 pages = explain.findViewById(R.id.viewpager);
        checkControls(explain);
        touch(explain, explain.findViewById(R.id.ll_next));
        assertEquals(1, pages.getCurrentItem());
        checkControls(explain);
        touch(explain, explain.findViewById(R.id.ll_next));

        Intent brands = shadowOf(explain).getNextStartedActivity();
        assertEquals(BrandListActivity.class.getName(), brands.getComponent().getClassName());
        assertTrue(assertThrows(RuntimeException.class, () -> Robolectric.buildActivity(BrandListActivity.class, brands).create())
                .getMessage().contains("halt"));

        // the next start is no first run: a touch on the splash goes straight on to the tabs, whose guard ends the walk
        Activity again = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        checkControls(again);
        touch(again, ((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0));
        Intent tabs = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tabs.getComponent().getClassName());
        assertTrue(assertThrows(RuntimeException.class, () -> Robolectric.buildActivity(MainActivity.class, tabs).create())
                .getMessage().contains("halt"));
    }

    /** Each shown view that takes clicks: printed with its place; not 0 px, inside the window. */
    private static void checkControls(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        checkControls(root, root.getWidth(), root.getHeight(), activity.getClass().getSimpleName());
    }

    private static void checkControls(View view, int width, int height, String screen) {
        if (!view.isShown()) return;
        if (view.hasOnClickListeners()) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            String name = screen + " " + (view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName())
                    + " @" + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight();
            System.out.println(name);
            assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            assertTrue(name + " is off the screen", at[0] >= 0 && at[1] >= 0
                    && at[0] + view.getWidth() <= width && at[1] + view.getHeight() <= height);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkControls(((ViewGroup) view).getChildAt(i), width, height, screen);
            }
        }
    }

    /** A finger down and up at the centre of the view, through the window as a touch comes. */
    private static void touch(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
