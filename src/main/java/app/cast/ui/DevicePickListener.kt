/*
 * Handles a tap on a media item: it ensures a connection, stops current casting, makes the tapped
 * playlist entry current, and then moves the list and pager to it.
 */
package app.cast.ui

import app.ui2.MediaAdapter
import app.binding.ViewPagerBinding
import remote.control.tv.universal.forall.roku.cast.CastController
import remote.control.tv.universal.forall.roku.cast.MediaItem
import app.media.PlaylistManager

class DevicePickListener(@JvmField val host: PhotoCastFragment) : MediaAdapter.MediaClickListener {

    override fun onItemClick(mediaItem: MediaItem, position: Int) {
        PhotoCastFragment.ensureConnected(host)
        host.resetPlayback()
        CastController.instance.stop(null)
        var playlistManager = PlaylistManager.instance
        // The adapter position indexes the playlist directly, so the list, the pager and the
        // playlist must all hold items in the same order.
        playlistManager.setCurrentItem(playlistManager.getItem(position))
        (host.binding as ViewPagerBinding).recyclerView.adapter?.notifyDataSetChanged()
        (host.binding as ViewPagerBinding).viewPager.setCurrentItem(position)
        host.photoImage?.setRotation(0.0f)
    }
}
