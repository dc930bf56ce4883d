/*
 * Supplies the native ad unit id. It loads entries from AppSettings, picks one of their values
 * through CollectionUtils, and returns an empty string when there is nothing to pick. An expired
 * build returns an empty id before the region is looked up. The log tag reuses the ad tag, which
 * comes from StringResolver.
 */
package app.ads2

import android.content.Context
import ads.NativeAdBase
import androidx.activity.AppHelpers
import app.util.CommonUtils
import collections.CollectionUtils
import strings.StringResolver
import settings.AppSettings

class LocaleProvider : NativeAdBase(false) {

    companion object {
        var instance: LocaleProvider? = null
    }

    /**
     * The context argument goes unused, and the application context from AppHelpers is read
     * instead.
     */
    override fun getAdUnitId(context1: Context): String {
        val context = AppHelpers.appContext
        if (CommonUtils.isBuildExpired(context)) {
            return ""
        }
        // All four branches, including the fallback, run identical code, so the result does not
        // vary with the region code.
        return when (AppHelpers.regionCode(context)) {
            "IN" -> {
                val ids = AppSettings.loadEntries(context, "")

                // An empty map gives an empty id without calling pickValue on no values.
                if (ids.isNotEmpty()) {
                    CollectionUtils.pickValue(ids.values)
                } else {
                    ""
                }
            }

            "US" -> {
                val ids = AppSettings.loadEntries(context, "")

                if (ids.isNotEmpty()) {
                    CollectionUtils.pickValue(ids.values)
                } else {
                    ""
                }
            }

            "CA" -> {
                val ids = AppSettings.loadEntries(context, "")

                if (ids.isNotEmpty()) {
                    CollectionUtils.pickValue(ids.values)
                } else {
                    ""
                }

            }

            else -> {
                val ids = AppSettings.loadEntries(context, "")

                if (ids.isNotEmpty()) {
                    CollectionUtils.pickValue(ids.values)
                } else {
                    ""
                }

            }
        }
    }

    override fun getLogTag(): String {
        return getAdTag()
    }

    override fun getAdTag(): String {
        return StringResolver.resolve("", "")
    }

    override fun onDetach() {
    }

    override fun onRelease() {
    }

}
