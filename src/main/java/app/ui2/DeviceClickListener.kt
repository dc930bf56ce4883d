/*
 * Forwards a debounced tap on an image page item, with its item and position, to the adapter's
 * click listener.
 */
package app.ui2

import android.view.View
import app.rate.DebouncedClickListener
import remote.control.tv.universal.forall.roku.cast.MediaItem

class DeviceClickListener(
    val adapter: ImagePageAdapter,
    val device: MediaItem,
    val position: Int
) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        adapter.listener.onItemClick(device, position)
    }
}
