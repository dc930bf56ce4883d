package app.cast.ui

import android.view.View
import android.widget.Toast
import app.rate.DebouncedClickListener
import app.binding.PlaybackBinding
import app.media.PlaylistManager
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.ControlActivity
import remote.control.tv.universal.forall.roku.cast.CastController
import remote.control.tv.universal.forall.roku.cast.CastMediaItem
import remote.control.tv.universal.forall.roku.cast.CastPlayer.RepeatMode

class NextClickListener(private val fragment: PlaybackController) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        if (ArrayList(PlaylistManager.items).size < 2) return
        fragment.position = 0L
        val castManager = CastController
        val mediaItem = castManager.current
        if (mediaItem != null && mediaItem.getMediaType() != 4 && !PlaylistManager.isDisabled()) {
            if (fragment.activity is ControlActivity && mediaItem is CastMediaItem) {
                (fragment.ui as PlaybackBinding).titleText.text = mediaItem.title
            }
            castManager.navigation.requested = true
            when (castManager.player.repeatMode) {
                RepeatMode.RANDOM -> fragment.playMedia(PlaylistManager.randomItem())
                RepeatMode.ALL -> {
                    PlaylistManager.index--
                    if (PlaylistManager.isOutOfRange(PlaylistManager.index)) {
                        PlaylistManager.index = PlaylistManager.items.size - 1
                    }
                    fragment.playMedia(PlaylistManager.getItem(PlaylistManager.index))
                }
                else -> fragment.playMedia(mediaItem)
            }
            fragment.onMediaSwitched(mediaItem)
        } else {
            Toast.makeText(
                fragment.activity,
                fragment.getString(R.string.no_more),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
