package ui.clicks

import android.app.Activity
import android.content.Context
import app.cast.ui.WifiRemoteFragment
import app.feedback.FeedbackLauncher
import app.gdpr.GdprConsentHelper
import app.integrity.IntegrityGuard
import app.media.OnboardingDialog
import app.signature.SignatureGuard
import app.util.CommonUtils
import callbacks.GdprProgressCallback
import events.IntentUtil
import helper.ActivityHelper
import remote.control.tv.universal.forall.roku.activity.DebugActivity
import remote.control.tv.universal.forall.roku.activity.PayHotBrandActivity

// The members ClickRouter and ClickHandler call on their targets, under the names they use.

/** Premium screen: buy the plan [productId] (PayHotBrandActivity.onProductClick). */
internal fun PayHotBrandActivity.onPlanSelected(productId: String) = onProductClick(productId)

/** Premium screen: report the choice of [productId] (PayHotBrandActivity.reportProductEvent). */
internal fun PayHotBrandActivity.logBrandEvent(productId: String) = reportProductEvent(productId)

/** Wi-Fi remote: send the key [key] to the TV, as the remote's key listeners do before reporting it. */
internal fun WifiRemoteFragment.logEvent(key: String) = sendText(key)

/** Wi-Fi remote: the prefix of its report events. */
internal val WifiRemoteFragment.source: String get() = reportPrefix
internal val WifiRemoteFragment.deviceInfo: String get() = reportPrefix

/** Debug screen's send-test: mail the feedback through [launcher]. */
internal fun DebugActivity.FeedbackSender.open(context: Context, launcher: FeedbackLauncher) =
    submitReport(context, launcher)

/** The "how to use" dialog's page. */
internal val OnboardingDialog.type: Int get() = currentPage

/** Privacy screen's ads settings: clear the consent and show the form again. */
internal fun GdprConsentHelper.schedule(activity: Activity, callback: GdprProgressCallback) =
    clearAndShowSettings(activity, callback)

/** Per-screen signature checks run on the test screens' step keys. */
internal fun CommonUtils.Companion.handleClick(context: Context) = SignatureGuard.verifySignature(context)
internal fun ActivityHelper.handleClick(context: Context) = IntegrityGuard.verifySignature(context)
internal fun IntentUtil.start(context: Context) = SignatureGuard.verifySignature(context)

/** The confirm dialog's OK key: tell its listener and close. */
internal fun app.dialog.ConfirmDialog.Companion.handleClick(dialog: app.dialog.ConfirmDialog) = dialog.confirm()
