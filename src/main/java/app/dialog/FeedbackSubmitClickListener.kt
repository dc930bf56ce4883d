/*
 * Submitting reads both fields of the InputDialog, logs them with a stored preference value as one
 * semicolon-joined event, opens a success dialog, and then closes the input dialog.
 */
package app.dialog

import android.app.Activity
import android.view.View
import app.analytics.EventLogger
import app.prefs.PrefsCache
import app.rate.DebouncedClickListener
import strings.StringResolver
import remote.control.tv.universal.forall.roku.R
import ui.clicks.ClickHandler
import ui.clicks.ClickRouter

internal class FeedbackSubmitClickListener(val dialog: InputDialog) : DebouncedClickListener() {
    override fun onSafeClick(view: View?) {
        // A missing field yields the text "null" rather than an empty string.
        val emailText = dialog.inputField?.text.toString()
        val descriptionText = dialog.confirmField?.text.toString()
        val currentContext = dialog.ownerContext
        val activity = currentContext as Activity?
        if (activity != null) {
            val email = PrefsCache.getString2(dialog.context, StringResolver.o("", ""), "")
            EventLogger.logEvent(activity, StringResolver.o("", ""), "${emailText};${descriptionText};${email}")
            val dialog2 = SuccessDialog(activity, null)
            dialog2.setCancelable(true)
            dialog2.setContentView(R.layout.layout_fb_dialog_success)
            // The success dialog's two views receive ClickRouter code 15 and ClickHandler code 14,
            // whose behaviour lives in those classes.
            dialog2.findViewById<View>(R.id.top_click_view)?.setOnClickListener(ClickRouter(dialog2, 15))
            dialog2.findViewById<View>(R.id.bt_ok)?.setOnClickListener(ClickHandler(dialog2, 14))
            dialog2.show()
        }
        // The input dialog closes even when there is no activity and nothing was logged.
        dialog.dismiss()
    }
}
