/*
 * Keeps a browser activity's back, forward, progress and address bar in step with a WebView, and
 * watches every request it makes. Page start clears the stored media groups and, once a URL is
 * already tracked, releases playback and flushes the tracker when the URL changes. Page finish
 * posts at most one task on the WebView, removing the previously posted one first, chosen by which
 * StateHolder token is set. Each intercepted request may get a stored header added, is queued on
 * the shared TaskExecutor, and still loads through the default WebView handling.
 */
package app.web

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.Nullable

import app.cast.ui.WebBrowserFragment
import app.listeners.DispatchTask
import app.dispatch.DispatchRunnable
import app.handlers.TapListener
import app.media.TaskExecutor
import app.tasks.RequestTask
import app.util.CommonUtils

import an.StringResolver
import pe.DelayedTask
import pk.StringSearch

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import org.json.JSONException
import org.json.JSONObject

import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.BrowserActivity

class BrowserWebViewClient : WebViewClient {
    @JvmField
    val webView: WebView
    @JvmField
    val fragment: WebBrowserFragment
    @JvmField
    var pendingTask: Runnable? = null
    @JvmField
    var currentUrl: String? = null
    @JvmField
    val loadedUrls = HashSet<String>()
    @JvmField
    var pendingUrl: String? = null

    @JvmField
    val executor: ExecutorService = Executors.newFixedThreadPool(4)

    constructor(webView: WebView, fragment: WebBrowserFragment) {
        this.webView = webView
        this.fragment = fragment
    }

    /**
     * Runs for each resource the page loads, reading the WebView history to enable or disable the
     * activity's back and forward controls; the type check keeps the casts from throwing when the
     * fragment sits in another activity.
     */
    override fun onLoadResource(view: WebView, url: String?) {
        super.onLoadResource(view, url)
        if (webView == null) return

        if (fragment != null && fragment.getActivity() is BrowserActivity) {
            (fragment.getActivity() as BrowserActivity).setBackEnabled(webView.canGoBack())
            (fragment.getActivity() as BrowserActivity).setForwardEnabled(webView.canGoForward())
            (fragment.getActivity() as BrowserActivity).setProgressVisible(true)
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)

        // The auth token branch wins: with that token set and the URL containing the resolved
        // text, a DispatchTask with code 5 is posted; otherwise a set session token posts a
        // DelayedTask with code 15. With neither token, nothing is posted and any earlier task
        // stays queued.
        val token = StateHolder.authToken
        if ((token != null) && url!!.contains(StringResolver.resolve("", ""))) {
            val previousTask = pendingTask
            if (previousTask != null) webView.removeCallbacks(previousTask)
            val task = DispatchTask(this, 5)
            pendingTask = task
            webView.postDelayed(task, 0L)
        }
        else if(StateHolder.sessionToken != null) {
            val previousTask = pendingTask
            if (previousTask != null) webView.removeCallbacks(previousTask)
            val task = DelayedTask(this, 15)
            pendingTask = task
            webView.postDelayed(task, 0L)
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        val title = view.title

        val resultStore = VideoResultStore.instance
        // The clear holds the store's monitor, so it does not interleave with other code that
        // locks the same store.
        synchronized(resultStore) {
            resultStore.mediaGroups.clear()
        }

        // Only after a URL has been recorded: a different URL logs the session id, releases the
        // playback controller, flushes the tracker and records the new URL.
        if(currentUrl != null) {
            if (currentUrl != url) {
                CommonUtils.logCommon(StringResolver.resolve("", "") + PlaybackController.getInstance().sessionId)
                PlaybackController.getInstance().release()
                Tracker.getInstance().flush()
                currentUrl = url
            }
        }

        // The address bar is updated only for a non-null URL that does not contain the resolved
        // text.
        if (fragment != null && fragment.getActivity() is BrowserActivity && url != null && !url.contains(StringResolver.resolve("", ""))) (fragment.getActivity() as BrowserActivity).updateUrl(url)
    }


    /**
     * The error is only passed to the fragment; the handler is not called here.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        if (fragment != null) {
            fragment.onSslError()
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        var url = request.url.toString()

        val requestHeaders: MutableMap<String?, String?>? = request.requestHeaders
        val customHeaderKey = StringResolver.resolve("", "")
        val browserWebView = BrowserWebView.instance
        // Adds the stored header value when the request does not carry it yet
        if (requestHeaders != null) {
            if (!requestHeaders.containsKey(customHeaderKey)) {
                // Stays null when the stored preference is empty or its JSON fails to parse, so no
                // header is added; if the JSON lacks the key, optString gives an empty string,
                // which is then added as the header value.
                var customHeaderValue: String? = null
                try {
                    val jsonData = StringResolver.resolve("", "")
                    val jsonDataValue = ExInfo.preferences()?.getString(jsonData, "")
                    if (!TextUtils.isEmpty(jsonDataValue)) {
                        val jsonObject = JSONObject(jsonDataValue)

                        customHeaderValue = jsonObject.optString(customHeaderKey)
                    }
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                }

                if (customHeaderValue != null) requestHeaders.put(customHeaderKey, customHeaderValue)
            }
        }

        val taskExecutor = TaskExecutor.instance
        // Every request, whatever its URL, is queued as a RequestTask with code 5, carrying the
        // headers including any value added above.
        taskExecutor.execute(RequestTask(this, view, url, requestHeaders, 5))

        // Dispatches requests that match none of the listed patterns and use the expected method
        if (!(StringSearch.containsText(url, StringResolver.resolve("", ""), false) || StringSearch.containsText(url, StringResolver.resolve("", ""), false) || StringSearch.containsText(url, StringResolver.resolve("", ""), false) || StringSearch.containsText(url, StringResolver.resolve("", ""), false)
                || StringSearch.containsText(url, StringResolver.resolve("", ""), false) || StringSearch.containsText(url, StringResolver.resolve("", ""), false) || StringSearch.containsText(url, StringResolver.resolve("", ""), false) || StringSearch.containsText(url, StringResolver.resolve("", ""), false)
                || StringSearch.containsText(url, StringResolver.resolve("", ""), false) || StringSearch.containsText(url, StringResolver.resolve("", ""), false) || StringSearch.containsText(url, StringResolver.resolve("", ""), false) || StringSearch.containsText(url, StringResolver.resolve("", ""), false)
                || StringSearch.containsText(url, StringResolver.resolve("", ""), false))) {
            // Only requests whose method equals the resolved string also get a DispatchRunnable
            // with code 6.
            if ((StringResolver.resolve("", "") == request.method)) {
                    taskExecutor.execute(DispatchRunnable(this, url, requestHeaders, view, 6))
            }
        }

        // Returns the default result, so the WebView still fetches the resource itself while the
        // queued tasks run alongside.
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return super.shouldOverrideUrlLoading(view, url)
    }

    /**
     * A URL that does not start with the resolved prefix, while Preferences is enabled, stops the
     * current load and shows a snackbar whose TapListener receives this client and the request;
     * the return value still comes from the default handling.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (request != null && request.url != null && !request.url.toString().startsWith(StringResolver.resolve("", ""))) {
            if(Preferences.instance.enabled) {
                view!!.stopLoading()
                SnackbarHelper.showSnackbar(fragment, fragment.getResources().getString(R.string.tap_to_open), TapListener(3,this,request))
            }
        }

        return super.shouldOverrideUrlLoading(view, request)
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
