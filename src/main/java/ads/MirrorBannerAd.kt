/*
 * Sets up the shared banner loader for the mirror screen. Its unit id comes from RegionConfig's
 * primary value, and both preparation hooks do nothing.
 */
package ads

import android.app.Activity
import android.content.Context
import app.region.RegionConfig
import strings.StringResolver

/** The mirror screen's banner (BannerAdLoader.instance). */
class MirrorBannerAd : BannerAdLoader() {

    override fun getAdTag(): String = StringResolver.resolve("", "")

    override fun getAdUnitId(context: Context): String = RegionConfig.getPrimaryValue(context)

    override fun onPrepare() {}

    override fun onBeforeAdSize(activity: Activity) {}
}
