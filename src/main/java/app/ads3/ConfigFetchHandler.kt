package app.ads3

import adcore.AdController
import android.content.Context
import android.util.Log
import app.ads.config.AdCallbacksHolder
import com.google.android.gms.ads.nativead.NativeAd
import eventstore.MultiCallback
import app.debug.AdDebugConfig

// Shared callback object; [tag] selects the action where one interface has several variants.
// Of its branches only the native ad's load callback serves the app's own code; the bundled
// Firebase Remote Config, player and myTarget branches were dropped (nothing here builds them).
@Suppress("UNCHECKED_CAST")
class ConfigFetchHandler(
    val tag: Int,
    val primary: Any?,
    val secondary: Any?
) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val p = primary as Context?
        val s = secondary as AdController
        val msg = s.getAdTag() + " " + "onAdLoaded "
        if (AdDebugConfig.enabled) {
            Log.e("ad_log", msg)
        }
        if (p != null) AdCallbacksHolder.callbacks.onSuccess?.invoke(p, msg)
        s.isLoading = false
        s.ad = nativeAd
        s.adCallback?.onAdLoaded()
        nativeAd.setOnPaidEventListener(
            MultiCallback(
                s,
                p,
                nativeAd,
                5
            )
        )

    }
}
