/*
 * Debounced click that resets the remote-test screen for a retry. It clears isIrSupported, hides
 * the top panel, makes the image clickable, records an event and starts loading again.
 */
package app.listeners

import android.view.View
import tracking.EventRecorder
import strings.StringResolver
import app.binding.DetailBinding
import app.rate.DebouncedClickListener
import remote.control.tv.universal.forall.roku.activity.RemoteTestActivity

class RemoteTestClickListener(val activity: RemoteTestActivity) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        activity.isIrSupported = false
        (activity.binding as DetailBinding).topPanel.root.setVisibility(View.GONE)
        (activity.binding as DetailBinding).imageView.setClickable(true)
        EventRecorder.getInstance().record(StringResolver.decode("", ""))
        activity.startLoading()
    }
}
