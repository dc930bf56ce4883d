/*
 * Closes the IPTV add dialog from its close icon through the debounced click handler.
 */
package app.dialog

import android.view.View
import app.rate.DebouncedClickListener

class CloseClickListener(private val dialog: IptvAddDialog) : DebouncedClickListener() {

    override fun onSafeClick(view: View?) {
        dialog.dismiss()
    }
}
