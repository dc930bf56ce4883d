package app.tasks3

import android.view.View
import android.webkit.WebResourceRequest
import app.web.BrowserChromeClient
import app.web.BrowserWebViewClient

/** The "tap to open" action of the browser's snackbar: opens the address the page wanted to open. */
class PendingAction(val kind: Int, val owner: Any, val target: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> (owner as BrowserChromeClient).webView.loadUrl(target as String)
            else -> (owner as BrowserWebViewClient).webView.loadUrl((target as WebResourceRequest).url.toString())
        }
    }
}
