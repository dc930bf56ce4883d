/*
 * Opens the feedback screen from a DaoImpl dialog's owner activity and then closes the dialog. The
 * owner must be a BrowserActivity.Holder, or the cast throws before anything opens.
 */
package app.dialog

import android.view.View
import app.rate.DebouncedClickListener
import remote.control.tv.universal.forall.roku.activity.BrowserActivity
import remote.control.tv.universal.forall.roku.activity.FBActivity
import remote.control.tv.universal.forall.roku.base.BaseApp

class FeedbackClickListener(
    private val dialog: DaoImpl
) : DebouncedClickListener() {
    override fun onSafeClick(view: View?) {
        val owner = dialog.owner as BrowserActivity.Holder
        FBActivity.Launcher2.launch(owner.activity, BaseApp.retryCount
            , 0, null);
        dialog.dismiss()
    }

}
