/*
 * Receives Connect SDK volume results and stores them on MediaCastFragment as a whole percentage.
 */
package app.cast.ui

import strings.StringResolver
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.command.ServiceCommandError
import app.util.CommonUtils

class VolumeChangeListener(
    private val owner: MediaCastFragment,
) : VolumeControl.VolumeListener {
    override fun onError(error: ServiceCommandError?) {
        CommonUtils.logActivity(
            StringResolver.decode("", "") + error
        )
        StringBuilder().append(StringResolver.decode("", "")).append(error)
    }

    override fun onSuccess(result: Float?) {
        // toInt truncates, so 0.375 becomes 37, and a null result throws NullPointerException.
        owner.currentVolume = (result!! * 100f).toInt()
    }
}
