/*
 * Implements a Wi-Fi remote screen. inflateBinding checks the layout's children and builds a
 * KeypadBinding. setupViews then wires round keys, a five-way pad and a touch pad to send messages
 * through the NetworkClient singleton and to log an event per action. onResume refreshes isPaid,
 * which each touch-pad gesture reads to decide between sending a message and opening PayActivity.
 * Pad actions, and gestures that run while paid, call maybeShowRatingPrompt, which reads and
 * writes PrefsCache. onShown and onHidden swap which parts of the keypad are visible.
 */
package app.cast.ui

import da.EventLogger
import android.app.Activity
import android.support.v4.media.session.TextPieces
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Space
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import billing.BillingHelper
import app.binding.KeypadBinding
import app.cast.NetworkClient
import app.cast.ResultListener
import java.util.Arrays
import app.prefs.PrefsCache
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.PayActivity
import remote.control.tv.universal.forall.roku.widget.MenuView
import remote.control.tv.universal.forall.roku.widget.RoundKeyView
import remote.control.tv.universal.forall.roku.widget.TouchPadView
import services.PurchaseStatus
import app.rate.RateManager
import setupcheck.SetupCheck
import setupguard.SetupGuard
import state.State
import state.StateKey
import state.StateRegistry
import strings.StringResolver
import swipedownguard.SwipeDownGuard
import swipedownverifier.SwipeDownVerifier
import swipeleftguard.SwipeLeftGuard
import swipeleftverifier.SwipeLeftVerifier
import swiperightcheck.SwipeRightCheck
import swiperightguard.SwipeRightGuard
import swipeupcheck.SwipeUpCheck
import swipeupguard.SwipeUpGuard
import tapcheck.TapCheck
import tapguard.TapGuard
import util.ViewUtils
import app.dispatch.CallbackAdapter
import app.config.AppConstants
import app.config.AppStateHolder
import app.config.AppStateKey

/**
 * Declared over a generic ViewBinding, but every use casts binding to KeypadBinding. That cast
 * holds because inflateBinding either returns a KeypadBinding or throws.
 */
class FireTvWifiRemoteFragment : BaseRemoteFragment<ViewBinding>() {

    /**
     * Starts false and is set only in onResume, so touch-pad gestures before the first resume with
     * an activity open PayActivity instead of sending.
     */
    var isPaid: Boolean = false
    /**
     * Passed as the source argument to TextPieces.eventText in every pad and touch-pad handler.
     */
    val sourceTag = StringResolver.decode("", "")
    /**
     * Holds the BillingHelper.isSupported result from the latest onResume; when true, it makes
     * isPaid true without consulting PurchaseStatus.
     */
    var isSubscribed: Boolean = false
    /**
     * Filled from the fragment arguments in setupViews and forwarded unchanged to every
     * PayActivity launch from a gesture.
     */
    var launchedFromPromo: Boolean = false

    override fun getKey(): String {
        return StringResolver.decode("", "")
    }

