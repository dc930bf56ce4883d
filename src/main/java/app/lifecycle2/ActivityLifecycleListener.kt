/*
 * Passes the simple class name of each resumed activity to EventTracker.navigate; the other
 * lifecycle callbacks do nothing.
 */
package app.lifecycle2

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Tells the page tracker which screen comes to the front (BaseApp registers it). */
class ActivityLifecycleListener(private val tracker: EventTracker) : Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        // Runs on every resume, including a return from another screen; MainActivity, for example,
        // is reported as "MainActivity".
        tracker.navigate(activity.javaClass.simpleName)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
