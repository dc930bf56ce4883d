/*
 * Routes a click to one of many screens or dialogs. The integer type, fixed at construction,
 * decides which class target is cast to and what is run on it, so each listener instance serves
 * one kind of target. Most branches dismiss a dialog, finish an activity, or log an event and
 * forward a call to the target. The fallback branch runs a signature comparison and then advances
 * a remote-test fragment to its next step, updating its previous and next buttons.
 */
package ui.clicks

import analytics.Analytics
import android.content.Context
import android.media.AudioManager
import android.support.v4.media.session.TextPieces
import android.view.View
import app.gdpr.GdprConsentHelper
import app.binding.ControlPanelBinding
import debug.ReportCallback
import app.dialog.ConfirmDialog
import dialogs.MessageDialog
import app.dialog.SuccessDialog
import da.EventLogger
import app.signature.SignatureGuard
import intents.IntentUtil
import app.cast.ui.RemoteTestFragment
import app.cast.ui.WifiRemoteFragment
import logging.DebugLogger
import app.media.OnboardingDialog
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.BrandListActivity
import remote.control.tv.universal.forall.roku.activity.DebugActivity
import remote.control.tv.universal.forall.roku.activity.MainActivity
import remote.control.tv.universal.forall.roku.activity.PayActivity
import remote.control.tv.universal.forall.roku.activity.PayHotBrandActivity
import remote.control.tv.universal.forall.roku.activity.PrivacyActivity
import screen.ScreenFragment
import screen.ScreenListener
import state.ActivityState
import text.StringResolver

/**
 * Shared click listener; [type] selects what is done with [target].
 */
