/*
 * Dismisses the connection-error dialog when its OK button is tapped, with repeated taps filtered
 * by the debounced base.
 */
package app.dialog

import android.view.View
import app.rate.DebouncedClickListener

class ConnectErrorOkListener(private val dialog: ConnectErrorDialog) : DebouncedClickListener() {

    override fun onSafeClick(view: View?) {
        dialog.dismiss()
    }

}
