/*
 * After each page load finishes, queues a task on the shared TaskExecutor that works with the
 * StateHolder singleton, the raw header_bridge resource and a CallbackAdapter wrapping the loaded
 * WebView.
 */
package app.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.lifecycle.CallbackAdapter;
import app.startup.ResourceRunnable;
import app.media.TaskExecutor;

import remote.control.tv.universal.forall.roku.R;

public final class BridgeWebViewClient extends WebViewClient {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // The base handling runs first, so the task is queued only after WebViewClient has
        // processed the finished page.
        super.onPageFinished(view, url);
        StateHolder holder = StateHolder.INSTANCE;
        CallbackAdapter adapter = new CallbackAdapter(view, 20);
        TaskExecutor.instance.execute(new ResourceRunnable(holder, R.raw.header_bridge, adapter, 1));
    }

}
