package app.dialog

import android.app.Dialog
import android.content.Context

/** Asks before an item is deleted; [callback] hears the yes. */
class DeleteConfirmDialog(context: Context) : Dialog(context), DismissibleDialog {

    var callback: Callback? = null

    fun interface Callback {
        fun onConfirm()
    }
}
