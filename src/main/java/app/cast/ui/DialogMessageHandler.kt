/*
 * Runs on the given looper and shows or dismisses the host fragment's loading dialog by message
 * code, creating the dialog once and reusing it on later show messages.
 */
package app.cast.ui

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.dialog.LoadingDialog

class DialogMessageHandler(
    private val host: CastMediaFragment,
    looper: Looper
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // 1 shows the loading dialog, 2 dismisses it
        when (msg.what) {
            1 -> {
                // No dialog is shown while the host is connecting, and nothing happens when the
                // fragment has no activity.
                if (host.connecting) {
                    return
                }
                host.activity?.let {
                    if (host.loadingDialog == null) {
                        host.loadingDialog =
                            LoadingDialog.Factory.create(it).apply { setCancelable(true) }
                        host.loadingDialog?.setCanceledOnTouchOutside(false)
                    }
                    host.loadingDialog?.show()
                    host.startTime = System.currentTimeMillis()
                }
            }

            2 -> {
                host.loadingDialog?.dismiss()
            }
        }
    }
}
