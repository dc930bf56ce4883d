package nn

import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import ads.AdEventListener
import ads.BannerAdLoader
import app.region.RegionConfig
import strings.StringResolver

/** The banner of the guide's second page (GuideActivity), loaded and shown by ads.BannerAdLoader. */
class GuideBannerAdLoader : BannerAdLoader() {

    /** Hears the banner loaded, shown, failed and closed. */
    var adListener: AdEventListener?
        get() = listener3
        set(value) {
            listener3 = value
        }

    /** A banner is held and may still be shown. */
    val isAdLoaded: Boolean
        get() = isAdLoaded2()

    override fun getAdTag(): String = StringResolver.resolve("", "")

    override fun getAdUnitId(context: Context): String = RegionConfig.getPrimaryValue(context)

    override fun onPrepare() {}

    override fun onBeforeAdSize(activity: Activity) {}

    /** Loads a banner and shows it in [container]. */
    fun loadBanner(activity: Activity, container: LinearLayout) = loadAndShow(activity, container)

    fun destroy(context: Context) = destroyAd(context)
}
