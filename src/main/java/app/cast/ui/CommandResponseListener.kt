/*
 * Reports the result of a cast command: a successful response sets the shared cast controller's
 * player state to playing, and a failed one writes a single activity log line.
 */
package app.cast.ui

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import app.util.CommonUtils
import app.media.EmptyResult
import remote.control.tv.universal.forall.roku.cast.CastController
import strings.StringResolver

/**
 * ResponseListener that updates the cast player state on success and logs failures.
 */
class CommandResponseListener : ResponseListener<Any?> {
    override fun onSuccess(response: Any?) {
        CastController.setPlayerState(EmptyResult.PLAYING)
    }

    /**
     * The error details are not read; a failure only adds a log entry, so the player state is left
     * as it was.
     */
    override fun onError(error: ServiceCommandError?) {
        CommonUtils.logActivity(StringResolver.resolve("", ""))
    }
}
