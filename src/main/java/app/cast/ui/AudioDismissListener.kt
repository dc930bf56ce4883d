/*
 * When a dismiss event arrives, asks the audio fragment to refresh its cast icon.
 */
package app.cast.ui

import remote.control.tv.universal.forall.roku.fragment.AudioFragment
import app.media.DismissListener

class AudioDismissListener(val audioFragment: AudioFragment) : DismissListener {

    override fun onDismiss() {
        audioFragment.updateCastIcon()
    }
}
