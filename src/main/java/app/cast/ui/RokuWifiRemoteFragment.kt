/*
 * Builds a remote-control screen whose buttons and touch-pad gestures each take one of three
 * paths, checked in order when the input happens: finish the host activity when finishOnBack is
 * set, pass a key to deliverRemote when isTvSession is true, or otherwise open PayActivity with
 * payEnabled. setupViews reads scale, offsetBase, finishOnBack and payEnabled from the fragment
 * arguments, applies the extra-controls visibility and the multi-window sizing, then wires the
 * listeners. onResume refreshes isTvSession later, and the listeners read its current value on
 * each input. In multi-window mode, onIndexChanged recomputes scale and updateMultiWindowLayout
 * rescales fixed section heights from it, while onShown and onHidden swap the key pad and the
 * touch pad.
 */
package app.cast.ui

import android.os.Build
import android.support.v4.media.session.TextPieces
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import strings.StringResolver
import app.util.CommonUtils
import databinding.FragmentRokuWifiRemoteBinding
import billing.BillingHelper
import app.rate.PurchaseChecker
import app.integrity.IntegrityGuard
import screenawake.ScreenAwakeHelper
import events.EventLogger
import analytics.Analytics
import crashreporter.CrashReporterInitializer
import remoteopen.RemoteOpenTracker
import padtap.PadTapTracker
import padtapreport.PadTapReporter
import swiperight.SwipeRightTracker
import swipeup.SwipeUpTracker
import swipeupreport.SwipeUpReporter
import swipedown.SwipeDownTracker
import swipedownreport.SwipeDownReporter
import swipeleft.SwipeLeftTracker
import remote.control.tv.universal.forall.roku.activity.PayActivity
import remote.control.tv.universal.forall.roku.widget.TouchPadView

/**
 * Roku Wi-Fi 遙控畫面的 Fragment。
 */
class RokuWifiRemoteFragment : BaseRemoteFragment<FragmentRokuWifiRemoteBinding>() {

    /**
     * Inflates without attaching to container (third argument false), so the fragment framework
     * does the attaching.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRokuWifiRemoteBinding {
        return FragmentRokuWifiRemoteBinding.inflate(inflater, container, false)
    }

    // 多視窗模式下各區塊高度的縮放比例。
    var scale: Float = 0f

    // onIndexChanged 計算 scale 時的基準值。
    var offsetBase: Int = 0

    /**
     * Null means setExtraControlsVisible has never run; once set, the stored value takes priority
     * over the argument in setupViews, so a call made before the view exists is not lost.
     */
    var controlsVisible: Boolean? = null

    /** 為 true 時按鍵直接送出，否則開啟 PayActivity。 */
    var isTvSession: Boolean = false

    /** 為 true 時，觸控板操作直接關閉 Activity。 */
    var finishOnBack: Boolean = false

    /** 傳給 PayActivity 的旗標。 */
    var payEnabled: Boolean = false

    /**
     * Expression body, so the key is resolved again on every call rather than cached.
     */
    override fun getKey(): String
        = StringResolver.resolve("", "")

    /** The binding while the view exists, else null. */
    private val _binding: FragmentRokuWifiRemoteBinding?
        get() = if (view == null) null else binding

    // 事件記錄字串的前綴。
    val trackingId: String = StringResolver.resolve("", "")

