package app.cast.ui

import app.media.EmptyResult
import app.util.CommonUtils
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import remote.control.tv.universal.forall.roku.cast.CastController
import strings.StringResolver

/** Answer to the mini controller's pause (PlayPauseClickListener2): the media is paused once the TV agrees. */
class PauseCallback : ResponseListener<Any?> {
    override fun onSuccess(responseObj: Any?) {
        CastController.setPlayerState(EmptyResult.PAUSED)
    }

    override fun onError(error: ServiceCommandError?) {
        CommonUtils.logActivity(StringResolver.decode("", "") + error)
    }
}
