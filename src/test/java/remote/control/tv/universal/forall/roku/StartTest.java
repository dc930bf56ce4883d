/*
 * Starts the app the way the launcher does: it checks that the application object is BaseApp and
 * opens the manifest's launcher activity. It then advances the main looper by the splash time and
 * builds the screen the splash started. That screen must be ExplainActivity, and it is drawn into
 * a bitmap that is saved as a PNG.
 */
package remote.control.tv.universal.forall.roku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import remote.control.tv.universal.forall.roku.activity.ExplainActivity;
import remote.control.tv.universal.forall.roku.activity.SplashActivity;
import remote.control.tv.universal.forall.roku.base.BaseApp;

/**
 * The start, as Android does it: Robolectric creates BaseApp from the manifest and runs its
 * onCreate; the launcher's MAIN/LAUNCHER intent opens the splash, whose timer opens the next
 * screen. Prints that screen and writes it to target/start.png (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void launcherOpensTheSplashWhichGoesOnToTheFirstRunPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApp);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // activityClass turns the intent's component into a class, so whatever activity the
        // manifest marks as the launcher is built. The next line then asserts that it is
        // SplashActivity.
        Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        assertEquals(SplashActivity.class, splash.getClass());

        // Runs main-looper tasks due within SPLASH_TIME, so the splash's timer fires and records
        // its start request.
        ShadowLooper.idleMainLooper(SplashActivity.SPLASH_TIME, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Robolectric only records started intents; the next screen is built by hand from this
        // intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        System.out.println("screen after the splash: " + screen.getClass().getName());
        assertEquals(ExplainActivity.class, screen.getClass());

        View root = screen.getWindow().getDecorView();
        // The size comes from the decor view after setup, and createBitmap throws
        // IllegalArgumentException if the width or height is 0. In NATIVE graphics mode the draw
        // produces real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws
        // FileNotFoundException if target/ does not exist there.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Bitmap.compress ignores the quality of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Class.forName throws ClassNotFoundException if the component names no class on the test
        // classpath. The generic cast is not checked at run time.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
