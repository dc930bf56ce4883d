package app.dispatch;

import android.webkit.WebView;

import app.web.BrowserWebViewClient;
import app.web.InfoResponseHandler;
import app.web.RequestSender;
import app.web.ResponseParser;
import app.web.ResultBus;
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
    public final int kind;
    public final Object context;
    public final Object extra;
    public final Object payload;
    public final Object target;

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
                int initialState = BrowserWebViewClient.INITIAL_STATE;
                browserWebViewClient.getClass();
                UrlPatterns urlPatterns = new UrlPatterns(url, webView.getTitle(), browserWebViewClient.webView.getUrl(), headerMap);
                Matcher matcher = urlPatterns.urlPattern.matcher(urlPatterns.name);
                Map<String, String> headers = urlPatterns.headers;
                String host = urlPatterns.host;
                String path = urlPatterns.path;
                if (matcher.find() && path != null && !StringSearch.contains(path, StringResolver.resolve("", ""), false)) {
                    urlMatched = 1;
                }
                if (urlMatched != 0) {
                    String group = matcher.group(0);
                    if (group != null) {
                        ResultBus.getInstance().post(UrlPatterns.buildResult(urlPatterns, group, headers, host));
                        return;
                    }
                    return;
                }
                Matcher imageMatcher = urlPatterns.imagePattern.matcher(urlPatterns.name);
                if (imageMatcher.find()) {
                    String infoUrl = StringResolver.resolve("", "") + imageMatcher.group(1);
                    Pattern infoPattern = Pattern.compile(StringResolver.resolve("", ""));
                    InfoResponseHandler infoResponseHandler = new InfoResponseHandler(infoPattern, urlPatterns);
                    RequestSender.sendRequest(infoUrl, null, infoResponseHandler);
                    return;
                }
                Matcher linkMatcher = urlPatterns.linkPattern.matcher(urlPatterns.name);
                if (linkMatcher.find()) {
                    String link = linkMatcher.group(0);
                    if (link != null) {
                        if (!StringUtils.startsWith(link, StringResolver.resolve("", ""), false)) {
                            link = StringResolver.resolve("", "").concat(link);
                        }
                        RequestSender.sendRequest(link, null, new TitleResponseHandler(urlPatterns));
                        return;
                    }
                    return;
                }
                Matcher titleMatcher = urlPatterns.titlePattern.matcher(urlPatterns.name);
                if (titleMatcher.find()) {
                    String title = titleMatcher.group(0);
                    if (title != null) {
                        ResultBus.getInstance().post(UrlPatterns.buildResult(urlPatterns, title, headers, host));
                        return;
                    }
                    return;
                } else if (urlPatterns.mainPattern.matcher(urlPatterns.name).find()) {
                    if (path == null || urlPatterns.pathPattern.matcher(path).find()) {
                        ResultBus.getInstance().post(UrlPatterns.buildResult(urlPatterns, urlPatterns.name, headers, host));
                        return;
                    }
                    return;
                } else if (urlPatterns.altPattern.matcher(urlPatterns.name).find()) {
                    ResultBus.getInstance().post(UrlPatterns.buildResult(urlPatterns, urlPatterns.name, headers, host));
                    return;
                } else if (urlPatterns.apiPattern.matcher(urlPatterns.name).find()) {
                    RequestSender.sendRequest(urlPatterns.name, headers, new ResponseParser(urlPatterns));
                    return;
                } else if (StringUtils.startsWith(urlPatterns.name, urlPatterns.pathTemplate, false)) {
                    RequestSender.sendRequest(urlPatterns.name, headers, new SubtitleResponseHandler(urlPatterns, headers));
                    return;
                } else {
                    return;
                }
        }
    }
}
