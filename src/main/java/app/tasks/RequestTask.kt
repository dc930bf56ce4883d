package app.tasks

import android.net.Uri
import android.webkit.WebView
import app.media.SimpleMediaItem
import app.web.BrowserWebViewClient
import app.web.PlaybackController
import java.util.Locale
import remote.control.tv.universal.forall.roku.cast.MediaUrlUtils

/**
 * Looks at a request made by the page in the browser (kind 5): a direct video or audio file, known by
 * its extension, goes on the page's video list with the headers it was requested with.
 */
class RequestTask(
    val client: BrowserWebViewClient,
    val view: WebView,
    val url: String,
    val headers: Map<String?, String?>?,
    val kind: Int
) : Runnable {

    override fun run() {
        val extension = MediaUrlUtils.getFileExtension(Uri.parse(url).path)?.lowercase(Locale.US) ?: return
        if (!MediaUrlUtils.videoExtensions.contains(extension) && !MediaUrlUtils.audioExtensions.contains(extension)) {
            return
        }
        val item = SimpleMediaItem()
        item.url = url
        item.referer = client.currentUrl
        val requestHeaders = HashMap<String, String>()
        headers?.forEach { (key, value) -> if (key != null && value != null) requestHeaders[key] = value }
        item.headers = requestHeaders
        PlaybackController.getInstance().add(item)
    }
}
