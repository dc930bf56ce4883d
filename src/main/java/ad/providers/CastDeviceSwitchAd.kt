/*
 * Supplies a native card ad with its own layout, reached through a lazily created shared instance,
 * and takes its ad unit id from stored settings.
 */
package ad.providers

import android.app.Activity
import android.content.Context
import ads.BaseActivityAd
import app.util.CommonUtils
import remote.control.tv.universal.forall.roku.R
import settings.AppSettings
import strings.StringResolver.enc
import collections.CollectionUtils

class CastDeviceSwitchAd : BaseActivityAd(R.layout.ad_native_cast_device_switch_card) {

    companion object {
        private var instance: CastDeviceSwitchAd? = null

        object SingletonHolder {
            /**
             * Not synchronized: the instance is created on the first call and reused after that.
             */
            fun getInstance(): CastDeviceSwitchAd {
                if (instance == null) {
                    instance = CastDeviceSwitchAd()
                }
                return instance!!
            }
        }
    }

    override fun getAdTag(): String {
        return enc("", "")
    }

    override fun getAdUnitId(context: Context): String {
        enc("", "")
        enc("", "")
        enc("", "")
        enc("", "")
        // Yields an empty id once the build counts as expired, and also when the stored entries
        // are empty; otherwise CollectionUtils picks one of the stored values.
        return if (CommonUtils.isBuildExpired(context)) {
            ""
        } else {
            val credMap = AppSettings.loadEntries(context, "")
            if (credMap.isNotEmpty()) {
                CollectionUtils.pickValue(credMap.values) as String
            } else {
                ""
            }
        }
    }

    override fun getLogTag(): String {
        return enc("", "")
    }

    override fun setupView(activity: Activity) {}
}
