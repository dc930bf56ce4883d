/*
 * Listens to the cast seek bar. While progress changes, it collapses the cover view once progress
 * passes the resume point; when a drag ends, it asks the cast controller to seek to the chosen
 * spot.
 */
package app.cast.ui

import android.widget.SeekBar
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import remote.control.tv.universal.forall.roku.cast.CastController

class SeekBarListener(@JvmField val player: MediaCastFragment) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val offset = player.resumePosition
        // For an offset below 3000, progress must move at least 3000 past it, so offset 1000
        // collapses at 4000, while offset 5000 collapses already at 5000. The fromUser flag is not
        // checked, so programmatic updates count too.
        if (offset < 3_000L) {
            if (progress - offset >= 3_000L) {
                player.collapseView(player.coverView)
            }
        } else if (progress - offset >= 0L) {
            player.collapseView(player.coverView)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        MediaCastFragment.finishSeeking()
        CastController.instance.seek(seekBar.progress.toLong(), object : ResponseListener<Any?> {
            override fun onSuccess(`object`: Any?) {}
            override fun onError(error: ServiceCommandError?) {}
        })
    }
}
