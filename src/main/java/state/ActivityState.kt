package state

import android.app.Activity

/** Whether a screen is still alive (see util.ActivityState). */
object ActivityState {
    @JvmStatic
    fun isAlive(activity: Activity?): Boolean = util.ActivityState.isActivityAlive(activity)
}
