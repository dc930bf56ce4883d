package app.ads.config

import android.content.Context
import app.util.CommonUtils

/** Whether ads are off: no ad unit is handed out while the build's time check holds (CommonUtils.isBuildExpired). */
object AdAvailability {

    @JvmStatic
    fun isDisabled(context: Context): Boolean = CommonUtils.isBuildExpired(context)
}
