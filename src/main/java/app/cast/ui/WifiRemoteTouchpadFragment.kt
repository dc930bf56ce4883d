/*
 * Drives a Wi‑Fi TV remote screen. setupViews binds the keys, the volume and channel rockers, the
 * directional pad and a gesture touchpad to commands or text sent through DeviceConnector's active
 * device, and most actions also build an event that EventLogger records when BillingHelper reports
 * support. Volume presses check ad-free and purchase state on each press, while touchpad gestures
 * read the isPremium field, which only onResume sets and which stays false until then. Before
 * wiring, and again on each single tap, a slice of a provider token is compared with an expected
 * value, and a mismatch or any exception calls that provider's fail(). Arguments read at setup and
 * later index changes update the scroll fields and post a layout pass, while onShown and onHidden
 * swap the touchpad with four keys.
 */
package app.cast.ui

import adfree.AdFreeChecker
import ads.AdInitializer
import analytics.AnalyticsInitializer
import android.support.v4.media.session.TextPieces
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import billing.BillingHelper
import config.ConfigInitializer
import crash.CrashReporterInitializer
import databinding.FragmentSonyWifiRemoteTouchpadBinding
import app.dialog.FeedbackDialog
import events.EventLogger
import device.state.DeviceConnector
import guard.ScreenshotGuard
import prefs.PrefsInitializer
import purchase.PurchaseState
import remote.control.tv.universal.forall.roku.activity.PayActivity
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity
import remote.control.tv.universal.forall.roku.widget.ChannelView
import remote.control.tv.universal.forall.roku.widget.MenuView
import remote.control.tv.universal.forall.roku.widget.TouchPadView
import remoteinit.RemoteInitializer
import session.SessionInitializer
import sessiontokens.SessionTokenProvider
import strings.StringResolver
import tokens.ActivityTokenProvider
import tracker.TrackerInitializer
import update.UpdateInitializer
import java.util.Arrays

/**
 * Extends BaseRemoteFragment typed to the touchpad layout binding; the binding property used
 * throughout is not declared here and exposes the key views by name.
 */
class WifiRemoteTouchpadFragment : BaseRemoteFragment<FragmentSonyWifiRemoteTouchpadBinding>() {
    /**
     * Holds the last index passed to onIndexChanged, starting at zero.
     */
    var scrollOffset = 0
    /**
     * Upper bound of the index range, read from arguments in setupViews and used by onIndexChanged
     * to turn an index into a fraction.
     */
    var maxScroll = 0
    /**
     * Read from arguments and forwarded unchanged to every PayActivity.start call made from this
     * fragment.
     */
    var showHint = false
    /**
     * Starts from the argument value, then onIndexChanged overwrites it with (maxScroll - index) /
     * 686.
     */
    var scrollFraction = 0f
    /**
     * Set only in onResume; each touchpad gesture handler uses it to choose between sending text
     * and opening PayActivity.
     */
    var isPremium = false
    /**
     * Prepended to event text, either passed to TextPieces.eventText as its second argument or
     * concatenated before pad and selection event strings.
     */
    val reportPrefix: String = StringResolver.resolve("", "")

    /**
     * Resolves the key string anew on every call rather than storing it.
     */
    override fun getKey(): String
        = StringResolver.resolve("", "")

    /**
     * Left empty because setupViews wires every listener itself.
     */
    override fun setupListeners() {}

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSonyWifiRemoteTouchpadBinding {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself; attaching here too would make that later add throw.
        return FragmentSonyWifiRemoteTouchpadBinding.inflate(inflater, container, false)
    }

