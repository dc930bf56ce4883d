/*
 * Clears the shared handler, builds a fresh configured WebView into the owner's webView field and
 * loads a StringResolver URL into it; a failure while building or loading is only printed.
 */
package app.web;

import strings.StringResolver;

public final class LoadUrlTask implements Runnable {

    public final BrowserWebView owner;

    public LoadUrlTask(BrowserWebView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        BrowserWebView browserWebView = this.owner;
        BrowserWebView.handler.removeCallbacksAndMessages(null);
        try {
            browserWebView.webView = BrowserWebView.createWebView(browserWebView);
            browserWebView.webView.loadUrl(StringResolver.resolve("", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
