/*
 * Routes two unrelated callbacks through one class, so the three constructor values change meaning
 * with the method that fires. For onPaidEvent they are an ad controller, a context and an app-open
 * ad, and the revenue is forwarded as an "OPEN" report. For onResult they are a link resolver, a
 * progress dialog and the source media item. A new media item is built from the cache result and
 * queued on the shared task executor.
 */
package app.handlers

import android.app.ProgressDialog
import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import app.ads.AdBaseController
import app.ads.OpenAdController
import app.listeners.ActionRunnable
import app.media.ResultHandler
import app.media.SimpleMediaItem
import app.media.TaskExecutor
import strings.StringResolver
import app.web.MediaLinkResolver
import remote.control.tv.universal.forall.roku.cast.MediaUrlUtils
import java.lang.ref.WeakReference

/**
 * The constructor values have no fixed type. Each callback casts them, so a wrongly built instance
 * throws ClassCastException only when that callback runs.
 */
class CallbackDispatcher(
    val holder: Any?,
    val payload: Any?,
    val listener: Any?
) : OnPaidEventListener, ResultHandler<Any?, Any?> {

    override fun onPaidEvent(adValue: AdValue) {
        val app: AdBaseController = holder as OpenAdController
        val ctx = payload as Context
        val openAd = listener as AppOpenAd
        app.reportPaidEvent(
            ctx,
            adValue,
            app.getAdUnitId(ctx),
            openAd.responseInfo.mediationAdapterClassName,
            "OPEN"
        )
    }

    override fun onResult(cacheResult: MediaUrlUtils.CacheResult?, str: String?) {
        val resolver = holder as MediaLinkResolver
        val pd = payload as ProgressDialog
        val videoUrl = listener as SimpleMediaItem
        val ctx = resolver.activity
        // Returns before dismissing the dialog once the resolver's activity is gone or closing, so
        // no UI is touched after teardown.
        if (ctx == null || ctx.isFinishing || ctx.isDestroyed) {
            return
        }
        pd.dismiss()
        val result = cacheResult
        if (result != null && !TextUtils.isEmpty(result.path)) {
            val videoUrl2 = SimpleMediaItem()
            // A complete cache result keeps the source item's URL and marks the new item live.
            // Otherwise the cached path is used and live is false.
            videoUrl2.url = if (result.complete) {
                StringResolver.decode("", "") + videoUrl.url
            } else {
                StringResolver.decode("", "") + result.path
            }
            videoUrl2.format = StringResolver.decode("", "")
            videoUrl2.headers = videoUrl.headers
            videoUrl2.live = result.complete
            videoUrl2.title = videoUrl.title
            // The new item reaches ActionRunnable kind 5 together with the resolver.
            val callback = ActionRunnable(5, resolver, videoUrl2)
            val executor = TaskExecutor.instance
            executor.execute(callback)
        }
    }
}
