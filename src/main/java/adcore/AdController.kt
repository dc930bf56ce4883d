/*
 * Wraps one Google native ad for a card. loadNativeAd fills ad through an AdLoader.Builder,
 * attachAd later wraps it in a NativeAdView inside a container, and destroyAd clears both so the
 * next cycle starts fresh. Click limits, paid-event reports and log lines go through an inner
 * AdBaseController that shares this card's tag and unit id. ActivityAdListener calls back into
 * isLoading, adCallback, recordClick and loadCallback on failures and clicks.
 */
package adcore

import android.app.Activity
import android.content.Context
import android.support.v4.media.AdEventCallback
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ads.AdBaseController
import com.connectsdk.R
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import hi.AdDebugConfig
import ue.NativeAdBinder

/**
 * A native ad card drawn from the layout [layoutId]: loads one NativeAd, builds its view when shown
 * and tells [adCallback] what happens (its AdEventCallback methods: clicked, closed, failed, loaded, showing or not).
 */
abstract class AdController(val layoutId: Int) {

    var adCallback: AdEventCallback? = null
    var isLoading = false
    var ad: NativeAd? = null
    /**
     * Built on the first attachAd and reused after that; destroyAd clears it, so a new ad gets a
     * new view.
     */
    var adView: NativeAdView? = null
    /**
     * Monitor handed to NativeAdBinder.bind with each new view.
     */
    val lock = Any()

    abstract fun getAdTag(): String
    abstract fun getAdUnitId(context: Context): String

    /** Click limits and paid-event reports are the same as for the other ad owners. */
    private val limits = object : AdBaseController() {
        // Delegates back to the card, so limits and log lines are keyed by its tag and unit id.
        override fun getAdTag(): String = this@AdController.getAdTag()
        override fun getAdUnitId(context: Context): String = this@AdController.getAdUnitId(context)
    }

    fun isClickLimitReached(context: Context): Boolean = limits.isClickLimitReached(context)

    fun recordClick(context: Context) = limits.recordClick(context)

    fun reportPaidEvent(context: Context, adValue: com.google.android.gms.ads.AdValue, adUnitId: String?, network: String?, format: String?) =
        limits.reportPaidEvent(context, adValue, adUnitId, network, format)

    /**
     * Ends a blocked load without sending a request: clears isLoading and reports a click-limit
     * failure to the callback and the log.
     */
    fun handleLoadFailure(context: Context) {
        isLoading = false
        adCallback?.onAdFailed("load failed,click limit!")
        limits.loadCallback(context, "${getAdTag()}:onAdFailedToLoad load failed,click limit!")
    }

    fun loadCallback(context: Context?, msg: String) = limits.loadCallback(context, msg)

    fun loadNativeAd(context: Context, builder: AdLoader.Builder) {
        // The load callback keeps only the application context, which it uses for logging.
        val appContext = context.applicationContext
        builder.forNativeAd { loaded ->
            isLoading = false
            ad = loaded
            loadCallback(appContext, "${getAdTag()} onAdLoaded")
            adCallback?.onAdLoaded()
        }.withNativeAdOptions(NativeAdOptions.Builder().setAdChoicesPlacement(1).build())
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /** Puts the loaded ad, drawn from [layoutId], into [container]. */
    fun attachAd(activity: Activity, container: ViewGroup?) {
        val current = ad
        if (current == null || container == null) {
            adCallback?.onAdShowing(false)
            return
        }
        try {
            // Reuses the cached view. A view may have only one parent, so it is detached from its
            // old container before joining this one.
            val view = adView ?: createAdView(activity, current).also { adView = it }
            (view.parent as ViewGroup?)?.removeView(view)
            container.removeAllViews()
            container.addView(view)
            view.visibility = View.VISIBLE
            adCallback?.onAdShowing(true)
        } catch (e: Exception) {
            // A failure while inflating or adding reports onAdShowing(false), the same result as
            // having no ad or no container.
            e.printStackTrace()
            loadCallback(activity, "${getAdTag()}: show failed ${e.message}")
            adCallback?.onAdShowing(false)
        }
    }

    private fun createAdView(context: Context, nativeAd: NativeAd): NativeAdView {
        val content = LayoutInflater.from(context).inflate(layoutId, null)
        val view = NativeAdView(context)
        view.addView(content)
        // Asset views are registered before setNativeAd so the SDK knows which views carry the ad.
        // A missing id leaves its slot null and its text unset.
        view.headlineView = content.findViewById(R.id.ad_title_textview)
        view.bodyView = content.findViewById(R.id.ad_describe_textview)
        view.callToActionView = content.findViewById(R.id.ad_action_button)
        view.iconView = content.findViewById(R.id.ad_icon_imageview)
        (view.headlineView as TextView?)?.text = nativeAd.headline
        (view.bodyView as TextView?)?.text = nativeAd.body
        (view.callToActionView as TextView?)?.text = nativeAd.callToAction
        NativeAdBinder.bind(context, nativeAd, view, lock)
        view.setNativeAd(nativeAd)
        return view
    }

    open fun destroyAd(context: Context?) {
        try {
            // A failing destroy is only printed; the fields below are reset either way.
            ad?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ad = null
        adView = null
        isLoading = false
        val msg = "${getAdTag()}:destroy"
        if (AdDebugConfig.enabled) Log.e("ad_log", msg)
        loadCallback(context, msg)
    }
}
