package app.cast.ui

import android.view.View

/** The resume button of a [MediaCastFragment]'s resume prompt: seeks to where the item was left. */
class Tracker(val fragment: MediaCastFragment, val position: Long) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.collapseView(fragment.coverView)
        fragment.resumePlayback(position)
    }
}
