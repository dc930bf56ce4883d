/*
 * When the PIN input dialog is shown, this moves the input's cursor to the end of any existing
 * text. Null or empty text leaves the selection as it is.
 */
package app.dialog

import android.content.DialogInterface
import strings.StringResolver

class CursorEndOnShowListener(private val dialog: PinInputDialog) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        val tag = StringResolver.decode("", "")
        val content = this.dialog.binding.searchInput.text
        if (content == null || content.length <= 0) {
            return
        }
        this.dialog.binding.searchInput.setSelection(
            this.dialog.binding.searchInput.text!!.length
        )
    }
}
