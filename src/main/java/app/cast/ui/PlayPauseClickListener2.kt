/*
 * Toggles cast playback from a debounced mini-controller button: if CastController reports playing
 * it pauses, otherwise it plays. In both cases the command is issued only when the controller is
 * controllable and has a mediaControl; otherwise the click does nothing.
 */
package app.cast.ui

import android.view.View
import remote.control.tv.universal.forall.roku.cast.CastController
import app.rate.DebouncedClickListener

class PlayPauseClickListener2(
    private val controller: MiniControllerFragment
) : DebouncedClickListener() {

    override fun onSafeClick(v: View?) {
        val castController = CastController
        if (castController.isPlaying()) {
            val pauseCallback = PauseCallback()
            if (castController.isControllable()) {
                castController.mediaControl?.pause(pauseCallback)
            }
        } else {
            // The play callback object is created before the controllability check, so it exists
            // even when no command is sent.
            val playCallback = CastResponseListener3()
            if (castController.isControllable()) {
                castController.mediaControl?.play(playCallback)
            }
        }
    }
}
