package ads;

import adcore.AdProvider;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import androidx.activity.AppHelpers;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import billing2.BillingHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import hi.AdDebugConfig;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A full-screen (interstitial) ad slot over a waterfall of ad unit ids: {@link #buildAdMap} gives
 * them in order, a load asks each in turn until one fills, and {@link #listener} hears what happens
 * (onAdImpression: an ad is loaded; onAdFailed: none filled; onAdVisibilityChanged: shown or gone;
 * onAdClose: dismissed; onAdStarted: clicked). Paying users get no ads.
 */
public abstract class AdManager implements AdProvider {

    /** A caller's mode flag (1 = the first/home entry); subclasses hand it on when building the map. */
    public int loading;

    public AdEventListener listener;

    /** The same listener, under the name the screens clear it by. */
    public AdEventListener getShowCallback() {
        return listener;
    }

    public void setShowCallback(AdEventListener callback) {
        listener = callback;
    }

    /** Show only while the activity is in the foreground (resumed). */
    private final boolean awaitForeground;

    private InterstitialAd interstitialAd;
    private Iterator<String> pendingUnits;
    private boolean requesting;
    private boolean showRequested;
    private boolean showing;

    public AdManager(boolean awaitForeground) {
        this.awaitForeground = awaitForeground;
    }

    /** The slot's name in logs. */
    public abstract String getUnitId();

    /** The ad unit ids to try, in order (values of the map). */
    protected abstract LinkedHashMap<?, String> buildAdMap(Context context);

    /** The name logged once the whole waterfall has failed. */
    public String getSecondaryName() {
        return getUnitId();
    }

    public void load() {
        request(AppHelpers.getAppContext());
    }

    public void load(Activity activity) {
        if (activity != null) {
            onAdActivity(activity);
        }
    }

    /** Asks for an ad from this activity. */
    public void onAdActivity(Activity activity) {
        request(activity);
    }

    /** Drops the held ad and asks for a new one. */
    public void reload() {
        release();
        load();
    }

    /** Asks for an ad unless one is held or on its way. */
    public void refresh() {
        if (!hasLoadedAd() && !requesting) {
            load();
        }
    }

    private void request(Context context) {
        if (context == null) return;
        final Context appContext = context.getApplicationContext();
        synchronized (this) {
            if (requesting || interstitialAd != null) return;
            if (BillingHelper.isSupported(appContext)) return;
            List<String> units = new ArrayList<>();
            LinkedHashMap<?, String> map = buildAdMap(appContext);
            if (map != null) {
                for (String unit : map.values()) {
                    if (unit != null && !unit.isEmpty()) units.add(unit);
                }
            }
            if (units.isEmpty()) {
                log(getUnitId() + " no ad unit");
                if (listener != null) listener.onAdFailed();
                return;
            }
            requesting = true;
            pendingUnits = units.iterator();
        }
        requestNext(appContext);
    }

    private void requestNext(final Context appContext) {
        final String unit;
        synchronized (this) {
            if (pendingUnits == null || !pendingUnits.hasNext()) {
                requesting = false;
                pendingUnits = null;
                unit = null;
            } else {
                unit = pendingUnits.next();
            }
        }
        if (unit == null) {
            log(getSecondaryName() + " onAdFailedToLoad: no fill");
            if (listener != null) listener.onAdFailed();
            return;
        }
        log(getUnitId() + " load " + unit);
        try {
            InterstitialAd.load(appContext, unit, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    synchronized (AdManager.this) {
                        interstitialAd = ad;
                        requesting = false;
                        pendingUnits = null;
                    }
                    log(getUnitId() + " onAdLoaded");
                    if (listener != null) listener.onAdImpression();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    log(getUnitId() + " onAdFailedToLoad " + error.getCode() + " " + error.getMessage());
                    requestNext(appContext);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            requestNext(appContext);
        }
    }

    public final void show(Activity activity) {
        showAd(activity);
    }

    public void showAd(Activity activity) {
        final InterstitialAd ad = interstitialAd;
        if (activity == null || ad == null || showing || showRequested) return;
        if (BillingHelper.isSupported(activity)) return;
        if (awaitForeground && !isInForeground(activity)) return;
        showRequested = true;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                showRequested = false;
                showing = true;
                if (listener != null) listener.onAdVisibilityChanged(true);
            }

            @Override
            public void onAdClicked() {
                if (listener != null) listener.onAdStarted();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                release();
                if (listener != null) {
                    listener.onAdVisibilityChanged(false);
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                log(getUnitId() + " show failed " + adError.getMessage());
                release();
                if (listener != null) listener.onAdVisibilityChanged(false);
            }
        });
        try {
            ad.show(activity);
        } catch (Exception e) {
            e.printStackTrace();
            release();
            if (listener != null) listener.onAdVisibilityChanged(false);
        }
    }

    private static boolean isInForeground(Activity activity) {
        if (activity instanceof LifecycleOwner) {
            return ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        }
        return !activity.isFinishing() && activity.hasWindowFocus();
    }

    private synchronized void release() {
        if (interstitialAd != null) interstitialAd.setFullScreenContentCallback(null);
        interstitialAd = null;
        showing = false;
        showRequested = false;
    }

    public boolean hasLoadedAd() {
        return interstitialAd != null;
    }

    public boolean isLoaded() {
        return hasLoadedAd();
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null && !showing && !showRequested;
    }

    @Override
    public boolean isLoading() {
        return requesting;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /** A show was asked for and the ad is not on screen yet. */
    @Override
    public boolean isRequesting() {
        return showRequested;
    }

    private static void log(String message) {
        if (AdDebugConfig.enabled) {
            Log.e("ad_log", message);
        }
    }
}
