/*
 * Schedules ads and prompts on timers for the shared AdManager that the instance getter creates
 * lazily. start first calls stop to clear any earlier schedule. It then puts up to four kinds of
 * task on one java.util.Timer: a delayed fallback full-screen ad, a task that sets dismissed after
 * maxIdleMs, a repeating tracking task and a one-off remote-ask dialog. Every task holds its
 * activity through a WeakReference and does its UI work via runOnUiThread. The static showAd shows
 * the first loaded ad from a fixed list of providers.
 */
package app.brands

import android.app.Activity
import callbacks.AdListenerHolder
import device.DeviceUtils
import settings.PreferenceUtils
import setup.ActivitySetup
import tracking.ActivityTracker
import android.os.Handler
import android.text.TextUtils
import ad.providers.FallbackFullScreenAd
import ad.providers.FullScreenAd
import strings.StringResolver
import app.dialog.BottomDialog2
import app.dialog.RemoteAskDialog
import app.prefs.PrefsCache
import app.util.CommonUtils
import app.region.RegionConfig
import app.base.NoOpToggleCallback
import model.CacheEntry
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import rate.dialog.BaseRateDialog
import remote.control.tv.universal.forall.roku.activity.RemoteControlActivity
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity
import remote.control.tv.universal.forall.roku.base.BaseApp
import search.ActivitySearchProvider
import search.DefaultSearchProvider
import search.LocaleSearchProvider
import app.rate.FilterUtils
import app.rate.ImmersiveMode
import app.rate.RateManager

class AdManager {
    init {
        val baseApp = BaseApp.instance
    }

    /**
     * Shared by all scheduled tasks and created lazily where needed. stop cancels it and sets it
     * to null, because a cancelled java.util.Timer rejects new tasks with IllegalStateException.
     */
    var timer: Timer? = null
    var dialog: BottomDialog2? = null
    var adType: CacheEntry? = null
    /**
     * While true, start skips scheduleAdDialog, so neither the fallback ad nor the dismissed task
     * is queued.
     */
    var adShowing = false

    val tag = StringResolver.resolve("", "")
    val prefsKey = StringResolver.resolve("", "")
    var intervalMs: Long = 60000L
    /**
     * -1 means not yet computed; start derives it once and stop leaves it alone, so later start
     * calls reuse it. A value of 0 turns tracking off.
     */
    var lastShownDelay: Long = -1L

    /**
     * Delay for ShowAdTask: start sets 10000 ms when called from resume and 0 otherwise.
     */
    var dialogDelay: Long = 10000L

    val maxIdleMs = 3 * 60 * 1000L
    /**
     * Wall-clock ms of the last start or tracking run; stop measures elapsed time from it and then
     * resets it to 0.
     */
    var lastActiveTime = 0L
    var resumed = false
    /**
     * Handler() binds to the calling thread's Looper and throws on a thread without one, so the
     * first read of instance must happen on a Looper thread.
     */
    val handler = Handler()
    var paused = false
    /**
     * Set true by a task queued maxIdleMs (180000 ms) after scheduleAdDialog; stop resets it.
     */
    var dismissed = false

    /**
     * Repeating task queued by start every lastShownDelay ms; the WeakReference lets the activity
     * be collected while the timer still holds the task.
     */
    inner class ActivityTrackingTask(activity: Activity) : TimerTask() {
        val activityRef = WeakReference(activity)

        override fun run() {
            if (activityRef.get() != null) {
                CommonUtils.logCategory(
                    StringResolver.resolve("", "") + (System.currentTimeMillis() - lastActiveTime),
                    StringResolver.resolve("", "")
                )
                lastActiveTime = System.currentTimeMillis()
                val activity = activityRef.get()
                activity!!.runOnUiThread(com.vungle.ads.internal.platform.PlatformTask(17, this@AdManager, activity))
            }
        }
    }

    inner class AdDialogTask(activity: Activity) : TimerTask() {
        val activityRef = WeakReference(activity)

        override fun run() {
            if (activityRef.get() != null) {
                activityRef.get()!!.runOnUiThread {
                    // Checked again on the UI thread because the activity can finish or be
                    // destroyed between the timer firing and this runnable running, and showing a
                    // dialog on such an activity can throw.
                    if (this@AdDialogTask.activityRef == null || this@AdDialogTask.activityRef.get() == null || this@AdDialogTask.activityRef.get()!!.isFinishing || this@AdDialogTask.activityRef.get()!!
                            .isDestroyed
                    ) {
                        return@runOnUiThread
                    }
                    val activity = this@AdDialogTask.activityRef.get()
                    if (isRemoteActivity(activity!!)) {
                        if (FilterUtils.isActivityAlive(activity)) {
                            // Stored count cap: with 3 the dialog can still appear, with 4 or more
                            // it never does.
                            val reachedLimit = RateManager.getStoredCount(activity) >= 4
                            if (!reachedLimit && !RateManager.fallbackShown) {
                                val baiduAdUtils = RemoteAskDialog(activity, adType)
                                ImmersiveMode.applyImmersive(baiduAdUtils.window)
                                baiduAdUtils.show()
                            }
                        }
                    }
                }
            }
        }
    }

