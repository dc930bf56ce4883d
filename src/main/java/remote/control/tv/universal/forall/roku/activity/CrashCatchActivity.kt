/*
 * Shows a crash notice as a non-cancelable dialog built from CrashDialogModel, whose two buttons
 * hand off to feedback listeners, and then logs an event. If building or showing the dialog throws
 * an Exception, the message appears as a long Toast instead, and an Error is only printed. The
 * signature and activity checks after the try run in every case.
 */
package remote.control.tv.universal.forall.roku.activity

import android.app.AlertDialog
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import da.EventLogger
import crash.CrashDialogModel
import crash.FeedbackCancelListener
import app.dialog.FeedbackClickListener2
import app.signature2.SignatureVerifier
import strings.StringResolver
import verify.ActivityChecker
import remote.control.tv.universal.forall.roku.R

class CrashCatchActivity : AppCompatActivity() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_crashcatch)

        val crashDialogModel = CrashDialogModel(this)

        try {
            AlertDialog.Builder(this).apply {
                setTitle(crashDialogModel.title)
                setMessage(crashDialogModel.message)
                setCancelable(false)
                setPositiveButton(
                    crashDialogModel.positiveText, FeedbackClickListener2(crashDialogModel))
                setNegativeButton(
                    crashDialogModel.negativeText, FeedbackCancelListener(crashDialogModel))
                create()
                show()
            }.run {
                EventLogger.logEvent(
                    this@CrashCatchActivity, StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            }
        } catch (exception: Exception) {
            Toast.makeText(
                this@CrashCatchActivity, crashDialogModel.message, Toast.LENGTH_LONG).show()
        } catch (error: Error) {
            error.printStackTrace()
        }


        SignatureVerifier.verifySignature(this@CrashCatchActivity)
        ActivityChecker.check(this@CrashCatchActivity)
    }
}
