/*
 * Handles the result of a cast command. On success it sets CastController's player state to
 * PLAYING.
 */
package app.cast.ui

import app.media.EmptyResult
import strings.StringResolver
import app.util.CommonUtils
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import remote.control.tv.universal.forall.roku.cast.CastController

class CastResponseListener3 : ResponseListener<Any?> {
    override fun onSuccess(responseObj: Any?) {
        CastController.setPlayerState(EmptyResult.PLAYING)
    }

    /**
     * Errors are only logged with the error appended, and the player state is left as it was.
     */
    override fun onError(error: ServiceCommandError?) {
        CommonUtils.logActivity(StringResolver.decode("", "") + error)
        val sb = StringBuilder()
        sb.append(StringResolver.decode("", ""))
        sb.append(error)
    }
}
