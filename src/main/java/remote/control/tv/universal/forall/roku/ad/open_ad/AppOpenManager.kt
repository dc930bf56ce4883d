/*
 * Decides, each time the whole app returns to the foreground or leaves it, whether to show or
 * preload an app open ad. The class registers itself for both per-activity callbacks and
 * process-wide lifecycle events, and the activity callbacks keep `currentActivity` pointing at the
 * latest started or resumed screen. On process start, a 200 ms delayed task reads that reference
 * and may launch `OpenAdLoadingActivity`. On process stop, it reads the same reference to update
 * `AppOpenAdManager`'s shared flags and possibly start `AppOpenAd.load`. It also arms a 30-minute
 * `ScreenCheckTask` timer.
 */
package remote.control.tv.universal.forall.roku.ad.open_ad

import strings.StringResolver

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log

import androidx.appcompat.widget.TextHelpers
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity

import crash.CrashReporter

import debug.AdDebugConfig

import java.lang.ref.WeakReference
import java.util.Timer

import events.IntentUtil

import app.util.CommonUtils
import app.util.ConfigReader

import logging.DebugLog

import adsetup.AdSetup

import errors.ErrorFactory

import ad.providers.AdRegistry
import adcore.AdProviderDefaults

import adload.AppOpenLoadCallback

import app.ads.config.AdCallbacksHolder

import app.rate.NotificationHelper
import app.rate.RateManager
import app.rate.ScreenCheckTask

import billing2.BillingHelper

import ads.appopen.AppOpenAdAdapter
import ads.appopen.AppOpenAdManager

import remote.control.tv.universal.forall.roku.activity.NotificationActivity
import remote.control.tv.universal.forall.roku.activity.OpenAdLoadingActivity
import remote.control.tv.universal.forall.roku.activity.SplashActivity
import remote.control.tv.universal.forall.roku.activity.WelcomeActivity
import remote.control.tv.universal.forall.roku.base.BaseApp

