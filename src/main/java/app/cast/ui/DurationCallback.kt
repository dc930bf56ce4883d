/*
 * Passes a reported media duration, in seconds, on to the MediaCastFragment; errors are ignored.
 */
package app.cast.ui

import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.command.ServiceCommandError

class DurationCallback(val host: MediaCastFragment) : MediaControl.DurationListener {
    override fun onError(error: ServiceCommandError?) {
    }

    override fun onSuccess(totalSeconds: Long?) {
        // Null or zero durations are dropped, so the host only receives a real length.
        if (totalSeconds != null && totalSeconds != 0L) {
            host.onPositionUpdate(totalSeconds)
        }
    }
}
