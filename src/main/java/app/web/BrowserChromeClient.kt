/*
 * Handles WebView chrome events for the browser fragment. Pop-up windows get a throwaway WebView
 * whose first navigation is either offered through a snackbar or loaded in the main webView.
 * JavaScript dialogs are silently cancelled, and load progress is mirrored onto a
 * BrowserActivity's progress bar. Each received title records the host, caches the page on a
 * background thread and matches the URL against resolved patterns to reset playback or start a
 * ProgressTask.
 */
package app.web

import android.graphics.Bitmap
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import app.cast.ui.WebBrowserFragment
import app.media.MediaUtils
import app.media.TaskExecutor
import app.outline.StringBuilders
import app.strings.StringResolver
import app.tasks3.PendingAction
import app.util.CommonUtils
import java.util.Objects
import java.util.regex.Pattern
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.BrowserActivity

class BrowserChromeClient(
    val webView: WebView,
    val fragment: WebBrowserFragment
) : WebChromeClient() {

    var lastUrl: String? = null

    /**
     * Returning true tells WebView a window is supplied; the new WebView goes back through the
     * WebViewTransport and is not added to any layout here, so only its onPageStarted matters.
     */
    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        val newWebView = WebView(fragment.requireActivity())
        newWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // With openWebToast on, the URL is offered in a snackbar carrying a PendingAction
                // for this client, and the main webView does not navigate; failures are only
                // printed.
                if (Preferences.instance.openWebToast) {
                    try {
                        SnackbarHelper.showSnackbar(fragment, fragment.resources.getString(R.string.tap_to_open), PendingAction(2, this@BrowserChromeClient, url))
                        return
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }
                }
                webView.loadUrl(url!!)
            }
        }
        // If resultMsg is null or has no transport, no WebView is handed back, yet true is still
        // returned.
        if (resultMsg != null && resultMsg.obj != null) {
            (resultMsg.obj as WebView.WebViewTransport).setWebView(newWebView)
            resultMsg.sendToTarget()
        }
        return true
    }

    /**
     * The alert is cancelled and reported as handled, so no dialog appears; confirm and prompt
     * below do the same, so scripts see a cancelled result.
     */
    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
        result.cancel()
        return true
    }

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
        result.cancel()
        return true
    }

    override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult): Boolean {
        result.cancel()
        return true
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        val activity = fragment.activity
        var pb: ProgressBar? = null
        if (activity is BrowserActivity) {
            pb = activity.progressBar
        }
        if (pb != null) {
            pb.progress = newProgress
            // The bar hides at 95 or above rather than at 100, so progress 96 hides it and a later
            // 40 shows it again.
            if (newProgress >= 95) {
                pb.visibility = View.GONE
            } else {
                pb.visibility = View.VISIBLE
            }
        }
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        val host = MediaUtils.hostOf(view.url)
        if (host != null) {
            val knownHosts = VideoHostSets.knownHosts
            if (!knownHosts.contains(host)) {
                knownHosts.add(host)
            }
        }
        val videoInfo = VideoInfo()
        videoInfo.title = view.title
        videoInfo.url = view.url
        val instance = CacheDatabase.getInstance()
        // A cache row is written only once the database helper exists, on a new thread running
        // CacheWriteTask with this page's title and URL.
        if (instance.helper != null) {
            val sb = StringBuilders.create("", "")
            sb.append(StringResolver.resolve("", ""))
            sb.append(videoInfo.title)
            sb.toString()
            StringResolver.resolve("", "")
            Thread(CacheWriteTask(instance, videoInfo)).start()
        }
        val url = view.url
        if (url != null && title != null) {
            if (!url.contains(StringResolver.resolve("", ""))) {
                val activity = fragment.activity
                if (activity is BrowserActivity) {
                    activity.onUrlChanged(url)
                }
                Tracker.getInstance().trackPage()
                // For a matching URL, newUrl is the URL itself when it also matches the second
                // pattern. Otherwise it is rebuilt from matcher group 2 through a format string,
                // or is null when find fails.
                if (url.matches(Regex(StringResolver.resolve("", "")))) {
                    val matcher = Pattern.compile(StringResolver.resolve("", "")).matcher(url)
                    var newUrl: String? = url
                    if (!url.matches(Regex(StringResolver.resolve("", "")))) {
                        if (matcher.find()) {
                            newUrl = String.format(StringResolver.resolve("", ""), matcher.group(2))
                        } else {
                            newUrl = null
                        }
                    }
                    // DEFAULT_VALUE holds the last handled URL, so only a change resets playback
                    // and starts ProgressTask; repeated titles for one page start nothing new.
                    if (!Objects.equals(ConstantsHolder.DEFAULT_VALUE, newUrl)) {
                        PlaybackController.instance().reset()
                        ConstantsHolder.DEFAULT_VALUE = newUrl
                        newUrl?.let {
                            it.substring(it.indexOf(StringResolver.resolve("", "")) + 1)
                            CommonUtils.logCommon(StringResolver.resolve("", ""))
                            TaskExecutor.instance.execute(ProgressTask(it))
                        }
                    }
                } else {
                    PlaybackController.instance().reset()
                }
                // Marked pages reload once; lastUrl blocks reloading the same URL again until a
                // different URL has been reloaded.
                if (!TextUtils.equals(lastUrl, url) && url.contains(StringResolver.resolve("", ""))) {
                    view.reload()
                    lastUrl = url
                }
            }
        }
    }
}
