/*
 * Drives a timed slideshow: a Handler task ticks every 100 ms, reports progress to the listener,
 * and on the first tick that finds more than 5000 ms counted moves PlaylistManager to the next
 * item, wrapping to the first. The new item is handed to CastController, which loads and plays it,
 * and the listener is told the previous item finished. The constructor replaces the shared
 * playlist with the given items, and start begins the ticking.
 */
package remote.control.tv.universal.forall.roku.cast;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import app.media.EmptyResult;
import app.media.ErrorLoggingCallback;
import app.media.PlaylistManager;

public final class PlaybackTicker {
    public Runnable tickTask;
    public boolean running;
    public PlaybackListener listener;
    public int elapsedMs = 0;
    public final List<MediaItem> items;
    public final Handler handler;

    public interface PlaybackListener {
        void onFinished();

        void onProgress(int percent);
    }

    public PlaybackTicker(ArrayList<MediaItem> items) {
        this.items = items;
        PlaylistManager manager = PlaylistManager.instance;
        manager.items.clear();
        manager.items.addAll(items);
        // The Handler binds to the constructing thread's Looper, so the ticker must be created on
        // a thread that has one, and ticks run there.
        this.handler = new Handler();
    }

    /**
     * Builds the tick task only once and reuses it; clearing pending posts first means calling
     * start again restarts a single tick chain rather than adding a second.
     */
    public final void start() {
        if (tickTask == null) {
            handler.removeCallbacksAndMessages(null);
            tickTask = new Runnable() {
                @Override
                public final void run() {
                    PlaybackTicker ticker = PlaybackTicker.this;
                    // Each tick clears pending posts before scheduling the next, so only one tick
                    // stays queued.
                    ticker.handler.removeCallbacksAndMessages(null);
                    // elapsedMs grows by 100 after this check, so the switch happens on the tick
                    // after it reaches 5100, about 51 ticks per item.
                    if (ticker.elapsedMs > 5000) {
                        ticker.elapsedMs = 0;
                        PlaylistManager playlist = PlaylistManager.instance;
                        int next = playlist.selectedIndex + 1;
                        playlist.selectedIndex = next;
                        // Past the last index, or with an empty playlist, the selection returns to
                        // 0.
                        boolean outOfRange = next < 0 || next > playlist.items.size() - 1;
                        if (outOfRange) {
                            playlist.selectedIndex = 0;
                        }
                        MediaItem current = playlist.getItem(playlist.selectedIndex);
                        // Without an item nothing is cast, but the listener still gets onFinished.
                        if (current != null) {
                            current.rotation = null;
                            CastController controller = CastController.INSTANCE;
                            controller.setCurrentMedia(new ProxyMediaInfo(current));
                            controller.setPlayerState(EmptyResult.LOADING);
                            controller.play(new ErrorLoggingCallback());
                        }
                        if (ticker.listener != null) {
                            ticker.listener.onFinished();
                        }
                    }
                    ticker.elapsedMs += 100;
                    PlaybackListener listener = ticker.listener;
                    if (listener != null) {
                        // Progress is elapsedMs / 50, so 2500 ms reads as 50 and 5000 ms as 100.
                        listener.onProgress(ticker.elapsedMs / 50);
                    }
                    ticker.handler.postDelayed(this, 100L);
                }
            };
        }
        handler.removeCallbacksAndMessages(null);
        handler.post(tickTask);
        running = true;
    }
}