    inner class ShowAdTask(activity: Activity?) : TimerTask() {
        val activityRef = WeakReference(activity)

        override fun run() {
            if (activityRef.get() != null) {
                activityRef.get()!!.runOnUiThread {
                    androidx.appcompat.widget.TextHelpers.resolveFour(
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                    if (FallbackFullScreenAd.instance == null) {
                        FallbackFullScreenAd.instance = FallbackFullScreenAd()
                    }
                    val fallbackAd = FallbackFullScreenAd.instance
                    // The weak reference is read again here, so showAd can get null if the
                    // activity was collected after the check in run.
                    fallbackAd!!.showAd(this@ShowAdTask.activityRef.get())
                }
            }
        }
    }

    /**
     * Logs both flags. Unless paused, a set resumed flag is cleared and turned into one task
     * posted 10 s later on handler.
     */
    fun onResume(activity: Activity) {
        val builder = StringBuilder()
        builder.append(StringResolver.resolve("", ""))
        androidx.appcompat.widget.TextHelpers.appendFlagAndLabel(builder, paused, "", "")
        val message = builder.append(resumed).toString()
        CommonUtils.logCategory(message, tag)
        if (paused) return
        if (resumed) {
            resumed = false
            val handler: Handler? = this.handler
            if (handler != null) {
                CommonUtils.logCategory(StringResolver.resolve("", ""), this.tag)
                handler.postDelayed(
                    com.vungle.ads.internal.SharedTask(
                        12, this, activity
                    ), 10000L
                )
            }
        }
    }

    fun scheduleAdDialog(activity: Activity?) {
        if (timer == null) timer = Timer()
        // The fallback ad is queued only when DeviceUtils.isSupported returns false; the dismissed
        // task below is queued in every case.
        if (!DeviceUtils.isSupported(activity)) {
            timer!!.schedule(ShowAdTask(activity), dialogDelay)
        }

        timer!!.schedule(object : TimerTask() {
            override fun run() {
                dismissed = true
            }
        }, maxIdleMs)
    }

    fun start(activity: Activity, type: CacheEntry?, fromResume: Boolean) {
        ActivitySetup.prepare(activity)
        ActivityTracker.attach(activity)
        adType = type
        // stop runs before anything is queued, so calling start again cancels the previous timer
        // and its tasks instead of stacking new ones. It also zeroes lastActiveTime, which is set
        // again right after.
        stop()
        lastActiveTime = System.currentTimeMillis()
        CommonUtils.logCategory(
            StringResolver.resolve("", "") + System.currentTimeMillis(),
            tag
        )
        if (fromResume) {
            dialogDelay = 10000L
        } else {
            dialogDelay = 0L
        }
        if (!adShowing) {
            if (dialogDelay == 10000L) {
                if (!RegionConfig.isBlocked()) scheduleAdDialog(activity)
                else androidx.appcompat.widget.TextHelpers.resolveFour(
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
                )
            } else {
                if (!RegionConfig.isBlocked()) scheduleAdDialog(activity)
                else androidx.appcompat.widget.TextHelpers.resolveFour(
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
                )
            }
        }

        // First start only: the tracking period comes from a count stored as text under prefsKey,
        // which must parse as a decimal integer.
        if (lastShownDelay == -1L) {
            val baseApp: BaseApp? = BaseApp.instance
            val stringFromCache = PrefsCache.getString2(baseApp, prefsKey, "")
            val intCount: Int = if (!TextUtils.isEmpty(stringFromCache)) {
                Integer.valueOf(stringFromCache!!)
            } else {
                -1
            }
            // Example: a stored 5 gives 5 × 60000 = 300000 ms, five minutes; a stored 0 gives 0,
            // which skips tracking below.
            if (intCount >= 0) {
                lastShownDelay = intervalMs *
                        run {
                            intCount

                        }
            } else {
                // Empty, missing or negative counts fall back to 20 × 60000 = 1200000 ms.
                lastShownDelay = intervalMs * 20L
            }
        }

        // Tracking needs a non-zero period and a screen wider than 480 px. Timer.schedule with a
        // period is fixed-delay: the first run comes after lastShownDelay, then each later run
        // about lastShownDelay after the previous one.
        if (lastShownDelay != 0L && activity.resources.displayMetrics.widthPixels > 480) {
            if (timer == null) timer = Timer()
            timer!!.schedule(
                ActivityTrackingTask(activity), lastShownDelay,
                lastShownDelay
            )
        }

        // With a rate dialog on screen, start stops here: the remote-ask dialog is not queued, but
        // tasks queued above stay.
        if (BaseRateDialog.isShowing(activity)) {
            androidx.appcompat.widget.TextHelpers.resolveFour(
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
            )
            return
        }

        if (!PreferenceUtils.getBoolean3(
                activity,
                StringResolver.resolve("", ""), false
            )
        ) {
            if (timer == null) timer = Timer()
            timer!!.schedule(AdDialogTask(activity), 30000L)
        }
    }

    fun stop(): Long {
        CommonUtils.logCategory(
            StringResolver.resolve("", "") + (System.currentTimeMillis() - lastActiveTime), tag
        )
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        dialog = null
        // Integer division truncates, so 65400 ms gives 65. The result is a real duration only
        // while lastActiveTime holds a timestamp set by start or by tracking.
        val seconds = (System.currentTimeMillis() - lastActiveTime) / 1000L
        lastActiveTime = 0L
        dismissed = false
        return seconds
    }

    companion object {
        /**
         * Double-checked creation under the class lock, so concurrent first reads build one
         * AdManager; assigning null makes the next read build a new one.
         */
        @JvmStatic
        var instance: AdManager? = null
            get() {
                if (field == null) {
                    synchronized(AdManager::class.java) {
                        if (field == null) {
                            field = AdManager()
                        }
                    }
                }
                return field
            }

        @JvmStatic
        fun isRemoteActivity(activity: Activity): Boolean {
            if (activity is WifiRemoteActivity) {
                return (activity as WifiRemoteActivity).isInForeground
            } else if (activity is RemoteControlActivity) {
                return (activity as RemoteControlActivity).isInForeground
            }
            return false
        }

        @JvmStatic
        fun showAd(allowFallback: Boolean, activity: Activity?) {
            if (FilterUtils.isActivityAlive(activity)) {
                val localeSearchProvider = LocaleSearchProvider.instance
                if (localeSearchProvider.isLoaded()) {
                    val localeSearchProvider2: LocaleSearchProvider =
                        LocaleSearchProvider.instance
                    localeSearchProvider2.listener = AdShownCallback()
                    localeSearchProvider2.show(activity)
                } else {
                    val defaultSearchProvider: DefaultSearchProvider = DefaultSearchProvider.instance
                    if (defaultSearchProvider.isLoaded()) {
                        DefaultSearchProvider.getInstance().listener = NoOpToggleCallback()
                        // A null activity shows nothing here, and since the default provider was
                        // loaded, no later provider is tried.
                        if (activity != null) {
                            val defaultSearchProvider2: DefaultSearchProvider =
                                DefaultSearchProvider.instance
                            defaultSearchProvider2.show(activity)
                        }
                    } else {
                        if (allowFallback) {
                            if (FallbackFullScreenAd.instance == null) {
                                FallbackFullScreenAd.instance = FallbackFullScreenAd()
                            }
                            val fallbackAd: FallbackFullScreenAd =
                                FallbackFullScreenAd.instance!!
                            if (fallbackAd.isLoaded()) {
                                if (FallbackFullScreenAd.instance == null) {
                                    FallbackFullScreenAd.instance = FallbackFullScreenAd()
                                }
                                val fallbackAd2: FallbackFullScreenAd =
                                    FallbackFullScreenAd.instance!!
                                fallbackAd2.listener = DismissAdCallback()
                                if (FallbackFullScreenAd.instance == null) {
                                    FallbackFullScreenAd.instance = FallbackFullScreenAd()
                                }
                                val fallbackAd3: FallbackFullScreenAd =
                                    FallbackFullScreenAd.instance!!
                                fallbackAd3.show(activity)
                                // Returns so the providers below are skipped; an unloaded
                                // fallback, or allowFallback false, falls through to FullScreenAd.
                                return
                            }
                        }
                        val fullScreenAd: FullScreenAd = FullScreenAd.instance
                        if (fullScreenAd.isLoaded()) {
                            val fullScreenAd2: FullScreenAd =
                                FullScreenAd.instance
                            fullScreenAd2.listener = AdClosedCallback()
                            val fullScreenAd3: FullScreenAd =
                                FullScreenAd.instance
                            fullScreenAd3.show(activity)
                        } else {
                            val activitySearchProvider = ActivitySearchProvider.instance
                            if (activitySearchProvider.isLoaded()) {
                                val activitySearchProvider2: ActivitySearchProvider =
                                    ActivitySearchProvider.instance
                                activitySearchProvider2.listener = AdFinishCallback()
                                activitySearchProvider2.show(activity)
                            }
                        }
                    }
                }
            }
        }

    }
}