    /**
     * The argument reads must come before updateMultiWindowLayout, so sizing uses the passed scale
     * rather than the default 0f; the listeners read isTvSession, finishOnBack and payEnabled when
     * tapped, not when attached.
     */
    override fun setupViews() {
        // Both helpers receive the host activity; with no activity neither runs.
        activity?.let {
            RemoteOpenTracker.attach(it)
            ScreenAwakeHelper.attach(it)
        }

        // arguments!! throws if the fragment has no Bundle; a missing key gives the Bundle
        // default, so scale becomes 0f and, in multi-window mode, every resized section gets zero
        // height.
        scale = arguments!!.getFloat(StringResolver.resolve("", ""))
        offsetBase = arguments!!.getInt(StringResolver.resolve("", ""))
        finishOnBack = arguments!!.getBoolean(StringResolver.resolve("", ""))
        payEnabled = arguments!!.getBoolean(StringResolver.resolve("", ""))

        // The ?. and == true give false for a missing key; the bundle itself is already known to
        // exist from the arguments!! reads above.
        val savedControls = arguments?.getBoolean(StringResolver.resolve("", "")) == true

        // 已設定過的 controlsVisible 優先於 argument
        setExtraControlsVisible(controlsVisible ?: savedControls)
        updateMultiWindowLayout()

        // Most keys below use the finishOnBack, then isTvSession, then PayActivity order; powerBg,
        // muteBg, playbackBg and playpuseBg skip the finishOnBack check, so they never close the
        // activity.
        binding.apply {
            powerBg.setOnClickListener {
                if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                else activity?.let { PayActivity.start(it, StringResolver.resolve("", ""), payEnabled) }
            }

            backBg.setOnClickListener {
                if (finishOnBack) activity?.finish()
                else if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                else activity?.let { PayActivity.start(it, StringResolver.resolve("", ""), payEnabled) }
            }
            // Same three-way choice as the other keys, written with an early return instead of
            // activity?.let; if the fragment is detached at click time nothing happens.
            infoBg.setOnClickListener {
                val act = activity
                if (act == null) return@setOnClickListener
                if (finishOnBack) act.finish()
                else if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                else PayActivity.start(act, StringResolver.resolve("", ""), payEnabled)
            }
            homeBg.setOnClickListener {
                if (finishOnBack) activity?.finish()
                else if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                else activity?.let { PayActivity.start(it, StringResolver.resolve("", ""), payEnabled) }
            }

            padLayout.leftBg1.setOnClickListener {
                if (finishOnBack) activity?.finish()
                else if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                else activity?.let { PayActivity.start(it, StringResolver.resolve("", ""), payEnabled) }
            }
            padLayout.leftBg.setOnClickListener {
                if (finishOnBack) activity?.finish()
                else if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                else activity?.let { PayActivity.start(it, StringResolver.resolve("", ""), payEnabled) }
            }
            padLayout.rightBg1.setOnClickListener {
                if (finishOnBack) activity?.finish()
                else if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                else activity?.let { PayActivity.start(it, StringResolver.resolve("", ""), payEnabled) }
            }
            padLayout.rightBg.setOnClickListener {
                if (finishOnBack) activity?.finish()
                else if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                else activity?.let { PayActivity.start(it, StringResolver.resolve("", ""), payEnabled) }
            }
            padLayout.upBg1.setOnClickListener {
                if (finishOnBack) activity?.finish()
                else if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                else activity?.let { PayActivity.start(it, StringResolver.resolve("", ""), payEnabled) }
            }
            padLayout.upBg.setOnClickListener {
                if (finishOnBack) activity?.finish()
                else if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                else activity?.let { PayActivity.start(it, StringResolver.resolve("", ""), payEnabled) }
            }
            padLayout.downBg1.setOnClickListener {
                if (finishOnBack) activity?.finish()
                else if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                else activity?.let { PayActivity.start(it, StringResolver.resolve("", ""), payEnabled) }
            }
            padLayout.downBg.setOnClickListener {
                if (finishOnBack) activity?.finish()
                else if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                else activity?.let { PayActivity.start(it, StringResolver.resolve("", ""), payEnabled) }
            }
            // The centre key uses setOnKeyClickListener instead of setOnClickListener but makes
            // the same three-way choice.
            padLayout.ok.setOnKeyClickListener {
                if (finishOnBack) activity?.finish()
                else if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                else activity?.let { PayActivity.start(it, StringResolver.resolve("", ""), payEnabled) }
            }

            muteBg.setOnClickListener {
                if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                else activity?.let { PayActivity.start(it, StringResolver.resolve("", ""), payEnabled) }
            }
            volDownBg.setOnClickListener {
                if (finishOnBack) activity?.finish()
                else if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                else activity?.let { PayActivity.start(it, StringResolver.resolve("", ""), payEnabled) }
            }
            volUpBg.setOnClickListener {
                if (finishOnBack) activity?.finish()
                else if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                else activity?.let { PayActivity.start(it, StringResolver.resolve("", ""), payEnabled) }
            }

            playbackBg.setOnClickListener {
                if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                else activity?.let { PayActivity.start(it, StringResolver.resolve("", ""), payEnabled) }
            }
            keyboardBg.setOnClickListener {
                if (finishOnBack) activity?.finish()
                else if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                else activity?.let { PayActivity.start(it, StringResolver.resolve("", ""), payEnabled) }
            }

            rewindBg.setOnClickListener {
                if (finishOnBack) activity?.finish()
                else if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                else activity?.let { PayActivity.start(it, StringResolver.resolve("", ""), payEnabled) }
            }
            playpuseBg.setOnClickListener {
                if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                else activity?.let { PayActivity.start(it, StringResolver.resolve("", ""), payEnabled) }
            }
            micBg.setOnClickListener {
                if (finishOnBack) activity?.finish()
                else if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                else activity?.let { PayActivity.start(it, StringResolver.resolve("", ""), payEnabled) }
            }
            fastforwardBg.setOnClickListener {
                if (finishOnBack) activity?.finish()
                else if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                else activity?.let { PayActivity.start(it, StringResolver.resolve("", ""), payEnabled) }
            }
        }

        // 觸控板手勢：送出按鍵或開啟 PayActivity，並記錄事件
        binding.touchPadView.setTouchPadListener(object : TouchPadView.TouchPadListener {
            // Start, drag, move and plain click are empty, so only the single tap and the four
            // swipes have any effect.
            override fun onTouchStart() {
            }

            override fun onDrag(x: Double, y: Double) {
            }

            override fun onMove(dx: Double, dy: Double) {
            }

            override fun click() {
            }

            // The return below is a non-local return from onSingleTap through the inline let, so
            // with finishOnBack set no tracker runs and no event is built or logged.
            override fun onSingleTap() {
                activity?.let { act ->
                    if (finishOnBack) {
                        act.finish()
                        return
                    }
                    // The tracker and reporter attach before the key or PayActivity step, so they
                    // run on every tap whichever branch follows.
                    PadTapTracker.attach(act)
                    PadTapReporter.attach(act)
                    if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                    else PayActivity.start(act, StringResolver.resolve("", ""), payEnabled)
                    // The event text is built after either branch, whether a key was delivered or
                    // PayActivity opened, but it is logged only when BillingHelper.isSupported
                    // returns true.
                    val eventKey = StringResolver.resolve("", "")
                    val eventText = TextPieces.eventText(StringBuilder(), trackingId, "", "", act, eventKey, "",
                        "N2LCofxt", "", "", "", "")
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.logEvent(act, StringResolver.resolve("", ""), eventText)
                    }
                }
            }

            // Follows the onSingleTap sequence; among the gestures, only this one also calls
            // IntegrityGuard.verifySignature, and it does so before the key or PayActivity step.
            override fun onSwipeRight() {
                activity?.let { act ->
                    if (finishOnBack) {
                        act.finish()
                        return
                    }
                    SwipeRightTracker.attach(act)
                    IntegrityGuard.verifySignature(act)
                    if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                    else PayActivity.start(act, StringResolver.resolve("", ""), payEnabled)
                    val eventKey = StringResolver.resolve("", "")
                    val eventText = TextPieces.eventText(StringBuilder(), trackingId, "", "", act, eventKey, "",
                        "", "", "", "", "")
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.logEvent(act, StringResolver.resolve("", ""), eventText)
                    }
                }
            }

            // Same sequence as onSingleTap with its own tracker and reporter, and without the
            // extra fixed value onSingleTap passes to eventText.
            override fun onSwipeUp() {
                activity?.let { act ->
                    if (finishOnBack) {
                        act.finish()
                        return
                    }
                    SwipeUpTracker.attach(act)
                    SwipeUpReporter.attach(act)
                    if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                    else PayActivity.start(act, StringResolver.resolve("", ""), payEnabled)
                    val eventKey = StringResolver.resolve("", "")
                    val eventText = TextPieces.eventText(StringBuilder(), trackingId, "", "", act, eventKey, "",
                        "", "", "", "", "")
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.logEvent(act, StringResolver.resolve("", ""), eventText)
                    }
                }
            }