    /**
     * Runs the token check, loads arguments, schedules a layout pass, then wires listeners; the
     * listeners read showHint and isPremium when they fire, not when they are wired.
     */
    override fun setupViews() {
        val act = this.activity
        if (act != null) {
            ScreenshotGuard.enable(act)
            // Compares a slice of the token against the expected value
            try {
                // substring(549, 580) yields 31 characters and throws if the token is shorter than
                // 580 characters, which the catch below turns into fail().
                val token = ActivityTokenProvider.getToken(act).substring(549, 580)
                val tokenBytes = token.toByteArray(Charsets.UTF_8)
                val expectedBytes = "".toByteArray(Charsets.UTF_8)
                // On an even millisecond only a random prefix is compared byte by byte; otherwise
                // the whole slice is compared with Arrays.equals.
                if (System.currentTimeMillis() % 2 == 0L) {
                    // nextInt(0, n) excludes n, so for a 31-byte slice size / 2 is 15 and last
                    // falls in 0..14; the loop then checks indices 0 through last inclusive.
                    val last = ActivityTokenProvider.random.nextInt(0, tokenBytes.size / 2)
                    var index = 0
                    var result = 0
                    while (true) {
                        if (index > last) {
                            // 134217728 equals 0x8000000, the value stored when every checked byte
                            // matched; a mismatch stores 16 instead.
                            result = 134217728
                            break
                        }
                        if (tokenBytes[index] != expectedBytes[index]) {
                            result = 16
                            break
                        }
                        index++
                    }
                    // The xor is zero only for the all-matched value, so a mismatch (16 xor
                    // 0x8000000 is nonzero) leads to fail().
                    if ((result xor 0x8000000) != 0) {
                        ActivityTokenProvider.fail()
                    }
                } else if (!Arrays.equals(expectedBytes, tokenBytes)) {
                    ActivityTokenProvider.fail()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ActivityTokenProvider.fail()
            }
        }

        // getFloat returns a primitive, so !! throws only when the fragment has no arguments
        // bundle at all; a missing key yields 0f, and likewise 0 and false for the next two reads.
        scrollFraction = arguments?.getFloat(StringResolver.resolve("", ""))!!
        maxScroll = arguments?.getInt(StringResolver.resolve("", ""))!!
        showHint = arguments?.getBoolean(StringResolver.resolve("", ""))!!

        // Schedules the layout pass once at setup; onIndexChanged schedules it again after each
        // index change.
        updateLayout()

        // Plain keys send one resolved command string through sendCommand on click, with no
        // entitlement check and no event logging.
        binding.keyPower.setOnClickListener {
            sendCommand(StringResolver.resolve("", ""))
        }
        binding.keyNum.setOnClickListener {
            sendCommand(StringResolver.resolve("", ""))
        }
        binding.keyHome.setOnClickListener {
            sendCommand(StringResolver.resolve("", ""))
        }
        binding.keyHelp.setOnClickListener {
            sendCommand(StringResolver.resolve("", ""))
        }
        binding.keyA.setOnClickListener {
            sendCommand(StringResolver.resolve("", ""))
        }
        binding.keyB.setOnClickListener {
            sendCommand(StringResolver.resolve("", ""))
        }
        binding.keyC.setOnClickListener {
            sendCommand(StringResolver.resolve("", ""))
        }
        binding.keyD.setOnClickListener {
            sendCommand(StringResolver.resolve("", ""))
        }
        binding.keyBack.setOnClickListener {
            sendCommand(StringResolver.resolve("", ""))
        }
        binding.keyOption.setOnClickListener {
            sendCommand(StringResolver.resolve("", ""))
        }
        binding.keyNext.setOnClickListener {
            sendCommand(StringResolver.resolve("", ""))
        }
        binding.keyAudio.setOnClickListener {
            sendCommand(StringResolver.resolve("", ""))
        }
        binding.keyInput.setOnClickListener {
            sendCommand(
                StringResolver.resolve("", "")
            )
        }

        // These keys register through their view's setOnKeyClickListener instead of the standard
        // click listener; each still sends one command.
        binding.keyMute.setOnKeyClickListener {
            sendCommand(StringResolver.resolve("", ""))
        }
        binding.keyKeyboard.setOnKeyClickListener {
            sendCommand(StringResolver.resolve("", ""))
        }
        binding.keyMic.setOnKeyClickListener {
            sendCommand(StringResolver.resolve("", ""))
        }
        binding.keyRecord.setOnKeyClickListener {
            sendCommand(StringResolver.resolve("", ""))
        }
        binding.keyForward.setOnKeyClickListener {
            sendCommand(StringResolver.resolve("", ""))
        }
        binding.keyRewind.setOnKeyClickListener {
            sendCommand(StringResolver.resolve("", ""))
        }
        binding.keyStop.setOnKeyClickListener {
            sendCommand(StringResolver.resolve("", ""))
        }
        binding.keyPlay.setOnKeyClickListener {
            sendCommand(StringResolver.resolve("", ""))
        }
        binding.keyPause.setOnKeyClickListener {
            sendCommand(StringResolver.resolve("", ""))
        }

        // Volume presses build an event id and log it when billing reports support before checking
        // entitlement, so the event is recorded even when the press ends by opening PayActivity.
        binding.volLayout.setChannelClickListener(object : ChannelView.OnChannelClickListener {
            override fun onUpClick() {
                activity?.let { act ->
                    val eventName = StringResolver.resolve("", "")
                    val remoteEventID = TextPieces.eventText(
                        StringBuilder(), reportPrefix, "", "", act, eventName,
                        "", "", "", "", "", ""
                    )
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.log(act, StringResolver.resolve("", ""), remoteEventID)
                    }
                    // Entitlement is read live from AdFreeChecker and PurchaseState rather than
                    // from the cached isPremium; either one being true lets the command through.
                    if (!AdFreeChecker.isAdFree(act) && !PurchaseState.isPremium(act)) {
                        PayActivity.start(act, StringResolver.resolve("", ""), showHint)
                        // let is inline, so this return leaves onUpClick itself and the volume
                        // command below is skipped.
                        return
                    }
                    sendCommand(StringResolver.resolve("", ""))
                }
            }

            // Follows the same order as onUpClick: log, entitlement check, then send.
            override fun onDownClick() {
                activity?.let { act ->
                    val eventName = StringResolver.resolve("", "")
                    val remoteEventID = TextPieces.eventText(
                        StringBuilder(), reportPrefix, "", "", act, eventName,
                        "", "", "", "", "", ""
                    )
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.log(act, StringResolver.resolve("", ""), remoteEventID)
                    }
                    if (!AdFreeChecker.isAdFree(act) && !PurchaseState.isPremium(act)) {
                        PayActivity.start(act, StringResolver.resolve("", ""), showHint)
                        return
                    }
                    sendCommand(StringResolver.resolve("", ""))
                }
            }
        })

