package app.dialog

import android.view.View
import app.rate.DebouncedClickListener

class DismissClickListener2(
    val dialog: SimpleDialog
) : DebouncedClickListener() {

    override fun onSafeClick(v: View?) {
        dialog.dismiss()
    }
}
