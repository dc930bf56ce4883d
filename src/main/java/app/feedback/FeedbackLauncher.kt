/*
 * Gathers feedback attachments on a background thread and then hands off to FeedbackEmailSender on
 * the UI thread. submitFeedback writes the log text to a file and zips it to the crash log path.
 * It adds a FileProvider URI for the zip when the zip is non-empty and passes the size check, then
 * posts the sender with the collected URIs. endListener is passed through, and the sender invokes
 * it when its send attempts end.
 */
package app.feedback

import debug.DebugLogger
import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import remote.control.tv.universal.forall.roku.provider.MyFileProvider
import androidx.core.content.FileProvider
import kotlin.concurrent.thread
import kotlin.jvm.functions.Function0 as Callback
import app.util.CommonUtils
import java.io.File
import kotlin.Unit as UnitResult

class FeedbackLauncher constructor(
    val context: Activity,
    private val feedbackListener: DebugLogger,
    private val feedbackContent: String,
    private val reasonSelectArray: String,
    private val attachmentUris: ArrayList<Uri>,
    private val endListener: () -> UnitResult
) {

    fun submitFeedback(
        feedbackEmail: String?,
        appName: String?,
        logContent: String,
        logFilePlusPath: String
    ) {
        // Taking a copy means adding the zip never changes the caller's attachmentUris list.
        val resultUriList = ArrayList<Uri>(attachmentUris)

        // The thread starts at once, so the file writing and zipping run off the UI thread.
        thread {
            // An empty logContent skips the write, so the zip is built from whatever file already
            // sits at logFilePlusPath.
            if (!TextUtils.isEmpty(logContent)) {
                try {
                    AppUtils.writeStringToLogFile(logContent, logFilePlusPath)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            // Any failure in zipping or URI creation is caught, and the email is still sent with
            // only the original attachments.
            try {
                val zipPath: String = AppUtils.getCrashLogPath(context)
                CommonUtils.zipFile(logFilePlusPath, zipPath)

                val zipFile = File(zipPath)
                if (zipFile.exists() && zipFile.length() > 0) {
                    // The authority is the package name plus ".fb.fileprovider", so
                    // "com.example.app" gives "com.example.app.fb.fileprovider". It must match a
                    // declared provider, or getUriForFile throws.
                    val authority =
                        context.applicationInfo.packageName + ".fb.fileprovider"
                    val exists: Boolean = zipFile.exists()
                    val fileUri: Uri? = if (exists) {
                        if (exists) {
                            FileProvider.getUriForFile(
                                MyFileProvider.getDeviceProtectedContext(context),
                                authority,
                                zipFile
                            )
                        } else {
                            Uri.fromFile(zipFile)
                        }
                    } else {
                        null
                    }

                    if (fileUri != null) {
                        // 25 MB attachment limit
                        val canAppend =
                            AppUtils.isWithinSizeLimit(
                                context,
                                resultUriList,
                                fileUri,
                                26214400
                            )
                        // 26214400 is 25 × 1024 × 1024 bytes; the zip is added only when
                        // AppUtils.isWithinSizeLimit returns true for it together with the URIs
                        // already in the list.
                        if (canAppend) {
                            resultUriList.add(fileUri)
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            // appName and feedbackEmail must be non-null here, or the !! throws on this background
            // thread after the zip work is done; the Callback object forwards invoke to
            // endListener.
            context.runOnUiThread(
                FeedbackEmailSender(feedbackListener, context, appName!!, feedbackContent, reasonSelectArray, feedbackEmail!!, resultUriList, object : Callback<UnitResult> { override fun invoke() = endListener() }))

            UnitResult
        }
    }
}
