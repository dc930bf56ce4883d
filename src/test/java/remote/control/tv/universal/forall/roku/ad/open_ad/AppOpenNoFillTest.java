package remote.control.tv.universal.forall.roku.ad.open_ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import ads.appopen.AppOpenAdManager;
import app.ads.config.AdCallbacksHolder;
import remote.control.tv.universal.forall.roku.activity.OpenAdLoadingActivity;

/**
 * App-open ad: the app coming to the foreground opens OpenAdLoadingActivity, which closes at
 * once with no ad ready; going to the background asks for an app-open ad, which the stand-in
 * answers with no fill, and the request is over.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOpenNoFillTest {

    @Test
    public void foregroundOpensTheLoadingScreenWhichGoesOnWithoutAnAd() {
        // The manifest's lifecycle-process provider: Robolectric creates a manifest provider only when it is first asked for.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        ShadowLooper.idleMainLooper(Duration.ofMillis(200).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);

        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertNotNull("no app-open loading screen", next);
        assertEquals(OpenAdLoadingActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<OpenAdLoadingActivity> loading = Robolectric.buildActivity(OpenAdLoadingActivity.class, next);
        screen.pause(); // in Android's order, the loading screen comes over the app's and, finished, goes
        assertTrue(loading.setup().get().isFinishing());
        loading.pause();
        screen.resume();
        loading.stop().destroy();

        List<String> heard = new ArrayList<>(); // the ad code's log hook, which no part of the app sets
        AdCallbacksHolder.INSTANCE.getCallbacks().setOnSuccess((context, line) -> { heard.add(line); return null; });
        screen.pause().stop();
        ShadowLooper.idleMainLooper(Duration.ofSeconds(1).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);

        AppOpenAdManager manager = AppOpenAdManager.Companion.getInstance();
        assertTrue(heard.toString(), heard.contains(" load failed: No fill."));
        assertFalse(manager.adRequested);
        assertFalse(manager.isAdReady());
    }
}
