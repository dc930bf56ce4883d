/*
 * Disconnect-button handler that stops cast playback through CastController, ends the connection,
 * tells refresh listeners and dismisses the dialog. The steps depend on whether the session is
 * controllable and whether the device is a Chromecast.
 */
package app.dialog

import android.view.View
import app.rate.DebouncedClickListener
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import remote.control.tv.universal.forall.roku.cast.CastController

class CastDisconnectClickListener(
    val dialog: android.app.Dialog
) : DebouncedClickListener() {
    override fun onSafeClick(v: View?) {

        if (CastController.isControllable) {
            CastController.sessionState.active = true
            // Chromecast devices are disconnected right away instead of waiting for the stop's
            // response.
            if (CastController.isChromecastDevice()) {
                CastController.stop(null)
                CastController.disconnect()
                CastController.notifyRefreshListeners()
            } else {
                CastController.stop(CastResponseListener())
            }
        } else {
            CastController.stop(null)
            CastController.notifyRefreshListeners()
            CastController.disconnect()
        }

        // A stop still waiting for its answer disconnects in CastResponseListener
        if (!CastController.isControllable) CastController.disconnect()
        dialog.dismiss()
    }

    /**
     * Both outcomes disconnect and refresh, so a failed stop still ends the connection.
     */
    class CastResponseListener : ResponseListener<Any?> {
        override fun onError(error: ServiceCommandError?) {
            CastController.disconnect()
            CastController.notifyRefreshListeners()
        }

        override fun onSuccess(`object`: Any?) {
            CastController.disconnect()
            CastController.notifyRefreshListeners()
        }
    }

}
