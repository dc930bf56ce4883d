/*
 * Debounced click that, when MediaQueue holds two or more items, resets the owner's saved position
 * and skips to the next item.
 */
package app.cast.ui

import android.view.View
import app.rate.DebouncedClickListener
import app.media.MediaQueue

class HistoryRefreshClickListener(val owner: MediaCastFragment) : DebouncedClickListener() {
    override fun onSafeClick(view: View) {
        val list = ArrayList(MediaQueue.instance.items)
        if (list.size < 2) {
            return
        }

        val fragment = owner
        fragment.lastPositionMs = 0L
        fragment.skipToNext()
    }
}