            // Same sequence; CrashReporterInitializer attaches before the swipe tracker, and both
            // run only when finishOnBack is false.
            override fun onSwipeLeft() {
                activity?.let { act ->
                    if (finishOnBack) {
                        act.finish()
                        return
                    }
                    CrashReporterInitializer.attach(act)
                    SwipeLeftTracker.attach(act)
                    if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                    else PayActivity.start(act, StringResolver.resolve("", ""), payEnabled)
                    val eventKey = StringResolver.resolve("", "")
                    val eventText = TextPieces.eventText(StringBuilder(), trackingId, "", "", act, eventKey, "",
                        "", "", "", "", "")
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.logEvent(act, StringResolver.resolve("", ""), eventText)
                    }
                }
            }

            // Same sequence as onSwipeUp, with the down tracker and reporter.
            override fun onSwipeDown() {
                activity?.let { act ->
                    if (finishOnBack) {
                        act.finish()
                        return
                    }
                    SwipeDownTracker.attach(act)
                    SwipeDownReporter.attach(act)
                    if (isTvSession) deliverRemote(StringResolver.resolve("", ""), false)
                    else PayActivity.start(act, StringResolver.resolve("", ""), payEnabled)
                    val eventKey = StringResolver.resolve("", "")
                    val eventText = TextPieces.eventText(StringBuilder(), trackingId, "", "", act, eventKey, "",
                        "", "", "", "", "")
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.logEvent(act, StringResolver.resolve("", ""), eventText)
                    }
                }
            }
        })
    }

    /**
     * All listener wiring happens in setupViews, so this override has nothing to add.
     */
    override fun setupListeners() {
    }

    // 依 offsetBase 與傳入的 index 重新計算 scale。
    override fun onIndexChanged(index: Int) {
        // Returns early after detach or after the view is destroyed, when _binding yields null.
        if (!isAdded || _binding == null) return
        // Float division keeps fractions: with offsetBase 1000 and index 314 the difference is 686
        // and scale is 1.0; with index 657 it is 343, scale is 0.5, and power becomes (0.5 *
        // 51).toInt() = 25.
        scale = (offsetBase - index) / 686f
        // Outside multi-window mode this applies no sizes; the new scale stays stored for a later
        // call.
        updateMultiWindowLayout()
    }

    /**
     * Shows the directional pad and hides touchPad; onHidden does the reverse, so after either
     * call exactly one of the two is visible.
     */
    override fun onShown() {
        if (!isAdded) return
        val b = _binding ?: return
        b.padLayout.root.visibility = View.VISIBLE
        b.touchPad.visibility = View.GONE
    }

    override fun onHidden() {
        if (!isAdded) return
        val b = _binding ?: return
        b.padLayout.root.visibility = View.GONE
        b.touchPad.visibility = View.VISIBLE
    }

    /**
     * Stores visible in controlsVisible before the isAdded check, so a call made while detached
     * still takes effect when setupViews applies it later.
     */
    fun setExtraControlsVisible(visible: Boolean) {
        CommonUtils.logActivity(StringResolver.resolve("", "") + visible)
        controlsVisible = visible
        if (!isAdded) return
        val bd = _binding ?: return
        (if (visible) View.VISIBLE else View.GONE).let {
            // volDown, volUp, mute and space6 are always shown or hidden together.
            bd.volDown.visibility = it
            bd.volUp.visibility = it
            bd.mute.visibility = it
            bd.space6.visibility = it
        }
    }

    // 多視窗模式下依 scale 直接調整各區塊的 LayoutParams.height。
    fun updateMultiWindowLayout() {
        if (!isAdded) return
        val b = _binding ?: return
        // isInMultiWindowMode exists only from API 24 (N), so the SDK check must come first;
        // outside multi-window mode the heights are not changed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity?.isInMultiWindowMode == true) {
            b.apply {
                // toInt truncates toward zero: at scale 0.75, space00 gets (0.75 * 25).toInt() =
                // 18 and centerLayout gets (0.75 * 233).toInt() = 174.
                space00.layoutParams.height = (scale * 25).toInt()
                power.layoutParams.height = (scale * 51).toInt()
                space5.layoutParams.height = (scale * 25).toInt()
                centerLayout.layoutParams.height = (scale * 233).toInt()
                space6.layoutParams.height = (scale * 25).toInt()
                volDown.layoutParams.height = (scale * 51).toInt()
                space10.layoutParams.height = (scale * 28).toInt()
                playback.layoutParams.height = (scale * 49).toInt()
                space15.layoutParams.height = (scale * 20).toInt()
                rewind.layoutParams.height = (scale * 49).toInt()
                space20.layoutParams.height = (scale * 82).toInt()

                // Setting layoutParams.height in place does not start a layout pass, so each
                // changed view requests one.
                space00.requestLayout()
                power.requestLayout()
                space5.requestLayout()
                centerLayout.requestLayout()
                space6.requestLayout()
                volDown.requestLayout()
                space10.requestLayout()
                playback.requestLayout()
                space15.requestLayout()
                rewind.requestLayout()
                space20.requestLayout()
            }
        }
    }

    // 每次回到畫面時重新檢查是否可直接送出按鍵。
    override fun onResume() {
        // Calls super first, then refreshes isTvSession on every resume; with no activity the
        // previous value stays.
        super.onResume()
        activity?.let { act ->
            isTvSession = if (BillingHelper.isSupported(act)) {
                true
            } else {
                PurchaseChecker.check(act)
            }
        }
    }
}