        // Channel presses send their command first, with no entitlement check and even when the
        // fragment has no activity, then log the event only if an activity is present.
        binding.chLayout.setChannelClickListener(object : ChannelView.OnChannelClickListener {
            override fun onUpClick() {
                val vUpClick = StringResolver.resolve("", "")
                sendCommand(vUpClick)
                activity?.let { act ->
                    val formatClick = StringResolver.resolve("", "")
                    val remoteEventID = TextPieces.eventText(
                        StringBuilder(), reportPrefix, "", "", act, formatClick,
                        "", "", "", "", "", ""
                    )
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.log(act, StringResolver.resolve("", ""), remoteEventID)
                    }
                }
            }

            override fun onDownClick() {
                val vUpClick = StringResolver.resolve("", "")
                sendCommand(vUpClick)
                activity?.let { act ->
                    val formatClick = StringResolver.resolve("", "")
                    val remoteEventID = TextPieces.eventText(
                        StringBuilder(), reportPrefix, "", "", act, formatClick,
                        "", "", "", "", "", ""
                    )
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.log(act, StringResolver.resolve("", ""), remoteEventID)
                    }
                }
            }
        })

        // Pad directions send text with false as the second argument, then log twice: once
        // unconditionally with reportPrefix plus a resolved suffix, and once more only when
        // BillingHelper reports support.
        binding.padView.setPadListener(object : MenuView.PadListener {
            override fun onTopClick() {
                val vChannlink = StringResolver.resolve("", "")
                sendText(vChannlink, false)
                activity?.let { act ->
                    EventLogger.log(
                        act,
                        StringResolver.resolve("", ""),
                        reportPrefix + StringResolver.resolve("", "")
                    )
                    val remoteEventID = StringResolver.resolve("", "")
                    StringResolver.resolve("", "")
                    StringResolver.resolve("", "")
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.log(act, StringResolver.resolve("", ""), remoteEventID)
                    }
                }
            }

            override fun onLeftClick() {
                val vChannlink = StringResolver.resolve("", "")
                sendText(vChannlink, false)
                activity?.let { act ->
                    EventLogger.log(
                        act,
                        StringResolver.resolve("", ""),
                        reportPrefix + StringResolver.resolve("", "")
                    )
                    val remoteEventID = StringResolver.resolve("", "")
                    StringResolver.resolve("", "")
                    StringResolver.resolve("", "")
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.log(act, StringResolver.resolve("", ""), remoteEventID)
                    }
                }
            }

            override fun onCenterClick() {
                val vChannlink = StringResolver.resolve("", "")
                sendText(vChannlink, false)
                activity?.let { act ->
                    EventLogger.log(
                        act,
                        StringResolver.resolve("", ""),
                        reportPrefix + StringResolver.resolve("", "")
                    )
                    val remoteEventID = StringResolver.resolve("", "")
                    StringResolver.resolve("", "")
                    StringResolver.resolve("", "")
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.log(act, StringResolver.resolve("", ""), remoteEventID)
                    }
                }
            }

            override fun onBottomClick() {
                val vChannlink = StringResolver.resolve("", "")
                sendText(vChannlink, false)
                activity?.let { act ->
                    EventLogger.log(
                        act,
                        StringResolver.resolve("", ""),
                        reportPrefix + StringResolver.resolve("", "")
                    )
                    val remoteEventID = StringResolver.resolve("", "")
                    StringResolver.resolve("", "")
                    StringResolver.resolve("", "")
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.log(act, StringResolver.resolve("", ""), remoteEventID)
                    }
                }
            }

            override fun onRightClick() {
                val vRightClick = StringResolver.resolve("", "")
                sendText(vRightClick, false)
                activity?.let { act ->
                    EventLogger.log(
                        act,
                        StringResolver.resolve("", ""),
                        reportPrefix + StringResolver.resolve("", "")
                    )
                    val remoteEventID = StringResolver.resolve("", "")
                    StringResolver.resolve("", "")
                    StringResolver.resolve("", "")
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.log(act, StringResolver.resolve("", ""), remoteEventID)
                    }
                }
            }
        })

        // Each non-empty gesture handler runs one or two initializers, sends text if isPremium is
        // set or else opens PayActivity, then builds an event id and logs it when billing reports
        // support.
        binding.touchPadView.setTouchPadListener(object : TouchPadView.TouchPadListener {
            override fun onSingleTap() {
                activity?.let { act ->
                    AnalyticsInitializer.initialize(act)
                    // Compares a slice of the token against the expected value
                    try {
                        // Same slice check as in setupViews but over characters 1972 to 2003 of
                        // the session token, so a token shorter than 2003 characters reaches
                        // fail() through the catch.
                        val token = SessionTokenProvider.getToken(act).substring(1972, 2003)
                        val tokenBytes = token.toByteArray(Charsets.UTF_8)
                        val expectedBytes = "".toByteArray(Charsets.UTF_8)
                        if (System.currentTimeMillis() % 2 == 0L) {
                            val last = SessionTokenProvider.random.nextInt(0, tokenBytes.size / 2)
                            var index = 0
                            var result = 0
                            while (true) {
                                if (index > last) {
                                    result = 134217728
                                    break
                                }
                                if (tokenBytes[index] != expectedBytes[index]) {
                                    result = 16
                                    break
                                }
                                index++
                            }
                            if ((result xor 0x8000000) != 0) {
                                SessionTokenProvider.fail()
                            }
                        } else if (!Arrays.equals(expectedBytes, tokenBytes)) {
                            SessionTokenProvider.fail()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        SessionTokenProvider.fail()
                    }

                    // Reads the value cached by onResume, so a purchase completed in PayActivity
                    // takes effect here only after this fragment resumes again.
                    if (isPremium) {
                        sendText(StringResolver.resolve("", ""), false)
                    } else {
                        PayActivity.start(act, StringResolver.resolve("", ""), showHint)
                    }

                    val action = StringResolver.resolve("", "")
                    val remoteEventID = TextPieces.eventText(
                        StringBuilder(), reportPrefix, "", "", act, action,
                        "", "", "", "", "", ""
                    )
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.log(act, StringResolver.resolve("", ""), remoteEventID)
                    }
                }
            }

            // Differs from the other swipes only in which initializers run and which strings are
            // sent and logged.
            override fun onSwipeRight() {
                activity?.let { act ->
                    AdInitializer.initialize(act)
                    CrashReporterInitializer.initialize(act)

                    if (isPremium) {
                        sendText(StringResolver.resolve("", ""), false)
                    } else {
                        PayActivity.start(act, StringResolver.resolve("", ""), showHint)
                    }

                    val noggle = StringResolver.resolve("", "")
                    val remoteEventID = TextPieces.eventText(
                        StringBuilder(), reportPrefix, "", "", act, noggle,
                        "", "", "", "", "", ""
                    )
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.log(act, StringResolver.resolve("", ""), remoteEventID)
                    }
                }
            }

            // Drag, click, touch start and move events are received but produce no action.
            override fun onDrag(distanceX: Double, distanceY: Double) {
            }

            override fun click() {
            }

            override fun onSwipeUp() {
                activity?.let { act ->
                    TrackerInitializer.initialize(act)
                    SessionInitializer.initialize(act)

                    if (isPremium) {
                        sendText(StringResolver.resolve("", ""), false)
                    } else {
                        PayActivity.start(act, StringResolver.resolve("", ""), showHint)
                    }

                    val noggle = StringResolver.resolve("", "")
                    val remoteEventID = TextPieces.eventText(
                        StringBuilder(), reportPrefix, "", "", act, noggle,
                        "", "", "", "", "", ""
                    )
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.log(act, StringResolver.resolve("", ""), remoteEventID)
                    }
                }
            }

            override fun onSwipeDown() {
                activity?.let { act ->
                    PrefsInitializer.initialize(act)
                    ConfigInitializer.initialize(act)

                    if (isPremium) {
                        sendText(StringResolver.resolve("", ""), false)
                    } else {
                        PayActivity.start(act, StringResolver.resolve("", ""), showHint)
                    }

                    val action = StringResolver.resolve("", "")
                    val remoteEventID = TextPieces.eventText(
                        StringBuilder(), reportPrefix, "", "", act, action,
                        "", "", "", "", "", ""
                    )
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.log(act, StringResolver.resolve("", ""), remoteEventID)
                    }
                }
            }

            override fun onTouchStart() {
            }

            override fun onSwipeLeft() {
                activity?.let { act ->
                    RemoteInitializer.initialize(act)
                    UpdateInitializer.initialize(act)

                    if (isPremium) {
                        sendText(StringResolver.resolve("", ""), false)
                    } else {
                        PayActivity.start(act, StringResolver.resolve("", ""), showHint)
                    }

                    val noggle = StringResolver.resolve("", "")
                    val remoteEventID = TextPieces.eventText(
                        StringBuilder(), reportPrefix, "", "", act, noggle,
                        "", "", "", "", "", ""
                    )
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.log(act, StringResolver.resolve("", ""), remoteEventID)
                    }
                }
            }

            override fun onMove(deltaX: Double, deltaY: Double) {
            }
        })
    }

    override fun onIndexChanged(index: Int) {
        // Skips the update once the fragment is detached, before binding and activity are touched.
        if (!isAdded) return
        // The integer subtraction happens before the float division: with maxScroll 1000 and index
        // 314 the fraction is 686 / 686 = 1.0, index equal to maxScroll gives 0.0, and indices
        // above maxScroll give negative values.
        scrollFraction = (maxScroll - index) / 686f
        scrollOffset = index
        updateLayout()
    }

    override fun onShown() {
        if (!isAdded) return
        // GONE removes the touchpad from layout, whereas onHidden makes these keys INVISIBLE so
        // they keep their space.
        binding.touchPad.visibility = View.GONE
        binding.keyHelp.visibility = View.VISIBLE
        binding.keyOption.visibility = View.VISIBLE
        binding.keyBack.visibility = View.VISIBLE
        binding.keyNext.visibility = View.VISIBLE
    }

    /**
     * Reverses onShown: the touchpad returns and the four keys hide while keeping their layout
     * space.
     */
    override fun onHidden() {
        if (!isAdded) return
        binding.touchPad.visibility = View.VISIBLE
        binding.keyHelp.visibility = View.INVISIBLE
        binding.keyOption.visibility = View.INVISIBLE
        binding.keyBack.visibility = View.INVISIBLE
        binding.keyNext.visibility = View.INVISIBLE
    }

    /**
     * Posts the layout runnable to clBottom so it runs on the UI thread later rather than now;
     * with no activity or a null clBottom nothing is posted, and exceptions are printed instead of
     * thrown.
     */
    fun updateLayout() {
        try {
            val act = this.activity
            if (act != null) {
                binding.clBottom?.post(PostedLayoutRunnable(0, this, act))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Refreshes isPremium on every resume: billing support alone counts as premium, otherwise
     * PurchaseState decides, and without an activity the previous value stays.
     */
    override fun onResume() {
        super.onResume()
        this.activity?.let { act ->
            if (BillingHelper.isSupported(act)) {
                isPremium = true
            } else {
                isPremium = PurchaseState.isPremium(act)
            }
        }
    }

    fun refresh() {}

    // Sends a key command to the connected TV
    fun sendCommand(command: String) {
        // The ?. drops the command without any error when no device is active, so callers get no
        // sign that nothing was sent.
        DeviceConnector.getInstance().activeDevice?.sendCommand(command, null)
    }

    /**
     * Handles a FeedbackDialog choice by treating the selected integer as an id for
     * WifiRemoteActivity.connectById and logging the choice; the context passed in is used for
     * logging, while the fragment's current activity is used for connecting.
     */
    class RemoteSelectListener(private val fragment: WifiRemoteTouchpadFragment, private val context: FragmentActivity) : FeedbackDialog.SelectionListener {
        override fun onOptionSelected(value: Int) {
            // Nothing happens, logging included, unless the fragment is currently hosted by a
            // WifiRemoteActivity.
            if (fragment.activity is WifiRemoteActivity) {
                val act = fragment.activity
                (act as WifiRemoteActivity).connectById(value)

                val key = StringResolver.resolve("", "")
                // The selected value is appended as text, so choosing option 3 ends the logged
                // message with "3".
                val statament = fragment.reportPrefix + StringResolver.resolve("", "") + value
                EventLogger.log(context, key, statament)

                val statament2 = StringResolver.resolve("", "") + value
                StringResolver.resolve("", "")
                // The second event is sent only when BillingHelper reports support for the logging
                // context.
                if (BillingHelper.isSupported(context)) {
                    EventLogger.log(context, StringResolver.resolve("", ""), statament2)
                }
            }
        }

        /**
         * Dismissal needs no handling, so nothing is connected or logged.
         */
        override fun onDismiss() {}
    }

    companion object {
        const val NONE = 0
    }
}
