/*
 * Builds and launches a feedback email with attachments, as a Runnable that FeedbackLauncher posts
 * to the UI thread with runOnUiThread. run appends a diagnostics block to the user's text, then
 * sends an ACTION_SEND_MULTIPLE intent, preferring the Gmail package and then com.android.email.
 * If that launch throws, it retries once with no package set. endListener is invoked after the
 * send attempts finish, whether they succeeded or not.
 */
package app.feedback

import debug.DebugLogger
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.widget.Toast
import kotlin.jvm.functions.Function0 as Callback
import java.util.Locale
import java.util.Properties
import java.util.TimeZone
import remote.control.tv.universal.forall.roku.R
import kotlin.Unit as UnitResult

/**
 * Holds the data for one email: feedbackEmail becomes the only recipient and resultUriList the
 * attached streams.
 */
class FeedbackEmailSender(
    private val feedbackListener: DebugLogger,
    private val context: Activity,
    private val appName: String,
    private val feedbackContent: String,
    private val reasonSelectArray: String,
    private val feedbackEmail: String,
    private val resultUriList: ArrayList<Uri>,
    private val endListener: Callback<UnitResult>
) : Runnable {
    /**
     * The text becomes the user's content, two newlines, the fb_mail_text string, then "(App …,
     * Model …, OS v…, Screen WxH, lang _ country, zone[, reasons], G0 or G1)".
     */
    override fun run() {
        val packageMgr = context.packageManager
        val content = StringBuilder(feedbackContent)
        content.append("\n\n")
        content.append(context.getString(R.string.fb_mail_text))

        val displayMetrics = context.resources.displayMetrics
        val configuration = context.resources.configuration

        // Stays empty unless the config.properties asset loads and has a "version" key, in which
        // case it becomes "v", then the package versionName, then that value; versionName "1.2"
        // and version "5" give "v1.25". Any failure, including a missing asset, is caught and
        // leaves it empty.
        var versionInfo = ""
        try {
            val versionPath = "config.properties"
            val properties = Properties()
            context.assets.open(versionPath).use { properties.load(it) }
            if (properties.containsKey("version")) {
                val packageVersion =
                    packageMgr.getPackageInfo(context.packageName, 0).versionName
                val version = properties.getProperty("version")
                versionInfo = "v$packageVersion$version"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }

        // Passed as the style argument of TimeZone.getDisplayName with daylight false, so the zone
        // name ignores daylight saving.
        val packageFlags: Int = 0

        content.append(
            "(App " + versionInfo + ", " +
                    "Model " + Build.MODEL + ", " + "OS v" +
                    Build.VERSION.RELEASE + ", " + "Screen " + displayMetrics.widthPixels.toString() + "x" +
                    displayMetrics.heightPixels.toString() + ", " + "${configuration.locale.language} _ ${configuration.locale.country}" + ", "
                    + TimeZone.getDefault().getDisplayName(false, packageFlags)
        )

        // The reasons are appended only when non-empty, so an empty selection adds no extra comma.
        if (!TextUtils.isEmpty(reasonSelectArray)) {
            content.append(", ").append(reasonSelectArray)
        }

        // Whether the app was installed by Google Play
        var hasGooglePlayService = 0
        // The flag becomes 1 only when the installer name is one of the two listed packages; a
        // null installer or any exception leaves it 0.
        try {
            val installedPackageList = ArrayList<String>(
                AppUtils.asList(*arrayOf("com.android.vending", "com.google.android.feedback"))
            )
            val installerPackageName = packageMgr.getInstallerPackageName(context.packageName)
            if (installerPackageName != null) {
                if (installedPackageList.contains(installerPackageName)) {
                    hasGooglePlayService = 1
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The flag is written as a single digit after "G", e.g. ", G1", before the block is
        // closed.
        content.append(", ").append("G").append(if (hasGooglePlayService != 0) "1" else "0")
        content.append(")")

        // fb_feedback_email_title is formatted with appName, so that resource takes one format
        // argument.
        val title = context.getString(R.string.fb_feedback_email_title, appName)
        try {
            val emailIntent =
                Intent(android.content.Intent.ACTION_SEND_MULTIPLE)
            emailIntent.type = "application/octet-stream"
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, arrayOf(feedbackEmail))
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title)
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, content.toString())

            // ACTION_SEND_MULTIPLE takes the attachments as a list of URIs in EXTRA_STREAM; an
            // empty list sends no attachments.
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, resultUriList)

            // Prefer Gmail, then the stock email app
            val hasGmail = try {
                // A failed lookup counts as not installed, so control falls through to the stock
                // email check.
                packageMgr.getLaunchIntentForPackage("com.google.android.gm") != null
            } catch (ex: Throwable) {
                ex.printStackTrace()
                false
            }
            // When neither package has a launch intent, no package is set and the system picks the
            // handler.
            if (hasGmail) {
                emailIntent.setPackage("com.google.android.gm")
            } else {
                val hasEmail = try {
                    packageMgr.getLaunchIntentForPackage("com.android.email") != null
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                    false
                }
                if (hasEmail) {
                    emailIntent.setPackage("com.android.email")
                }
            }

            // This throws ActivityNotFoundException when the pinned package, or any app, cannot
            // handle the intent, which sends control to the retry below.
            context.startActivityForResult(emailIntent, 0xab)
        } catch (e: Exception) {
            e.printStackTrace()
            // The retry rebuilds the same intent without setPackage, so any installed handler for
            // ACTION_SEND_MULTIPLE may take it.
            try {
                val emailIntent =
                    Intent(android.content.Intent.ACTION_SEND_MULTIPLE)
                emailIntent.type = "application/octet-stream"
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, arrayOf(feedbackEmail))
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title)
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, content.toString())
                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, resultUriList)

                context.startActivityForResult(emailIntent, 0xab)
            } catch (e1: Exception) {
                // Only a missing handler shows the feedback_sending_failed toast; other exceptions
                // are only printed.
                if (e1 is ActivityNotFoundException) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.feedback_sending_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                e1.printStackTrace()
            } catch (e2: Error) {
                e2.printStackTrace()
            }
        } catch (e: Error) {
            e.printStackTrace()
        }

        // This runs after both attempts, so the caller is notified even when no email app opened.
        endListener.invoke()
    }

}
