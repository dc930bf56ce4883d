/*
 * Builds a WebView on BaseApp.instance with JavaScript, DOM storage, zoom and multi-window
 * settings, registers a JavaScript bridge on it and attaches BridgeWebViewClient. A page loaded
 * into it can call the bridge's onGetHtml, which saves the HTML into shared preferences and then
 * destroys the WebView held by the singleton instance. The static handler is shared with
 * LoadUrlTask, and both clear all of its pending callbacks, so the build in LoadUrlTask and the
 * teardown here act as a pair on the same webView field.
 */
package app.web;

import android.content.SharedPreferences;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import strings.StringResolver;

import remote.control.tv.universal.forall.roku.base.BaseApp;

public final class BrowserWebView {

    /**
     * Created lazily inside onGetHtml while holding the lock on the class.
     */
    public static BrowserWebView instance;
    /**
     * Built when the class loads with no Looper argument, so it binds to the looper of the thread
     * that first loads the class.
     */
    public static final Handler handler = new Handler();
    public WebView webView;

    public static WebView createWebView(BrowserWebView owner) {
        owner.getClass();
        WebView webView = new WebView(BaseApp.instance);
        WebSettings payload = webView.getSettings();
        payload.setDomStorageEnabled(true);
        payload.setJavaScriptEnabled(true);
        // -1 is WebSettings.LOAD_DEFAULT, the normal cache policy.
        payload.setCacheMode(-1);
        payload.setLoadWithOverviewMode(true);
        payload.setUseWideViewPort(true);
        payload.setSupportZoom(true);
        payload.setDatabaseEnabled(true);
        payload.setBuiltInZoomControls(true);
        payload.setAllowContentAccess(true);
        payload.setAllowFileAccessFromFileURLs(false);
        payload.setAllowUniversalAccessFromFileURLs(false);
        CookieManager.getInstance().acceptCookie();
        payload.setAllowFileAccess(true);
        payload.setDisplayZoomControls(false);
        payload.setSupportMultipleWindows(true);
        payload.setJavaScriptCanOpenWindowsAutomatically(true);
        payload.setPluginState(WebSettings.PluginState.ON);
        payload.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Scripts reach onGetHtml through the interface name taken from StringResolver; only
        // methods marked with @JavascriptInterface are visible to them.
        webView.addJavascriptInterface(new JsBridge(), StringResolver.resolve("", ""));
        webView.setWebViewClient(new BridgeWebViewClient());
        return webView;
    }

    public static final class JsBridge {
        @JavascriptInterface
        public void onGetHtml(String html, String source) {
            // A null html ends the call before anything is stored or destroyed.
            boolean isBlank = html == null;

            if (isBlank) {
                return;
            }

            SharedPreferences.Editor editor;

            String key = StringResolver.resolve("", "");
            SharedPreferences preferences = ExInfo.getPreferences();

            // The editor stays null when ExInfo has no preferences; the HTML is then not saved,
            // but the teardown below still runs.
            if (preferences == null) {
                editor = null;
            } else {
                editor = preferences.edit();
            }

            if (editor != null) {
                editor.putString(key, html).apply();
            }

            BrowserWebView browserWebView = BrowserWebView.instance;
            // Creation happens under the class lock, so two bridge calls cannot each make their
            // own instance.
            synchronized (BrowserWebView.class) {
                if (BrowserWebView.instance == null) {
                    BrowserWebView.instance = new BrowserWebView();
                }
            }
            browserWebView = BrowserWebView.instance;
            // Destroying the view and clearing the field releases it; LoadUrlTask later builds a
            // fresh one into the same field.
            if (browserWebView.webView != null) {
                browserWebView.webView.destroy();
                browserWebView.webView = null;
            }
            // Drops every pending callback and message on the shared handler, the same clear
            // LoadUrlTask does before it builds a view.
            BrowserWebView.handler.removeCallbacksAndMessages(null);
        }
    }
}
