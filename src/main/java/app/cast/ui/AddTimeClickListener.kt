/*
 * Handles a rewind tap. A tap outside the seek interval rewinds 10 seconds at once. Taps inside
 * the interval each add 10 seconds to a running total in frag.lastUpdateTime, show that total in a
 * toast and push back a delayed frag.repeatListener run.
 */
package app.cast.ui

import android.view.View
import android.widget.Toast
import app.media.MediaUtils
import app.rate.DebouncedClickListener
import app.rate.ToastHelper

/**
 * Handles rewind clicks; taps within the seek interval add to the pending rewind.
 */
class AddTimeClickListener(val frag: MediaCastFragment) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        frag.refreshUi()
        MediaCastFragment.playCurrent()

        // delta is measured from the previous tap; for example, taps 300 ms apart with a 1000 ms
        // interval take the accumulating branch.
        val delta = System.currentTimeMillis() - frag.lastSeekPosition
        val interval = frag.seekIntervalMs

        if (delta < interval) {
            val next = frag.lastUpdateTime + 10000
            frag.lastUpdateTime = next

            // Cancelling the previous toast keeps only the latest running total on screen.
            frag.repeatToast?.cancel()

            val toast = Toast.makeText(
                frag.activity,
                "-${MediaUtils.formatTime(next)}",
                Toast.LENGTH_SHORT
            )
            ToastHelper.patchToastHandler(toast)
            frag.repeatToast = toast
            toast?.show()

            frag.lastSeekPosition = System.currentTimeMillis()
            val repeatListener = frag.repeatListener
            frag.secondaryHandler!!.removeCallbacks(repeatListener)
            // Removing before posting means repeatListener runs once, one interval after the last
            // tap in a burst.
            frag.secondaryHandler!!.postDelayed(repeatListener, interval)
        } else {
            frag.lastSeekPosition = System.currentTimeMillis()
            val step = 10 * 1000L
            Toast.makeText(
                frag.activity,
                "-" + MediaUtils.formatTime(step),
                Toast.LENGTH_SHORT
            ).show()
            MediaCastFragment.seekBackward(step)
        }
    }
}
