/*
 * Tracks activity starts and stops to detect when the app leaves the foreground. At that moment it
 * records in canShowAd whether the activity last in front was an ad screen. Both the ON_STOP
 * lifecycle event and the last activity stopping lead to updateCanShowAd. currentActivity is
 * refreshed on every start and resume, startedActivityCount holds starts minus stops, and
 * isInBackground is set on going to the background and cleared on the next start.
 */
package remote.control.tv.universal.forall.roku.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.PowerManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.openadsdk.activity.TTBaseActivity
import com.facebook.ads.AudienceNetworkActivity
import com.google.android.gms.ads.AdActivity
import java.lang.ref.WeakReference
import strings.StringResolver
import textutils.StringUtils

object ActivityLifecycleManager : LifecycleEventObserver, Application.ActivityLifecycleCallbacks {

    private var isInBackground = false
    /**
     * The reference is weak, so the tracked activity is not kept alive after it finishes.
     */
    private var currentActivity: WeakReference<Activity>? = null
    private var startedActivityCount = 0
    var canShowAd = false

    /**
     * Only ON_STOP acts, and every other event is ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_STOP) {
            updateCanShowAd()
        }
    }

    private fun updateCanShowAd() {
        // Mark in background before calculation
        isInBackground = true
        // If the reference is null or cleared, activity is null, every test fails, and canShowAd
        // becomes false.
        val activity = currentActivity?.get()
        // True when the activity last in front is an ad screen
        canShowAd = activity is AdActivity ||
                activity is TTBaseActivity ||
                activity?.javaClass?.simpleName?.let {
                    StringUtils.startsWith(it, StringResolver.decode("", ""), false) &&
                            StringUtils.endsWith(it, StringResolver.decode("", ""))
                } == true ||
                activity is AudienceNetworkActivity
    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = WeakReference(activity)
        // A count of 1 while marked background means the app is coming back to the front.
        startedActivityCount++

        if (startedActivityCount == 1 && isInBackground) {
            val powerManager = activity.getSystemService(StringResolver.decode("", "")) as PowerManager?
            // Queried only; the result is not used
            powerManager?.isInteractive
        }
        // The flag is cleared on every start, so the next stop that brings the count to zero can
        // mark the background again.
        isInBackground = false
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // For example, starting A then B and stopping A then B goes 1, 2, 1, 0, and only the last
        // stop reaches the check below. The <= test also covers a count that has dropped below
        // zero.
        startedActivityCount--

        if (startedActivityCount <= 0 && !isInBackground) {
            val powerManager = activity.getSystemService(StringResolver.decode("", "")) as PowerManager?
            if (powerManager?.isInteractive == true) {
                updateCanShowAd()
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
