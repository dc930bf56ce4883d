/*
 * Closes the browser flow on click: a set callback must be a BrowserActivity.ExitCallback, and its
 * activity is finished before the dialog is dismissed.
 */
package app.dialog

import android.view.View
import app.rate.DebouncedClickListener
import remote.control.tv.universal.forall.roku.activity.BrowserActivity

internal class BrowserFinishClickListener(private val dialog: BrowserDialog) : DebouncedClickListener() {
    override fun onSafeClick(view: View) {
        val callback = dialog.callback
        if (callback != null) {
            (callback as BrowserActivity.ExitCallback).activity.finish()
        }
        dialog.dismiss()
    }
}
