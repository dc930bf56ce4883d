package util

import android.app.Activity

/** Whether an activity can still host an ad: present, not finishing and not destroyed. */
object ActivityState {

    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed
}
