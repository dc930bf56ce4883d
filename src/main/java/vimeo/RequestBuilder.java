package vimeo;

import android.text.TextUtils;

import java.util.Vector;

import app.media.SimpleMediaItem;
import app.media.TaskExecutor;
import app.task2.WorkerTask;
import app.web.TaskCallback;
import web.VideoRequest;

/**
 * Finds the streams behind a playlist link (WorkerTask kind 1 reads the playlist over HTTP and adds
 * each stream here); when done the callback gets {@link #state}, the list of found media.
 */
public final class RequestBuilder {

    /** The found media. */
    public final Vector<SimpleMediaItem> state = new Vector<>();
    /** What the found media come from (the page title); set on each item. */
    public String source;

    public void execute(VideoRequest.Params params, TaskCallback callback) {
        TaskExecutor.instance.execute(new WorkerTask(this, params.headers, params.url, params.referer, callback, 1));
    }

    public boolean containsUrl(String url) {
        synchronized (state) {
            for (SimpleMediaItem item : state) {
                if (TextUtils.equals(item.url, url)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void addMedia(String referer, SimpleMediaItem item) {
        item.referer = referer;
        state.add(item);
    }
}
