/*
 * Handles a click on a whole audio row by passing the bound audio item and its position to the
 * adapter's listener, through DebouncedClickListener's onSafeClick hook.
 */
package app.ui2

import android.view.View
import app.media.AudioItem
import app.rate.DebouncedClickListener

internal class AudioItemClickListener(
    private val adapter: AudioAdapter,
    private val audio: AudioItem,
    private val position: Int
    ) : DebouncedClickListener() {

    /**
     * Reads the listener from the adapter at click time, not at construction.
     */
    override fun onSafeClick(view: View) {
        adapter.listener.onItemClick(audio, position)
    }
}
