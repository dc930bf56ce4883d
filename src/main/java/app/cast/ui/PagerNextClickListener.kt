/*
 * On a debounced click, checks the connection, resets playback, stops the cast progress ticker,
 * updates the play button, then rotates the photo at the pager's current item.
 */
package app.cast.ui

import android.view.View
import app.rate.DebouncedClickListener
import remote.control.tv.universal.forall.roku.cast.CastController

class PagerNextClickListener(val host: PhotoCastFragment) : DebouncedClickListener() {
    override fun onSafeClick(view: View) {
        with(host) {
            PhotoCastFragment.ensureConnected(this)
            resetPlayback()
            CastController.stopProgressTicker()
            updatePlayButton()
            rotatePhoto(binding.viewPager.currentItem)
        }
    }
}
