/*
 * Wraps an AdController for a native ad shown in an activity and reports lifecycle events to an
 * optional ActivityAdCallback. load rejects small screens, dead activities and the BillingHelper
 * case, then installs an AdEventCallback as adCallback. It then builds an AdLoader with an
 * ActivityAdListener and starts loading unless a load is pending or an ad already exists. showAd
 * later lets the subclass prepare its view through setupView and passes the container to attachAd,
 * while release destroys the ad and drops the listener.
 */
package ads

import app.ads.config.AdCallbacksHolder
import adcore.ActivityAdListener
import adcore.AdController
import android.app.Activity
import android.content.Context
import android.support.v4.media.AdEventCallback
import android.util.Log
import android.view.ViewGroup
import billing2.BillingHelper
import com.google.android.gms.ads.AdLoader
import debug.AdDebugConfig
import keys.StringKeys
import strings.StringResolver
import util.ActivityState

abstract class BaseActivityAd(adType: Int) : AdController(adType) {

    /**
     * Events that the controller's callbacks forward to the hosting screen.
     */
    interface ActivityAdCallback {
        fun onAdShown()
        fun onAdFailed()
        fun onAdClosed()
        fun onAdVisibilityChanged()
    }
    
    var listener: ActivityAdCallback? = null
    abstract fun getLogTag(): String
    abstract fun setupView(context: Activity)

    /**
     * destroyAd runs before the listener is cleared; if it throws, the listener stays set and the
     * exception is only printed.
     */
    fun release(activity: Activity) {
        try {
            destroyAd(activity)
            listener = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A width above 480 pixels counts as large: 480 gives false, 1080 gives true, and an exception
     * while reading the metrics leaves true.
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

    fun load(activity: Activity) {
        if (BillingHelper.isSupported(activity)) return

        if (ActivityState.isActivityAlive(activity) && isLargeScreen(activity) && isLargeScreen(activity)) {
        } else {
            // The callback hears of the rejection at once, before any loader is built.
            listener?.onAdFailed()
            return
        }
        setupView(activity)

        // Set before the isLoading and existing-ad checks, so it is replaced even when those
        // checks then stop the load.
        adCallback = object : AdEventCallback() {
            override fun onAdLoaded() {
                val msg = StringResolver.resolve("", "") + getLogTag() + StringResolver.resolve("", "")
                StringResolver.resolve("", "")
                listener?.onAdClosed()
            }

            override fun onAdFailed(error: String?) {
                val msg = StringResolver.resolve("", "") + getLogTag() + StringResolver.resolve("", "") + error
                StringResolver.resolve("", "")
                listener?.onAdFailed()
            }

            override fun onAdClicked() {
                listener?.onAdShown()
            }

            override fun onAdShowing(visible: Boolean) {
                val msg = StringResolver.resolve("", "") + getLogTag() + StringResolver.resolve("", "") + visible
                StringResolver.resolve("", "")
                listener?.onAdVisibilityChanged()
            }

            override fun onAdClosed() {
                // Closing drops the listener, so later events on this instance reach no callback
                // until one is set again.
                listener = null
                val msg = StringResolver.resolve("", "") + getLogTag() + StringResolver.resolve("", "")
                StringResolver.resolve("", "")
            }
        }

        val logMsg = StringResolver.resolve("", "") + getLogTag() + StringResolver.resolve("", "") + getAdTag() + StringResolver.resolve("", "") + getAdUnitId(
            activity
        )
        StringResolver.resolve("", "")
        val context = activity.applicationContext
        val callbacks = AdCallbacksHolder.callbacks
        StringKeys.init(context)
        // A pending load, or an existing adView or ad, ends the call without notifying the
        // listener.
        if (isLoading) return
        if (adView != null || ad != null) return
        val appContext = context.applicationContext
        // When isClickLimitReached holds, handleLoadFailure takes over and no request is made.
        if (isClickLimitReached(appContext)) {
            handleLoadFailure(appContext)
            return
        }

        try {
            val builder = AdLoader.Builder(appContext, getAdUnitId(appContext))
            builder.withAdListener(ActivityAdListener(this, appContext))
            loadNativeAd(appContext, builder)
            // isLoading is set only after loadNativeAd returns. A throw resets it and sends the
            // message, tagged with getAdTag, through adCallback.onAdFailed and callbacks.onError.
            isLoading = true
            val successLog = getAdTag() + " load"
            if (AdDebugConfig.enabled) {
                Log.e("ad_log", successLog)
            }
            callbacks.onSuccess?.invoke(appContext, successLog)
        } catch (e: Exception) {
            e.printStackTrace()
            isLoading = false
            adCallback?.onAdFailed(getAdTag() + ":" + e.message)
            e.printStackTrace()
            callbacks.onError?.invoke(appContext, e)
        }
    }

    fun showAd(activity: Activity, adContainer: ViewGroup?) {
        StringResolver.resolve("", "")
        // Repeats only the screen-width check from load, not the billing or activity checks.
        if (!isLargeScreen(activity)) return
        setupView(activity)
        attachAd(activity, adContainer)
    }
}
