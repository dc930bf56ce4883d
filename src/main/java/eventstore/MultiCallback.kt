/*
 * Serves as both an SDK paid-event listener and a handler for media cache results. onResult
 * ignores kind and always reads the arguments as a link resolver, a progress dialog and the
 * original media item. onPaidEvent branches on kind: 4 reports interstitial revenue, and any other
 * value reports native revenue through an AdController. An instance is only usable on the path
 * whose argument types it was built with, since every cast is unchecked.
 */
package eventstore

import adcore.AdController
import app.ads.InterstitialAdManager
import android.app.ProgressDialog
import android.content.Context
import android.text.TextUtils
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import app.listeners.ActionRunnable
import app.media.ResultHandler
import app.media.SimpleMediaItem
import app.media.TaskExecutor
import remote.control.tv.universal.forall.roku.cast.MediaUrlUtils
import text.StringResolver
import app.web.MediaLinkResolver

// kind selects which of the bundled callback behaviours this instance performs.
class MultiCallback(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) : OnPaidEventListener, ResultHandler<Any?, Any?> {
    override fun onResult(
        result: MediaUrlUtils.CacheResult?,
        message: String?,
    ) {
        val resolver = arg1 as MediaLinkResolver
        val dialog = arg2 as ProgressDialog
        val item = arg3 as SimpleMediaItem
        val activity = resolver.activity
        // When the resolver's activity is gone, finishing or destroyed, nothing happens, so the
        // dialog is not dismissed on a dead window.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            dialog.dismiss()
            // A null result or an empty path leaves the dialog dismissed and starts nothing.
            if (result != null && !TextUtils.isEmpty(result.path)) {
                val newItem = SimpleMediaItem()
                val complete = result.complete
                // With a complete cache, the new item keeps the original url and live becomes
                // true. Otherwise it takes the cached path and live becomes false.
                if (complete) {
                    newItem.url = item.url
                } else {
                    newItem.url = result.path
                }
                newItem.live = complete
                newItem.headers = item.headers
                newItem.title = item.title
                newItem.format = StringResolver.resolve("", "")
                // The new item goes to the shared executor wrapped in ActionRunnable with code 5
                // and the resolver.
                TaskExecutor.instance.execute(ActionRunnable(5, resolver, newItem))
            }
        }
    }

    override fun onPaidEvent(value: AdValue) {
        when (kind) {
            4 -> {
                val manager = arg1 as InterstitialAdManager
                val context = arg2 as Context
                val ad = arg3 as InterstitialAd
                manager.reportPaidEvent(
                    context,
                    value,
                    manager.getAdUnitId(context),
                    ad.responseInfo.mediationAdapterClassName,
                    "INTERSTITIAL",
                )
            }

            else -> {
                // Any kind other than 4 lands here, including kinds meant for other uses.
                val controller = arg1 as AdController
                val context = arg2 as Context
                val ad = arg3 as NativeAd
                val adUnitId = controller.getAdUnitId(context)
                val responseInfo = ad.responseInfo
                controller.reportPaidEvent(
                    context,
                    value,
                    adUnitId,
                    responseInfo?.mediationAdapterClassName,
                    "NATIVE_CARD",
                )
            }
        }
    }
}
