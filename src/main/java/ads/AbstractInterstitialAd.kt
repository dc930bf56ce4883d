/*
 * Holds the visible and ready flags for an interstitial ad built on InterstitialAdManager and
 * exposes them through AdStatus. load stores the activity's base context and installs an
 * AdCallbackAdapter as the manager's listener. That adapter's callbacks then update adVisible and
 * adReady and forward events to eventListener. load is skipped for a null or not-alive activity,
 * or when BillingHelper.isSupported reports true.
 */
package ads

import adapi.AdBase
import ads.AdEventListener
import adapi.AdStatus
import app.ads.InterstitialAdManager
import android.app.Activity
import android.content.Context
import androidx.activity.AppHelpers
import billing2.BillingHelper
import strings.StringResolver
import util.ActivityState

abstract class AbstractInterstitialAd : InterstitialAdManager(), AdStatus {
    var context: Context? = null

    var eventListener: AdEventListener? = null

    var adVisible = false
    override fun isVisible(): Boolean = adVisible

    var adReady = false

    override fun isReady(): Boolean = adReady

    /**
     * Reports loading whenever interstitialAd is set, independent of adReady.
     */
    override fun isLoading(): Boolean = interstitialAd != null

    fun load(activity: Activity?) {
        if (activity == null) return
        // Locks on the instance, so concurrent load calls cannot interleave the context and
        // listener assignments.
        synchronized(this) {
            StringResolver.resolve("", "")
            if (BillingHelper.isSupported(activity)) return
            if (ActivityState.isActivityAlive(activity)) {
            } else return
            context = activity.baseContext
            listener = AdCallbackAdapter(this)
            StringResolver.resolve("", "")
            val msg = (this as AdBase).getAdTag() + StringResolver.resolve("", "") + getAdTag() + StringResolver.resolve("", "") + getAdUnitId(activity)
            StringResolver.resolve("", "")
            super.getAdSize(activity)
        }
    }

    override fun canShow(): Boolean {
        // Needs an ad object and applies the same BillingHelper check as load, here against the
        // application context.
        return interstitialAd != null && !BillingHelper.isSupported(AppHelpers.appContext)
    }
}
