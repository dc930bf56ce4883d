package app.cast.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.media.SimpleMediaItem;
import app.web.BrowserWebViewClient;
import app.web.PlaybackController;
import app.web.VideoInfoBridge;
import app.web.VideoResultStore;
import app.web.VideoSelectSheetImpl;
import remote.control.tv.universal.forall.roku.activity.BrowserActivity;

/**
 * The browser opens a page of the local server, the two videos the page asks for are found,
 * and one is picked in the video sheet's list; a playlist link the page's script hands the video-info
 * bridge yields the playlist's streams.
 */
@RunWith(RobolectricTestRunner.class)
public class WebVideoFindTest {
    private HttpServer server;
    private String base;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // the page shows two videos; the names end in a dot (the app's extension list is hidden, "")
            byte[] body = ("<html><head><title>Two videos</title></head><body>"
                    + "<video src=\"/v/one.\"></video><video src=\"/v/two.\"></video></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** What the WebView does for each resource of the page: asks its client first. */
    static WebResourceRequest get(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    @Test
    public void pageWithTwoVideosIsFoundAndOneIsPicked() throws Exception {
        String page = base + "/page.html";
        Intent intent = new Intent().putExtra("", page);
        ActivityController<BrowserActivity> started = Robolectric.buildActivity(BrowserActivity.class, intent)
                .create().start().postCreate(null).resume();
        BrowserActivity browser = started.get();
        WebBrowserFragment fragment = browser.browserFragment();
        assertNotNull("the url opens the browser fragment", fragment);
        assertEquals(page, shadowOf(fragment.getWebView()).getLastLoadedUrl());
        assertEquals("a secure page takes no script over plain http", WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE,
                fragment.getWebView().getSettings().getMixedContentMode());
        // the keyboard watcher asks for a window service by a hidden name (""), which is null here:
        // taken off as the fragment itself takes it off when it goes
        fragment.getView().getViewTreeObserver().removeOnGlobalLayoutListener(fragment.getLayoutWatcher().layoutListener);
        started.visible();

        BrowserWebViewClient client = fragment.getWebViewClient();
        client.shouldInterceptRequest(fragment.getWebView(), get(base + "/v/one."));
        client.shouldInterceptRequest(fragment.getWebView(), get(base + "/v/two."));
        assertTrue("both videos found", WifiSearchConnectTest.waitFor(() -> PlaybackController.getInstance().getCount() == 2));

        // the sheet's own listener (CastDeviceListener2) lives in MediaCastFragment, whose layout does not
        // inflate here (RoundRectLayout parses a hidden colour, ""): the pick is taken by a listener of the test
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoSelectSheetImpl sheet = new VideoSelectSheetImpl(host);
        SimpleMediaItem[] picked = new SimpleMediaItem[1];
        sheet.listener = (s, item) -> picked[0] = item;
        // show() sizes its window by a window service of a hidden name (""), null here: the sheet's
        // list (its adapter) is put on the screen alone
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(sheet.adapter);
        host.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("the sheet lists both videos", 2, list.getChildCount());
        list.getChildAt(1).performClick();
        String chosen = PlaybackController.getInstance().items.get(1).url;
        assertEquals(chosen, picked[0].url);

        // the browser is closed: its keyboard watcher, put back as the fragment had it, goes with it
        // (left behind, it would run on the next layout and stop at its hidden service name)
        fragment.getView().getViewTreeObserver().addOnGlobalLayoutListener(fragment.getLayoutWatcher().layoutListener);
        browser.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        browser.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();

        // casting it stops before the TV: CastController.play builds the media info with
        // SimpleMediaItem.getSubtitleInfo, whose proxy url asks for a system service of a hidden name ("")
    }

    @Test
    public void aPlaylistLinkOfThePageYieldsItsStreams() throws Exception {
        // stream-info line, then stream: the playlist markers WorkerTask looks for are hidden (""),
        // so it takes the lines two by two, the second of each pair being the stream
        byte[] playlist = ("#EXT-X-STREAM-INF:RESOLUTION=640x360\n" + base + "/low.m3u8\n"
                + "#EXT-X-STREAM-INF:RESOLUTION=1280x720\n" + base + "/high.m3u8\n").getBytes(StandardCharsets.UTF_8);
        server.createContext("/list.m3u8", ex -> {
            ex.sendResponseHeaders(200, playlist.length);
            ex.getResponseBody().write(playlist);
            ex.close();
        });
        VideoResultStore.INSTANCE.groups.clear();
        // what the page's script hands the bridge; the JSON keys it reads are hidden strings ("")
        new VideoInfoBridge().onInfoGet("Streams", "{\"\":\"" + base + "/list.m3u8\"}", "",
                "{\"\":{\"\":[]}}", base + "/page.html");
        assertTrue(WifiSearchConnectTest.waitFor(() -> !VideoResultStore.INSTANCE.groups.isEmpty()));
        List<String> urls = new ArrayList<>();
        for (SimpleMediaItem item : VideoResultStore.INSTANCE.groups.get(0).items) urls.add(item.url);
        assertEquals(List.of(base + "/low.m3u8", base + "/high.m3u8"), urls);
        // the page then finishes loading: what it yielded stays
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        new BrowserWebViewClient(view, new WebBrowserFragment()).onPageFinished(view, base + "/page.html");
        assertEquals(1, VideoResultStore.INSTANCE.groups.size());
    }
}
