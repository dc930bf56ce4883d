/*
 * Shared base for ad controllers that tracks whether a request is in flight, holds an optional
 * event listener, enforces a per-day ad click cap and reports paid ad revenue. Whether the cap
 * applies starts from the subclass default. A remote config JSON overrides it when it carries
 * is_support_click_limit, and otherwise the locally stored extends_data JSON does. recordClick
 * increments a stored counter, and isClickLimitReached compares that counter with a configured
 * maximum, resetting it when the calendar day changes. reportPaidEvent sends revenue to Firebase
 * Analytics and hands a JSON form built by buildRevenueJson to a shared callback.
 */
package app.ads

import android.content.Context
import android.os.Bundle
import android.support.v4.media.AdEventCallback
import android.text.TextUtils
import android.util.Log
import app.ads.config.AdCallbacksHolder
import app.ads.config.AppPrefs
import app.util.ConfigReader
import com.google.android.gms.ads.AdValue
import com.google.firebase.analytics.FirebaseAnalytics
import debug.AdDebugConfig
import java.text.SimpleDateFormat
import java.util.Locale
import strings.StringResolver

abstract class AdBaseController {
    /**
     * Set true by subclasses while a request is in flight and cleared on load, failure or destroy;
     * callers check it so a second request is not started.
     */
    var loading = false
    /** -1=未读取 0=记录 其他=不记录 */
    var paidEventMode = -1
    /**
     * Optional receiver of load, failure, show, click and close notifications; every call on it is
     * null-safe.
     */
    var listener: AdEventCallback? = null

    /**
     * Prefix put on every log message this class and its subclasses send through loadCallback.
     */
    abstract fun getAdTag(): String
    abstract fun getAdUnitId(context: Context): String

