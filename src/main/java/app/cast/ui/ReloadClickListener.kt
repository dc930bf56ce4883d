/*
 * On a debounced click, calls resetSeek and then increaseVolume on the fragment.
 */
package app.cast.ui

import android.view.View
import app.rate.DebouncedClickListener

class ReloadClickListener(private val fragment: MediaCastFragment) : DebouncedClickListener() {
    override fun onSafeClick(v: View?) {
        fragment.resetSeek()
        fragment.increaseVolume()
    }
}
