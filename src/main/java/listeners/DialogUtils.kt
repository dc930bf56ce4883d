package listeners

import android.content.DialogInterface

/** The OK button of the app's message dialogs: closes the dialog. [type] tells the callers apart. */
class DialogUtils(val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
