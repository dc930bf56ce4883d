package crash

import android.app.Activity
import remote.control.tv.universal.forall.roku.R

/** Texts of the dialog CrashCatchActivity shows after a screen failed to open, and the activity it belongs to. */
class CrashDialogModel(@JvmField val activity: Activity) {
    val title: String = activity.getString(R.string.crash_catch_title)
    val message: String = activity.getString(R.string.crash_catch_message)
    val positiveText: String = activity.getString(R.string.crash_catch_feedback)
    val negativeText: String = activity.getString(R.string.crash_catch_close)
}
