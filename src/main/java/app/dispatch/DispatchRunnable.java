/*
 * Classifies a URL that a web view client reports, together with its request headers. It is tried
 * against a fixed series of regex patterns from UrlPatterns, and only the first match acts. A
 * match either adds a built result to the shared PlaybackController or sends a follow-up HTTP
 * request through RequestSender. The response handler for that request depends on which pattern
 * matched. A URL that matches none of the patterns is dropped.
 */
package app.dispatch;

import android.webkit.WebView;

import app.web.BrowserWebViewClient;
import app.web.InfoResponseHandler;
import app.web.RequestSender;
import app.web.ResponseParser;
import app.web.PlaybackController;
import app.web.SubtitleResponseHandler;
import app.web.TitleResponseHandler;
import app.web.UrlPatterns;
import strings.StringResolver;
import textutils.StringSearch;
import textutils.StringUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DispatchRunnable implements Runnable {
    /**
     * Read in run, but the switch has only a default branch, so any value leads to the same URL
     * classification.
     */
    public final int kind;
    public final Object context;
    public final Object extra;
    public final Object payload;
    public final Object target;

    /**
     * Parameter order differs from field order; in the default branch target is the web view
     * client, payload the URL, extra the header map and context the WebView.
     */
    public DispatchRunnable(Object target, Object payload, Object extra, Object context, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte urlMatched = 0;
        int kind = this.kind;
        Object contextObject = this.context;
        Object extra = this.extra;
        Object target = this.target;
        Object payload = this.payload;
        switch (kind) {
            default:
                BrowserWebViewClient browserWebViewClient = (BrowserWebViewClient) target;
                String url = (String) payload;
                Map headerMap = (Map) extra;
                WebView webView = (WebView) contextObject;
                // Dereferences the client so that a null client fails here with
                // NullPointerException.
                browserWebViewClient.getClass();
                // Combines the requested URL, the title of the calling WebView, the URL of the
                // client's own WebView and the headers; every pattern below is matched against the
                // name this object derives.
                UrlPatterns urlPatterns = new UrlPatterns(url, webView.getTitle(), browserWebViewClient.webView.getUrl(), headerMap);
                Matcher matcher = urlPatterns.getUrlPattern().matcher(urlPatterns.getName());
                Map<String, String> headers = urlPatterns.getHeaders();
                String host = urlPatterns.getHost();
                String path = urlPatterns.getPath();
                // A direct-URL match counts only when a path exists and does not contain the
                // resolved marker string; with a null path this branch is skipped and the later
                // patterns are tried.
                if (matcher.find() && path != null && !StringSearch.contains(path, StringResolver.resolve("", ""), false)) {
                    urlMatched = 1;
                }
                // Once the direct pattern has accepted the URL, no later pattern is consulted,
                // even if group 0 is null.
                if (urlMatched != 0) {
                    String group = matcher.group(0);
                    if (group != null) {
                        PlaybackController.getInstance().add(urlPatterns.buildResult(group, headers, host));
                        return;
                    }
                    return;
                }
                // Each branch below returns, so pattern order sets priority: image, then link,
                // title, main, alt, api, and finally the path-template prefix.
                Matcher imageMatcher = urlPatterns.getImagePattern().matcher(urlPatterns.getName());
                if (imageMatcher.find()) {
                    // The info request URL is a resolved prefix followed by the image pattern's
                    // first capture group; InfoResponseHandler parses the reply with a second
                    // resolved pattern.
                    String infoUrl = StringResolver.resolve("", "") + imageMatcher.group(1);
                    Pattern infoPattern = Pattern.compile(StringResolver.resolve("", ""));
                    InfoResponseHandler infoResponseHandler = new InfoResponseHandler(infoPattern, urlPatterns);
                    RequestSender.sendRequest(infoUrl, null, infoResponseHandler);
                    return;
                }
                Matcher linkMatcher = urlPatterns.getLinkPattern().matcher(urlPatterns.getName());
                if (linkMatcher.find()) {
                    String link = linkMatcher.group(0);
                    if (link != null) {
                        // Relative links get the resolved prefix added before the request, so an
                        // already-prefixed link is not prefixed twice.
                        if (!StringUtils.startsWith(link, StringResolver.resolve("", ""), false)) {
                            link = StringResolver.resolve("", "").concat(link);
                        }
                        RequestSender.sendRequest(link, null, new TitleResponseHandler(urlPatterns));
                        return;
                    }
                    return;
                }
                // A title match is added directly, using the matched text instead of the full
                // name.
                Matcher titleMatcher = urlPatterns.getTitlePattern().matcher(urlPatterns.getName());
                if (titleMatcher.find()) {
                    String title = titleMatcher.group(0);
                    if (title != null) {
                        PlaybackController.getInstance().add(urlPatterns.buildResult(title, headers, host));
                        return;
                    }
                    return;
                } else if (urlPatterns.getMainPattern().matcher(urlPatterns.getName()).find()) {
                    // The main pattern also requires the path to pass the path pattern, unless
                    // there is no path at all.
                    if (path == null || urlPatterns.getPathPattern().matcher(path).find()) {
                        PlaybackController.getInstance().add(urlPatterns.buildResult(urlPatterns.getName(), headers, host));
                        return;
                    }
                    return;
                } else if (urlPatterns.getAltPattern().matcher(urlPatterns.getName()).find()) {
                    PlaybackController.getInstance().add(urlPatterns.buildResult(urlPatterns.getName(), headers, host));
                    return;
                } else if (urlPatterns.getApiPattern().matcher(urlPatterns.getName()).find()) {
                    RequestSender.sendRequest(urlPatterns.getName(), headers, new ResponseParser(urlPatterns));
                    return;
                } else if (StringUtils.startsWith(urlPatterns.getName(), urlPatterns.getPathTemplate(), false)) {
                    RequestSender.sendRequest(urlPatterns.getName(), headers, new SubtitleResponseHandler(urlPatterns, headers));
                    return;
                } else {
                    return;
                }
        }
    }
}
