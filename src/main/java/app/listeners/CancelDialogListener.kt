package app.listeners

import android.content.DialogInterface

/** The cancel button of a failed purchase's dialog: closes it. */
class CancelDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
