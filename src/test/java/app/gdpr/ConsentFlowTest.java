/*
 * Runs the privacy settings' consent reset on a fresh FragmentActivity with a callback that
 * records what it hears. It then lets the main looper work for a second and checks the callback
 * log, ConsentManager's static flags and status, and whether settings are still offered.
 */
package app.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.FragmentActivity;

import com.google.android.ump.ConsentInformation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.consent.ConsentManager;
import callbacks.GdprProgressCallback;

/**
GDPR: the privacy screen's "ads settings" clears the consent and asks UMP again; the
 * stand-in answers "not required" with no form, the progress is hidden and the flow is over.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentFlowTest {

    @Test
    public void consentRequestCompletesAsNotRequired() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Each callback appends in call order, so the later equality checks which callbacks ran
        // and in what order: showProgress followed by hideProgress(false) would give ["progress",
        // "hide false"] and fail.
        List<String> heard = new ArrayList<>();

        GdprConsentHelper.INSTANCE.clearAndShowSettings(screen, new GdprProgressCallback() {
            @Override public void showProgress() { heard.add("progress"); }
            @Override public void hideProgress(boolean success) { heard.add("hide " + success); }
        });
        // Runs main-looper tasks due within one second, so callbacks posted there have run before
        // the assertions read the log and the static state.
        ShadowLooper.idleMainLooper(Duration.ofSeconds(1).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);

        // Only one entry: showProgress was never called, and hideProgress got false.
        assertEquals(List.of("hide false"), heard);
        assertFalse(ConsentManager.isLoading);
        assertFalse(ConsentManager.isLoaded);
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED, ConsentManager.consentStatus);
        // Once the status is NOT_REQUIRED, the settings entry is no longer offered for this
        // screen.
        assertFalse(GdprConsentHelper.INSTANCE.shouldShowSettings(screen));
    }
}
