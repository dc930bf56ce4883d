package app.listeners

import android.content.DialogInterface

/** The OK button of a failed purchase's dialog (kind 0: PayActivity, 1: PayHotBrandActivity): closes it. */
class RetryDialogListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
