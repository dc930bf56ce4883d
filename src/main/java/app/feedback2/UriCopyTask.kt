/*
 * When invoked, checks whether adding the given uri keeps the attachments within a size limit,
 * then posts that boolean to the UI thread for onResult.
 */
package app.feedback2

import android.net.Uri
import androidx.appcompat.widget.alpha.activity.FeedbackActivity
import java.util.ArrayList
import app.feedback.AppUtils

class UriCopyTask(
    private val activity: FeedbackActivity,
    private val uriList: ArrayList<Uri>,
    private val uri: Uri,
    private val onResult: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // 20 MB limit
        val isWithinSizeLimit = AppUtils.isWithinSizeLimit(activity, uriList, uri, 20971520)
        // Kind 0 makes CallbackRunnable pass the boolean to onResult on the UI thread.
        activity.runOnUiThread(CallbackRunnable(_kind = 0, _target = onResult, isWithinSizeLimit))
    }

}
