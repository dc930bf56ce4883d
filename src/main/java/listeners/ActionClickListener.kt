package listeners

import android.app.Dialog
import android.view.View

/** Closes the dialog it was set on (the close button of the how-to-use dialog). */
class ActionClickListener(val dialog: Dialog, val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
