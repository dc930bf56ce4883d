/*
 * Sets up a native ad card on BaseActivityAd with a fixed layout and no extra view setup, taking
 * its ad unit id from stored settings.
 */
package cards

import android.app.Activity
import android.content.Context
import ads.BaseActivityAd
import strings.StringResolver
import androidx.activity.AppHelpers
import app.util.CommonUtils
import settings.AppSettings
import remote.control.tv.universal.forall.roku.R
import collections.CollectionUtils

class RemoteDescCardAd : BaseActivityAd(R.layout.ad_native_remote_desc_card_b) {
    override fun getAdTag(): String = StringResolver.resolve("", "")

    private fun getDescription(): String = getAdTag()

    override fun setupView(activity: Activity) {

    }

    override fun getLogTag(): String = getDescription()

    /**
     * Returns an empty id when the build is expired or no settings entries exist, and otherwise
     * one value picked from the loaded entries; a null pick throws at the final non-null
     * assertion.
     */
    override fun getAdUnitId(context: Context): String {
        val app = AppHelpers.appContext
        val label: String? = if (CommonUtils.isBuildExpired(app)) {
            ""
        } else {
            val map = AppSettings.loadEntries(app, "")
            if (map.isNotEmpty()) {
                CollectionUtils.pickValue(map.values) as String?
            } else {
                ""
            }
        }
        return label!!
    }
}
