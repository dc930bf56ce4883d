/*
 * Routes callbacks from several listener interfaces to one wrapped target, casting the target to
 * the type each callback needs. onKeyClick branches on kind: 25 toggles mute on a
 * MediaCastFragment through the CastController, and any other value runs two guard checks on a
 * RemoteTestFragment, logs events and starts an IR action on a new thread. The string result loads
 * a URL into a WebView, and a language pick saves the choice and closes a LanguageActivity. A
 * target whose type does not match the callback it receives throws ClassCastException at the cast.
 */
package app.lifecycle

import app.cast.ui.ActionTask
import app.cast.ui.MediaCastFragment
import app.cast.ui.RemoteTestFragment
import app.cast.ui.VolumeResponseListener
import android.webkit.WebView
import app.integrity.IntegrityGuard
import app.signature.SignatureGuard
import app.util.CommonUtils
import app.web.StateHolder
import events.IntentUtil
import no.IrSender
import com.connectsdk.service.command.ServiceCommandError
import remote.control.tv.universal.forall.roku.cast.CastController
import remote.control.tv.universal.forall.roku.widget.RoundCastKeyView
import remote.control.tv.universal.forall.roku.widget.RoundKeyView
import remote.control.tv.universal.forall.roku.widget.SideBarLayout
import strings.StringResolver
import vo.ListCallback
import java.util.Arrays
import app.language.MultiLanguageUtil
import app.ui2.LanguageAdapter
import android.app.Activity
import remote.control.tv.universal.forall.roku.activity.LanguageActivity

/**
 * Shared callback that dispatches on [kind] to work on the wrapped [target].
 */
class CallbackAdapter(
    val target: Any,
    val kind: Int
) : ListCallback<Any?>, StateHolder.OnStringResult, RoundCastKeyView.KeyClickListener, RoundKeyView.OnKeyClickListener,
    SideBarLayout.SideBarCallback, LanguageAdapter.Listener {

    /**
     * The target must itself be a ListCallback; the result is passed on unchanged.
     */
    override fun onResult(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        (target as ListCallback<Any?>).onResult(result)
    }

    override fun onKeyClick() {
        // Kind and target must match: kind 25 needs a MediaCastFragment, and every other kind
        // needs a RemoteTestFragment.
        when (kind) {
            25 -> {
                val fragment = target as MediaCastFragment
                fragment.refreshControls()

                // The flag is flipped before it is read, so the request carries the new state:
                // muted false becomes true and setMute(true) is sent.
                fragment.muted = !fragment.muted
                val muted = fragment.muted
                val controller = CastController.instance
                val listener = VolumeResponseListener(fragment)
                // When disconnected, the listener gets an error directly, so both outcomes go
                // through the same listener; a null volumeControl sends nothing and calls no
                // listener.
                if (controller.isConnected) {
                    controller.volumeControl?.setMute(muted, listener)
                } else {
                    listener.onError(ServiceCommandError(StringResolver.decode("", "")))
                }
            }
            else -> {
                val fragment = target as RemoteTestFragment
                val activity = fragment.activity

                // Both checks run only while the fragment is attached to an activity.
                if (activity != null) {
                    try {
                        // Takes characters 1145 to 1175 of the signature string, 31 in all, as
                        // UTF-8 bytes; a shorter string makes substring throw, which the catch
                        // below handles.
                        val s = SignatureGuard.readSignature(activity).substring(1145, 1176).toByteArray(Charsets.UTF_8)
                        val s2 = "".toByteArray(Charsets.UTF_8)
                        // Clock parity picks the comparison: on an even millisecond, a prefix of
                        // random length is compared byte by byte; with 31 bytes, limit is drawn
                        // from 0 to 14, and indices 0 through limit are checked; otherwise the
                        // whole arrays are compared.
                        if (System.currentTimeMillis() % 2L == 0L) {
                            val limit = SignatureGuard.random.nextInt(0, s.size / 2)
                            for (index in 0..limit) {
                                if (s[index] != s2[index]) {
                                    SignatureGuard.fail()
                                    throw NullPointerException()
                                }
                            }
                        } else if (!Arrays.equals(s2, s)) {
                            SignatureGuard.fail()
                            throw NullPointerException()
                        }
                    } catch (e: Exception) {
                        // Every failure, including the NullPointerException thrown above, ends
                        // here with fail() and a NullPointerException out of onKeyClick.
                        e.printStackTrace()
                        SignatureGuard.fail()
                        throw NullPointerException()
                    }

                    try {
                        // Same scheme for the integrity guard, using characters 365 to 395 and
                        // haltProcess() on mismatch or error.
                        val s1 = IntegrityGuard.readSignature(activity).substring(365, 396).toByteArray(Charsets.UTF_8)
                        val s22 = "".toByteArray(Charsets.UTF_8)
                        if (System.currentTimeMillis() % 2L == 0L) {
                            val limit = IntegrityGuard.timeKey.nextInt(0, s1.size / 2)
                            for (index in 0..limit) {
                                if (s1[index] != s22[index]) {
                                    IntegrityGuard.haltProcess()
                                    throw NullPointerException()
                                }
                            }
                        } else if (!Arrays.equals(s22, s1)) {
                            IntegrityGuard.haltProcess()
                            throw NullPointerException()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        IntegrityGuard.haltProcess()
                        throw NullPointerException()
                    }
                }

                val selectedApp = fragment.currentItem
                val info = fragment.testActivity
                val s: String
                val s1: String
                if (info != null && info.isSecondary) {
                    s = ""
                    s1 = ""
                } else {
                    s = ""
                    s1 = ""
                }

                // The event is logged even when info is null; the secondary flag chooses which
                // pair is decoded for the event name.
                IntentUtil.logEvent(info, StringResolver.decode(s, s1))
                if (selectedApp != null) {
                    // The item name is appended to the decoded prefix only when an item is
                    // selected.
                    CommonUtils.logEvent(StringResolver.decode("", "") + selectedApp.name)
                }

                val manager = IrSender.getInstance()
                // The IR action runs on a new thread, and selectedApp is passed even when it is
                // null.
                Thread(ActionTask(3, manager, selectedApp)).start()
                fragment.presenter?.showBottomPanel()
            }
        }
    }

    override fun onResult(s: String) {
        val webView = target as WebView
        // The string result is appended to a decoded prefix, and the whole value is loaded as the
        // URL.
        webView.loadUrl(StringResolver.decode("", "") + s)
    }

    /** Kind 18: the language screen's list; a new language is stored and the screen closes with RESULT_OK, so the main screen restarts in it. */
    override fun onLanguageSelected(position: Int) {
        val activity = target as LanguageActivity
        activity.selectedIndex = position
        MultiLanguageUtil.setLanguage(position, activity)
        // The result is set before finish() so it reaches the calling screen.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