    /**
     * Looks up the required children one at a time, in a fixed order. Some are checked only for
     * presence and are not handed to KeypadBinding, for example ll_top, rot_layout, the space
     * views other than space0, and touch_notice. The root is cast to NestedScrollView, so a layout
     * with another root type fails with a ClassCastException instead of the missing-child error.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = ViewUtils.inflateLayout("", "", inflater, R.layout.fragment_fire_tv_wifi_remote, container, false)
        // Id of the required child being looked up; reported if it is missing
        var id = R.id.center_layout
        // run is inline, so the return at the end leaves inflateBinding itself, while
        // return@lookup only leaves the lambda and falls through to the error path below. As a
        // result, the lines after the block run only when some child was not found.
        run lookup@{
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.center_layout) == null) return@lookup
            id = R.id.ffw
            val ffw = ViewBindings.findChildViewById<RoundKeyView>(view, R.id.ffw) ?: return@lookup
            id = com.connectsdk.R.id.home
            val home = ViewBindings.findChildViewById<RoundKeyView>(view, com.connectsdk.R.id.home) ?: return@lookup
            id = R.id.ll_bottom
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_bottom) == null) return@lookup
            id = R.id.ll_top
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_top) == null) return@lookup
            id = R.id.pad_view
            val padView = ViewBindings.findChildViewById<MenuView>(view, R.id.pad_view) ?: return@lookup
            id = R.id.playpause
            val playPause = ViewBindings.findChildViewById<RoundKeyView>(view, R.id.playpause) ?: return@lookup
            id = com.connectsdk.R.id.progress_bar
            val progressBar =
                ViewBindings.findChildViewById<ProgressBar>(view, com.connectsdk.R.id.progress_bar) ?: return@lookup
            id = R.id.remote_menu
            val remoteMenu = ViewBindings.findChildViewById<RoundKeyView>(view, R.id.remote_menu) ?: return@lookup
            id = R.id.rewind
            val rewind = ViewBindings.findChildViewById<RoundKeyView>(view, R.id.rewind) ?: return@lookup
            id = R.id.rkv_back
            val back = ViewBindings.findChildViewById<RoundKeyView>(view, R.id.rkv_back) ?: return@lookup
            id = R.id.rkv_mic
            val mic = ViewBindings.findChildViewById<RoundKeyView>(view, R.id.rkv_mic) ?: return@lookup
            id = R.id.rl_keyboard
            val keyboard = ViewBindings.findChildViewById<RoundKeyView>(view, R.id.rl_keyboard) ?: return@lookup
            id = R.id.rot_layout
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.rot_layout) == null) return@lookup
            id = R.id.space0
            val space0 = ViewBindings.findChildViewById<Space>(view, R.id.space0) ?: return@lookup
            id = R.id.space1
            if (ViewBindings.findChildViewById<Space>(view, R.id.space1) == null) return@lookup
            id = R.id.space2
            if (ViewBindings.findChildViewById<Space>(view, R.id.space2) == null) return@lookup
            id = R.id.space3
            if (ViewBindings.findChildViewById<Space>(view, R.id.space3) == null) return@lookup
            id = R.id.space_center_bottom
            if (ViewBindings.findChildViewById<Space>(view, R.id.space_center_bottom) == null) return@lookup
            id = R.id.space_center_top
            if (ViewBindings.findChildViewById<Space>(view, R.id.space_center_top) == null) return@lookup
            id = R.id.touch_notice
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.touch_notice) == null) return@lookup
            id = R.id.touch_pad
            val touchPad = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.touch_pad) ?: return@lookup
            id = R.id.touch_pad_view
            val touchPadView =
                ViewBindings.findChildViewById<TouchPadView>(view, R.id.touch_pad_view) ?: return@lookup
            id = R.id.view_ok
            val viewOk = ViewBindings.findChildViewById<View>(view, R.id.view_ok) ?: return@lookup
            // Arguments are positional and must stay in the order of the KeypadBinding
            // constructor. Reordering the lookups above is harmless, but reordering this list
            // silently swaps views.
            val result = KeypadBinding(
                view as NestedScrollView,
                ffw, home, padView, playPause, progressBar, remoteMenu,
                rewind, back, mic, keyboard, space0,
                touchPad, touchPadView, viewOk
            )
            // The resolved string is not used.
            StringResolver.decode("", "")
            return result
        }
        // id still holds the last id assigned before the failing lookup. For example, if ll_top is
        // absent, id is R.id.ll_top and its full resource name ends the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringResolver.decode("", "") + resourceName)
    }

    /**
     * Apart from the isAdded guard the index is ignored, so page changes have no effect on this
     * screen.
     */
    override fun onIndexChanged(i: Int) {
        if (!isAdded) return
    }

    /**
     * The isAdded guard keeps these view updates from running while the fragment is detached.
     * onHidden sets exactly the opposite visibilities on the same three views.
     */
    override fun onShown() {
        if (!isAdded) return
        (binding as KeypadBinding).menuView.visibility = View.VISIBLE
        (binding as KeypadBinding).touchPadOverlay.visibility = View.VISIBLE
        (binding as KeypadBinding).touchWrapper.visibility = View.GONE
    }

    override fun onHidden() {
        if (!isAdded) return
        (binding as KeypadBinding).menuView.visibility = View.GONE
        (binding as KeypadBinding).touchPadOverlay.visibility = View.GONE
        (binding as KeypadBinding).touchWrapper.visibility = View.VISIBLE
    }

