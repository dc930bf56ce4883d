/*
 * Routes one click to one of many screens, dialogs and fragments, choosing the action by an
 * integer kind fixed at construction. Each branch casts the stored target to the type it expects,
 * so kind and target must be paired correctly or the cast throws ClassCastException. Most branches
 * dismiss or finish their target or launch another activity. The two test-fragment branches step
 * backward and forward through the host's remote item list, updating button states, the
 * presenter's step and an analytics event. The forward branch first runs a signature check before
 * moving.
 */
package ui.clicks

import da.EventLogger
import android.app.Activity
import android.content.Intent
import android.support.v4.media.session.TextPieces
import android.view.View
import billing2.BillingHelper
import app.binding.ControlPanelBinding
import app.binding.KeyPadBinding
import app.binding.PagerLayoutBinding
import clickhelper.ClickHelper
import devices.DeviceTypes
import app.dialog.ActivityDialog
import app.dialog.SuccessDialog
import encoding.CharsetHolder
import events.IntentUtil
import app.cast.ui.MediaCastFragment
import app.cast.ui.RemoteTestFragment
import app.cast.ui.RemoteTestFragment2
import app.cast.ui.WifiRemoteFragment
import helper.ActivityHelper
import app.media.FireTvHintDialog
import java.nio.charset.Charset
import java.util.Arrays
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.BrandListActivity
import remote.control.tv.universal.forall.roku.activity.ExplainActivity
import remote.control.tv.universal.forall.roku.activity.FBActivity
import remote.control.tv.universal.forall.roku.activity.FireTVKeyboardInputActivity
import remote.control.tv.universal.forall.roku.activity.GuideActivity
import remote.control.tv.universal.forall.roku.activity.MainActivity
import remote.control.tv.universal.forall.roku.activity.PayHotBrandActivity
import remote.control.tv.universal.forall.roku.activity.SplashActivity
import remote.control.tv.universal.forall.roku.base.BaseApp
import screens.ScreenFragment
import app.signature.SignatureGuard
import config.AppSettings
import strings.StringResolver
import app.util.CommonUtils

/**
 * One instance serves one button: target is held as Any and only typed inside onClick, and kind is
 * never reassigned, so the branch taken is the same on every click.
 */
