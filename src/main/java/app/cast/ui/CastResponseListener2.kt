/*
 * Receives the result of a cast command for a MediaCastFragment. An error is only logged. On
 * success, the shared player state is marked paused and the owner's rotation is stopped.
 */
package app.cast.ui

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import strings.StringResolver
import app.media.EmptyResult
import app.util.CommonUtils
import remote.control.tv.universal.forall.roku.cast.CastController

class CastResponseListener2(
    val owner: MediaCastFragment
) : ResponseListener<Any> {

    override fun onError(error: ServiceCommandError?) {
        CommonUtils.logActivity(StringResolver.decode("", "") + error)
        StringBuilder().append(StringResolver.decode("", "")).append(error)
    }

    override fun onSuccess(`object`: Any?) {
        // The shared state is updated before the fragment's rotation is stopped.
        CastController.setPlayerState(EmptyResult.PAUSED)
        val cycleDelay = MediaCastFragment.zeroIndex
        owner.stopRotation()
    }
}
