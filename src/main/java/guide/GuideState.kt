package guide

import android.content.Context
import am.DeviceTypes

/** Whether the first-run flow goes through the guide screen: on tablets it does (as the language screen decides). */
object GuideState {
    @JvmStatic
    fun shouldShowGuide(context: Context): Boolean = DeviceTypes.isTablet(context)
}
