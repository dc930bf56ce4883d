/*
 * On a debounced click, calls resetState and then decreaseVolume on the MediaCastFragment, in that
 * order.
 */
package app.cast.ui

import android.view.View
import app.rate.DebouncedClickListener

class ResetClickListener(val mediaCastFragment: MediaCastFragment) : DebouncedClickListener() {
    override fun onSafeClick(view: View) {
        mediaCastFragment.resetState()
        mediaCastFragment.decreaseVolume()
    }
}
