/*
 * Handles a click on a media row by passing the bound MediaItem and its position to the
 * MediaAdapter's listener, through DebouncedClickListener's onSafeClick hook.
 */
package app.ui2

import android.view.View
import remote.control.tv.universal.forall.roku.cast.MediaItem
import app.rate.DebouncedClickListener

internal class MediaItemClickListener(
    private val adapter: MediaAdapter,
    private val media: MediaItem,
    private val position: Int
    ) : DebouncedClickListener() {

    /**
     * The position is the one captured when the row was bound, not a fresh adapter position.
     */
    override fun onSafeClick(view: View) {
        adapter.listener.onItemClick(media, position)
    }
}
