/*
 * Drives an audio fragment's loading dialog from messages handled on the given looper. Message 1
 * shows the dialog, creating it on first use, storing it on the fragment and recording the show
 * time in startTime. Message 2 dismisses it, and any other code is ignored.
 */
package app.cast.ui

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.dialog.LoadingDialog
import remote.control.tv.universal.forall.roku.fragment.AudioFragment

/**
 * The looper must not be null, because the !! throws before the handler exists.
 */
class AudioDialogHandler(val fragment: AudioFragment, looper: Looper?) : Handler(looper!!) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            1 -> {
                // A paused fragment gets no dialog, and its startTime is left unchanged.
                if (fragment.isPaused) return
                val activity = fragment.activity
                if (activity != null) {
                    if (fragment.loadingDialog == null) {
                        fragment.loadingDialog = LoadingDialog.Factory.create(activity).apply {
                            setCancelable(true)
                        }.also {
                            it?.setCanceledOnTouchOutside(false)
                        }
                    }
                    fragment.loadingDialog?.show()
                    fragment.startTime = System.currentTimeMillis()
                }
            }

            2 -> fragment.loadingDialog?.dismiss()
            else -> {}
        }
    }
}