class AppOpenManager(app: BaseApp) : LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Weak reference to the most recently started or resumed activity, so a finished screen is not
     * kept alive. The `onStart` and `onStop` handlers treat a null reference, or an empty one, as
     * "no screen" and do nothing.
     */
    var currentActivity: WeakReference<Activity?>? = null

    /**
     * Registration happens in the constructor, so callbacks flow only after the instance is built
     * with the application object; a second instance would receive every event twice.
     */
    init {
        app.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The Play Core dialog wrapper activity is counted as the rating prompt being shown, so
        // `RateManager.rateShown` is set and a "rate_gprate_show" event is logged.
        if (activity is PlayCoreDialogWrapperActivity) {
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            RateManager.rateShown = true
            IntentUtil.logEvent(activity, "rate_gprate_show")
        }

        activity?.let {
            CommonUtils.logCommon("AppOpenManager onActivityCreated:" + it.localClassName)
            val msg = "" + it.localClassName
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    /**
     * Both resumed and started events overwrite the reference, so the delayed check in `onStart`
     * sees whichever screen reached the front last.
     */
    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference<Activity?>(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = WeakReference<Activity?>(activity)
        // An ad activity still becomes `currentActivity`; the early return only skips the log
        // line.
        if (activity is AdActivity) {
            return
        }
        CommonUtils.logCommon("AppOpenManager onActivityStarted")
    }

    override fun onActivityStopped(activity: Activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Log.e("", "OnLifecycleEvent onDestroy")
    }

    /**
     * Runs when the first activity of the process becomes visible, i.e. on cold start or return
     * from background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Log.e("", "OnLifecycleEvent onStart")
        CommonUtils.logCommon("AppOpenManager onStart")

        // Shortly after returning to the foreground, open the app open ad loading screen
        Handler().postDelayed({
            if (!(this@AppOpenManager.currentActivity == null || this@AppOpenManager.currentActivity!!.get() == null)) {
                // Because `&&` binds tighter than `||`, the `isFinishing` check applies only to
                // the ad-activity case. For example, a live `SplashActivity` always lands here,
                // while a finishing ad activity falls through to the `else if` branch.
                if (NotificationHelper.isRunning || this@AppOpenManager.currentActivity!!
                        .get() is SplashActivity || this@AppOpenManager.currentActivity!!
                        .get() is NotificationActivity || AdRegistry.isAdActivity(
                        this@AppOpenManager.currentActivity!!.get()
                    ) && !this@AppOpenManager.currentActivity!!.get()!!
                        .isFinishing
                ) {
                    // The notification flag is cleared here, and again after the whole block, so
                    // it only ever suppresses one return to the foreground.
                    NotificationHelper.isRunning = false
                } else if (!BillingHelper.isSupported(this@AppOpenManager.currentActivity!!.get()) &&
                    !AdRegistry.isAnyAdBusy()
                ) {
                    val msg = "show open ad loading, currentActivity：" + this@AppOpenManager.currentActivity!!
                        .get()!!.localClassName
                    StringResolver.resolve("", "")
                    StringResolver.resolve("", "")

                    val loadingCode = OpenAdLoadingActivity.defaultCode
                    val activity: Activity? = this@AppOpenManager.currentActivity!!.get()
                    // `isActivityAlive` is checked again because the activity may have been
                    // destroyed during the 200 ms wait.
                    if (activity != null && NotificationHelper.isActivityAlive(activity)) {
                        val intent = Intent(activity, OpenAdLoadingActivity::class.java)
                        StringResolver.resolve("", "")
                        // Any failure to start the loading screen is only reported to
                        // `CrashReporter`; reporting errors are printed, so the handler never
                        // throws.
                        try {
                            activity.startActivity(intent)
                        } catch (e: java.lang.Exception) {
                            try {
                                CrashReporter.getInstance().recordException(e)
                            } catch (e1: java.lang.Exception) {
                                e1.printStackTrace()
                            }
                        } catch (e: Throwable) {
                            try {
                                CrashReporter.getInstance().recordException(e)
                            } catch (e1: java.lang.Exception) {
                                e1.printStackTrace()
                            }
                        }
                        // Passing 0, 0 removes the transition animation so the loading screen
                        // appears instantly over the current one.
                        activity.overridePendingTransition(0, 0)
                    }
                }
            }
            NotificationHelper.isRunning = false
        }, 200)

        // Runs immediately, before the delayed block, so any pending notification is cancelled as
        // soon as the app is visible.
        NotificationHelper.cancelNotification()
    }

    /**
     * Runs when the last activity stops, meaning the app went to background. The
     * `AppOpenAdManager` state is prepared here, so an ad can be ready by the next `onStart`.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Log.e("", "OnLifecycleEvent onStop")
        CommonUtils.logCommon("AppOpenManager onStop")
        DebugLog.log("", "")
        if (!(currentActivity == null || currentActivity!!.get() == null)
        ) {
            DebugLog.log("", "" + currentActivity!!.get()!!.localClassName)
            // When the app is backgrounded from an ad screen, loading is skipped, but the splash,
            // notification and timer steps below still run.
            if (!AdRegistry.isAdActivity(currentActivity!!.get())
            ) {
                DebugLog.log("", "")
                val instance = AppOpenAdManager.getInstance()
                val topActivity: Activity? = this.currentActivity!!.get()
                if (topActivity == null || topActivity.isDestroyed) {
                    TextHelpers.resolveFour(
                        "", "", "", "", "", "", "",
                        ""
                    )
                } else {
                    // When `BillingHelper.isSupported` is true, only `notifyAdUpdate` is called
                    // and no load is attempted; the same check in `onStart` blocks the loading
                    // screen.
                    if (BillingHelper.isSupported(topActivity)) {
                        instance.notifyAdUpdate()
                        StringResolver.resolve("", "")
                        StringResolver.resolve("", "")
                        StringResolver.resolve("", "")
                        StringResolver.resolve("", "")
                    } else {
                        // The manager keeps the top activity for its own later use; this is set
                        // before the `isLoading` check, so it is updated even when a load is
                        // already in flight.
                        instance.activity = topActivity
                        if (instance.isLoading) {
                            TextHelpers.resolveFour(
                                "",
                                "", "", "", "", "", "",
                                ""
                            )
                        } else {
                            val timeThreshold =
                                System.currentTimeMillis() - 0
                            val defaultProvider = AdProviderDefaults.defaultProvider
                            // `minInterval` comes from `ConfigReader` for this activity, falling
                            // back to 1000 when no value is configured.
                            val minInterval = ConfigReader.getLong(
                                topActivity,
                                null,
                                StringResolver.resolve("", ""),
                                1000
                            )
                            if (timeThreshold > minInterval) {
                                val isReady: Boolean
                                // A pending show request is treated as stale. Loading and request
                                // flags are cleared, `resetAdState` runs, and `isReady` is forced
                                // false, so a fresh load follows.
                                if (instance.isShowRequested) {
                                    instance.isLoading = false
                                    instance.isShowRequested = false
                                    instance.resetAdState(topActivity)
                                    instance.isShowRequested = false
                                    isReady = false
                                } else {
                                    isReady = instance.isAdReady()
                                }

                                // When an ad is already ready, nothing is loaded; the cached ad is
                                // left for the next foreground.
                                if (isReady) {
                                    TextHelpers.resolveFour(
                                        "",
                                        "", "", "", "", "", "",
                                        ""
                                    )
                                } else {
                                    StringResolver.resolve(
                                        "",
                                        ""
                                    )

                                    StringResolver.resolve(
                                        "",
                                        ""
                                    )
                                    StringResolver.resolve(
                                        "",
                                        ""
                                    )
                                    StringResolver.resolve(
                                        "",
                                        ""
                                    )

                                    // 创建并设置回调
                                    instance.callback = AppOpenAdAdapter(instance)

                                    // 加载广告
                                    if (!topActivity.isDestroyed) {
                                        val msg: String = ErrorFactory.newBuilder("", "")
                                            .append(StringResolver.resolve("", ""))
                                            .append(instance.getLogTag())
                                            .append(StringResolver.resolve("", ""))
                                            .append(instance.getAdUnitId(topActivity))
                                            .toString()
                                        StringResolver.resolve("", "")
                                        StringResolver.resolve("", "")

                                        val context: Context =
                                            topActivity.applicationContext
                                        AdSetup.prepare(context)
                                        // Both `adRequested` and `isAdReady` are checked, so a
                                        // second `onStop` during an outstanding request does not
                                        // start a duplicate load.
                                        if (!instance.adRequested && !instance.isAdReady()) {
                                            // `hasValidAd` lets a still-valid cached ad be shown
                                            // via `showCachedAd` instead of making a network
                                            // request.
                                            if (instance.hasValidAd(context)) {
                                                instance.showCachedAd(context)
                                            } else {
                                                val key =
                                                    "" + instance.getLogTag() + " start load ."
                                                if (AdDebugConfig.enabled) {
                                                    Log.e("ad_log", key)
                                                }
                                                // The log message goes to the optional `onSuccess`
                                                // callback from `AdCallbacksHolder`; `?.invoke`
                                                // skips it when no callback is installed.
                                                val logCallback = AdCallbacksHolder.callbacks.onSuccess
                                                logCallback?.invoke(
                                                    context,
                                                    key
                                                )
                                                // The flag is set before `AppOpenAd.load` so that
                                                // re-entrant lifecycle events see the request as
                                                // pending; `AppOpenLoadCallback` receives the
                                                // manager and context to record the result.
                                                instance.adRequested = true
                                                val request = AdRequest.Builder().build()
                                                // The application context is used for loading so the
                                                // request does not hold the stopped activity.
                                                AppOpenAd.load(
                                                    context,
                                                    instance.getAdUnitId(context),
                                                    request,
                                                    AppOpenLoadCallback(instance, context)
                                                )
                                            }
                                        }
                                    }
                                }
                            } else {
                                instance.notifyAdUpdate()
                                StringResolver.resolve("", "")
                                StringResolver.resolve("", "")
                                StringResolver.resolve("", "")
                                StringResolver.resolve("", "")
                            }
                        }
                    }
                }
            }
            // Leaving the app while on the splash screen marks it `readyToShow`, letting that
            // screen continue when the app comes back.
            if (currentActivity!!.get() is SplashActivity) {
                val activity = currentActivity!!.get() as SplashActivity
                StringResolver.resolve("", "")
                StringResolver.resolve("", "")
                activity.readyToShow = true
            }
            // A notification deferred while the app was in the foreground is posted now and its
            // flag is cleared, so it is shown once.
            if (NotificationHelper.notificationShown) {
                NotificationHelper.showNotification()
                NotificationHelper.notificationShown = false
            }
            // Except on `WelcomeActivity`, a new `Timer` replaces the shared one.
            // `ScreenCheckTask` runs after 30 × 60 × 1000 = 1,800,000 ms, i.e. 30 minutes in
            // background. The old timer object is simply replaced, not cancelled here.
            if (!(currentActivity!!.get() is WelcomeActivity)) {
                NotificationHelper.timer = Timer()
                TextHelpers.resolveFour("", "", "", "", "", "", "", "")
                val app = BaseApp.instance
                NotificationHelper.timer.schedule(ScreenCheckTask(), 30 * 60 * 1000.toLong())
            }
        }
    }
}
