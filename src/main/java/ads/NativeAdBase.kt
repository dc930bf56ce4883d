/*
 * Wraps a NativeAdManager ad that loads in the background and is later inflated into a
 * LinearLayout. load installs an AdEventCallback that passes each event to both adListener and
 * secondaryListener. When reportEnabled is set, it also posts a success flag keyed by
 * getPlacementId through AnalyticsBridge, then builds an AdLoader with a NativeListener. show
 * needs a loaded nativeAd: it creates adView2 once from one of two layouts chosen by
 * RegionConfig.isBlocked and moves it into the container. Each outcome is reported through
 * listener.onAdShowing and callbacks.onSuccess, and release destroys the ad and clears adListener.
 */
package ads

import ads.AdEventListener
import app.ads.config.AdCallbacksHolder
import app.ads.NativeAdManager
import adcore.NativeListener
import app.bridge.AnalyticsBridge
import android.content.Context
import android.support.v4.media.AdEventCallback
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.AppHelpers
import androidx.fragment.app.FragmentActivity
import billing2.BillingHelper
import com.google.android.gms.ads.AdLoader
import debug.AdDebugConfig
import keys.StringKeys
import app.region.RegionConfig
import remote.control.tv.universal.forall.roku.R
import strings.StringResolver

/**
 * reportEnabled gates every AnalyticsBridge report made in load.
 */
abstract class NativeAdBase(val reportEnabled: Boolean) : NativeAdManager() {

    var adListener: AdEventListener? = null

    /**
     * Subclasses may override this to change the placement passed with analytics reports.
     */
    open fun getPlacementId(): String = ""

    abstract fun getLogTag(): String

    /**
     * A second receiver of the same events; it is cleared only in onAdClosed, not by release.
     */
    var secondaryListener: AdEventListener? = null

