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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import ads.appopen.AppOpenAdManager;
import remote.control.tv.universal.forall.roku.activity.OpenAdLoadingActivity;

/**
 * J12 app-open ad: the app coming to the foreground opens OpenAdLoadingActivity, which closes at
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
        OpenAdLoadingActivity loading = Robolectric.buildActivity(OpenAdLoadingActivity.class, next).setup().get();
        assertTrue(loading.isFinishing());

        screen.pause().stop();
        ShadowLooper.idleMainLooper(Duration.ofSeconds(1).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);

        AppOpenAdManager manager = AppOpenAdManager.Companion.getInstance();
        assertFalse(manager.adRequested);
        assertFalse(manager.isAdReady());
    }
}
