/*
 * On click, dismisses the dialog first, then hands that closed dialog to its listener's
 * onCheckVpn.
 */
package app.dialog

import android.view.View
import app.rate.DebouncedClickListener

internal class ConfirmClickListener3(private val dialog: VpnDialog) : DebouncedClickListener() {
    override fun onSafeClick(view: View) {
        dialog.dismiss()
        dialog.listener.onCheckVpn(dialog)
    }
}
