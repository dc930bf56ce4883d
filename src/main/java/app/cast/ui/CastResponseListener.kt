/*
 * Handles the reply to a cast command: a failure is reported through CommonUtils, and any success
 * sets the cast player state to stopped.
 */
package app.cast.ui

import strings.StringResolver
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import app.util.CommonUtils
import remote.control.tv.universal.forall.roku.cast.CastController
import app.media.EmptyResult

class CastResponseListener : ResponseListener<Any> {

    override fun onError(error: ServiceCommandError) {
        CommonUtils.report(StringResolver.decode("", ""))
    }

    override fun onSuccess(obj: Any?) {
        CastController.setPlayerState(EmptyResult.STOPPED)
    }
}
