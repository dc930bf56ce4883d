/*
 * Click listener that dispatches on an integer kind code. It casts the stored target to the type
 * that code expects, so a target of the wrong type throws ClassCastException. The codes cover
 * dialog accept and dismiss actions, opening the cast device switcher, paging or leaving the
 * explain screen, switching a menu tab, starting a purchase, building the personalized ads
 * settings sheet, confirm and PIN dialog actions, and sending a device report. Any other code runs
 * two signature slice checks and then steps a remote test back by one remote.
 */
package app.feedback2

import ui.clicks.BottomDialog
import ui.clicks.ClickHandler
import ui.clicks.ClickRouter
import android.content.Intent
import android.support.v4.media.session.TextPieces
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.cast.ui.RemoteTestFragment2
import app.cast.ui.WifiRemoteFragment
import app.listeners.ActionRunnable2
import app.media.AltConfirmDialog
import app.media.FireTvHintDialog
import app.dialog.ConfirmDialog
import app.dialog.PinDialog
import feedback.reason.ClickListener2
import analytics.EventTracker
import checks.AppChecks
import app.gdpr.GdprConsentHelper
import gdpr.AdsSettingDialog
import gdpr.AdsSettingSheetCallback
import guard.SignatureGuard
import guide.GuideState
import report.ReportSender
import state.LaunchState
import strings.StringResolver
import verify.SignatureVerifier
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.BrandListActivity
import remote.control.tv.universal.forall.roku.activity.CastDeviceSwitchActivity
import remote.control.tv.universal.forall.roku.activity.ControlActivity
import remote.control.tv.universal.forall.roku.activity.ExplainActivity
import remote.control.tv.universal.forall.roku.activity.FaqActivity
import remote.control.tv.universal.forall.roku.activity.GuideActivity
import remote.control.tv.universal.forall.roku.activity.MainActivity
import remote.control.tv.universal.forall.roku.activity.PayHotBrandActivity
import remote.control.tv.universal.forall.roku.activity.PrivacyActivity
import remote.control.tv.universal.forall.roku.cast.CastController
import android.view.View.OnClickListener