    /**
     * Default used only when neither the remote config nor extends_data carries
     * is_support_click_limit.
     */
    open fun isClickLimitEnabled(): Boolean = false
    /**
     * Returns true only when the cap is on and the click count stored for the current day has
     * reached the configured maximum.
     */
    fun isClickLimitReached(context: Context): Boolean {
        var isClickLimit = isClickLimitEnabled()
        // 远程配置未包含该项时读取本地 extends_data
        var fromRemote = false
        // The remote config is consulted first, and fromRemote records that it supplied the key so
        // the local fallback is skipped; a parse error is printed and treated as if the key were
        // absent.
        if (ConfigReader.isRemoteEnabled(context)) {
            var result: org.json.JSONObject? = null
            try {
                var str = if (TextUtils.isEmpty("")) "common_config" else ""
                var jsonString = ConfigReader.getString(str, "")
                if (!TextUtils.isEmpty(jsonString)) {
                    result = org.json.JSONObject(jsonString)
                    if (result.has("is_support_click_limit")) {
                        // optBoolean falls back to the current value, so a non-boolean entry keeps
                        // the default.
                        isClickLimit = result.optBoolean("is_support_click_limit", isClickLimit)
                        fromRemote = true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (!fromRemote) {
            var jsonString = AppPrefs.getPrefs(context).getString("extends_data", "")
            if (!jsonString.equals("")) {
                try {
                    var result = org.json.JSONObject(jsonString)
                    if (result.has("is_support_click_limit")) {
                        isClickLimit = result.optBoolean("is_support_click_limit", isClickLimit)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Days are compared as yyyy-MM-dd strings in the device time zone; a start time of 0,
        // meaning none stored yet, formats to a day long past, so the first check always starts a
        // new day.
        if (isClickLimit) {
            var startTime =
                AppPrefs.getPrefs(context)
                    .getLong("last_start_click_ad_time", 0L)
            val newTime = System.currentTimeMillis()
            var sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            var date: java.util.Date = java.util.Date()
            date.setTime(startTime)
            val startDateString: String = sdf.format(date)
            sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            date = java.util.Date()
            date.setTime(newTime)
            val newDateString: String = sdf.format(date)
            // On a new day the counter is zeroed and the start time moved to now, returning false
            // without reading the count; for example, 5 clicks stored yesterday and a call today
            // give count 0 and false.
            if (!startDateString.equals(newDateString)) {
                AppPrefs.getPrefs(context).edit().putInt("have_click_ad_times", 0).apply()
                AppPrefs.getPrefs(context).edit()
                    .putLong("last_start_click_ad_time", System.currentTimeMillis())
                    .apply()
                return false
            }
            var clickTimes =
                AppPrefs.getPrefs(context).getInt("have_click_ad_times", 0)
            loadCallback(context, "${getAdTag()}:click times $clickTimes")
            // The maximum comes from ConfigReader under ad_click_times with default 10; a stored
            // count of 10 against a maximum of 10 returns true.
            val maxTimes = if (!TextUtils.isEmpty("")) ConfigReader.getInt(context, "", "ad_click_times", 10) else ConfigReader.getInt(
                context,
                null,
                "ad_click_times",
                10
            )
            return clickTimes >= maxTimes
        } else {
            return false
        }
    }

    /**
     * Writes to logcat only when the debug flag is on, and forwards the message to the shared
     * onSuccess hook only when a context is given, so callers holding a nullable context can still
     * log.
     */
    fun loadCallback(context: Context?, msg: String) {
        if (AdDebugConfig.enabled) {
            Log.e("ad_log", msg)
        }
        if (context != null) {
            AdCallbacksHolder.callbacks.onSuccess?.invoke(context, msg)
        }
    }

    /**
     * Used when the click cap blocks a load: it clears loading and reports the refusal to the
     * listener as a load failure.
     */
    fun handleLoadFailure(context: Context) {
        loading = false
        listener?.onAdFailed("load failed,click limit!")
        loadCallback(context, "${getAdTag()}:onAdFailedToLoad load failed,click limit!")
    }

    /**
     * Resolves the cap switch the same way as isClickLimitReached and counts the click only when
     * the cap is on; the day rollover happens in isClickLimitReached, not here.
     */
    fun recordClick(context: Context) {
        var isClickLimit = isClickLimitEnabled()
        // 远程配置未包含该项时读取本地 extends_data
        var fromRemote = false
        if (ConfigReader.isRemoteEnabled(context)) {
            try {
                var str = if (TextUtils.isEmpty("")) "common_config" else ""
                var jsonString = ConfigReader.getString(str, "")
                if (!TextUtils.isEmpty(jsonString)) {
                    var result = org.json.JSONObject(jsonString)
                    if (result.has("is_support_click_limit")) {
                        isClickLimit = result.optBoolean("is_support_click_limit", isClickLimit)
                        fromRemote = true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (!fromRemote) {
            var jsonString = AppPrefs.getPrefs(context).getString("extends_data", "")
            if (!jsonString.equals("")) {
                try {
                    var result = org.json.JSONObject(jsonString)
                    if (result.has("is_support_click_limit")) {
                        isClickLimit = result.optBoolean("is_support_click_limit", isClickLimit)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (!isClickLimit) return

        // Read, increment, write; apply commits the new count asynchronously.
        var clickCount = AppPrefs.getPrefs(context)
            .getInt("have_click_ad_times", 0) + 1
        AppPrefs.getPrefs(context).edit().putInt("have_click_ad_times", clickCount)
            .apply()
        loadCallback(context, "${getAdTag()}:set clicked times $clickCount")
    }

    /**
     * Every throwable is caught and printed, so a reporting failure does not propagate out of the
     * paid event callback.
     */
    fun reportPaidEvent(
        context: Context,
        adValue: AdValue,
        adUnitId: String?,
        network: String?,
        format: String?
    ) {
        try {
            // The mode is read once and cached; closePaidEvent defaults to 0, which keeps
            // reporting on.
            if (paidEventMode == -1) {
                paidEventMode = ConfigReader.getInt(context, null, "closePaidEvent", 0)
            }
            if (paidEventMode != 0) return
            val bundle = Bundle().apply {
                // Converts micros to currency units, e.g. 1_500_000 micros becomes 1.5.
                putDouble(FirebaseAnalytics.Param.VALUE, adValue.getValueMicros().toDouble() / 1_000_000)
                putString(FirebaseAnalytics.Param.CURRENCY, "USD")
                putString("adUnitId", adUnitId)
                putString("format", format)
                // Maps the SDK precision code 0 to 3 to its name; any other code is labelled
                // Invalid.
                putString("precisionType", when (adValue.getPrecisionType()) {
                    0 -> "UNKNOWN"
                    1 -> "ESTIMATED"
                    2 -> "PUBLISHER_PROVIDED"
                    3 -> "PRECISE"
                    else -> "Invalid"
                })
                putString("adNetwork", network)
            }
            FirebaseAnalytics.getInstance(context).apply {
                logEvent("Ad_Impression_Revenue", bundle)
                if (AdDebugConfig.enabled) logEvent("ad_impression", bundle)
                // The pro flag is read from the sp_tai_chi preferences once and cached in
                // AppPrefs.cachedFlag; the extra pro event is logged only when it is true.
                val proEnabled = AppPrefs.cachedFlag ?: run {
                    if (AppPrefs.prefs == null) {
                        AppPrefs.prefs = context.getSharedPreferences("sp_tai_chi", 0)
                    }
                    AppPrefs.prefs!!.getBoolean("taichi_pro_enable", false).also { AppPrefs.cachedFlag = it }
                }
                if (proEnabled) logEvent("Ad_Impression_Revenue_Pro", bundle)
            }
            // After the Firebase events, the JSON form goes to the onJsonLoaded hook and the
            // bundle to StringResolver.logBundle.
            AdCallbacksHolder.callbacks.onJsonLoaded?.invoke(
                buildRevenueJson(adValue, adUnitId, network, format)
            )
            StringResolver.logBundle(context, bundle)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Builds a compact revenue record; n joins tag and unit id, so tag banner and unit x give
     * banner_x_admob, v holds the value in currency units and t appends the current milliseconds
     * to the unit id.
     */
    fun buildRevenueJson(
        adValue: AdValue,
        adUnitId: String?,
        network: String?,
        format: String?
    ): org.json.JSONObject {
        return org.json.JSONObject().apply {
            put("n", "${getAdTag()}_${adUnitId}_admob")
            put("a", "p")
            put("e1", format)
            put("e2", network)
            put("e3", "")
            put("e4", "")
            put("e5", "")
            put("ej", "")
            put("v", adValue.getValueMicros() / 1_000_000.toDouble())
            put("t", "$adUnitId${System.currentTimeMillis()}")
            put("cu", adValue.getCurrencyCode())
            put("p", "admob")
        }
    }
}
