package app.ads

import android.content.Context
import android.support.v4.media.AdEventCallback
import adload.AppOpenLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * An app open ad: loads one for [getAdUnitId], keeps it until it is shown or grows stale, and tells
 * [callback] what happens (its AdEventCallback methods: loaded, failed, showing, closed).
 */
abstract class AdBase {
    @JvmField
    var appOpenAd: AppOpenAd? = null

    /** When [appOpenAd] loaded (ms). */
    @JvmField
    var loadTime: Long = 0

    @JvmField
    var isShowingAd: Boolean = false

    /** A load is under way. */
    @JvmField
    var adRequested: Boolean = false

    @JvmField
    var callback: AdEventCallback? = null

    abstract fun getAdUnitId(context: Context): String

    abstract fun getLogTag(): String

    /** A loaded ad younger than four hours (app open ads expire after that). */
    fun isAdReady(): Boolean =
        appOpenAd != null && System.currentTimeMillis() - loadTime < MAX_AGE_MS

    /** Requests an ad unless one is ready or already requested. */
    fun load(context: Context) {
        if (adRequested || isAdReady()) return
        adRequested = true
        AppOpenAd.load(context, getAdUnitId(context), AdRequest.Builder().build(), AppOpenLoadCallback(this, context))
    }

    /** Drops the ad and the request state, e.g. after a show that never happened. */
    fun resetAdState(context: Context) {
        appOpenAd = null
        isShowingAd = false
        adRequested = false
    }

    companion object {
        const val MAX_AGE_MS = 4 * 60 * 60 * 1000L
    }
}
