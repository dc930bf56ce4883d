/*
 * Implements hold-to-talk voice input for the Fire TV remote as a touch listener. On ACTION_DOWN,
 * a subscribed user who passes a 500 ms debounce and a permission check gets a progress bar, a
 * running AudioRecord, and a POST request enqueued on NetworkClient's HTTP client. At the same
 * time, an AudioPumpTask thread is started with the same client, latch and recorder; the latch
 * also goes to the VoiceResponseCallback that handles the reply. On ACTION_UP, subscribers may
 * have the connection reset, everyone else is sent to PayActivity, and an analytics event is
 * logged in either case. ACTION_CANCEL always resets the connection.
 */
package app.cast.ui

import da.EventLogger
import android.media.AudioRecord
import android.support.v4.media.session.TextPieces
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.TextHelpers
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import billing2.BillingHelper
import app.binding.KeypadBinding
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import remote.control.tv.universal.forall.roku.activity.PayActivity
import strings.StringResolver
import app.cast.AudioPumpTask
import app.cast.NetworkClient
import voice.VoiceResponseCallback

/**
 * The three Ref holders are shared with the code that builds this listener, so timestamps and
 * flags written here persist across touches and are visible to other holders; callback is passed
 * to every VoiceResponseCallback created here.
 */
class VoiceRecordTouchListener(
    private val fragment: FireTvWifiRemoteFragment,
    private val lastClickTime: Ref.LongRef,
    private val recordingActive: Ref.BooleanRef,
    private val stopPending: Ref.BooleanRef,
    private val callback: RecordingStateCallback
) : View.OnTouchListener {

    /**
     * Every path returns false, so the view's own onTouchEvent still runs; later UP and CANCEL
     * events reach this listener only if the view itself consumes the DOWN, as a clickable view
     * does.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val fragment = this.fragment
        val recordingActive = this.recordingActive
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            StringResolver.decode("", "")
            StringResolver.decode("", "")
            StringResolver.decode("", "")
            StringResolver.decode("", "")
            // pairing holds the press time in milliseconds; it is compared with lastClickTime and
            // stored there only when the press is accepted.
            val pairing = System.currentTimeMillis()
            if (fragment.isSubscribed) {
                // For example, with the last press at 10,000 and this one at 10,400, the gap of
                // 400 is not above 500, so the press falls through to clearing recordingActive
                // below.
                val lastClickTime = this.lastClickTime
                // Ignore presses that follow the previous one within 500 ms
                if (pairing - lastClickTime.element > 500L) {
                    val act = fragment.activity
                    // With no activity, the press ends without touching recordingActive.
                    if (act != null) {
                        val actFrag = fragment.activity
                        val permission: Boolean
                        // 0 is checkSelfPermission's granted result; a null activity counts as not
                        // granted.
                        if (actFrag != null) {
                            if (ContextCompat.checkSelfPermission(actFrag, StringResolver.decode("", "")) == 0) {
                                TextHelpers.resolveFour("", "", "", "", "", "", "", "")
                                permission = true
                            } else {
                                TextHelpers.resolveFour("", "", "", "", "", "", "", "")
                                permission = false
                            }
                        } else {
                            permission = false
                        }
                        if (!permission) {
                            // Asks for the permission with request code 100 and ends this press,
                            // so the user must press again once it is granted. lastClickTime is
                            // left unchanged, so a denied press does not start a new 500 ms
                            // window.
                            ActivityCompat.requestPermissions(act, arrayOf(StringResolver.decode("", "")), 100)
                            recordingActive.element = false
                            return false
                        }

                        // Only an accepted press moves the debounce time forward and marks
                        // recording as active.
                        lastClickTime.element = pairing
                        recordingActive.element = true
                        val binding = fragment.binding
                        val progressBar = (binding as KeypadBinding).progressBar
                        progressBar.visibility = View.VISIBLE

                        // The NetworkClient singleton is shared across presses; its HTTP client is
                        // created lazily further down.
                        val client = NetworkClient.Singleton.getInstance()
                        StringResolver.decode("", "")

                        if (ContextCompat.checkSelfPermission(act, StringResolver.decode("", "")) != 0) {
                            return false
                        }
                        // Record microphone audio while the request streams it to the voice endpoint
                        val bufSize = AudioRecord.getMinBufferSize(16000, 1, 2)
                        // The recorder's buffer is ten times the minimum size (a 1,280-byte
                        // minimum gives 12,800 bytes), and recording starts before the request is
                        // built.
                        val record = AudioRecord(6, 16000, 16, 2, bufSize * 10)
                        record.startRecording()
                        // One latch with a count of 1 goes to both the response callback and the
                        // pump thread; a single countDown releases whoever waits on it.
                        val latch = CountDownLatch(1)
                        try {
                            val voiceBody = "".toRequestBody(null)
                            val url = StringResolver.decode("", "") + NetworkClient.baseUrl +
                                StringResolver.decode("", "")
                            val req = Request.Builder()
                            req.url(url)
                            req.addHeader(StringResolver.decode("", ""), StringResolver.decode("", ""))
                            val headerKey = StringResolver.decode("", "")
                            val ua = NetworkClient.userAgent
                            // A null userAgent is sent as an empty header value rather than
                            // leaving the header out.
                            req.addHeader(headerKey, ua ?: "")
                            req.post(voiceBody)
                            val request = req.build()
                            StringResolver.decode("", "")
                            val endpoint = StringResolver.decode("", "") + request.url
                            StringResolver.decode("", "")
                            // initClient runs only when no client exists yet, so later presses
                            // reuse the same client.
                            if (client.client == null) {
                                client.initClient()
                            }
                            val dispatcher = client.client
                            if (dispatcher != null) {
                                val listener = VoiceResponseCallback(latch, callback, client)
                                // enqueue returns at once, and OkHttp calls the listener on a
                                // background thread, not on the UI thread.
                                dispatcher.newCall(request).enqueue(listener)
                            }
                            // The pump runs on its own thread with the recorder, so reading audio
                            // never blocks the touch handler.
                            Thread(
                                AudioPumpTask(
                                    client,
                                    latch,
                                    bufSize,
                                    record
                                )
                            ).start()
                            return false
                        } catch (e: Exception) {
                            e.printStackTrace()
                            StringResolver.decode("", "")
                            val errMsg1 = StringResolver.decode("", "") + e
                            StringResolver.decode("", "")
                            return false
                        }
                    }
                    return false
                }
            }
            // This is reached for unsubscribed users and for debounced presses, both of which
            // leave recording marked inactive.
            recordingActive.element = false
        } else if (event != null && event.action == MotionEvent.ACTION_UP) {
            TextHelpers.resolveFour("", "", "", "", "", "", "", "")
            val provider = fragment.isSubscribed
            if (provider) {
                // The connection is reset only when recording is active and a stop is pending;
                // every subscribed release then clears the flag.
                if (recordingActive.element && stopPending.element) {
                    NetworkClient.Singleton.getInstance().resetConnection()
                }
                recordingActive.element = false
            } else {
                val actFrag = fragment.activity
                if (actFrag != null) {
                    // Non-subscribers are sent to the purchase screen with the fragment's
                    // launchedFromPromo value and 12, as passed here.
                    PayActivity.Launcher2.start(
                        PayActivity.launcher,
                        actFrag,
                        StringResolver.decode("", ""),
                        fragment.launchedFromPromo,
                        12
                    )
                }
            }
            // The release event is logged for subscribers and non-subscribers alike, tagged with
            // the fragment's sourceTag.
            val extra = fragment.activity
            if (extra != null) {
                val act = StringResolver.decode("", "")
                val deletedTasks = TextPieces.eventText(
                    StringBuilder(),
                    fragment.sourceTag,
                    "",
                    "",
                    extra,
                    act,
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
                )
                if (BillingHelper.isSupported(extra)) {
                    EventLogger.log(extra, StringResolver.decode("", ""), deletedTasks)
                }
            }
        } else if (event != null && event.action == MotionEvent.ACTION_CANCEL) {
            // Unlike ACTION_UP, cancel resets without checking either flag and leaves
            // recordingActive as it was.
            NetworkClient.Singleton.getInstance().resetConnection()
        }
        return false
    }
}
