/*
 * Skips cast media forward on each debounced click and merges rapid clicks. A click within
 * seekIntervalMs of the previous one adds 10 s to the pending total in lastUpdateTime, shows that
 * total in a single replaced toast and reschedules shuffleListener to run after the interval. A
 * lone click seeks 10 s at once.
 */
package app.cast.ui

import android.view.View
import android.widget.Toast
import app.media.MediaUtils
import app.rate.DebouncedClickListener

class RepeatSkipClickListener(val host: MediaCastFragment) : DebouncedClickListener() {
    override fun onSafeClick(view: View) {
        with(host) {
            onUserAction()
            MediaCastFragment.playCurrent()
            // With a 1000 ms interval, clicks at 0, 600 and 1500 ms go single, then merged, then
            // merged, because each gap is measured from the previous click.
            if (System.currentTimeMillis() - lastSeekPosition < seekIntervalMs) {
                // 連續跳轉
                lastSeekPosition = System.currentTimeMillis()
                lastUpdateTime += 10 * 1000L
                errorToast?.cancel()
                errorToast = Toast.makeText(activity, "+" + MediaUtils.formatTime(lastUpdateTime), Toast.LENGTH_SHORT)
                errorToast?.show()
                // Removing the callback first keeps only one pending, so the delay restarts from
                // the latest click; secondaryHandler must not be null here.
                secondaryHandler!!.removeCallbacks(shuffleListener)
                secondaryHandler!!.postDelayed(shuffleListener, seekIntervalMs)
            } else {
                // 單次跳轉
                lastSeekPosition = System.currentTimeMillis()
                MediaCastFragment.seekForward(10 * 1000L)
                Toast.makeText(activity, "+" + MediaUtils.formatTime(10 * 1000L), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
