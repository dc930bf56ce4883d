/*
 * Receives a Vector of detected items, replaces the PlaybackController's contents with it and logs
 * the count. When the client's fragment is active, it also updates the activity's url and the
 * client's url fields. A null or empty result changes nothing.
 */
package app.web;

import android.webkit.WebView;

import app.cast.ui.WebBrowserFragment;
import app.util.CommonUtils;

import java.util.Vector;

import remote.control.tv.universal.forall.roku.activity.BrowserActivity;

import strings.StringResolver;

public final class PlaylistUpdateListener implements TaskCallback {

    public final BrowserWebViewClient presenter;

    public PlaylistUpdateListener(BrowserWebViewClient presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Vector vector) {
        BrowserWebViewClient client = this.presenter;
        client.getClass();

        if (vector == null || vector.size() <= 0) {
            return;
        }

        // Reset comes before add, so the controller holds only this result and none of the earlier
        // ones.
        PlaybackController.getInstance().reset();
        PlaybackController.getInstance().addItems(vector);

        String message = StringResolver.resolve("", "");
        CommonUtils.logCommon(message + vector.size());

        WebBrowserFragment fragment = client.fragment;
        boolean fragmentVisible = fragment != null && fragment.isActive();
        if (fragmentVisible) {
            BrowserActivity activity = (BrowserActivity) fragment.getActivity();
            WebView webView = client.webView;

            activity.updateUrl(webView.getUrl());
            String url = webView.getUrl();
            client.currentUrl = url;
            activity.detecting = false;

            // pendingUrl is set whenever the url is null or differs from it, so after this block
            // it always equals currentUrl.
            boolean pathChanged = url == null || !url.equals(client.pendingUrl);

            if (pathChanged) {
                String currentUrl = client.currentUrl;
                client.pendingUrl = currentUrl;
            }
        }
    }

}
