/*
 * Adapts two callback interfaces onto one object whose target and argument fields are cast
 * differently by each callback. When a native ad arrives, it logs when debugging is on, reports
 * success with the context, marks the NativeAdManager as no longer loading, stores the ad,
 * notifies the manager's listener and attaches a paid-event listener. When device details arrive,
 * it sets the cache entry's display name according to a flag and posts the fragment update to the
 * UI thread.
 */
package app.ads3

import android.content.Context
import android.util.Log
import strings.StringResolver
import com.google.android.gms.ads.nativead.NativeAd
import hi.AdDebugConfig
import ho.CacheEntry
import app.cast.ui.WifiSearchFragment
import app.util.logInfo
import app.ads.config.AdCallbacksHolder
import app.ads.NativeAdManager
import vo.ListCallback
import app.connect.DeviceDetails
import app.dispatch.ActionRunnable
import eventstore.CursorCallback

class AdTaskDispatcher(
    @JvmField val taskType: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : NativeAd.OnNativeAdLoadedListener, ListCallback<DeviceDetails> {
    // Kinds built here: 7, a native ad loaded (NativeAdManager); 0, the TV's details (WifiSearchFragment).
    override fun onNativeAdLoaded(ad: NativeAd) {
        // The context may be null; then only the success report is skipped, and the manager state
        // and the listener still run.
        val applicationContext = target as Context?
        val adManager = argument as NativeAdManager
        val msg = "${adManager.getAdTag()} onAdLoaded"
        if (AdDebugConfig.enabled) {
            Log.e("ad_log", msg)
        }
        applicationContext?.also {
            AdCallbacksHolder.callbacks.onSuccess?.invoke(it, msg)
        }
        // The ad is stored before the listener is called, so onAdLoaded already finds nativeAd
        // set.
        adManager.loading = false
        adManager.nativeAd = ad
        adManager.listener?.onAdLoaded()
        ad.setOnPaidEventListener(CursorCallback(adManager, applicationContext, ad, 1))
    }

    override fun onResult(result: DeviceDetails?) {
        val cacheEntry = target as CacheEntry
        val fragment = argument as WifiSearchFragment
        val details = result
        StringResolver.resolve("", "").logInfo()
        // A null result leaves displayName unchanged, but the UI runnable is still posted.
        details?.also {
            if (it.flag09)
                cacheEntry.displayName = StringResolver.resolve("", "")
            else
                cacheEntry.displayName = StringResolver.resolve("", "")
        }
        // Nothing is posted when the fragment has no activity.
        fragment.activity?.also { activity ->
            activity.runOnUiThread(ActionRunnable(fragment, cacheEntry, activity, 13))
        }
    }
}
