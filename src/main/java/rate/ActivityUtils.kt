package rate

import android.app.Activity
import app.rate.FilterUtils

/** Whether a screen can still be worked on: present, not finishing and not destroyed. */
object ActivityUtils {

    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean = FilterUtils.isActivityAlive(activity)

    @JvmStatic
    fun isAlive(activity: Activity?): Boolean = FilterUtils.isActivityAlive(activity)
}
