/*
 * Tracks whether the app went to background and what to do on return, by counting started
 * activities and listening to lifecycle events. When an activity stops and the count drops to zero
 * while the screen is interactive, the app is marked as in background. `skipNextAd` records
 * whether the last screen was an ad. On the next first start, the flags `skipNextAd` and
 * `adEnabled` are each consumed once, and a billing check runs for a live top activity.
 */
package remote.control.tv.universal.forall.roku.ad.open_ad

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.PowerManager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import java.lang.ref.WeakReference

import app.rate.NotificationHelper
import billing2.BillingHelper
import ad.providers.AdRegistry

object OpenAdManager : LifecycleEventObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Incremented on every started activity and decremented on every stopped one; a value of 1 on
     * start means the app just became visible.
     */
    var startedActivityCount = 0
    var appInBackground = false
    /**
     * Set when the app backgrounds from an ad screen, so returning from that ad does not lead to
     * another one.
     */
    var skipNextAd = false
    /**
     * Setting this false suppresses exactly one return; the next foreground resets it to true.
     */
    var adEnabled = true

    var currentActivity: WeakReference<Activity?>? = null
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        // A process-level stop also marks background, covering cases the per-activity counter
        // misses.
        if (event == Lifecycle.Event.ON_STOP) {
            appInBackground = true
            skipNextAd = AdRegistry.isAdActivity(currentActivity?.get())
        }
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = WeakReference(activity)
        startedActivityCount++

        if (startedActivityCount == 1 && appInBackground) {
            // Only an interactive (screen on) device counts as a real return; waking from
            // screen-off still clears `appInBackground` below.
            val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager?
            if (powerManager != null && powerManager.isInteractive) {
                try {
                    // Each flag is consumed on first use, and the background flag is cleared with
                    // it, so one return handles one flag.
                    if (skipNextAd) {
                        skipNextAd = false
                        appInBackground = false
                        return
                    }

                    if (!adEnabled) {
                        adEnabled = true
                        appInBackground = false
                        return
                    }

                    val topActivity = currentActivity?.get()
                    if (NotificationHelper.isActivityAlive(topActivity)) {
                        BillingHelper.isSupported(topActivity)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Every start clears the background flag, so only the first start after backgrounding sees
        // it true.
        appInBackground = false
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount--
        if (startedActivityCount <= 0) {
            // When the app is already marked as in background, for example by `ON_STOP`,
            // `skipNextAd` keeps its earlier value.
            if (appInBackground) {
                return
            }
            // A stop caused by the screen turning off is not treated as leaving the app.
            val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager?
            if (powerManager == null || !powerManager.isInteractive) {
                return
            }
            appInBackground = true
            skipNextAd = AdRegistry.isAdActivity(currentActivity?.get())
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}
