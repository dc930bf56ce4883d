package android.support.v4.media;

/**
 * The app's ad-event callback: the owner of each ad (banner, native,
 * interstitial, app open) overrides the events it reacts to; the rest do nothing.
 */
public abstract class AdEventCallback {
    /** The ad was clicked. */
    public void onAdClicked() {
    }

    /** The ad was closed. */
    public void onAdClosed() {
    }

    /** Loading or showing the ad failed, with the reason. */
    public void onAdFailed(String message) {
    }

    /** The ad loaded (or made its impression). */
    public void onAdLoaded() {
    }

    /** The ad's full-screen showing began (true) or did not happen / ended (false). */
    public void onAdShowing(boolean showing) {
    }
}