    /**
     * Runs only when NetworkClient has a non-empty baseUrl and the context is an Activity. The
     * counter defaults to -1 and the flag defaults to true. With the flag set, a count of 71 shows
     * nothing, while 72 or more hands off to RateManager.maybeShowFallback, but only if the stored
     * RATE_MODE equals AppConstants.FALLBACK.
     */
    fun maybeShowRatingPrompt() {
        if (!TextUtils.isEmpty(NetworkClient.getInstance().baseUrl) && context is Activity) {
            val count = PrefsCache.getInt(context, -1, StringResolver.decode("", ""))
            val rated = PrefsCache.getBoolean(context, StringResolver.decode("", ""), true)
            if (count >= 72 && rated) {
                val state = AppStateHolder.get(AppStateKey.RATE_MODE)
                if (AppConstants.FALLBACK.value == state) {
                    RateManager.maybeShowFallback(context as Activity)
                }
            }
            // Clears the flag whenever it was set, whether or not the threshold branch above ran.
            if (rated) {
                PrefsCache.putBoolean(context, StringResolver.decode("", ""), false)
            }
        }
    }

    /**
     * Left empty; all listeners are attached in setupViews instead.
     */
    override fun setupListeners() {
    }

    /**
     * Wires every key, the pad and the touch pad. SetupGuard and SetupCheck run first, and only
     * when an activity is present.
     */
    override fun setupViews() {
        val activity = getActivity()
        if (activity != null) {
            SetupGuard.check(activity)
            SetupCheck.check(activity)
        }
        // The float and int read here are discarded. The !! fails only when the fragment has no
        // arguments bundle, because missing keys return 0 or false rather than null. The fragment
        // must therefore be created with arguments.
        arguments?.getFloat(StringResolver.decode("", ""))!!
        arguments?.getInt(StringResolver.decode("", ""))!!
        launchedFromPromo =
            arguments?.getBoolean(StringResolver.decode("", ""))!!
        
        (binding as KeypadBinding).keyBack.setOnKeyClickListener(
            RoundKeyActionListener(this, 0)
        )
        (binding as KeypadBinding).keyBottom.setOnKeyClickListener(
            RoundKeyClickListener2(this, 0)
        )
        (binding as KeypadBinding).keyRight.setOnKeyClickListener(
            RoundKeyClickListener3(
                this,
                0
            )
        )
        (binding as KeypadBinding).keyOk.setOnKeyClickListener(CallbackAdapter(this, 19))
        
        (binding as KeypadBinding).keyLeft.setOnKeyClickListener(
            RoundKeyActionListener(
                this,
                1
            )
        )
        (binding as KeypadBinding).keyTop.setOnKeyClickListener(
            RoundKeyClickListener2(this, 1)
        )
        (binding as KeypadBinding).menuView.setPadListener(object : MenuView.PadListener {
            // Each of the five pad handlers follows the same order: send one message, call
            // maybeShowRatingPrompt, build the event text, then log it. Unlike the touch-pad
            // gestures, the pad never checks isPaid and never opens PayActivity.
            override fun onTopClick() {
                val activity = getActivity()
                if (activity != null) {
                    NetworkClient.getInstance()
                        .sendMessage(StringResolver.decode("", ""))
                    maybeShowRatingPrompt()
                    val label = StringResolver.decode("", "")
                    // A fresh StringBuilder is passed on every call, so text from earlier events
                    // does not carry over into this one.
                    val append = TextPieces.eventText(
                        StringBuilder(),
                        sourceTag,
                        "",
                        "",
                        activity,
                        label,
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                    // Logging is gated on the same BillingHelper.isSupported check that onResume
                    // uses for isSubscribed. Where it returns false, the message is still sent but
                    // nothing is logged.
                    if (BillingHelper.isSupported(activity)) {
                        EventLogger.logEvent(activity, StringResolver.decode("", ""), append)
                    }
                }
            }

            // Same sequence as onTopClick, differing only in the resolved message and event
            // strings.
            override fun onLeftClick() {
                val activity = getActivity()
                if (activity != null) {
                    NetworkClient.getInstance()
                        .sendMessage(StringResolver.decode("", ""))
                    maybeShowRatingPrompt()
                    val label = StringResolver.decode("", "")
                    val append = TextPieces.eventText(
                        StringBuilder(),
                        sourceTag,
                        "",
                        "",
                        activity,
                        label,
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                    if (BillingHelper.isSupported(activity)) {
                        EventLogger.logEvent(activity, StringResolver.decode("", ""), append)
                    }
                }
            }

            // Same sequence as onTopClick; getActivity() is re-read on each click, so a click
            // after detachment does nothing.
            override fun onCenterClick() {
                val activity = getActivity()
                if (activity != null) {
                    NetworkClient.getInstance()
                        .sendMessage(StringResolver.decode("", ""))
                    maybeShowRatingPrompt()
                    val label = StringResolver.decode("", "")
                    val append = TextPieces.eventText(
                        StringBuilder(),
                        sourceTag,
                        "",
                        "",
                        activity,
                        label,
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                    if (BillingHelper.isSupported(activity)) {
                        EventLogger.logEvent(activity, StringResolver.decode("", ""), append)
                    }
                }
            }

            // Same sequence as onTopClick with its own message and event strings.
            override fun onBottomClick() {
                val activity = getActivity()
                if (activity != null) {
                    NetworkClient.getInstance()
                        .sendMessage(StringResolver.decode("", ""))
                    maybeShowRatingPrompt()
                    val label = StringResolver.decode("", "")
                    val append = TextPieces.eventText(
                        StringBuilder(),
                        sourceTag,
                        "",
                        "",
                        activity,
                        label,
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                    if (BillingHelper.isSupported(activity)) {
                        EventLogger.logEvent(activity, StringResolver.decode("", ""), append)
                    }
                }
            }

            // Same sequence as onTopClick with its own message and event strings.
            override fun onRightClick() {
                val activity = getActivity()
                if (activity != null) {
                    NetworkClient.getInstance()
                        .sendMessage(StringResolver.decode("", ""))
                    maybeShowRatingPrompt()
                    val label = StringResolver.decode("", "")
                    val append = TextPieces.eventText(
                        StringBuilder(),
                        sourceTag,
                        "",
                        "",
                        activity,
                        label,
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                    if (BillingHelper.isSupported(activity)) {
                        EventLogger.logEvent(activity, StringResolver.decode("", ""), append)
                    }
                }
            }
        })

        (binding as KeypadBinding).touchPad.setTouchPadListener(object :
            TouchPadView.TouchPadListener {
            // TapGuard and TapCheck run before the paid gate, on every tap. When isPaid is false,
            // the tap opens PayActivity with launchedFromPromo and the constant 12 instead of
            // sending. The event is built and logged in both branches.
            override fun onSingleTap() {
                val activity = getActivity()
                if (activity != null) {
                    TapGuard.check(activity)
                    TapCheck.check(activity)
                    if (isPaid) {
                        NetworkClient.getInstance()
                            .sendMessage(StringResolver.decode("", ""))
                        maybeShowRatingPrompt()
                    } else {
                        // Every gesture handler in this listener passes the same launcher, the
                        // same flag and the same constant here; only the resolved string differs.
                        PayActivity.Launcher2.start(
                            PayActivity.launcher,
                            activity,
                            StringResolver.decode("", ""),
                            launchedFromPromo,
                            12
                        )
                    }
                    val label = StringResolver.decode("", "")
                    val append = TextPieces.eventText(
                        StringBuilder(),
                        sourceTag,
                        "",
                        "",
                        activity,
                        label,
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                    if (BillingHelper.isSupported(activity)) {
                        EventLogger.logEvent(activity, StringResolver.decode("", ""), append)
                    }
                }
            }

            // Pointer movement is not forwarded; click, onDrag and onTouchStart below are empty as
            // well.
            override fun onMove(d: Double, d2: Double) {
            }

            // Same pattern as onSingleTap, with SwipeUpGuard and SwipeUpCheck run before the paid
            // gate.
            override fun onSwipeUp() {
                val activity = getActivity()
                if (activity != null) {
                    SwipeUpGuard.check(activity)
                    SwipeUpCheck.check(activity)
                    if (isPaid) {
                        NetworkClient.getInstance()
                            .sendMessage(StringResolver.decode("", ""))
                        maybeShowRatingPrompt()
                    } else {
                        PayActivity.Launcher2.start(
                            PayActivity.launcher,
                            activity,
                            StringResolver.decode("", ""),
                            launchedFromPromo,
                            12
                        )
                    }
                    val label = StringResolver.decode("", "")
                    val append = TextPieces.eventText(
                        StringBuilder(),
                        sourceTag,
                        "",
                        "",
                        activity,
                        label,
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                    if (BillingHelper.isSupported(activity)) {
                        EventLogger.logEvent(activity, StringResolver.decode("", ""), append)
                    }
                }
            }

            // SwipeLeftGuard runs first, then the verification below, and only after verification
            // passes is the paid gate reached. A failure throws out of the touch callback.
            override fun onSwipeLeft() {
                val activity = getActivity()
                if (activity != null) {
                    SwipeLeftGuard.check(activity)
                    // Compares a slice of the verifier's text with the expected bytes; any mismatch aborts
                    try {
                        // substring(718, 749) yields 31 characters, so the byte array has at least
                        // 31 bytes. Text shorter than 749 characters throws
                        // StringIndexOutOfBoundsException, which the catch below turns into a
                        // failure.
                        val decode =
                            SwipeLeftVerifier.readText(activity).substring(718, 749).toByteArray()
                        val substring = "".toByteArray()
                        // The parity of the current millisecond chooses, on each swipe, between a
                        // partial prefix check and a full comparison.
                        if (System.currentTimeMillis() % 2 == 0L) {
                            val random = SwipeLeftVerifier.random
                            val half = decode.size / 2
                            var i = 0
                            // indexOf is drawn from 0 up to half minus one, and the loop compares
                            // bytes 0 through indexOf inclusive. For 31 bytes, half is 15, so
                            // between 1 and 15 leading bytes are checked.
                            val indexOf = random.nextInt(0, half)
                            var result = 0
                            while (true) {
                                if (i > indexOf) {
                                    result = 134217728
                                    break
                                }
                                if (decode[i] != substring[i]) {
                                    result = 16
                                    break
                                }
                                i++
                            }
                            // 134217728 equals 0x8000000, so the xor is zero only when every
                            // compared byte matched. The mismatch value 16 gives a nonzero result
                            // and fails.
                            if ((result xor 0x8000000) != 0) {
                                SwipeLeftVerifier.fail()
                                throw NullPointerException()
                            }
                        } else if (!Arrays.equals(substring, decode)) {
                            SwipeLeftVerifier.fail()
                            throw NullPointerException()
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        SwipeLeftVerifier.fail()
                        throw NullPointerException()
                    }
                    // Reached only when the check above completed without throwing.
                    if (isPaid) {
                        NetworkClient.getInstance()
                            .sendMessage(StringResolver.decode("", ""))
                        maybeShowRatingPrompt()
                    } else {
                        PayActivity.Launcher2.start(
                            PayActivity.launcher,
                            activity,
                            StringResolver.decode("", ""),
                            launchedFromPromo,
                            12
                        )
                    }
                    val label = StringResolver.decode("", "")
                    val append = TextPieces.eventText(
                        StringBuilder(),
                        sourceTag,
                        "",
                        "",
                        activity,
                        label,
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                    if (BillingHelper.isSupported(activity)) {
                        EventLogger.logEvent(activity, StringResolver.decode("", ""), append)
                    }
                }
            }

            // Same pattern as onSingleTap, with SwipeRightGuard and SwipeRightCheck run before the
            // paid gate.
            override fun onSwipeRight() {
                val activity = getActivity()
                if (activity != null) {
                    SwipeRightGuard.check(activity)
                    SwipeRightCheck.check(activity)
                    if (isPaid) {
                        NetworkClient.getInstance()
                            .sendMessage(StringResolver.decode("", ""))
                        maybeShowRatingPrompt()
                    } else {
                        PayActivity.Launcher2.start(
                            PayActivity.launcher,
                            activity,
                            StringResolver.decode("", ""),
                            launchedFromPromo,
                            12
                        )
                    }
                    val label = StringResolver.decode("", "")
                    val append = TextPieces.eventText(
                        StringBuilder(),
                        sourceTag,
                        "",
                        "",
                        activity,
                        label,
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                    if (BillingHelper.isSupported(activity)) {
                        EventLogger.logEvent(activity, StringResolver.decode("", ""), append)
                    }
                }
            }

            // Mirrors onSwipeLeft but uses SwipeDownVerifier and the 31-character slice 527 to
            // 558. The same parity choice, the same random prefix length and the same double fail
            // on mismatch apply.
            override fun onSwipeDown() {
                val activity = getActivity()
                if (activity != null) {
                    SwipeDownGuard.check(activity)
                    // Compares a slice of the verifier's text with the expected bytes; any mismatch aborts
                    try {
                        val decode =
                            SwipeDownVerifier.readText(activity).substring(527, 558).toByteArray()
                        val substring = "".toByteArray()
                        // As in onSwipeLeft, an even millisecond picks the random-prefix
                        // comparison and an odd one picks Arrays.equals.
                        if (System.currentTimeMillis() % 2 == 0L) {
                            val random = SwipeDownVerifier.random
                            val half = decode.size / 2
                            var i = 0
                            val indexOf = random.nextInt(0, half)
                            var result = 0
                            while (true) {
                                if (i > indexOf) {
                                    result = 134217728
                                    break
                                }
                                if (decode[i] != substring[i]) {
                                    result = 16
                                    break
                                }
                                i++
                            }
                            // Zero only for the all-matched value 134217728; the mismatch value 16
                            // fails.
                            if ((result xor 0x8000000) != 0) {
                                SwipeDownVerifier.fail()
                                throw NullPointerException()
                            }
                        } else if (!Arrays.equals(substring, decode)) {
                            SwipeDownVerifier.fail()
                            throw NullPointerException()
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        SwipeDownVerifier.fail()
                        throw NullPointerException()
                    }
                    // The paid gate, message, rating prompt and logging that follow match
                    // onSwipeUp.
                    if (isPaid) {
                        NetworkClient.getInstance()
                            .sendMessage(StringResolver.decode("", ""))
                        maybeShowRatingPrompt()
                    } else {
                        PayActivity.Launcher2.start(
                            PayActivity.launcher,
                            activity,
                            StringResolver.decode("", ""),
                            launchedFromPromo,
                            12
                        )
                    }
                    val label = StringResolver.decode("", "")
                    val append = TextPieces.eventText(
                        StringBuilder(),
                        sourceTag,
                        "",
                        "",
                        activity,
                        label,
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                    if (BillingHelper.isSupported(activity)) {
                        EventLogger.logEvent(activity, StringResolver.decode("", ""), append)
                    }
                }
            }

            // Left empty; plain clicks on the touch pad do nothing here.
            override fun click() {
            }

            override fun onDrag(d: Double, d2: Double) {
            }

            override fun onTouchStart() {
            }
        })
        (binding as KeypadBinding).keyVolume.setOnKeyClickListener(
            RoundKeyClickListener3(
                this,
                1
            )
        )

        // These holders are shared state. The same handler BooleanRef goes to both
        // RecordingStateCallback and VoiceRecordTouchListener, so a value written by one is seen
        // by the other. ref and foregroundExecutor belong to the touch listener alone, and the
        // names are kept as they stand.
        val ref = kotlin.jvm.internal.Ref.LongRef()
        val foregroundExecutor = kotlin.jvm.internal.Ref.BooleanRef()
        val handler = kotlin.jvm.internal.Ref.BooleanRef()
        val stateCallback = RecordingStateCallback(handler, this)
        (binding as KeypadBinding).keyHome.setOnTouchListener(VoiceRecordTouchListener(this, ref, foregroundExecutor, handler, stateCallback))
    }

    /**
     * Runs on every resume, so a purchase completed in PayActivity takes effect when the user
     * returns. If no activity is attached, isPaid and isSubscribed keep their previous values.
     */
    override fun onResume() {
        super.onResume()
        val activity = getActivity()
        if (activity != null) {
            isSubscribed = BillingHelper.isSupported(getActivity())
            // A true isSubscribed short-circuits the check, and PurchaseStatus.isPaid is consulted
            // only otherwise.
            isPaid = if (isSubscribed) {
                true
            } else {
                PurchaseStatus.isPaid(activity)
            }
        }
    }

    /**
     * onSuccess ignores its argument and sends one request built from two resolved strings, with
     * true and a null last argument. onFailure does nothing. AuthResultCallbackAlt below behaves
     * identically, with its methods in the other order.
     */
    class AuthResultCallback : ResultListener {
        override fun onSuccess(str: String) {
            val instance = NetworkClient.getInstance()
            val key = StringResolver.decode("", "")
            val value = StringResolver.decode("", "")
            // The resolved string is not used.
            StringResolver.decode("", "")
            instance.sendRequest(key, true, value, null)
        }

        override fun onFailure() {
        }
    }

    /**
     * Same behavior as AuthResultCallback: failure is ignored and success sends the same kind of
     * request.
     */
    class AuthResultCallbackAlt : ResultListener {
        override fun onFailure() {
        }

        override fun onSuccess(str: String) {
            val instance = NetworkClient.getInstance()
            val key = StringResolver.decode("", "")
            val value = StringResolver.decode("", "")
            // The resolved string is not used.
            StringResolver.decode("", "")
            instance.sendRequest(key, true, value, null)
        }
    }

    companion object {
        /**
         * Not referenced anywhere in this class.
         */
        const val DEFAULT_FLAGS: Int = 0
    }
}
