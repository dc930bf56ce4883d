/*
 * Forwards the rewind and previous media callbacks to the casts screen's rewind() and
 * previousTrack().
 */
package app.listeners

import app.media.MediaControlListener
import remote.control.tv.universal.forall.roku.activity.CastsActivity

class CastsActivityListener(private val activity: CastsActivity) : MediaControlListener {
    override fun onRewind() {
        CastsActivity.launcher
        activity.rewind()
    }

    override fun onStop2() {
    }

    override fun onNext() {
    }

    override fun onPrevious() {
        CastsActivity.launcher
        activity.previousTrack()
    }

    override fun onFastForward() {
    }

    override fun onPlay() {
    }

    override fun onPause2() {
    }
}
