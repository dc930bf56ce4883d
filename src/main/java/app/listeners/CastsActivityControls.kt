package app.listeners

import app.media.MediaControlListener
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.CastsActivity

// CastsActivityListener hands the TV's playback state on to the casting screen's fragment.

private val CastsActivity.controls: MediaControlListener?
    get() = supportFragmentManager.findFragmentById(R.id.fragment_container) as? MediaControlListener

/** Media plays on the TV (CastStateRunnable's first state). */
internal fun CastsActivity.rewind() {
    controls?.onRewind()
}

/** Media stopped on the TV. */
internal fun CastsActivity.previousTrack() {
    controls?.onPrevious()
}
