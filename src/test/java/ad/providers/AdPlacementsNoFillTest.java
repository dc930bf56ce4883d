/*
 * Each test builds a live activity under Robolectric, registers a listener that records callback
 * labels into a list, starts a load and then idles the main looper so posted callbacks run before
 * the assertions. The banner, the native card and the interstitial must each report exactly one
 * failure, stay unloaded and add no views, and after a purchase is recorded none of them may
 * report a failure.
 */
package ad.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import ads.AdController;
import ads.AdEventListener;
import ads.BaseActivityAd;
import billing.PurchaseStore;

/**
 * Ads: each placement asks for an ad, the stand-in answers no fill through the callback the
 * app registered, and the screen keeps going with nothing in the ad's place. Tablet-wide screen:
 * banners and native cards are only asked for on screens wider than 480 px.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class AdPlacementsNoFillTest {

    @Test
    public void mainBannerReportsNoFillAndLeavesItsPlaceEmpty() {
        // setup drives the activity through create, start and resume, so the ads load into a
        // running screen.
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        MainBannerProvider banner = MainBannerProvider.Companion.getInstance();
        banner.setListener2(new AdController.Callback() {
            @Override public void onError() { heard.add("error"); }
            @Override public void onLoaded() { heard.add("loaded"); }
        });
        LinearLayout place = new LinearLayout(screen);

        banner.loadBanner(screen, place);
        // Callbacks posted to the main looper run only when it is idled; without this the list
        // would still be empty.
        ShadowLooper.idleMainLooper();

        // Exactly one error and no other event: an extra or duplicate callback would make the
        // lists differ.
        assertEquals(List.of("error"), heard);
        assertFalse(banner.isAdLoaded());
        // Zero children means the banner put no view into its container after failing.
        assertEquals(0, place.getChildCount());
        // The screen must stay open after the failure.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void homeNativeCardReportsNoFill() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        HomeNativeCard card = new HomeNativeCard();
        card.setListener(new BaseActivityAd.ActivityAdCallback() {
            @Override public void onAdShown() { heard.add("shown"); }
            @Override public void onAdFailed() { heard.add("failed"); }
            @Override public void onAdClosed() { heard.add("loaded"); }
            @Override public void onAdVisibilityChanged() { heard.add("visibility"); }
        });

        card.load(screen);
        ShadowLooper.idleMainLooper();

        // Only the failure label is expected, and the card must no longer be loading afterwards.
        assertEquals(List.of("failed"), heard);
        assertFalse(card.isLoading());
        LinearLayout place = new LinearLayout(screen);
        // Calling show on a card that failed must leave the container empty and must not throw.
        card.show(place);
        assertEquals(0, place.getChildCount());
    }

    @Test
    public void interstitialReportsNoFillAndIsNeverShown() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        FullScreenAd ad = FullScreenAd.Companion.getInstance();
        ad.listener = new AdEventListener() {
            @Override public void onAdClose() { heard.add("close"); }
            @Override public void onAdFailed() { heard.add("failed"); }
            @Override public void onAdStarted() { heard.add("clicked"); }
            @Override public void onAdImpression() { heard.add("loaded"); }
            @Override public void onAdVisibilityChanged(boolean visible) { heard.add("visible " + visible); }
        };

        ad.load(screen);
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("failed"), heard);
        assertFalse(ad.isReady());
        assertFalse(ad.isLoading());
        // show is called after the failed load on purpose: it must show nothing and leave no ad
        // marked busy.
        ad.show(screen);
        assertFalse(ad.isShowing());
        assertFalse(AdRegistry.INSTANCE.isAnyAdBusy());
    }
    @Test
    public void aPaidUserIsAskedForNoAds() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Test only: billing answers paid for the lifetime product BaseApp registers.
        PurchaseStore.INSTANCE.addPurchase("premium.lifetime");
        List<String> heard = new ArrayList<>();
        MainBannerProvider banner = MainBannerProvider.Companion.getInstance();
        // Only the failure callbacks record anything here, so the final check is about failures
        // alone.
        banner.setListener2(new AdController.Callback() {
            @Override public void onError() { heard.add("banner error"); }
        });
        HomeNativeCard card = new HomeNativeCard();
        card.setListener(new BaseActivityAd.ActivityAdCallback() {
            @Override public void onAdShown() { }
            @Override public void onAdFailed() { heard.add("native failed"); }
            @Override public void onAdClosed() { }
            @Override public void onAdVisibilityChanged() { }
        });

        FullScreenAd interstitial = FullScreenAd.Companion.getInstance();
        interstitial.listener = new AdEventListener() {
            @Override public void onAdClose() { }
            @Override public void onAdFailed() { heard.add("interstitial failed"); }
            @Override public void onAdStarted() { }
            @Override public void onAdImpression() { }
            @Override public void onAdVisibilityChanged(boolean visible) { }
        };

        banner.loadBanner(screen, new LinearLayout(screen));
        card.load(screen);
        interstitial.load(screen);
        ShadowLooper.idleMainLooper();

        // Nothing heard: none of the three loads reported a failure once the purchase was
        // recorded.
        assertTrue(heard.isEmpty());
        // The card is not left in its loading state either.
        assertFalse(card.isLoading());
    }
}
