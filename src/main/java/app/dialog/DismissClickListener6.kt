package app.dialog

import android.view.View
import app.rate.DebouncedClickListener

class DismissClickListener6(val dialog: PinDialog2) : DebouncedClickListener() {
    override fun onSafeClick(view: View?) {
        dialog.dismiss()
    }
}
