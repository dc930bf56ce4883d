package ad.providers

import ads.AdFreeChecker
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import ads.BaseActivityAd
import collections.CollectionUtils
import remote.control.tv.universal.forall.roku.R
import settings.AppSettings
import strings.StringResolver

class HomeNativeCard : BaseActivityAd(R.layout.ad_native_home_card) {

    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: HomeNativeCard? = null
    }

    override fun getAdTag(): String {
        return StringResolver.resolve(
            "",
            ""
        )
    }

    override fun getLogTag(): String {
        return StringResolver.resolve("", "")
    }

    override fun getAdUnitId(context: Context): String {
        StringResolver.resolve(
            "",
            ""
        )

        val logTag = getLogTag() + "  "

        StringResolver.resolve(
            "",
            ""
        )

        val adText: String
        if (AdFreeChecker.isAdFree(context)) {
            adText = ""
        } else {
            val linkedHashMap = AppSettings.loadEntries(context, "")
            adText = if (!linkedHashMap.isEmpty()) {
                CollectionUtils.pickValue(linkedHashMap.values) as String
            } else {
                ""
            }
        }
        return adText
    }

    override fun setupView(activity: Activity) {}
}