class ClickRouter(@JvmField val target: Any, @JvmField val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // The listener is notified before the dialog is dismissed.
            0 -> (target as BottomDialog).let {
                it.listener.onDismiss()
                it.dismiss()
            }
            1 -> (target as ScreenFragment).dismiss()
            9 -> (target as ExplainActivity).let {
                // On the first page the click only advances the pager to page 1; the activity is
                // left and finished only when the click comes from a later page.
                if ((it.binding as PagerLayoutBinding).viewPager.currentItem == 0) {
                    (it.binding as PagerLayoutBinding).viewPager.currentItem = 1
                    return
                }
                // TV devices go to the guide screen with two boolean extras set to true; other
                // devices record entry type 8 in settings before opening the brand list.
                val remote = DeviceTypes.isTv(it)
                if (remote) {
                    StringResolver.decode("", "")
                    val guideIntent = Intent(it, GuideActivity::class.java)
                    guideIntent.putExtra(StringResolver.decode("", ""), true)
                    guideIntent.putExtra(StringResolver.decode("", ""), true)
                    it.startActivity(guideIntent)
                }else {
                    AppSettings.entryType = 8
                    BrandListActivity.startWithAutoFlag(it, true, true)
                }
                it.finish()
            }
            10 -> (target as FireTVKeyboardInputActivity).finish()
            11 -> (target as PayHotBrandActivity).let {
                it.onPlanSelected(StringResolver.decode("", ""))
                it.logBrandEvent(StringResolver.decode("", ""))
            }
            // Opens the main screen with arguments 1 and false, then finishes the splash so Back
            // does not return to it.
            12 -> (target as SplashActivity).let {
                MainActivity.launch(it, 1, false)
                it.finish()
            }
            14 -> (target as FireTvHintDialog).let {
                // hostContext must be an Activity here or the cast throws; the dialog is dismissed
                // only after the launch call returns.
                FBActivity.Launcher.start(it.hostContext as Activity, BaseApp.retryCount, 11, null)
                it.dismiss()
            }
            15 -> (target as SuccessDialog).let {
                it.dismiss()
            }
            16 -> (target as ActivityDialog).let {
                it.dismiss()
            }
            18 -> (target as MediaCastFragment).let {
                it.collapseView(it.coverView)
            }
            19 -> (target as WifiRemoteFragment).let {
                it.logEvent(StringResolver.decode("", ""))
                val mActivity = it.activity
                if (mActivity != null) {
                    // The report is built whenever the fragment is attached, but it is sent to
                    // EventLogger only when BillingHelper.isSupported returns true for the
                    // activity.
                    val report = TextPieces.eventText(StringBuilder(), it.source, "", "", mActivity, StringResolver.decode("", ""), "", "", "", "", "", "")
                    if (BillingHelper.isSupported(mActivity)) {
                        EventLogger.logEvent(mActivity, StringResolver.decode("", ""), report)
                    }
                }
            }
            21 -> (target as RemoteTestFragment).let {
                val mContext = it.activity
                if (mContext != null) {
                    // Both helpers run only while the fragment is attached; the step navigation
                    // below runs even when activity is null.
                    CommonUtils.handleClick(mContext)
                    ActivityHelper.handleClick(mContext)
                }
                // Steps back one item. Example with three items at index 2: index becomes 1, and
                // imageOne is enabled because 1 is below the last index 2. Another click brings
                // index to 0 and disables imageTwo. At index 0 a click changes nothing.
                if (it.currentIndex > 0) {
                    it.currentIndex--
                    val steptwoFragment = it.presenter
                    steptwoFragment?.step = it.currentIndex
                    if (it.currentIndex == 0) {
                        ( it.binding as ControlPanelBinding).imageTwo.isEnabled = false
                        ( it.binding as ControlPanelBinding).imageTwo.setImageResource(R.drawable.ic_btn_testpre_disable_dark)
                    }
                    // testActivity and its remoteItems are asserted non-null, so a click before
                    // they are set throws NullPointerException.
                    if (it.testActivity!!.remoteItems!!.size > 1 && it.currentIndex<it.testActivity!!.remoteItems!!.size -1) {
                        ( it.binding as ControlPanelBinding).imageOne.isEnabled = true
                        ( it.binding as ControlPanelBinding).imageOne.setImageResource(R.drawable.ic_btn_test_next_enable_dark)
                    }
                    it.setStep(it.currentIndex)

                    val testActivity = it.testActivity!!
                    // The event name is chosen by whether the host test activity is secondary.
                    IntentUtil.logEvent(testActivity,
                            if(testActivity.isSecondary)StringResolver.decode("", "") else StringResolver.decode("", ""))
                }
            }
            else -> (target as RemoteTestFragment2).let {
                val mContext = it.activity
                if (mContext != null) {
                    ClickHelper.handleClick(mContext)
                    // Compares part of the app signature with the expected bytes and stops the app on mismatch.
                    try {
                        // Takes the 31 characters from index 955 up to 986 of the signature text;
                        // a shorter text throws, which the catch turns into a failure.
                        val signature = SignatureGuard.readSignature(mContext).substring(955, 986)
                        val charset: Charset = CharsetHolder.charset
                        val bytes = signature.toByteArray(charset)
                        val expected = "".toByteArray(charset)
                        // The clock's parity picks the comparison: on an even millisecond only a
                        // random-length prefix is compared, otherwise the whole byte arrays must
                        // match.
                        if (System.currentTimeMillis() % 2 == 0L) {
                            // end is drawn from 0 up to but excluding half the byte count, and the
                            // loop checks indices 0 through end inclusive. Example: 31 bytes give
                            // a bound of 15, so end is at most 14 and at most 15 bytes are
                            // checked.
                            val end = SignatureGuard.random.nextInt(0, bytes.size / 2)
                            var index = 0
                            var result = 0
                            while (true) {
                                if (index > end) {
                                    result = 134217728
                                    break
                                }
                                if (bytes[index] != expected[index]) {
                                    result = 16
                                    break
                                }
                                index++
                            }
                            // 134217728 equals 0x8000000, so the xor is zero only when every
                            // checked byte matched; a mismatch leaves 16 and leads to fail.
                            if ((result xor 0x8000000) != 0) {
                                SignatureGuard.fail()
                            }
                        } else if (!Arrays.equals(expected, bytes)) {
                            SignatureGuard.fail()
                        }
                    } catch (e: Exception) {
                        // Any exception during the check, from reading, slicing or comparing, also
                        // calls fail.
                        e.printStackTrace()
                        SignatureGuard.fail()
                    }
                }
                // Steps forward one item while not at the last index. Example with three items at
                // position 1: position becomes 2, the last, so imageOne is disabled. imageTwo is
                // enabled because there is more than one item and the position is above 0.
                if ((it.currentPosition < it.remoteActivity!!.remoteItems.size-1)) {
                    it.currentPosition= it.currentPosition+1
                    // Keeps the keypad fragment's step in line with the new position when that
                    // fragment exists.
                    if(it.keyPadFragment!=null){
                        it.keyPadFragment!!.step = it.currentPosition
                    }
                    if (it.currentPosition ==it.remoteActivity!!.remoteItems.size-1) {
                        (it.binding as KeyPadBinding).imageOne.isEnabled=false
                        (it.binding as KeyPadBinding).imageOne.setImageResource(R.drawable.ic_btn_test_next_disable_dark)
                    }
                    if (it.remoteActivity!!.remoteItems.size > 1 && it.currentPosition>0) {
                        (it.binding as KeyPadBinding).imageTwo.isEnabled=true
                        (it.binding as KeyPadBinding).imageTwo.setImageResource(R.drawable.ic_btn_testpre_enable_dark)
                    }
                    it.setStep(it.currentPosition)
                    val testActivity = it.remoteActivity
                    // As in the backward branch, the event name depends on whether the host
                    // activity is secondary.
                    IntentUtil.logEvent(testActivity,
                            if(testActivity!=null&&testActivity.isSecondary)StringResolver.decode("", "") else StringResolver.decode("", ""))
                }
            }
        }
    }
}
