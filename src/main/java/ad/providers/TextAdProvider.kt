/*
 * Provides an ad controller whose unit id is the region config's secondary value. It has no
 * companion singleton, so each construction makes an independent controller.
 */
package ad.providers

import android.content.Context
import ads.AdController
import app.region.RegionConfig
import strings.StringResolver.enc

internal class TextAdProvider : AdController() {

    override fun getAdUnitId(context: Context): String {
        return RegionConfig.getSecondaryValue(context)
    }

    override fun getAdTag(): String {
        return enc("", "")
    }

    override val adKey: String get() {
        return enc("", "")
    }

    override fun reset() {}
}
