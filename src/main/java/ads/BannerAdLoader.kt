/*
 * Loads and shows a single adaptive banner through the lazily created MirrorBannerAd instance, and
 * times its reuse with two timestamps. loadAndShow checks isSupported and the 480-pixel width, and
 * discards a stale ad once the close or show interval has passed. It then installs a
 * DelegatingAdListener and either shows the cached AdView or builds a new one wired to an
 * AdViewListener. Both timestamps are zeroed whenever the ad is destroyed here, and the intervals
 * are cached in AdTimingConfig after the first read.
 */
package ads

import strings.StringResolver
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.LinearLayout
import androidx.activity.AppHelpers
import ad.providers.AdTimingConfig
import app.util.ConfigReader
import billing2.BillingHelper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

abstract class BannerAdLoader : BaseBannerAd() {
    companion object {
        /** The banner the mirror screen (MirrorFragment) shows and preloads. */
        @JvmStatic
        val instance: BannerAdLoader by lazy { MirrorBannerAd() }
    }

    /**
     * Zero means unset; the interval checks skip timing entirely while a timestamp is zero.
     */
    var lastShowTime: Long = 0
    var lastCloseTime: Long = 0
    var listener3: AdEventListener? = null

    final override fun isClickLimitEnabled(): Boolean {
        return true
    }

    final override fun destroyAd(ctx: Context) {
        try {
            lastShowTime = 0
            lastCloseTime = 0
            listener3 = null
            super.destroyAd(ctx)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns false and destroys the cached ad once the close cooldown has passed, so an expired
     * view is not reused; otherwise returns true only if an AdView is held. Example: closed 31
     * minutes ago with the default 30-minute interval, it drops the view and returns false.
     */
    fun isAdLoaded2(): Boolean {
        if (BillingHelper.isSupported(AppHelpers.appContext)) return false
        val show2 = !isCooldownExpired()
        if (!show2) {
            lastShowTime = 0
            lastCloseTime = 0
            super.destroyAd(AppHelpers.appContext)
        }
        if (!show2) return false
        return (adView != null)
    }

    /**
     * True only when lastCloseTime is set and more than the close interval has elapsed since then;
     * while lastCloseTime is 0 it returns false however much time has passed.
     */
    fun isCooldownExpired(): Boolean {
        val now = System.currentTimeMillis()
        val timeSinceLastClose = now - lastCloseTime
        var cooldownExpired = false
        if (lastCloseTime > 0L) {
            AppHelpers.appContext
            // The interval is read from config once and cached; 30 minutes when unset or invalid
            val closeInterval = synchronized(AdTimingConfig::class.java) {
                if (AdTimingConfig.closeInterval == -1L) {
                    val value = ConfigReader.getString(AdTimingConfig.closeIntervalKey, "")
                    // Only a non-empty all-digit string is accepted, so "-5" or "90s" falls back
                    // to 1800000 ms; -1 marks the value as not yet read.
                    if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                        AdTimingConfig.closeInterval = value.toLong()
                    } else {
                        AdTimingConfig.closeInterval = 1800000L
                    }
                }
                AdTimingConfig.closeInterval
            }
            if (timeSinceLastClose > closeInterval) {
                cooldownExpired = true
            }
        }
        if (cooldownExpired) {
            StringResolver.resolve("", "")
            return true
        }
        return false
    }

    fun loadAndShow(activity: Activity?, container: LinearLayout?) {
        if (BillingHelper.isSupported(activity)) {
            listener3?.onAdFailed()
            return
        }
        val tablet: Boolean
        if (activity == null) {
            tablet = false
        } else {
            StringResolver.resolve("", "")
            // If reading the metrics throws, the width check is treated as passed.
            tablet = try {
                activity.resources.displayMetrics.widthPixels > 480
            } catch (e: Exception) {
                true
            }
        }
        if (activity == null || !tablet) {
            listener3?.onAdFailed()
            return
        }

        // When the close cooldown has not passed, the ad is still dropped if more than the show
        // interval has elapsed since lastShowTime; when it has passed, the ad is dropped outright.
        if (!isCooldownExpired()) {
            val now = System.currentTimeMillis()
            val timeSinceLastShow = now - lastShowTime
            var showIntervalExpired = false
            if (lastShowTime > 0L) {
                AppHelpers.appContext
                // The interval is read from config once and cached; 30 minutes when unset or invalid
                val showInterval = synchronized(AdTimingConfig::class.java) {
                    if (AdTimingConfig.showInterval == -1L) {
                        val value = ConfigReader.getString(AdTimingConfig.showIntervalKey, "")
                        if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                            AdTimingConfig.showInterval = value.toLong()
                        } else {
                            AdTimingConfig.showInterval = 1800000L
                        }
                    }
                    AdTimingConfig.showInterval
                }
                if (timeSinceLastShow > showInterval) {
                    StringResolver.resolve("", "")
                    showIntervalExpired = true
                }
            }
            if (showIntervalExpired) {
                lastShowTime = 0
                lastCloseTime = 0
                super.destroyAd(AppHelpers.appContext)
            }
        } else {
            lastShowTime = 0
            lastCloseTime = 0
            super.destroyAd(AppHelpers.appContext)
        }

        listener = DelegatingAdListener(this)
        // Recorded before the load starts, so the show interval counts from this call rather than
        // from when the banner appears.
        lastShowTime = System.currentTimeMillis()

        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        val ctx = activity.applicationContext
        if (ctx == null) return
        // A request already in flight is left to finish, and its AdViewListener places the view
        // into the container it was given.
        if (loading) return

        if (isAdLoaded2()) {
            container?.let { showAdIn(ctx, it) }
            return
        }

        if (isClickLimitReached(ctx)) {
            handleLoadFailure(ctx)
            return
        }

        val adViewInstance = AdView(ctx)
        val debugHelper = AdViewListener(this, adViewInstance, container, ctx)
        try {
            adViewInstance.adUnitId = getAdUnitId(ctx)
            adViewInstance.setAdSize(getAdSize(activity))
            val request = AdRequest.Builder()
            adViewInstance.adListener = debugHelper
            val logMsg = getAdTag() + StringResolver.resolve("", "")
            logEvent(ctx, logMsg)
            adViewInstance.loadAd(request.build())
            loading = true
        } catch (e: Throwable) {
            destroyAd(ctx)
            loading = false
            return
        }
    }
}