class MultiClickListener(private val _target: Any, private val _kind: Int) : OnClickListener {
    override fun onClick(v: View) {
        when (_kind) {
            1 -> {
                val dialog = _target as BottomDialog
                // onAccept is called while the dialog is still showing; dismiss follows.
                dialog.listener.onAccept()
                dialog.dismiss()
            }
            2 -> (_target as AdsSettingDialog).dismiss()
            8 -> {
                val activity = _target as ControlActivity
                // The device info from the cast controller singleton is passed as an extra, and
                // the result returns under request code 100.
                val deviceInfo = CastController.instance.deviceInfo
                StringResolver.resolve("", "")
                val intent = Intent(activity, CastDeviceSwitchActivity::class.java)
                intent.putExtra(StringResolver.resolve("", ""), deviceInfo)
                activity.startActivityForResult(intent, 100)
                EventTracker.log(activity, StringResolver.resolve("", ""))
            }
            9 -> {
                val activity = _target as ExplainActivity
                // On page 0 the button only advances to page 1; on any later page it leaves the
                // explain screen.
                if ((activity.binding as app.binding.PagerLayoutBinding).viewPager.currentItem == 0) {
                    (activity.binding as app.binding.PagerLayoutBinding).viewPager.currentItem = 1
                } else {
                    if (GuideState.shouldShowGuide(activity)) {
                        StringResolver.resolve("", "")
                        val intent = Intent(activity, GuideActivity::class.java)
                        intent.putExtra(StringResolver.resolve("", ""), true)
                        intent.putExtra(StringResolver.resolve("", ""), true)
                        activity.startActivity(intent)
                    } else {
                        // The entry source is recorded before the brand list opens.
                        LaunchState.entrySource = 8
                        BrandListActivity.start(activity, true, true)
                    }
                    // finish runs after either branch, so the explain screen closes whichever
                    // screen was started.
                    activity.finish()
                }
            }
            10 -> (_target as FaqActivity).finish()
            11 -> {
                val activity = _target as MainActivity
                // The menu is closed before the activity switches to tab index 2.
                activity.closeMenu()
                activity.selectTab(2)
            }
            12 -> {
                val activity = _target as PayHotBrandActivity
                // The product is selected before the purchase starts, and both calls take strings
                // from StringResolver.
                activity.selectProduct(StringResolver.resolve("", ""))
                activity.buy(StringResolver.resolve("", ""))
            }
            13 -> {
                val activity = _target as PrivacyActivity
                // Reads the current personalized ads setting and appends it to a message string.
                val personalized = GdprConsentHelper.isPersonalizedAdsEnabled(activity)
                StringResolver.resolve("", "")
                val message = StringResolver.resolve("", "") + personalized
                StringResolver.resolve("", "")
                // The height of the cl_parent view is passed to the dialog; the !! throws if that
                // view is not found.
                val height = activity.findViewById<View>(R.id.cl_parent)!!.height
                val dialog = AdsSettingDialog(activity, height)
                dialog.setCancelable(true)
                dialog.setContentView(R.layout.gpdr_layout_bottom_dialog_personalized_ads_setting)
                // The sheet callback is attached only when the dialog's delegate contains the
                // bottom sheet view.
                val bottomSheet = dialog.delegate.findViewById<View>(com.connectsdk.R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    BottomSheetBehavior.from(bottomSheet).setBottomSheetCallback(AdsSettingSheetCallback(dialog))
                }
                val contentView = dialog.findViewById<TextView>(R.id.personal_content_tv)
                if (contentView != null) {
                    // The text is built by inserting the manage options string into the protection
                    // content template.
                    contentView.text = contentView.context.getString(
                        R.string.gdpr_personal_information_protection_content_gpt,
                        contentView.context.getString(R.string.gdpr_manage_options)
                    )
                }
                val layoutParams = dialog.findViewById<View>(R.id.parent_ll)?.layoutParams
                if (layoutParams != null) {
                    // The panel height is set to the dialog's contentHeight; if parent_ll is
                    // missing, the step is skipped.
                    layoutParams.height = dialog.contentHeight
                }
                // Each control gets its own dispatcher and kind code. close_iv routes back to this
                // class with kind 2, which dismisses the dialog.
                dialog.findViewById<View>(R.id.top_click_view)?.setOnClickListener(ClickRouter(dialog, 1))
                dialog.findViewById<View>(R.id.ll_setting)?.setOnClickListener(ClickHandler(dialog, 1))
                dialog.findViewById<View>(R.id.start_cv)?.setOnClickListener(ClickListener2(dialog, 2))
                dialog.findViewById<View>(R.id.close_iv)?.setOnClickListener(MultiClickListener(dialog, 2))
                dialog.show()
            }
            15 -> (_target as FireTvHintDialog).dismiss()
            16 -> (_target as AltConfirmDialog).dismiss()
            17 -> {
                val dialog = _target as ConfirmDialog
                // The dialog is dismissed before onConfirm runs; with a null listener the click
                // only dismisses.
                dialog.dismiss()
                dialog.listener?.onConfirm()
            }
            18 -> {
                val dialog = _target as PinDialog
                // The PIN action runs 300 ms later on the anchor view's queue, and never runs when
                // there is no anchor view.
                dialog.anchorView?.postDelayed(ActionRunnable2(dialog, 8), 300L)
            }
            19 -> {
                val fragment = _target as WifiRemoteFragment
                // The click is logged even when the fragment is detached; the report text is built
                // and sent only when an activity exists and AppChecks.isAvailable returns true.
                fragment.trackClick(StringResolver.resolve("", ""))
                val activity = fragment.activity
                if (activity != null) {
                    val key = StringResolver.resolve("", "")
                    val text = TextPieces.eventText(
                        StringBuilder(), fragment.deviceName, "",
                        "", activity, key, "", "", "", "", "",
                        ""
                    )
                    if (AppChecks.isAvailable(activity)) {
                        ReportSender.send(activity, StringResolver.resolve("", ""), text)
                    }
                }
            }
            else -> {
                // Any code without its own branch is treated as the previous button of the remote
                // test fragment.
                val fragment = _target as RemoteTestFragment2
                val activity = fragment.activity
                if (activity != null) {
                    // Integrity check: a slice of the read text must match the expected bytes.
                    try {
                        // Takes characters 410 until 441, which is 31 characters, of the signature
                        // text; a shorter text throws, and the catch calls fail.
                        val part = SignatureGuard.readSignature(activity).substring(410, 441)
                        val actual = part.toByteArray(Charsets.UTF_8)
                        val expected = "".toByteArray(Charsets.UTF_8)
                        // When the clock reads an even millisecond, only a random prefix of up to
                        // half the bytes is compared; otherwise the two arrays must be equal in
                        // full.
                        if (System.currentTimeMillis() % 2 == 0L) {
                            // The random limit is drawn from 0 up to, but not including, half of
                            // the byte count.
                            val limit = SignatureGuard.random.nextInt(0, actual.size / 2)
                            var index = 0
                            var state: Int
                            while (true) {
                                // The loop ends with state 134217728 (0x8000000) once every index
                                // through limit matches, or with state 16 at the first mismatch.
                                if (index > limit) {
                                    state = 134217728
                                    break
                                }
                                if (actual[index] != expected[index]) {
                                    state = 16
                                    break
                                }
                                index++
                            }
                            // XOR with 0x8000000 gives zero only for the matching state, so only a
                            // mismatch reaches fail.
                            if ((state xor 0x8000000) != 0) {
                                SignatureGuard.fail()
                            }
                        } else if (!expected.contentEquals(actual)) {
                            SignatureGuard.fail()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        SignatureGuard.fail()
                    }
                    try {
                        // Same check as above, on characters 2518 until 2549 of the
                        // SignatureVerifier text, with that object's own random source and fail.
                        val part = SignatureVerifier.readSignature(activity).substring(2518, 2549)
                        val actual = part.toByteArray(Charsets.UTF_8)
                        val expected = "".toByteArray(Charsets.UTF_8)
                        if (System.currentTimeMillis() % 2 == 0L) {
                            val limit = SignatureVerifier.random.nextInt(0, actual.size / 2)
                            var index = 0
                            var state: Int
                            while (true) {
                                if (index > limit) {
                                    state = 134217728
                                    break
                                }
                                if (actual[index] != expected[index]) {
                                    state = 16
                                    break
                                }
                                index++
                            }
                            if ((state xor 0x8000000) != 0) {
                                SignatureVerifier.fail()
                            }
                        } else if (!expected.contentEquals(actual)) {
                            SignatureVerifier.fail()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        SignatureVerifier.fail()
                    }
                }
                // Steps back only when the index is above 0, and keeps the adapter's index equal
                // to the fragment's.
                var index = fragment.currentIndex
                if (index > 0) {
                    index--
                    fragment.currentIndex = index
                    val keyAdapter = fragment.keyAdapter
                    if (keyAdapter != null) {
                        keyAdapter.currentIndex = index
                    }
                    // Reaching index 0 disables the previous button and shows its disabled icon.
                    if (index == 0) {
                        fragment.binding.prevButton.isEnabled = false
                        fragment.binding.prevButton.setImageResource(R.drawable.ic_btn_testpre_disable_dark)
                    }
                    // With more than one remote and the new index not the last, the next button is
                    // enabled again; for example, with 3 remotes and a new index of 1, next is
                    // enabled.
                    if (fragment.testActivity!!.remoteList.size > 1) {
                        val current = fragment.currentIndex
                        if (current < fragment.testActivity!!.remoteList.size - 1) {
                            fragment.binding.nextButton.isEnabled = true
                            fragment.binding.nextButton.setImageResource(R.drawable.ic_btn_test_next_enable_dark)
                        }
                    }
                    // Shows the test for the new index before logging the event.
                    fragment.showTest(fragment.currentIndex)
                    val testActivity = fragment.testActivity!!
                    val first: String
                    val second: String
                    // The event key pair is chosen by whether the test activity was opened from
                    // the guide, then resolved and logged.
                    if (testActivity.isFromGuide) {
                        first = ""
                        second = ""
                    } else {
                        first = ""
                        second = ""
                    }
                    EventTracker.log(testActivity, StringResolver.resolve(first, second))
                }
            }
        }
    }

}
