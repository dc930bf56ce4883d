/*
 * Routes callbacks from a load-more list, a round key view, a keyboard watcher and two plain
 * methods to one stored target, casting it to the class each callback expects. Each method assumes
 * the target has the matching type, and a wrong pairing throws ClassCastException. Only onKeyClick
 * reads kind, which picks one of three fragment types. Work goes to a task executor, a new thread
 * or the UI thread rather than running inline.
 */
package app.dispatch

import android.content.Context
import android.location.LocationManager
import android.os.Build
import androidx.fragment.app.Fragment
import app.cast.NetworkClient
import app.connect.DeviceDetails
import app.cast.ui.FireTvWifiRemoteFragment
import app.cast.ui.RemoteTestFragment
import app.cast.ui.RemoteTestFragment2
import app.cast.ui.WebBrowserFragment
import app.cast.ui.WifiSearchFragment
import signature.SignatureGuard
import app.tasks2.PooledTaskRunnable
import app.media.TaskExecutor
import app.tasks3.RequestTask
import app.web.KeyboardWatcher
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import feedback.EventLogger
import strings.StringResolver
import vo.NetworkUtils
import remote.control.tv.universal.forall.roku.activity.BrowserActivity
import remote.control.tv.universal.forall.roku.activity.WebCastImageActivity
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity
import remote.control.tv.universal.forall.roku.activity.WifiSearchActivity
import remote.control.tv.universal.forall.roku.widget.RoundKeyView
import java.util.Arrays

/**
 * Routes callbacks of many listener interfaces to [target]; [kind] picks the
 * behaviour where one callback serves several targets.
 */
class CallbackAdapter(val target: Any, val kind: Int)
    : OnLoadMoreListener, RoundKeyView.OnKeyClickListener, KeyboardWatcher.VisibilityCallback {

    /**
     * Asks for the next page of images. A page of 0 queues no request; any other page queues a
     * RequestTask with that page and the constant 2.
     */
    override fun onLoadMore() {
        val self = target as WebCastImageActivity
        StringResolver.decode("", "")
        StringResolver.decode("", "")
        StringResolver.decode("", "")
        StringResolver.decode("", "")
        val page = self.page
        if (page != 0) {
            TaskExecutor.instance.execute(RequestTask(self, page, 2))
        }
    }

    /**
     * When the keyboard hides, search mode is turned off. If the web view is null or has no URL,
     * the home page is shown instead.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        val self = target as WebBrowserFragment
        if (!visible) {
            val i = self.activity as BrowserActivity
            i.setSearchMode(false)
            val webView = self.webView
            if (webView == null || webView.url == null) {
                val i2 = self.activity as BrowserActivity
                i2.showHomePage()
            }
        }
    }

    /**
     * Acts only when the current fragment is the search fragment, shouldCheck is true and the API
     * level is 27 or higher. It then queries the location manager for two providers, and the
     * results are neither stored nor returned.
     */
    fun updateLocationState(shouldCheck: Boolean) {
        val searchActivity = target as WifiSearchActivity
        val fmt2 = searchActivity.currentFragment
        if (fmt2 is WifiSearchFragment) {
            if (shouldCheck) {
                val fragment: Fragment = fmt2
                if (Build.VERSION.SDK_INT >= 27) {
                    // The !! throws if the fragment is no longer attached to an activity.
                    val activity: Context = fragment.activity!!
                    val systemService = activity.getSystemService(StringResolver.decode("", "")) as LocationManager
                    systemService.isProviderEnabled(StringResolver.decode("", ""))
                    systemService.isProviderEnabled(StringResolver.decode("", ""))
                }
            }
        }
    }

    /**
     * The argument must be a DeviceDetails. One task gets the device on a new background thread
     * and a second is posted to the UI thread, so the two run in no fixed order.
     */
    fun onResultReceived(id: Any) {
        val self = target as WifiRemoteActivity
        val device = id as DeviceDetails
        Thread(com.vungle.ads.internal.platform.PlatformTask(7, device, self)).start()
        self.runOnUiThread(PooledTaskRunnable(24, device, self))
    }

    /**
     * A kind of 21 or 19 selects a specific fragment, and every other value falls through to
     * RemoteTestFragment2.
     */
    override fun onKeyClick() {
        val f = target
        when (kind) {
            // The signature check runs only while the fragment has an activity. The flag and the
            // key panel are set after the check, whether or not an activity was present.
            21 -> {
                f as RemoteTestFragment
                val activity = f.activity
                if (activity != null) {
                    SignatureGuard.verifySignature(activity)
                    // Compares part of the app signature with the expected value; a mismatch ends the app.
                    try {
                        val s = SignatureGuard.readSignature(activity).substring(1489, 1520)
                        val charset = Charsets.UTF_8
                        val bytes = s.toByteArray(charset)
                        val bytes1 = "".toByteArray(charset)
                        // Chooses a comparison by the parity of the current time. It is either a
                        // prefix compare up to a random index or a full Arrays.equals, and a
                        // mismatch in either calls fail.
                        if (System.currentTimeMillis() % 2 == 0L) {
                            val last = SignatureGuard.random.nextInt(0, bytes.size / 2)
                            var i1 = 0
                            var result = 0
                            while (true) {
                                // The loop ends with 134217728 (0x8000000) only when every byte
                                // through index last matched, which makes the xor below zero. An
                                // early mismatch leaves 16, and 16 xor 0x8000000 is non-zero, so
                                // fail is called.
                                if (i1 > last) {
                                    result = 134217728
                                    break
                                }
                                if (bytes[i1] != bytes1[i1]) {
                                    result = 16
                                    break
                                }
                                i1++
                            }
                            if ((result xor 0x8000000) != 0) {
                                SignatureGuard.fail()
                            }
                        } else if (!Arrays.equals(bytes1, bytes)) {
                            SignatureGuard.fail()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        SignatureGuard.fail()
                    }
                }
                f.finished = true
                f.showKeyPanel()
            }
            // Sends a request with an AuthResultCallback, may show a rating prompt, then builds
            // event text from sourceTag and the activity. The event is logged only when Wi-Fi is
            // connected.
            19 -> {
                f as FireTvWifiRemoteFragment
                val activity = f.activity
                if (activity != null) {
                    NetworkClient.getInstance()
                        .sendRequest(StringResolver.decode("", ""), true,
                            StringResolver.decode("", ""), FireTvWifiRemoteFragment.AuthResultCallback())
                    f.maybeShowRatingPrompt()
                    val s = StringResolver.decode("", "")
                    val s1 = android.support.v4.media.session.TextPieces.eventText(StringBuilder(), f.sourceTag, "",
                        "", activity, s, "", "", "", "", "",
                        "")
                    if (NetworkUtils.isWifiConnected(activity)) {
                        EventLogger.log(activity, StringResolver.decode("", ""), s1)
                    }
                }
            }
            else -> {
                // Clicks the second item when there are at least two items; with zero or one item
                // nothing happens.
                f as RemoteTestFragment2
                val options = f.items
                if (options.size > 1) {
                    f.onItemClick(options[1])
                }
            }
        }
    }
}
