/*
 * On a crash dialog button click, this builds a feedback body from the activity's device info plus
 * a resolved text and shares it through a ShareTask. The FeedbackLauncher gets an empty attachment
 * list. It also gets a SetTrueAction that wraps a boolean callback.
 */
package app.dialog

import android.app.Activity
import android.content.DialogInterface
import strings.StringResolver
import app.feedback.FeedbackLauncher
import app.rate.DeviceInfo
import app.rate.SetTrueAction
import app.rate.ShareTask
import da.EventLogger
import vo.ListCallback
import results.ResultCallbacks
import java.util.ArrayList

class FeedbackClickListener2(private val owner: crash.CrashDialogModel) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val activity: Activity = owner.activity
        val callback: ResultCallbacks.BooleanCallback = object : ResultCallbacks.BooleanCallback {
            // When the result arrives, the activity is finished, an event is logged and the dialog
            // is dismissed, whatever the boolean value. An exception from these steps is caught
            // and ignored, so the steps after the failing call do not run.
            override fun onResult(o: Boolean?) {
                val success = o as Boolean?
                try {
                    owner.activity.finish()
                    EventLogger.logEvent(owner.activity, StringResolver.decode("", ""), StringResolver.decode("", ""))
                    dialog.dismiss()
                } catch (ex: Exception) {
                }
            }
        }

        StringResolver.decode("", "")
        val deviceInfoText = DeviceInfo.getDeviceInfo(activity)
        val body = deviceInfoText + StringResolver.decode("", "")

        val requestTask = ShareTask()

        val setTrueAction = SetTrueAction(callback)

        val attachments = ArrayList<android.net.Uri>()

        // The same ShareTask instance is passed to the launcher and then used to start the share,
        // so both work on one task.
        val launcher = FeedbackLauncher(activity, requestTask, body, "", attachments, setTrueAction)

        requestTask.share(activity, launcher)
    }
}
