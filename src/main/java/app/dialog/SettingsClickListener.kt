package app.dialog

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import strings.StringResolver
import app.rate.DebouncedClickListener

/**
 * A [View.OnClickListener] that opens a system settings screen when triggered.
 *
 *
 * After attempting to open settings (if available on the device), the associated
 * [VpnDialog.VpnDialogListener.onSettingsOpened] callback is invoked to notify
 * that the settings attempt has been made.
 */
class SettingsClickListener(private val dialog: VpnDialog) : DebouncedClickListener() {
    override fun onSafeClick(inView: View) {
        val context = dialog.context
        if (context != null) {
            val listener = dialog.listener
            if (listener != null) {
                val activity = context as Activity
                val intent =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Intent(StringResolver.decode("", ""))
                    else Intent(StringResolver.decode("", ""))

                val resolved = activity.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                if (resolved != null && resolved.size > 0) {
                    activity.startActivity(intent)
                }
                listener.onSettingsOpened()
            }
        }

        dialog.dismiss()
    }
}
