/*
 * Follows a cast command with a position query. Whether the command succeeds or fails, it asks the
 * media control for the current position and passes the answer to a MediaPositionListener for the
 * owning fragment.
 */
package app.cast.ui

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import remote.control.tv.universal.forall.roku.cast.CastController

class PositionResponseListener(val owner: MediaCastFragment) : ResponseListener<Any?> {

    override fun onSuccess(result: Any?) {
        val suffix = MediaCastFragment.randomSuffix
        val fragment = owner

        val controller = CastController

        val listener = MediaPositionListener(fragment)

        // No query is made unless the controller reports it is controllable; a null mediaControl
        // also skips it.
        if (controller.isControllable()) {
            controller.mediaControl?.getPosition(listener)
        }

    }


    override fun onError(e: ServiceCommandError?) {
        val suffix = MediaCastFragment.randomSuffix
        val fragment = owner

        val controller = CastController

        val listener = MediaPositionListener(fragment)

        if (controller.isControllable()) {
            controller.mediaControl?.getPosition(listener)
        }

    }
}
