/*
 * Shows a cancelable dialog with the layout_fb_dialog_success layout, built through
 * Factory.create. It tells the optional DismissListener through onDismiss2 each time it is
 * dismissed.
 */
package app.dialog

import android.content.Context
import ui.clicks.BaseDialog
import android.view.View
import remote.control.tv.universal.forall.roku.R
import android.app.Dialog
import ui.clicks.ClickHandler
import ui.clicks.ClickRouter

class SuccessDialog(context: Context, private val listener: DismissListener?) : Dialog(context) {
    override fun dismiss() {
        super.dismiss()
        listener?.onDismiss2()
    }

    interface DismissListener {
        fun onDismiss2()
    }

    companion object {
        private const val style = 0
    }

    object Factory {
        fun create(context: Context, listener: DismissListener?): SuccessDialog {
            val dialog = SuccessDialog(context, listener)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.layout_fb_dialog_success)
            // Both views are looked up with safe calls, so a view missing from the layout gets no
            // handler. Each handler receives this dialog and its own code.
            dialog.findViewById<View>(R.id.top_click_view)?.setOnClickListener(ClickRouter(dialog, 15))
            dialog.findViewById<View>(R.id.bt_ok)?.setOnClickListener(ClickHandler(dialog, 14))
            return dialog
        }
    }
}