    fun release(context: Context?) {
        try {
            destroyAd(context)
            adListener = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same width rule as BaseActivityAd: up to 480 pixels counts as small, and a failed
     * metrics read counts as large.
     */
    fun isLargeScreen(context: Context): Boolean {
        var result = true
        try {
            val displayMetrics = context.resources.displayMetrics
            val pixelWidth = displayMetrics.widthPixels
            if (pixelWidth <= 480) {
                result = false
            }
        } catch (ignore: Exception) {
            // keep the default when the metrics are unavailable
        }
        return result
    }

    fun load(context: Context) {
        // Proceeds only when BillingHelper.isSupported is false and the screen is wider than 480
        // pixels. Otherwise it reports a failure to analytics and to adListener, but not to
        // secondaryListener.
        if (!BillingHelper.isSupported(context) && isLargeScreen(context)) {
        } else {
            if (reportEnabled) {
                AnalyticsBridge.eventDispatcher?.runOnMainThread(getPlacementId(), false) {
                }
            }
            adListener?.onAdFailed()
            return
        }

        // Replaces the manager's listener on each call that passes the screen check, even if the
        // pending-load checks below then stop the call.
        listener = object : AdEventCallback() {
            override fun onAdLoaded() {
                if (reportEnabled) {
                    AnalyticsBridge.eventDispatcher?.runOnMainThread(getPlacementId(), true) {
                    }
                }
                val msg = StringResolver.resolve("", "") + getLogTag() + StringResolver.resolve("", "")
                StringResolver.resolve("", "")
                adListener?.onAdImpression()
                secondaryListener?.onAdImpression()
            }

            override fun onAdFailed(error: String?) {
                if (reportEnabled) {
                    AnalyticsBridge.eventDispatcher?.runOnMainThread(getPlacementId(), false) {
                    }
                }
                StringResolver.resolve("", "")
                val msg = getLogTag() + StringResolver.resolve("", "") + error
                StringResolver.resolve("", "")
                adListener?.onAdFailed()
                secondaryListener?.onAdFailed()
            }

            override fun onAdClicked() {
                adListener?.onAdStarted()
                secondaryListener?.onAdStarted()
            }

            override fun onAdShowing(visible: Boolean) {
                val msg = StringResolver.resolve("", "") + getLogTag() + StringResolver.resolve("", "") + visible
                StringResolver.resolve("", "")
                adListener?.onAdVisibilityChanged(visible)
                secondaryListener?.onAdVisibilityChanged(visible)
            }

            // Both listeners hear the close before being cleared, so a reused instance needs fresh
            // listeners.
            override fun onAdClosed() {
                adListener?.onAdClose()
                secondaryListener?.onAdClose()
                secondaryListener = null
                adListener = null
                val msg = StringResolver.resolve("", "") + getLogTag() + StringResolver.resolve("", "")
                StringResolver.resolve("", "")
            }
        }

        val logMsg = StringResolver.resolve("", "") + getLogTag() + StringResolver.resolve("", "") + getAdTag() + StringResolver.resolve("", "") + getAdUnitId(context)
        StringResolver.resolve("", "")
        val callbacks = AdCallbacksHolder.callbacks
        StringKeys.init(context)
        // A pending load, an existing nativeAd or an existing adView2 ends the call silently, so
        // no second request starts while an ad is pending or held.
        if (loading) return
        if (nativeAd != null || adView2 != null) return
        val appContext = context.applicationContext
        if (isClickLimitReached(appContext)) {
            handleLoadFailure(appContext)
            return
        }

        try {
            val builder = AdLoader.Builder(appContext, getAdUnitId(appContext))
            builder.withAdListener(NativeListener(this, appContext))
            loadNativeAd(appContext, builder)
            // loading is set after loadNativeAd returns. On a throw it is reset and the failure
            // goes through listener.onAdFailed, which reaches adListener and secondaryListener.
            loading = true
            val successLog = getAdTag() + " load"
            if (AdDebugConfig.enabled) {
                Log.e("ad_log", successLog)
            }
            callbacks.onSuccess?.invoke(appContext, successLog)
        } catch (e: Exception) {
            e.printStackTrace()
            loading = false
            listener?.onAdFailed(getAdTag() + ":" + e.message)
            e.printStackTrace()
            callbacks.onError?.invoke(appContext, e)
        }
    }

    fun show(activity: FragmentActivity?, adContainer: LinearLayout?) {
        if (BillingHelper.isSupported(activity)) {
            return
        }
        // activity is assumed non-null once past the billing check; a null here throws.
        if (!isLargeScreen(activity!!)) return

        AppHelpers.appContext
        val isRegionBlocked = RegionConfig.isBlocked()
        val context = activity.applicationContext
        val currentNativeAd = nativeAd
        val callbacks = AdCallbacksHolder.callbacks
        // Without a loaded nativeAd the call reports not showing and returns; show never starts a
        // load itself.
        if (currentNativeAd == null) {
            listener?.onAdShowing(false)
            val msg = getAdTag() + ": nativeAd is null"
            if (AdDebugConfig.enabled) {
                Log.e("ad_log", msg)
            }
            // Failures are reported through callbacks.onSuccess with a descriptive message, the
            // same channel used for success.
            context?.let { ctx -> callbacks.onSuccess?.invoke(ctx, msg) }
            return
        }

        try {
            // The view is built once per ad, and later calls reuse adView2. Blocked regions call
            // onRelease and use the banner layout; the others call onDetach and use the card
            // layout.
            if (adView2 == null) {
                if (isRegionBlocked) {
                    onRelease()
                } else {
                    onDetach()
                }
                val layoutId = if (isRegionBlocked) R.layout.ad_native_language_banner else R.layout.ad_native_language_card_test
                val currentNativeAd2 = nativeAd!!
                adView2 = createNativeAdView(context, layoutId, currentNativeAd2)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onAdShowing(false)
            val msg = getAdTag() + ": show failed " + e.message
            if (AdDebugConfig.enabled) {
                Log.e("ad_log", msg)
            }
            context?.let { ctx -> callbacks.onSuccess?.invoke(ctx, msg) }
            return
        }

        // A null result from createNativeAdView is treated as a failed show.
        if (adView2 == null) {
            val msg = getAdTag() + ": show failed view is null"
            if (AdDebugConfig.enabled) {
                Log.e("ad_log", msg)
            }
            context?.let { ctx -> callbacks.onSuccess?.invoke(ctx, msg) }
            listener?.onAdShowing(false)
            return
        }

        try {
            adContainer!!.removeAllViews()
            // The view is taken out of any earlier parent before being added, because Android's
            // addView throws for a child that already has a parent.
            val currentAdView = adView2
            (currentAdView?.parent as ViewGroup?)?.removeAllViews()
            adContainer.addView(adView2)
            adView2?.visibility = View.VISIBLE
            listener?.onAdShowing(true)
            val msg = getAdTag() + ": show success"
            if (AdDebugConfig.enabled) {
                Log.e("ad_log", msg)
            }
            context?.let { ctx -> callbacks.onSuccess?.invoke(ctx, msg) }
        } catch (e: Exception) {
            // Any failure while attaching, including a null adContainer, reports not showing and
            // still sends its message through onSuccess.
            listener?.onAdShowing(false)
            val msg = getAdTag() + ": show failed " + e.message
            if (AdDebugConfig.enabled) {
                Log.e("ad_log", msg)
            }
            context?.let { ctx -> callbacks.onSuccess?.invoke(ctx, msg) }
        }
    }
}
