/*
 * Holds the AdView shared by banner controllers and provides its sizing, display and teardown,
 * plus a logging hook. getAdSize turns the window width into density-independent pixels for an
 * inline adaptive banner, calling onPrepare and onBeforeAdSize around the measurement. showAdIn
 * moves the held view into a container. logEvent writes to Log when AdDebugConfig.enabled is set
 * and passes each message to AdCallbacksHolder's onSuccess hook when a context is given.
 */
package ads

import strings.StringResolver
import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.ViewGroup
import app.ads.AdBaseController
import app.ads.config.AdCallbacksHolder
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import debug.AdDebugConfig

abstract class BaseBannerAd : AdBaseController() {
    var adView: AdView? = null

    abstract fun onPrepare()
    abstract fun onBeforeAdSize(activity: Activity)

    open fun destroyAd(ctx: Context) {
        try {
            loading = false
            adView?.destroy()
            adView = null
            logEvent(ctx, getAdTag() + StringResolver.resolve("", ""))
        } catch (e: Exception) {
            loading = false
            return
        }
    }

    fun getAdSize(activity: Activity): AdSize {
        onPrepare()
        val displayMetrics = activity.resources.displayMetrics
        // From API 30 the current window bounds give the width. For example, 1080 px at density
        // 2.625 gives 411 dp, and the banner height is capped at 250 dp.
        val width = if (Build.VERSION.SDK_INT >= 30) {
            val bounds = activity.windowManager.currentWindowMetrics.bounds
            bounds.width()
        } else {
            displayMetrics.widthPixels
        }
        val density = displayMetrics.density
        val adWidthPixels = (width / density).toInt()

        onBeforeAdSize(activity)

        val adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidthPixels, 250)
        return adSize
    }

    fun showAdIn(ctx: Context, container: ViewGroup) {
        try {
            val adView2 = adView
            if (adView2 == null) return

            // The view's previous parent is emptied first, because adding a view that already has
            // a parent throws.
            val parent = adView2.parent as ViewGroup?
            parent?.removeAllViews()

            container.removeAllViews()
            container.addView(adView2)

            listener?.onAdShowing(true)

            return
        } catch (e: Exception) {
            destroyAd(ctx)
            listener?.onAdShowing(false)
            return
        }
    }

    companion object {
        @JvmStatic
        fun logEvent(context: Context?, msg: String) {
            if (AdDebugConfig.enabled) {
                val tag = StringResolver.resolve("", "")
                Log.e(tag, msg)
            }
            if (context != null) {
                val hook = AdCallbacksHolder.callbacks.onSuccess
                hook?.invoke(context, msg)
            }
        }
    }
}
