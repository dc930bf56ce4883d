package app.dispatch;

import android.content.Context;
import android.util.Pair;
import android.webkit.WebView;

import app.ads3.CompositeTask;
import app.handlers.ServiceStatistic;
import app.handlers.StatisticsReporter;
import app.handlers.UrlResolver;
import app.tasks.LoadEventInfo;
import app.tasks.MediaLoadData;
import app.tasks.MediaSource;
import app.web.BrowserWebViewClient;
import app.web.InfoResponseHandler;
import app.web.RequestSender;
import app.web.ResponseParser;
import app.web.ResultBus;
import app.web.SubtitleResponseHandler;
import app.web.TitleResponseHandler;
import app.web.UrlPatterns;
import strings.StringResolver;
import text.StringSearch;
import text.StringUtils;
import logging.DebugLogger;
import transport.EventRequest;
import transport.TaskEvent;
import transport.TaskInput;
import backend.TransportBackend;
import callback.ResultCallback;
import runtime.TransportRuntime;
import com.my.target.s1_2;
import com.vungle.ads.internal.load.c_2$c;
import com.inmobi.media.Q5;
import com.inmobi.media.X5;

import java.io.File;
import java.util.Map;
import java.util.logging.Logger;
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
            case 0:
                PlaylistManager.ForwardingListener forwardingListener = (PlaylistManager.ForwardingListener) target;
                Pair pair = (Pair) payload;
                LoadEventInfo loadEventInfo = (LoadEventInfo) extra;
                MediaLoadData mediaLoadData = (MediaLoadData) contextObject;
                forwardingListener.playlistManager.eventDispatcher.onLoadStarted(((Integer) pair.first).intValue(), (MediaSource.MediaPeriodId) pair.second, loadEventInfo, mediaLoadData);
                return;
            case 1:
                TransportRuntime transportRuntime = (TransportRuntime) target;
                TaskInput taskInput = (TaskInput) payload;
                ResultCallback resultCallback = (ResultCallback) extra;
                TaskEvent taskEvent = (TaskEvent) contextObject;
                Logger logger = TransportRuntime.LOGGER;
                transportRuntime.getClass();
                Logger warningLogger = TransportRuntime.LOGGER;
                try {
                    TransportBackend transportBackend = transportRuntime.backends.get(taskInput.getBackendName());
                    if (transportBackend == null) {
                        String message = String.format("Transport backend '%s' is not registered", taskInput.getBackendName());
                        warningLogger.warning(message);
                        resultCallback.complete(new IllegalArgumentException(message));
                        return;
                    } else {
                        EventRequest eventRequest = transportBackend.buildRequest(taskEvent);
                        transportRuntime.executor.execute(new CompositeTask(transportRuntime, taskInput, eventRequest));
                        resultCallback.complete(null);
                        return;
                    }
                } catch (Exception e) {
                    warningLogger.warning("Error scheduling event " + e.getMessage());
                    resultCallback.complete(e);
                    return;
                }
            case 2:
                X5.a((X5) target, (Context) payload, (String) extra, (Q5) contextObject);
                return;
            case 3:
                StatisticsReporter statisticsReporter = (StatisticsReporter) target;
                ServiceStatistic serviceStatistic = (ServiceStatistic) payload;
                Map map = (Map) extra;
                Context context = (Context) contextObject;
                statisticsReporter.getClass();
                StatisticsReporter.report(serviceStatistic, map, null, context);
                return;
            case 4:
                com.my.target.n_2 videoLoader = (s1_2) target;
                String videoUrl = (String) payload;
                com.my.target.n_2.a_2 loadCallback = (com.my.target.n_2.a_2) extra;
                Context loaderContext = (Context) contextObject;
                if (videoLoader.b(videoUrl, loadCallback)) {
                    DebugLogger.log(null, "VideoLoader: can't load. Video already loading");
                    return;
                } else {
                    videoLoader.a(videoUrl, (String) new UrlResolver().resolve(loaderContext.getApplicationContext(), videoUrl, null, null).resolvedUrl);
                    return;
                }
            case 5:
                c_2$c.a((File) target, (c_2$c) payload, (com.vungle.ads.internal.downloader.c_2) extra, (com.vungle.ads.internal.load.c_2) contextObject);
                return;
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
