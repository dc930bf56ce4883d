/*
 * On each debounced click, calls onControlClicked on the fragment, then reads CastController's
 * player state. PLAYING sends pause with a listener bound to the fragment, and any other state
 * sends play. Nothing is sent while the controller is disconnected or mediaControl is null.
 */
package app.cast.ui

import android.view.View
import app.media.EmptyResult
import remote.control.tv.universal.forall.roku.cast.CastController
import app.rate.DebouncedClickListener

/** Toggles playback on the cast device. */
class PlayPauseClickListener(val fragment: MediaCastFragment) : DebouncedClickListener() {
    override fun onSafeClick(view: View?) {
        fragment.onControlClicked()
        val ctrl = CastController.instance
        val state = ctrl.playerState
        if (state === EmptyResult.PLAYING) {
            val responseListener = CastResponseListener2(fragment)
            if (ctrl.isConnected()) {
                ctrl.mediaControl?.pause(responseListener)
            }
        } else {
            val responseListener2 = CastResponseListener3()
            if (ctrl.isConnected()) {
                ctrl.mediaControl?.play(responseListener2)
            }
        }
    }
}
