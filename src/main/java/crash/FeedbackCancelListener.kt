package crash

import android.content.DialogInterface

/** "Close" on the crash dialog: closes it and the crash screen. */
class FeedbackCancelListener(private val model: CrashDialogModel) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        model.activity.finish()
    }
}
