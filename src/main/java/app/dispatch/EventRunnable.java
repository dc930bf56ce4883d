/*
 * Runs a deferred load-error notification, picked by an integer kind. Kind 0 is posted by
 * PlaylistManager.ForwardingListener once a child source's error has been converted to
 * playlist-wide coordinates, and it hands the error to the manager's event dispatcher. Any other
 * kind treats the stored objects as a window and period id plus a target MediaSourceEventListener.
 * In both cases the load info, media data, exception and flag are passed through unchanged.
 */
package app.dispatch;

import android.util.Pair;

import app.tasks.LoadEventInfo;
import app.tasks.MediaLoadData;
import app.tasks.MediaSource;
import app.tasks.MediaSourceEventListener;

import java.io.IOException;

public final class EventRunnable implements Runnable {
    public final int kind;
    /**
     * Meaning depends on kind: for 0 a Pair of window index and period id, otherwise the target
     * MediaSourceEventListener.
     */
    public final Object args;
    public final IOException error;
    public final boolean flag;
    public final LoadEventInfo loadData;
    public final Object listener;
    public final MediaLoadData mediaData;

    /**
     * The listener parameter is the forwarding listener for kind 0 and a WindowPeriodId otherwise.
     */
    public EventRunnable(Object listener, Object args, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean flag, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.args = args;
        this.loadData = loadEventInfo;
        this.mediaData = mediaLoadData;
        this.error = error;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object args = this.args;
        Object listener = this.listener;
        switch (kind) {
            // The Pair comes from toMediaPeriodId, so its first element is already the
            // playlist-wide window index and its second may be null for window-level events.
            case 0: {
                PlaylistManager.ForwardingListener forwardingListener = (PlaylistManager.ForwardingListener) listener;
                Pair pair = (Pair) args;
                LoadEventInfo loadEventInfo = this.loadData;
                MediaLoadData mediaLoadData = this.mediaData;
                IOException error = this.error;
                boolean flag = this.flag;
                // The Integer is unboxed here; a Pair not built as (Integer, MediaPeriodId) fails
                // with ClassCastException.
                forwardingListener.playlistManager.eventDispatcher.onLoadError(((Integer) pair.first).intValue(), (MediaSource.MediaPeriodId) pair.second, loadEventInfo, mediaLoadData, error, flag);
                return;
            }
            // Here the roles swap: the listener field supplies the coordinates and args receives
            // the call.
            default: {
                MediaSourceEventListener.WindowPeriodId windowPeriodId = (MediaSourceEventListener.WindowPeriodId) listener;
                MediaSourceEventListener mediaSourceEventListener = (MediaSourceEventListener) args;
                LoadEventInfo loadEventInfo = this.loadData;
                MediaLoadData mediaLoadData = this.mediaData;
                IOException error = this.error;
                boolean flag = this.flag;
                mediaSourceEventListener.onLoadError(windowPeriodId.windowIndex, windowPeriodId.mediaPeriodId, loadEventInfo, mediaLoadData, error, flag);
                return;
            }
        }
    }
}
