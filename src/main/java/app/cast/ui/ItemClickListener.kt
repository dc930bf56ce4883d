/*
 * On click, collapses the fragment's cover view and then seeks the cast player to the stored index
 * with a new ErrorLogListener.
 */
package app.cast.ui

import android.view.View
import remote.control.tv.universal.forall.roku.cast.CastController

class ItemClickListener(
    val fragment: MediaCastFragment,
    val index: Long
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.collapseView(fragment.coverView)
        CastController.seek(index, ErrorLogListener())
    }
}
