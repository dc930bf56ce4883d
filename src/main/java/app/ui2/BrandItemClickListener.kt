/*
 * Forwards a debounced tap on a folder row to the adapter's listener as onFolderClick with the
 * captured group.
 */
package app.ui2

import android.view.View
import app.media.MediaGroup
import app.rate.DebouncedClickListener

class BrandItemClickListener(private val adapter: MediaFolderAdapter, private val brand: MediaGroup, i: Int) : DebouncedClickListener() {
    override fun onSafeClick(v: View?) {
        val listener = adapter.listener
        listener.onFolderClick(brand)
    }
}
