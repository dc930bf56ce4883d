/*
 * Banner controller that keeps at most one loaded AdView. loadAd2 is the entry point: when no
 * request is in flight it shows a cached view, refuses when the click cap is reached, or builds a
 * new AdView with an adaptive size and a BannerAdListener. That listener stores the view on the
 * controller and shows it once it loads. destroyAd drops the view, so the next loadAd2 requests a
 * fresh one.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ads.config.AdCallbacksHolder
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import keys.StringKeys

/**
 * 横幅广告控制器基类
 */
abstract class BannerAdController : AdBaseController() {
    /**
     * Assigned by BannerAdListener only on a successful load, so a non-null value is what
     * isAdLoaded treats as loaded.
     */
    internal var adView: AdView? = null
    companion object {
        @JvmStatic
        fun loadAd2(controller: BannerAdController, activity: Activity, adLayout: LinearLayout?) {
            val callbacks = AdCallbacksHolder.callbacks
            // The application context is used for the AdView and callbacks; the activity itself is
            // used only to measure the ad size.
            activity.applicationContext?.let { context ->
                StringKeys.init(context)
                if (!controller.loading) {
                    if (controller.isAdLoaded()) {
                        // With a null layout, return@let ends the call without showing anything,
                        // and the cached view stays in place.
                        controller.showAd(context, adLayout ?: return@let)
                    } else if (controller.isClickLimitReached(context)) {
                        controller.handleLoadFailure(context)
                    } else {
                        val adView = AdView(context)
                        val listener = BannerAdListener(controller, adView, adLayout, context)
                        try {
                            adView.apply {
                                adUnitId = controller.getAdUnitId(context)
                                setAdSize(controller.getAdSize(activity))
                                adListener = listener
                            }
                            controller.loadCallback(context, "${controller.getAdTag()} load")
                            adView.loadAd(AdRequest.Builder().build())
                            // loading is set only after loadAd returns; if setup throws, the catch
                            // reports the error, destroys the controller's cached view and clears
                            // loading.
                            controller.loading = true
                        } catch (t: Throwable) {
                            t.printStackTrace()
                            callbacks.onError?.invoke(context, t)
                            controller.destroyAd(context)
                            controller.loading = false
                        }
                    }
                }
            }
        }
    }

    /** 销毁广告 */
    open fun destroyAd(context: Context) {
        val callbacks = AdCallbacksHolder.callbacks
        try {
            // loading is cleared first, and again in the catch, so the controller can load again
            // even when destroy fails.
            loading = false
            adView?.destroy()
            adView = null
            loadCallback(context, "${getAdTag()}:destroy")
        } catch (e: Exception) {
            loading = false
            e.printStackTrace()
            callbacks.onError?.invoke(context, e)
        }
    }

    /** 获取广告尺寸 */
    fun getAdSize(activity: Activity): AdSize {
        val context = activity.applicationContext
        // Width in dp is the pixel width divided by density, e.g. 1080 px at density 2.75 gives
        // 392; both the pixel and dp sizes of the result are logged.
        return activity.windowManager.defaultDisplay.let { display ->
            DisplayMetrics().let { outMetrics ->
                display.getMetrics(outMetrics)
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    context,
                    (outMetrics.widthPixels / outMetrics.density).toInt()
                ).let { adSize ->
                    loadCallback(
                        context,
                        "${adSize.getWidthInPixels(context)} # ${adSize.getHeightInPixels(context)}"
                    )
                    loadCallback(context, "${adSize.width} # ${adSize.height}")
                    adSize
                }
            }
        }
    }

    /** 广告是否已加载 */
    fun isAdLoaded(): Boolean = adView != null

    /** 显示广告 */
    fun showAd(context: Context, adLayout: ViewGroup) {
        // A view can have only one parent, so its old parent is emptied before the view becomes
        // the only child of adLayout; with no loaded view nothing happens, and on failure the view
        // is destroyed and onAdShowing(false) is sent.
        try {
            adView?.let { ad ->
                (ad.parent as ViewGroup?)?.let { parent ->
                    parent.removeAllViews()
                }
                adLayout.removeAllViews()
                adLayout.addView(ad)
                listener?.onAdShowing(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AdCallbacksHolder.callbacks.onError?.invoke(context, e)
            destroyAd(context)
            listener?.onAdShowing(false)
        }
    }
}
