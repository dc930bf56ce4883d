/*
 * Assembles a feedback submission and passes it to FeedbackLauncher.submitFeedback. The submission
 * holds a tag, the app name, the device summary from DeviceInfo plus a suffix, and a path under
 * the device-protected files dir.
 */
package app.rate

import android.app.Activity
import android.content.Context

import com.connectsdk.R

import java.io.File

import app.feedback.FeedbackLauncher
import debug.DebugLogger
import remote.control.tv.universal.forall.roku.provider.MyFileProvider
import strings.StringResolver

class ShareTask : DebugLogger() {
    fun share(
        context: Context,
        feedbackLauncher: FeedbackLauncher
    ) {
        StringResolver.decode("", "")
        StringResolver.decode("", "")
        val tag = StringResolver.decode("", "")
        val appName = context.getString(R.string.app_name)
        // The cast needs an Activity; any other Context makes share throw ClassCastException
        // before anything is submitted.
        val deviceInfo = DeviceInfo.helper.getDeviceInfo(context as Activity)
        val suffix = StringResolver.decode("", "")
        StringResolver.decode("", "")
        StringResolver.decode("", "")

        // The directory is created before submitting, so the path handed over exists unless mkdirs
        // failed.
        val filePath = openFeedbackFile(context)

        feedbackLauncher.submitFeedback(tag, appName, deviceInfo + suffix, filePath + StringResolver.decode("", ""))
    }

    /**
     * Creates the directory if absent, retrying mkdirs once, and returns its absolute path whether
     * or not creation succeeded.
     */
    private fun openFeedbackFile(context: Context): String {
        val protectedContext = MyFileProvider.getDeviceProtectedContext(context)
        val file = File(protectedContext.filesDir.absolutePath.toString() + StringResolver.decode("", ""))
        if (!file.exists()) {
            file.mkdirs()
            if (!file.isDirectory) {
                file.mkdirs()
            }
        }
        return file.absolutePath
    }
}