class ClickHandler(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    /**
     * Every branch casts target without checking, so a type that does not match the target's class
     * throws ClassCastException.
     */
    override fun onClick(v: View) {
        when (type) {
            13 -> {
                val dialog = target as MessageDialog
                dialog.dismiss()
            }
            12 -> {
                val dialog = target as OnboardingDialog
                // Only an onboarding dialog whose type is 2 reports completion to its listener,
                // but every onboarding dialog is dismissed.
                if (dialog.type == 2) {
                    dialog.listener.onFinish()
                }
                dialog.dismiss()
            }
            10 -> {
                val activity = target as PrivacyActivity
                activity.finish()
            }
            9 -> {
                val activity = target as PayHotBrandActivity
                // The event is logged before the plan selection is forwarded.
                activity.logBrandEvent(StringResolver.resolve("", ""))
                activity.onPlanSelected(StringResolver.resolve("", ""))
            }
            8 -> {
                val activity = target as PayActivity
                activity.logPurchaseHint(StringResolver.resolve("", ""))
                activity.handleOptionClick(StringResolver.resolve("", ""))
            }
            7 -> {
                val activity = target as MainActivity
                activity.selectMyRemotesTab()
                activity.selectTab(0)
            }
            6 -> {
                val activity = target as DebugActivity
                val title = StringResolver.resolve("", "")
                // A new feedback sender is built on every click and opened with a callback holding
                // the activity, the sender, the resolved title and an empty attachment list.
                val reportDialog = DebugActivity.FeedbackSender()
                val attachments = ArrayList<android.net.Uri>()
                reportDialog.open(
                    activity,
                    ReportCallback(activity, reportDialog, title, "", attachments) {}
                )
            }
            14 -> {
                val dialog = target as SuccessDialog
                dialog.dismiss()
            }
            15 -> {
                ConfirmDialog.handleClick(target as ConfirmDialog)
            }
            0 -> {
                val dialog = target as BottomDialog
                dialog.dismiss()
            }
            1 -> {
                val fragment = target as ScreenFragment
                GdprConsentHelper.schedule(fragment.key, ScreenListener(fragment))
            }
            16 -> {
                val fragment = target as WifiRemoteFragment
                fragment.logEvent(StringResolver.resolve("", ""))
                // The activity is null while the fragment is detached; then only the first event
                // is logged.
                val activity = fragment.activity
                if (activity != null) {
                    val title = StringResolver.resolve("", "")
                    val body = TextPieces.eventText(
                        StringBuilder(), fragment.deviceInfo, "",
                        "", activity, title, "", "", "", "", "",
                        ""
                    )
                    // The body text is built first, but the event is logged only while the
                    // activity is still alive.
                    if (ActivityState.isAlive(activity)) {
                        EventLogger.logEvent(activity, StringResolver.resolve("", ""), body)
                    }
                }
            }
            5 -> {
                val activity = target as BrandListActivity
                // Two flags pick one of four event names. For example, isWifi true and fromHome
                // false takes the second resolution in the first pair.
                val event = if (activity.isWifi) {
                    if (activity.fromHome) StringResolver.resolve("", "") else StringResolver.resolve("", "")
                } else {
                    if (activity.fromHome) StringResolver.resolve("", "") else StringResolver.resolve("", "")
                }
                IntentUtil.logEvent(activity, event)
                activity.showFeedbackDialog()
            }
            else -> {
                // Fallback for every type not listed above, including 2, 3, 4 and 11, all of which
                // expect a RemoteTestFragment.
                val fragment = target as RemoteTestFragment
                val activity = fragment.activity
                if (activity != null) {
                    // Compare a slice of the app signature with the expected value
                    try {
                        // This takes the 31 characters at indices 880 to 910. A shorter signature
                        // throws StringIndexOutOfBoundsException, which the catch turns into a
                        // failure.
                        val signature = SignatureGuard.readSignature(activity).substring(880, 911)
                        val bytes = signature.toByteArray(Charsets.UTF_8)
                        val expected = "".toByteArray(Charsets.UTF_8)
                        // On an even millisecond only a random-length prefix of the bytes is
                        // compared. On an odd one the whole arrays must match.
                        if (System.currentTimeMillis() % 2 == 0L) {
                            // end is drawn from zero up to, but not including, half the length,
                            // and indices 0 through end are compared. With 31 bytes, end falls in
                            // 0..14, so at most 15 bytes are checked.
                            val end = SignatureGuard.random.nextInt(0, bytes.size / 2)
                            var i = 0
                            var result: Int
                            while (true) {
                                // Passing end without a mismatch sets result to 134217728, which
                                // equals 0x8000000, so the xor below is zero and fail is not
                                // called. A mismatch sets 16, and that leads to fail.
                                if (i > end) {
                                    result = 134217728
                                    break
                                }
                                if (bytes[i] != expected[i]) {
                                    result = 16
                                    break
                                }
                                i++
                            }
                            if ((result xor 0x8000000) != 0) {
                                SignatureGuard.fail()
                            }
                        } else if (!expected.contentEquals(bytes)) {
                            SignatureGuard.fail()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        SignatureGuard.fail()
                    }
                    Analytics.start(activity)
                }
                val index = fragment.currentIndex
                // Both testActivity and remoteItems are asserted non-null, so a null in either
                // throws NullPointerException.
                val remotes = fragment.testActivity!!.remoteItems!!
                // The fragment advances only while a later remote exists. At the last index, the
                // click changes no step.
                if (index < remotes.size - 1) {
                    val next = fragment.currentIndex + 1
                    fragment.currentIndex = next
                    val adapter = fragment.presenter
                    if (adapter != null) {
                        adapter.step = next
                    }
                    // With 3 remotes, moving from index 1 to 2 reaches the last item, so the next
                    // button is disabled and shows its disabled drawable.
                    if (next == fragment.testActivity!!.remoteItems!!.size - 1) {
                        (fragment.binding as ControlPanelBinding).imageOne.isEnabled = false
                        (fragment.binding as ControlPanelBinding).imageOne.setImageResource(R.drawable.ic_btn_test_next_disable_dark)
                    }
                    // After an advance currentIndex is at least 1, so with more than one remote
                    // the previous button is enabled.
                    if (fragment.testActivity!!.remoteItems!!.size > 1 && fragment.currentIndex > 0) {
                        (fragment.binding as ControlPanelBinding).imageTwo.isEnabled = true
                        (fragment.binding as ControlPanelBinding).imageTwo.setImageResource(R.drawable.ic_btn_testpre_enable_dark)
                    }
                    // setStep gets the same new index that was just given to the presenter's step.
                    fragment.setStep(fragment.currentIndex)
                    val testActivity = fragment.testActivity
                    // The event name depends on whether the test activity is marked secondary.
                    val event = if (testActivity != null && testActivity.isSecondary) {
                        StringResolver.resolve("", "")
                    } else {
                        StringResolver.resolve("", "")
                    }
                    IntentUtil.logEvent(testActivity, event)
                }
            }
        }
    }
}
