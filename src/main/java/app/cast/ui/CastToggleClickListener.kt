/*
 * Toggles photo cast playback on a debounced click. It first calls the fragment's connection
 * check, then reads the progress ticker shared on CastController. A running ticker is stopped and
 * the fragment's playback reset; a stopped one is restarted. When none exists, a new
 * PlaybackTicker is built over a copy of the playlist and stored back on CastController.
 * Afterwards the ticker reports to the fragment's thumbTick and the play button is refreshed.
 */
package app.cast.ui

import android.view.View
import app.rate.DebouncedClickListener
import app.media.PlaylistManager
import remote.control.tv.universal.forall.roku.cast.CastController
import remote.control.tv.universal.forall.roku.cast.PlaybackTicker

class CastToggleClickListener(
    private val host: PhotoCastFragment
) : DebouncedClickListener() {
    override fun onSafeClick(v: View?) {
        val instance = host
        PhotoCastFragment.ensureConnected(instance)

        val localCast = CastController
        var ticker = localCast.progressTicker

        if (ticker != null) {
            if (ticker.running) {
                // A null token clears every pending callback and message, which halts the ticks;
                // running is then cleared by hand.
                ticker.handler.removeCallbacksAndMessages(null)
                ticker.running = false
                instance.resetPlayback()
            } else {
                ticker.start()
                instance.isPlaying = true
            }
        } else {
            // Copying the items means later playlist changes don't alter the list this ticker
            // walks.
            val latest = ArrayList(PlaylistManager.instance.items)

            // Stop any earlier ticker before replacing it with one over the current playlist
            localCast.progressTicker?.let {
                it.handler.removeCallbacksAndMessages(null)
                it.running = false
                it.tickTask = null
            }
            ticker = PlaybackTicker(latest)
            // Stored on the shared controller so the next click finds this ticker and toggles it
            // instead of building another.
            localCast.progressTicker = ticker
            ticker.start()
            instance.isPlaying = true
        }

        // Set after every branch, so a restarted or new ticker reports to this fragment.
        ticker?.listener = instance.thumbTick
        instance.updatePlayButton()
    }
}
