package dialog

import android.app.Dialog
import android.view.View

/** The OK button of an information dialog: closes it. */
class OkClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
